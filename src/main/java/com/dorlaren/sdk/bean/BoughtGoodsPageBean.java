/*
 * Wraps one page of BoughtGoodsBean items together with page and page_num, both held as Strings,
 * each exposed through a plain setter and getter.
 */
package com.dorlaren.sdk.bean;

import java.util.List;

public class BoughtGoodsPageBean {

    private String page;
    private String page_num;
    /**
     * getList returns this same list reference, not a copy, and it stays null until setList is
     * called.
     */
    private List<BoughtGoodsBean> list;

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setList(List<BoughtGoodsBean> list) {
        this.list = list;
    }

    public List<BoughtGoodsBean> getList() {
        return list;
    }

}
