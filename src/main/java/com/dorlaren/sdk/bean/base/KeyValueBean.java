/*
 * Holds a single name/value pair of strings and carries it through a Parcel; ProductDetailSkuBean
 * keeps a list of these as its spec.
 */
package com.dorlaren.sdk.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 名称和值，如规格 颜色=红色
 */
public class KeyValueBean implements Parcelable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public KeyValueBean() {
    }

    /**
     * Reads name and then value. As both are strings, reading them the other way round would not
     * throw but would swap them.
     */
    protected KeyValueBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * ProductDetailSkuBean's Parcel constructor uses this through createTypedArrayList to rebuild
     * each pair of its spec list.
     */
    public static final Creator<KeyValueBean> CREATOR = new Creator<KeyValueBean>() {
        @Override
        public KeyValueBean createFromParcel(Parcel source) {
            return new KeyValueBean(source);
        }

        @Override
        public KeyValueBean[] newArray(int size) {
            return new KeyValueBean[size];
        }
    };
}
