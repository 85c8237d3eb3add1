/*
 * Holds a version string, a change log, a download URL and a boolean update flag, exposed through
 * plain getters and setters and with no parceling.
 */
package com.dorlaren.sdk.bean;

public class AppUpdateBean {

    private String androidVer;
    private String androidLog;
    private String androidUrl;
    /**
     * Declared boolean, so it defaults to false when never set. Its accessors are named
     * getIsUpdate and setIsUpdate, not the isUpdate form.
     */
    private boolean isUpdate;//0不需要,1需要

    public String getAndroidVer() {
        return androidVer;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public String getAndroidLog() {
        return androidLog;
    }

    public void setAndroidLog(String androidLog) {
        this.androidLog = androidLog;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
