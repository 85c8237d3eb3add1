/*
 * A Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a fresh empty instance.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情里的同款商品（goods_common_list）
 */
public class ProductDetailCommonBean implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 按字段声明的顺序写入，Parcel 构造方法按同样的顺序读回。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ProductDetailCommonBean() {
    }

    /**
     * Consumes no bytes, so whatever follows this object in the same Parcel is read straight after
     * it.
     */
    protected ProductDetailCommonBean(Parcel in) {
    }

    public static final Creator<ProductDetailCommonBean> CREATOR = new Creator<ProductDetailCommonBean>() {
        @Override
        public ProductDetailCommonBean createFromParcel(Parcel source) {
            return new ProductDetailCommonBean(source);
        }

        @Override
        public ProductDetailCommonBean[] newArray(int size) {
            return new ProductDetailCommonBean[size];
        }
    };
}
