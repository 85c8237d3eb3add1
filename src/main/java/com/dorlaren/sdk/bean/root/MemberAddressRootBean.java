/*
 * Holds one page of a member's receiver address list, together with its page, page_num and
 * totalPages values.
 */
package com.dorlaren.sdk.bean.root;

import com.dorlaren.sdk.bean.MemberAddressBean;

import java.util.List;

public class MemberAddressRootBean {

    private int page;
    private List<MemberAddressBean> receiverList;

    private int page_num;
    /**
     * totalPages is kept as a String while page and page_num are ints, so callers must parse it
     * before comparing it with page.
     */
    private String totalPages;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<MemberAddressBean> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(List<MemberAddressBean> receiverList) {
        this.receiverList = receiverList;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
