/*
 * Carries payment configuration values between Android components as a Parcelable. writeToParcel
 * writes nine string fields in a fixed order, and CREATOR reads them back in that same order, so
 * the two sequences must change together. A field added to one but not the other shifts every
 * later value into the wrong setter.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentInfoBean implements Parcelable{
    private String display_name;
    private String notify_url;
    private String partner;
    private String APPID;
    private String seller_email;
    /**
     * KEY and key are separate fields that differ only in case, and both are parceled, KEY before
     * key.
     */
    private String KEY;
    private String MCHID;

    private String APPSECRET;

    private String key;

    /**
     * CREATOR needs this public no-arg constructor because it fills a fresh instance through the
     * setters.
     */
    public PaymentInfoBean() {
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public String getKEY() {
        return KEY;
    }

    public void setKEY(String KEY) {
        this.KEY = KEY;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMCHID() {
        return MCHID;
    }

    public void setMCHID(String MCHID) {
        this.MCHID = MCHID;
    }

    public String getAPPSECRET() {
        return APPSECRET;
    }

    public void setAPPSECRET(String APPSECRET) {
        this.APPSECRET = APPSECRET;
    }

    /**
     * Rebuilds an instance by reading nine strings in write order: display_name, notify_url,
     * partner, APPID, seller_email, KEY, key, MCHID, APPSECRET.
     */
    public static final Creator<PaymentInfoBean> CREATOR = new Creator<PaymentInfoBean>() {
        @Override
        public PaymentInfoBean createFromParcel(Parcel source) {
            PaymentInfoBean p = new PaymentInfoBean();
            p.setDisplay_name(source.readString());
            p.setNotify_url(source.readString());
            p.setPartner(source.readString());
            p.setAPPID(source.readString());
            p.setSeller_email(source.readString());
            p.setKEY(source.readString());
            p.setKey(source.readString());
            p.setMCHID(source.readString());
            p.setAPPSECRET(source.readString());
            return p;
        }
        @Override
        public PaymentInfoBean[] newArray(int size) {
            return new PaymentInfoBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in CREATOR. A null field is written as a null string
        // and read back as null.
        dest.writeString(display_name);
        dest.writeString(notify_url);
        dest.writeString(partner);
        dest.writeString(APPID);
        dest.writeString(seller_email);
        dest.writeString(KEY);
        dest.writeString(key);
        dest.writeString(MCHID);
        dest.writeString(APPSECRET);
    }
}
