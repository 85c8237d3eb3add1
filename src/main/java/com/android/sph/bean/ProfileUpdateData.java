/*
 * Serializable holder of a single UpdateResult string; it has the same shape as PasswordUpdateData
 * but is a separate class.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class ProfileUpdateData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String UpdateResult;

    public String getUpdateResult() {
        return UpdateResult;
    }

    public void setUpdateResult(String updateResult) {
        this.UpdateResult = updateResult;
    }
}
