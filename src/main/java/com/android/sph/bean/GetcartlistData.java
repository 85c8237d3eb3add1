/*
 * Serializable summary of a list of GetcartlistDataList entries together with four string values:
 * count, point, checked_status and btn_status. All numbers and states stay as text, and the list
 * is stored and returned by reference.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetcartlistData implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * A string, so it need not match list.size(); nothing here keeps the two in step.
     */
    private String count;
    private String point;
    /**
     * Status values are opaque strings; no allowed set is checked.
     */
    private String checked_status;
    private String btn_status;
    private ArrayList<GetcartlistDataList> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getChecked_status() {
        return checked_status;
    }

    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public String getBtn_status() {
        return btn_status;
    }

    public void setBtn_status(String btn_status) {
        this.btn_status = btn_status;
    }

    public ArrayList<GetcartlistDataList> getList() {
        return list;
    }

    public void setList(ArrayList<GetcartlistDataList> list) {
        this.list = list;
    }
}
