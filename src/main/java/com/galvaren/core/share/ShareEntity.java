/*
 * Holds the title, content, link, thumbnail and target type of one share. It is built either
 * directly or from a JSON string, and passed between components as a Parcelable.
 */
package com.galvaren.core.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEntity implements Parcelable {

    /**
     * Values for type; the JSON constructor falls back to TYPE_ALL when shareType is missing or
     * empty.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_WEIBO = "weibo";
    public static final String TYPE_QZONE = "qzone";
    public static final String TYPE_WECHAT_FRIEND = "wx_friend";
    public static final String TYPE_WECHAT_SNS = "wx_sns";
    public static final String TYPE_QQ = "qq";

    public ShareEntity(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public ShareEntity(String data) {
        // If parsing throws, the exception is only printed and any field not yet assigned stays
        // null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            this.type = getString(jsonObject, "shareType", TYPE_ALL);
            this.title = getString(jsonObject, "title", "分享标题");
            // title is resolved first so that a missing content copies the final title, not the
            // literal default.
            this.content = getString(jsonObject, "content", title);
            this.url = getString(jsonObject, "url", "");
            this.thumbUrl = getString(jsonObject, "thumb", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default when the key is absent or its value is empty, so an empty string in the
     * JSON never overrides a default.
     */
    private String getString(JSONObject jsonObject, String key, String defalut) throws JSONException {
        if (jsonObject.has(key)) {
            String tmpData = jsonObject.getString(key);
            if (!TextUtils.isEmpty(tmpData)) {
                return tmpData;
            }
        }
        return defalut;
    }

    // 分享标题
    public String title;
    // 分享内容
    public String content;
    // 缩略图
    public String thumbUrl;
    public String url;
    // 分享类型。
    public String type;


    protected ShareEntity(Parcel in) {
        // Reads in the same order writeToParcel writes: title, type, content, thumbUrl, url.
        title = in.readString();
        type = in.readString();
        content = in.readString();
        thumbUrl = in.readString();
        url = in.readString();
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel in) {
            return new ShareEntity(in);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order; changing one without the other shuffles
        // the fields.
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(thumbUrl);
        dest.writeString(url);
    }
}
