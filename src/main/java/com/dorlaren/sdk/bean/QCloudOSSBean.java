/*
 * Carries five string values (video_id, appSign, mAppId, bucketName, expired) as a Serializable
 * bean, filled by setters or by fastjson, which binds the JSON key APPID onto mAppId.
 */
package com.dorlaren.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QCloudOSSBean implements Serializable {

    /**
     * A fixed version number, so serialized instances still deserialize after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;

    private String video_id;
    private String appSign;
    @JSONField(name = "APPID")
    private String mAppId;
    private String bucketName;
    /**
     * Kept as the raw string received; nothing here parses it as a time.
     */
    private String expired;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String aPPID) {
        this.mAppId = aPPID;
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
