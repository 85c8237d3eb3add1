/*
 * Serializable payload holding two result strings, addResult and CouponsResult, and a
 * QuickCreateOrderDataOrderInfo object.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class QuickCreateOrderData implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * QuickCreateOrderBean.getMessage reads this field and CouponsResult, and prefers this one
     * when both are non-empty.
     */
    private String addResult;
    private QuickCreateOrderDataOrderInfo orderInfo;
    private String CouponsResult;

    public String getAddResult() {
        return addResult;
    }

    public void setAddResult(String addResult) {
        this.addResult = addResult;
    }

    /**
     * Returns the stored object itself; null until set.
     */
    public QuickCreateOrderDataOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(QuickCreateOrderDataOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getCouponsResult() {
        return CouponsResult;
    }

    public void setCouponsResult(String couponsResult) {
        this.CouponsResult = couponsResult;
    }
}
