/*
 * Holds one entry of a goods-detail album: an image URL, a list of video URLs and a type string,
 * and makes it Parcelable. The type decides whether the entry counts as a video or an image. The
 * URL list answers whether the entry holds several videos and which one comes first. The parcel
 * constructor reads the fields back in the same order writeToParcel writes them.
 */
package com.dorlaren.core.model.goods;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class GoodsDetailAlbumInfo implements Parcelable {
    private ArrayList<String> videoUrl;
    private String imageUrl;
    private String type;

    public GoodsDetailAlbumInfo(String imageUrl, ArrayList<String> videoUrl, String type) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }

    /**
     * Wraps the single URL in a one-element list, so isVideoList stays false for entries built
     * this way.
     */
    public GoodsDetailAlbumInfo(String imageUrl, String videoUrl, String type) {
        this.imageUrl = imageUrl;
        this.type = type;
        this.videoUrl = new ArrayList<>();
        this.videoUrl.add(videoUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<String> getVideoUrls() {
        return videoUrl;
    }

    public boolean isVideo() {
        return TextUtils.equals("video", type);
    }

    public boolean isImage() {
        return TextUtils.equals("image", type);
    }

    public boolean isVideoList() {
        // True only for two or more URLs; a null or one-element list gives false.
        return videoUrl != null && videoUrl.size() > 1;
    }

    public String getVideoUrl() {
        return videoUrl != null && videoUrl.size() > 0 ? videoUrl.get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the parcel constructor below, or values are read into
        // the wrong fields.
        dest.writeString(this.imageUrl);
        dest.writeStringList(this.videoUrl);
        dest.writeString(this.type);
    }

    protected GoodsDetailAlbumInfo(Parcel in) {
        this.imageUrl = in.readString();
        this.videoUrl = in.createStringArrayList();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<GoodsDetailAlbumInfo> CREATOR = new Parcelable.Creator<GoodsDetailAlbumInfo>() {
        @Override
        public GoodsDetailAlbumInfo createFromParcel(Parcel source) {
            return new GoodsDetailAlbumInfo(source);
        }

        @Override
        public GoodsDetailAlbumInfo[] newArray(int size) {
            return new GoodsDetailAlbumInfo[size];
        }
    };
}
