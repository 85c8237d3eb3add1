/*
 * Holds one user's profile as thirty fields, eighteen strings and twelve ints, with a getter and
 * setter for each, and makes the whole record Parcelable so it can travel between Android
 * components. writeToParcel and CREATOR.createFromParcel walk the fields in the same declaration
 * order with matching types, and that shared order is the only link between them, since a Parcel
 * stores values by position. A field added to the class must be appended to both methods at the
 * same position, or every later value lands in the wrong field.
 */
package com.dorlaren.sdk.bean.member;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProFileBean implements Parcelable {
    private String logo;//	用户头像
    private String access_keys;
    private String birthday;//生日
    private int sex; //性别
    /**
     * Kept as a string like cash, so amounts are not parsed or summed in this class; freeze_points
     * beside it is an int.
     */
    private String freeze_cash; //冻结现金
    private int freeze_points;
    private int total_follow;
    private String hobby;
    /**
     * userid, areaid, provinceid and cityid are ints, so an unset value reads as 0 and cannot be
     * told apart from an actual 0.
     */
    private int userid;
    private int areaid;
    private int provinceid;
    private String app_alias;
    private String wapwx_open_id;
    private String app_open_id;
    private int cityid;
    private String area;
    /**
     * mobile_verify, setpassword and email_verify are plain ints with no range check anywhere in
     * this class, so any int set here is parcelled unchanged.
     */
    private int mobile_verify;
    private String email;
    private int setpassword;
    private String wx_unionid;
    private int email_verify;
    private String name;
    /**
     * Like freeze_cash, cash is text, so a value such as "12.50" is carried exactly as written.
     */
    private String cash;
    private String role;
    private String grade;
    private int total_fans;
    private int points;
    private String reg_device;
    private String user;
    private String mobile;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAccess_keys() {
        return access_keys;
    }

    public void setAccess_keys(String access_keys) {
        this.access_keys = access_keys;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFreeze_cash() {
        return freeze_cash;
    }

    /**
     * Accepts any string, including null, which then parcels and unparcels as null.
     */
    public void setFreeze_cash(String freeze_cash) {
        this.freeze_cash = freeze_cash;
    }

    public int getFreeze_points() {
        return freeze_points;
    }

    public void setFreeze_points(int freeze_points) {
        this.freeze_points = freeze_points;
    }

    public int getTotal_follow() {
        return total_follow;
    }

    public void setTotal_follow(int total_follow) {
        this.total_follow = total_follow;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getApp_alias() {
        return app_alias;
    }

    public void setApp_alias(String app_alias) {
        this.app_alias = app_alias;
    }

    public String getWapwx_open_id() {
        return wapwx_open_id;
    }

    public void setWapwx_open_id(String wapwx_open_id) {
        this.wapwx_open_id = wapwx_open_id;
    }

    public String getApp_open_id() {
        return app_open_id;
    }

    public void setApp_open_id(String app_open_id) {
        this.app_open_id = app_open_id;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(int mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSetpassword() {
        return setpassword;
    }

    public void setSetpassword(int setpassword) {
        this.setpassword = setpassword;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }

    public int getEmail_verify() {
        return email_verify;
    }

    public void setEmail_verify(int email_verify) {
        this.email_verify = email_verify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getTotal_fans() {
        return total_fans;
    }

    public void setTotal_fans(int total_fans) {
        this.total_fans = total_fans;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getReg_device() {
        return reg_device;
    }

    public void setReg_device(String reg_device) {
        this.reg_device = reg_device;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo);
        dest.writeString(this.access_keys);
        dest.writeString(this.birthday);
        // sex is the first int; after it, strings and ints alternate irregularly, so the type of
        // each call must be copied exactly into the read side.
        dest.writeInt(this.sex);
        dest.writeString(this.freeze_cash);
        dest.writeInt(this.freeze_points);
        dest.writeInt(this.total_follow);
        dest.writeString(this.hobby);
        // userid is the ninth value; if the hobby write above were dropped without dropping its
        // read, hobby would take userid's slot and every following field would shift by one.
        dest.writeInt(this.userid);
        dest.writeInt(this.areaid);
        dest.writeInt(this.provinceid);
        dest.writeString(this.app_alias);
        dest.writeString(this.wapwx_open_id);
        dest.writeString(this.app_open_id);
        dest.writeInt(this.cityid);
        dest.writeString(this.area);
        dest.writeInt(this.mobile_verify);
        dest.writeString(this.email);
        dest.writeInt(this.setpassword);
        dest.writeString(this.wx_unionid);
        dest.writeInt(this.email_verify);
        dest.writeString(this.name);
        dest.writeString(this.cash);
        dest.writeString(this.role);
        dest.writeString(this.grade);
        dest.writeInt(this.total_fans);
        dest.writeInt(this.points);
        dest.writeString(this.reg_device);
        dest.writeString(this.user);
        // mobile is written last and read last; new fields belong after this line and after the
        // matching read.
        dest.writeString(this.mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by its name, so it must remain public, static, final and called
     * CREATOR.
     */
    public static final Parcelable.Creator<UserProFileBean> CREATOR = new Parcelable.Creator<UserProFileBean>() {
        @Override
        public UserProFileBean createFromParcel(Parcel source) {
            // Starts from the implicit no-argument constructor, leaving ints at 0 and strings
            // null, then assigns fields directly so the setters are not involved.
            UserProFileBean userProFileBean = new UserProFileBean();
            userProFileBean.logo = source.readString();
            userProFileBean.access_keys = source.readString();
            userProFileBean.birthday = source.readString();
            // Each readInt here pairs with a writeInt at the same position; reading a string
            // instead would misread the int and shift all following values.
            userProFileBean.sex = source.readInt();
            userProFileBean.freeze_cash = source.readString();
            userProFileBean.freeze_points = source.readInt();
            userProFileBean.total_follow = source.readInt();
            userProFileBean.hobby = source.readString();
            userProFileBean.userid = source.readInt();
            userProFileBean.areaid = source.readInt();
            userProFileBean.provinceid = source.readInt();
            userProFileBean.app_alias = source.readString();
            userProFileBean.wapwx_open_id = source.readString();
            userProFileBean.app_open_id = source.readString();
            userProFileBean.cityid = source.readInt();
            userProFileBean.area = source.readString();
            userProFileBean.mobile_verify = source.readInt();
            userProFileBean.email = source.readString();
            userProFileBean.setpassword = source.readInt();
            userProFileBean.wx_unionid = source.readString();
            userProFileBean.email_verify = source.readInt();
            userProFileBean.name = source.readString();
            userProFileBean.cash = source.readString();
            userProFileBean.role = source.readString();
            userProFileBean.grade = source.readString();
            userProFileBean.total_fans = source.readInt();
            userProFileBean.points = source.readInt();
            userProFileBean.reg_device = source.readString();
            userProFileBean.user = source.readString();
            // The thirtieth read, matching the thirtieth write, so the Parcel is consumed exactly
            // as far as writeToParcel filled it.
            userProFileBean.mobile = source.readString();
            return userProFileBean;
        }

        @Override
        public UserProFileBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UserProFileBean[size];
        }
    };
}
