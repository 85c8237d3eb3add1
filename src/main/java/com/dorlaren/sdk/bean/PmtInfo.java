/*
 * Holds one discount item of an order and carries it through a Parcel; writeToParcel and the
 * Parcel constructor handle code, name and price in that same order.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单优惠项（pmt_list），code 如 pmt_bonus、pmt_coupon
 */
public class PmtInfo implements Parcelable {
    private String code;
    private String name;
    /**
     * A float, so an amount is an approximate binary value; for example, 0.1 is not stored
     * exactly. It is written and read with writeFloat and readFloat.
     */
    private float price;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 按字段声明的顺序写入，Parcel 构造方法按同样的顺序读回。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeFloat(this.price);
    }

    public PmtInfo() {
    }

    /**
     * Must read the two strings and then the float in the order they were written; a different
     * order would read string bytes as the price.
     */
    protected PmtInfo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.price = in.readFloat();
    }

    public static final Creator<PmtInfo> CREATOR = new Creator<PmtInfo>() {
        @Override
        public PmtInfo createFromParcel(Parcel source) {
            return new PmtInfo(source);
        }

        @Override
        public PmtInfo[] newArray(int size) {
            return new PmtInfo[size];
        }
    };
}
