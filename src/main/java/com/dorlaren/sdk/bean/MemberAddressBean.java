/*
 * A shipping address that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must use the same field order, and CREATOR gives the platform a way
 * to rebuild instances and arrays. MemberAddressAdapter reads address_default as the default flag
 * and id as the selection key.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class MemberAddressBean implements Parcelable {
    private String id;
    private String name;
    private String contact;
    /**
     * The ids for province, city and area are stored apart from the area text shown in lists.
     */
    private String provinceid;
    private String cityid;
    private String areaid;
    private String area;
    private String address;
    private String zipcode;
    /**
     * The value 1 marks the default address; MemberAddressAdapter shows its tag only for 1.
     */
    private int address_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public int getAddress_default() {
        return address_default;
    }

    public void setAddress_default(int address_default) {
        this.address_default = address_default;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 按字段声明的顺序写入，Parcel 构造方法按同样的顺序读回。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.contact);
        dest.writeString(this.provinceid);
        dest.writeString(this.cityid);
        dest.writeString(this.areaid);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.zipcode);
        // Written last as an int. The read side must read it last with readInt, or every later
        // value shifts.
        dest.writeInt(this.address_default);
    }

    public MemberAddressBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both places.
     */
    protected MemberAddressBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.contact = in.readString();
        this.provinceid = in.readString();
        this.cityid = in.readString();
        this.areaid = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.zipcode = in.readString();
        this.address_default = in.readInt();
    }

    /**
     * Parcelable classes must expose this static field so the platform can rebuild them.
     */
    public static final Creator<MemberAddressBean> CREATOR = new Creator<MemberAddressBean>() {
        @Override
        public MemberAddressBean createFromParcel(Parcel source) {
            return new MemberAddressBean(source);
        }

        @Override
        public MemberAddressBean[] newArray(int size) {
            // Creates an empty array of the given size, for the platform to fill.
            return new MemberAddressBean[size];
        }
    };
}
