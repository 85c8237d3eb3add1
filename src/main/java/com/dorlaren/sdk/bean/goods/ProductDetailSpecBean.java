/*
 * Holds one spec name with its list of option strings and carries both through a Parcel, the name
 * first and then the list.
 */
package com.dorlaren.sdk.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * 一种规格和它的全部取值，如 颜色：红色、蓝色
 */
public class ProductDetailSpecBean implements Parcelable {
    private String name;
    /**
     * Option strings in the order given. writeStringList keeps that order and any duplicates, and
     * a null list stays null after createStringArrayList.
     */
    private ArrayList<String> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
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
        dest.writeStringList(this.data);
    }

    public ProductDetailSpecBean() {
    }

    protected ProductDetailSpecBean(Parcel in) {
        this.name = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt object does not share a
        // list with the object that was written.
        this.data = in.createStringArrayList();
    }

    public static final Creator<ProductDetailSpecBean> CREATOR = new Creator<ProductDetailSpecBean>() {
        @Override
        public ProductDetailSpecBean createFromParcel(Parcel source) {
            return new ProductDetailSpecBean(source);
        }

        @Override
        public ProductDetailSpecBean[] newArray(int size) {
            return new ProductDetailSpecBean[size];
        }
    };
}
