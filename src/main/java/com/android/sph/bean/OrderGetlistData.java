/*
 * Serializable page of OrderGetlistDataList entries with the paging fields page, page_num, count
 * and page_total, all as strings. The class only carries these values; it does no paging
 * arithmetic and does not check list size against page_num.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderGetlistData implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * Paging values are strings, so comparing them needs parsing first; e.g. "10" sorts before "2"
     * as text.
     */
    private String page;
    private String page_num;
    private String count;
    private String page_total;
    private ArrayList<OrderGetlistDataList> list;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPage_total() {
        return page_total;
    }

    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }

    public ArrayList<OrderGetlistDataList> getList() {
        return list;
    }

    public void setList(ArrayList<OrderGetlistDataList> list) {
        this.list = list;
    }
}
