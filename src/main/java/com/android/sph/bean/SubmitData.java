/*
 * Serializable carrier of the Userid, mobile, RegResult and access_keys strings. It shares Userid,
 * mobile and access_keys with LoginData but has RegResult where LoginData has name and its two
 * result fields.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class SubmitData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String Userid;
    private String mobile;
    /**
     * Stored as received; no success value is defined here.
     */
    private String RegResult;
    private String access_keys;

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        this.Userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegResult() {
        return RegResult;
    }

    public void setRegResult(String regResult) {
        this.RegResult = regResult;
    }

    public String getAccess_keys() {
        return access_keys;
    }

    /**
     * Stored as plain text, so it is written out whenever an instance is serialized.
     */
    public void setAccess_keys(String access_keys) {
        this.access_keys = access_keys;
    }
}
