/*
 * Serializable holder of two strings, sendresult and code, read and written through plain
 * accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class SmsDataBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private String sendresult;
    /**
     * Stored as text, so leading zeros survive.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSendresult() {
        return sendresult;
    }

    public void setSendresult(String sendresult) {
        this.sendresult = sendresult;
    }

}
