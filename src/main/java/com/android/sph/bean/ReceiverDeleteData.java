/*
 * Serializable holder of one DeleteResult string, stored and returned unchanged.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class ReceiverDeleteData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String DeleteResult;

    public String getDeleteResult() {
        return DeleteResult;
    }

    public void setDeleteResult(String deleteResult) {
        this.DeleteResult = deleteResult;
    }
}
