/*
 * Holds one topic: id, name, intro and logo, all Strings with get/set pairs and no checks.
 */
package com.dorlaren.sdk.bean.sns;

/**
 * 话题
 */
public class SnsTopicBean {
    /**
     * A String id, so compare it with equals, not ==.
     */
    private String id;
    private String name;
    private String intro;
    private String logo;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
