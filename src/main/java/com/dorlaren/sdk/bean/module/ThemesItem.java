/*
 * Holds one theme entry's title, image, link and link type as plain strings.
 */
package com.dorlaren.sdk.bean.module;

/**
 * 主题模块中的一项
 */
public class ThemesItem {
    private String title;
    private String image;
    private String url;
    /**
     * Kept as a String; nothing here checks which values are allowed, so callers decide from it
     * how to open url.
     */
    private String url_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
