/*
 * Serializable carrier of four strings (appSign, APPID, bucketName and expired) exposed through
 * plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetQvideoSignData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String appSign;
    private String APPID;
    private String bucketName;
    /**
     * Kept as text; nothing here parses it or compares it with the clock.
     */
    private String expired;

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getAPPID() {
        return APPID;
    }

    /**
     * The parameter is named aPPID, but the value is stored unchanged in APPID.
     */
    public void setAPPID(String aPPID) {
        this.APPID = aPPID;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
