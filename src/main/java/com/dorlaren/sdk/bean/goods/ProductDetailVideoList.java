/*
 * Holds four strings, f30, f20, f10 and f0, and makes them Parcelable, writing and reading them in
 * that fixed order with no field names stored in the Parcel.
 */
package com.dorlaren.sdk.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductDetailVideoList implements Parcelable {
    /**
     * Values are matched by position in the Parcel, so reordering these declarations changes
     * nothing, but reordering the writes or the reads does.
     */
    private String f30;
    private String f20;
    private String f10;
    private String f0;

    public String getF30() {
        return f30;
    }

    public void setF30(String f30) {
        this.f30 = f30;
    }

    public String getF20() {
        return f20;
    }

    public void setF20(String f20) {
        this.f20 = f20;
    }

    public String getF10() {
        return f10;
    }

    public void setF10(String f10) {
        this.f10 = f10;
    }

    public String getF0() {
        return f0;
    }

    public void setF0(String f0) {
        this.f0 = f0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here; writeString records the null and readString returns it,
        // so an unset field stays null after the round trip.
        dest.writeString(this.f30);
        dest.writeString(this.f20);
        dest.writeString(this.f10);
        dest.writeString(this.f0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductDetailVideoList> CREATOR = new Parcelable.Creator<ProductDetailVideoList>() {
        @Override
        public ProductDetailVideoList createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor and filled by direct field
            // assignment, so the setters are not called during unparceling.
            ProductDetailVideoList productDetailVideoList = new ProductDetailVideoList();
            productDetailVideoList.f30 = source.readString();
            productDetailVideoList.f20 = source.readString();
            productDetailVideoList.f10 = source.readString();
            productDetailVideoList.f0 = source.readString();
            return productDetailVideoList;
        }

        @Override
        public ProductDetailVideoList[] newArray(int size) {
            return new ProductDetailVideoList[size];
        }
    };

}
