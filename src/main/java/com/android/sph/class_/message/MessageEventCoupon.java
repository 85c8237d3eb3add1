/*
 * Carries a list of selected coupons over EventBus. The constructor stores the caller's list
 * reference, so subscribers see the same list the sender keeps changing. mEcType is set only
 * through its setter.
 */
package com.android.sph.class_.message;

import com.android.sph.bean.GetEcouponsListDataList;

import java.util.ArrayList;

public class MessageEventCoupon {
    public ArrayList<GetEcouponsListDataList> getSelectList() {
        return mSelectList;
    }

    public void setSelectList(ArrayList<GetEcouponsListDataList> selectList) {
        mSelectList = selectList;
    }

    public MessageEventCoupon(ArrayList<GetEcouponsListDataList> selectList) {
        this.mSelectList = selectList;
    }

    private ArrayList<GetEcouponsListDataList> mSelectList;

    public String getEcType() {
        return mEcType;
    }

    public void setEcType(String ecType) {
        mEcType = ecType;
    }

    private String mEcType;

}
