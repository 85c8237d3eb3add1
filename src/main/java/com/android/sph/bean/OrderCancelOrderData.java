/*
 * Serializable holder of one boolean, CancelResult.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class OrderCancelOrderData implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean CancelResult;

    public boolean getCancelResult() {
        return CancelResult;
    }

    public void setCancelResult(boolean cancelResult) {
        this.CancelResult = cancelResult;
    }
}
