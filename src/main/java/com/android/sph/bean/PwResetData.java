/*
 * Serializable holder of a single ResetResult string; LoginData has a field with the same name,
 * but the two are not linked.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class PwResetData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String ResetResult;

    public String getResetResult() {
        return ResetResult;
    }

    public void setResetResult(String resetResult) {
        this.ResetResult = resetResult;
    }
}
