package com.dorlaren.ui.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ad item shown by one page of the ad pager; parcelable so it can be passed in a fragment's
 * arguments.
 */
public class AdViewModel implements Parcelable {
    public String title;     // 广告标题
    public String thumbUrl;  // 缩略图url

    public String specId;    // 商品规格id
    public String goodsId;   // 商品id
    public int specType;     // 资源类型
    public int type;         // 广告类型
    public String url;

    public AdViewModel() {
    }

    public AdViewModel(String title, String thumbUrl) {
        this.title = title;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are written so the model comes back whole after it crosses a parcel.
        dest.writeString(this.title);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.url);
        dest.writeString(this.specId);
        dest.writeString(this.goodsId);
        dest.writeInt(this.specType);
        dest.writeInt(this.type);
    }

    /**
     * Reads must follow the order of writeToParcel exactly: title, thumbUrl, url, specId,
     * goodsId, specType, then type.
     */
    protected AdViewModel(Parcel in) {
        this.title = in.readString();
        this.thumbUrl = in.readString();
        this.url = in.readString();
        this.specId = in.readString();
        this.goodsId = in.readString();
        this.specType = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<AdViewModel> CREATOR = new Creator<AdViewModel>() {
        public AdViewModel createFromParcel(Parcel source) {
            return new AdViewModel(source);
        }

        public AdViewModel[] newArray(int size) {
            return new AdViewModel[size];
        }
    };
}
