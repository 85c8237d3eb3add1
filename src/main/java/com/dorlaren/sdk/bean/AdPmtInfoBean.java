/*
 * Holds one pop-up ad: its id, name, picture, target url and url_type, all as strings.
 */
package com.dorlaren.sdk.bean;

/**
 * 首页弹出的广告（Adposition/getAdvPage）
 */
public class AdPmtInfoBean {
    private String id;
    private String name;
    private String picName;
    private String url;
    /**
     * Sent next to url; its values are not read in this class.
     */
    private String url_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
}
