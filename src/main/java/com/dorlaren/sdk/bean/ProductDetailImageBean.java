/*
 * Holds one media entry, made of an image address, a play address and a type string, and carries
 * it through a Parcel with the three strings in declaration order.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品相册或评论里的一张图片或一段视频，type 为 "video" 时 play_url 是视频地址
 */
public class ProductDetailImageBean implements Parcelable {
    private String image;
    private String play_url;
    /**
     * Nothing here checks type against play_url. Any of the three strings may be null, and
     * writeString and readString carry null through.
     */
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        dest.writeString(this.image);
        dest.writeString(this.play_url);
        dest.writeString(this.type);
    }

    public ProductDetailImageBean() {
    }

    /**
     * Reads image, play_url and type in that order, matching writeToParcel. Because all three are
     * strings, reading them in a different order would not throw but would silently swap their
     * values.
     */
    protected ProductDetailImageBean(Parcel in) {
        this.image = in.readString();
        this.play_url = in.readString();
        this.type = in.readString();
    }

    public static final Creator<ProductDetailImageBean> CREATOR = new Creator<ProductDetailImageBean>() {
        @Override
        public ProductDetailImageBean createFromParcel(Parcel source) {
            return new ProductDetailImageBean(source);
        }

        @Override
        public ProductDetailImageBean[] newArray(int size) {
            return new ProductDetailImageBean[size];
        }
    };
}
