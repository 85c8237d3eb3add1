/*
 * Carries eleven video-related fields as a Parcelable, so an instance can be passed between
 * Android components. Each field has a plain getter and setter. writeToParcel writes all eleven
 * fields in a fixed order, and the CREATOR builds a new instance and reads the fields back in that
 * same order. The class declares no constructor, so the implicit no-argument one serves both
 * callers and the CREATOR.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Package: com.dorlaren.sdk.bean
 * @ClassName: AddVideoBean
 * @Description:添加视频的返回结果
 */
public class AddVideoBean implements Parcelable {

    private String id;//视频ID
    private String video_type;
    /**
     * subtime, status, auth_type and review_status are ints, so they stay 0 until set and are
     * parceled with writeInt. Changing any of them to String would mean changing the matching
     * write and read calls as well.
     */
    private int subtime;
    private String bucket_name;
    private String cover_url;
    private String auth_id;
    private int status;
    private int auth_type;
    private String dst_path;
    private String oss;
    private int review_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public int getSubtime() {
        return subtime;
    }

    public void setSubtime(int subtime) {
        this.subtime = subtime;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public String getDst_path() {
        return dst_path;
    }

    public void setDst_path(String dst_path) {
        this.dst_path = dst_path;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    /**
     * Parcel stores values by position with no field names, so this sequence must match
     * createFromParcel exactly. Inserting, dropping or reordering a line here without the same
     * change there shifts every later value into the wrong field. Null strings are accepted and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.video_type);
        dest.writeInt(this.subtime);
        dest.writeString(this.bucket_name);
        dest.writeString(this.cover_url);
        dest.writeString(this.auth_id);
        dest.writeInt(this.status);
        dest.writeInt(this.auth_type);
        dest.writeString(this.dst_path);
        dest.writeString(this.oss);
        dest.writeInt(this.review_status);
    }

    /**
     * Returns 0 because only strings and ints are written, and none of them is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The anonymous Creator is nested inside AddVideoBean, so it can assign the private fields
     * directly without using the setters.
     */
    public static final Creator<AddVideoBean> CREATOR = new Creator<AddVideoBean>() {
        @Override
        public AddVideoBean createFromParcel(Parcel source) {
            // Starts from default values and then overwrites every field in write order. For
            // example, the third read is readInt, and it lands in subtime because the third write
            // is subtime.
            AddVideoBean addVideoBean = new AddVideoBean();
            addVideoBean.id = source.readString();
            addVideoBean.video_type = source.readString();
            addVideoBean.subtime = source.readInt();
            addVideoBean.bucket_name = source.readString();
            addVideoBean.cover_url = source.readString();
            addVideoBean.auth_id = source.readString();
            addVideoBean.status = source.readInt();
            addVideoBean.auth_type = source.readInt();
            addVideoBean.dst_path = source.readString();
            addVideoBean.oss = source.readString();
            addVideoBean.review_status = source.readInt();
            return addVideoBean;
        }

        // Returns an array of the requested length whose slots are all null, for the caller to
        // fill.
        @Override
        public AddVideoBean[] newArray(int size) {
            return new AddVideoBean[size];
        }
    };
}
