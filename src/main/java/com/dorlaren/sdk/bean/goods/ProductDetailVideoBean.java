/*
 * Pairs an image string with a nested ProductDetailVideoList and makes the pair Parcelable; the
 * nested object is written through its own writeToParcel and rebuilt through its own CREATOR.
 */
package com.dorlaren.sdk.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductDetailVideoBean implements Parcelable {
    private String image;
    private ProductDetailVideoList play_url_list;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ProductDetailVideoList getPlay_url_list() {
        return play_url_list;
    }

    public void setPlay_url_list(ProductDetailVideoList play_url_list) {
        this.play_url_list = play_url_list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        // Passes flags on to the nested object; a null list is written as a null marker and comes
        // back null.
        dest.writeParcelable(this.play_url_list, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductDetailVideoBean> CREATOR = new Parcelable.Creator<ProductDetailVideoBean>() {
        @Override
        public ProductDetailVideoBean createFromParcel(Parcel source) {
            ProductDetailVideoBean productDetailVideo = new ProductDetailVideoBean();
            productDetailVideo.image = source.readString();
            // The class loader of ProductDetailVideoList lets the Parcel find that class's
            // CREATOR; reads run in write order, image first.
            productDetailVideo.play_url_list = source.readParcelable(ProductDetailVideoList.class.getClassLoader());
            return productDetailVideo;
        }

        @Override
        public ProductDetailVideoBean[] newArray(int size) {
            return new ProductDetailVideoBean[size];
        }
    };
}
