/*
 * Plain holder for a logged-in user's data: user id, mobile, name, logo, login result and access
 * keys. Each field has a getter and a setter that store and return the value unchanged, with no
 * checks, so any field may be null until it is set.
 */
package com.dorlaren.model;

public class LoginUserInfo {
    private String mUserid;
    private String mMobile;
    private String mName;
    private String mLogo;
    private String mLoginResult;
    private String mAccessKeys;

    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String value) {
        mUserid = value;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String value) {
        mMobile = value;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String value) {
        mLogo = value;
    }

    public String getLoginResult() {
        return mLoginResult;
    }

    public void setLoginResult(String value) {
        mLoginResult = value;
    }

    public String getAccessKeys() {
        return mAccessKeys;
    }

    public void setAccessKeys(String value) {
        mAccessKeys = value;
    }
}
