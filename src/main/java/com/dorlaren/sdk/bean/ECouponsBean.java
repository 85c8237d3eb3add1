/*
 * Holds one voucher's eleven string fields, two int fields and a boolean expiry flag, and makes it
 * Parcelable. writeToParcel and the protected Parcel constructor mirror each other field by field.
 * CREATOR routes unparceling through that constructor.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Package: com.dorlaren.sdk.bean
 * @ClassName: ECouponsBean
 * @Description: 代金券
 */
public class ECouponsBean implements Parcelable {
    private String id;
    private String limit;
    private String title;
    private String end_date;
    private String desc;
    private String price;
    private String ec_id;
    private String state;
    private String ec_img;
    private String ec_type;
    private String start_date;//开始时间
    /**
     * Stored as an int rather than a boolean, so a value other than 0 or 1 is kept and parceled
     * exactly as given.
     */
    private int checked;//是否使用券 {0:未使用 1:使用}
    private int max;//最大张数
    /**
     * The accessor pair is isExpire and setExpire. The field is parceled as a single byte in the
     * last slot.
     */
    private boolean isExpire;

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEc_id() {
        return ec_id;
    }

    public void setEc_id(String ec_id) {
        this.ec_id = ec_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEc_img() {
        return ec_img;
    }

    public void setEc_img(String ec_img) {
        this.ec_img = ec_img;
    }

    public String getEc_type() {
        return ec_type;
    }

    public void setEc_type(String ec_type) {
        this.ec_type = ec_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Returns 0 because only strings, ints and one byte are written, and none of them is a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings first, then checked and max, then the boolean as one byte: 1 for true and
     * 0 for false. The constructor must read them in this same order and with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.limit);
        dest.writeString(this.title);
        dest.writeString(this.end_date);
        dest.writeString(this.desc);
        dest.writeString(this.price);
        dest.writeString(this.ec_id);
        dest.writeString(this.state);
        dest.writeString(this.ec_img);
        dest.writeString(this.ec_type);
        dest.writeString(this.start_date);
        dest.writeInt(this.checked);
        dest.writeInt(this.max);
        dest.writeByte(this.isExpire ? (byte) 1 : (byte) 0);
    }

    /**
     * Needed explicitly, because declaring the Parcel constructor removes the implicit no-argument
     * one.
     */
    public ECouponsBean() {
    }

    /**
     * Reads in write order. The boolean is restored as readByte() != 0, so a byte of 1 gives true
     * and 0 gives false, and any other nonzero byte would also give true.
     */
    protected ECouponsBean(Parcel in) {
        this.id = in.readString();
        this.limit = in.readString();
        this.title = in.readString();
        this.end_date = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
        this.ec_id = in.readString();
        this.state = in.readString();
        this.ec_img = in.readString();
        this.ec_type = in.readString();
        this.start_date = in.readString();
        this.checked = in.readInt();
        this.max = in.readInt();
        this.isExpire = in.readByte() != 0;
    }

    /**
     * Forwards each read to the Parcel constructor, so the field order is defined only there and
     * in writeToParcel.
     */
    public static final Parcelable.Creator<ECouponsBean> CREATOR = new Parcelable.Creator<ECouponsBean>() {
        @Override
        public ECouponsBean createFromParcel(Parcel source) {
            return new ECouponsBean(source);
        }

        @Override
        public ECouponsBean[] newArray(int size) {
            return new ECouponsBean[size];
        }
    };
}
