/*
 * Holds one step as its text plus a time value, a long that stays 0 until set.
 */
package com.dorlaren.sdk.bean.sale;

/**
 * 售后进度中的一步
 */
public class AfterSaleInfoStatusBean {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
