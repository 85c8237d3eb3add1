/*
 * Serializable holder of user id, mobile, name, access_keys and two result strings, LoginResult
 * and ResetResult. Each field is independent; nothing here ties a result string to whether the
 * other values are present.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class LoginData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String Userid;
    private String mobile;
    private String name;
    /**
     * Result strings are stored as received; no success value is defined here.
     */
    private String LoginResult;
    private String ResetResult;
    /**
     * Held as plain text in a Serializable object, so it is written out whenever an instance is
     * serialized.
     */
    private String access_keys;

    public String getAccess_keys() {
        return access_keys;
    }

    public void setAccess_keys(String access_keys) {
        this.access_keys = access_keys;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginResult() {
        return LoginResult;
    }

    public void setLoginResult(String loginResult) {
        this.LoginResult = loginResult;
    }

    public String getResetResult() {
        return ResetResult;
    }

    public void setResetResult(String resetResult) {
        this.ResetResult = resetResult;
    }
}
