/*
 * Holds the result of an SMS send request, a code and a send result, and parcels both strings in
 * that order.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSMSBean implements  Parcelable {

    private String code;
    private String sendresult;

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

    /**
     * Returns 0 because no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.sendresult);
    }

    public SendSMSBean() {
    }

    /**
     * Reads code and then sendresult, mirroring writeToParcel; swapping either order would
     * exchange the two values.
     */
    protected SendSMSBean(Parcel in) {
        this.code = in.readString();
        this.sendresult = in.readString();
    }

    /**
     * Delegates to the protected Parcel constructor, so reading stays in one place.
     */
    public static final Parcelable.Creator<SendSMSBean> CREATOR = new Parcelable.Creator<SendSMSBean>() {
        @Override
        public SendSMSBean createFromParcel(Parcel source) {
            return new SendSMSBean(source);
        }

        @Override
        public SendSMSBean[] newArray(int size) {
            return new SendSMSBean[size];
        }
    };
}
