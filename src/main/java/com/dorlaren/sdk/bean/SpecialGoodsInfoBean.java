/*
 * Bundles a special listing's display fields with its list of GoodsInfoBean items and makes the
 * whole group Parcelable. writeToParcel writes six simple fields and then the list with
 * writeTypedList. The Parcel constructor reads them in the same order and rebuilds the list
 * through GoodsInfoBean.CREATOR, so each nested item must parcel correctly as well.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorlaren.sdk.bean.goods.GoodsInfoBean;

import java.util.List;

/**
 * 专场进入添加底部的bean
 */
public class SpecialGoodsInfoBean implements Parcelable {

    //专场小图
    private String special_small_img;
    //品牌id
    private int brand_id;
    //专场顶部背景
    private String special_top_img;
    //专场名称
    private String special_name;
    //品牌logo
    private String brand_logo;
    //专场id
    private String special_id;
    //专场下的商品列表
    private List<GoodsInfoBean> goods_list;

    public String getSpecial_small_img() {
        return special_small_img;
    }

    public void setSpecial_small_img(String special_small_img) {
        this.special_small_img = special_small_img;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getSpecial_top_img() {
        return special_top_img;
    }

    public void setSpecial_top_img(String special_top_img) {
        this.special_top_img = special_top_img;
    }

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public List<GoodsInfoBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getGoods_list.
     */
    public void setGoods_list(List<GoodsInfoBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Must be declared explicitly because the Parcel constructor would otherwise remove the
     * default one; the list starts as null.
     */
    public SpecialGoodsInfoBean() {
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.special_small_img);
        dest.writeInt(this.brand_id);
        dest.writeString(this.special_top_img);
        dest.writeString(this.special_name);
        dest.writeString(this.brand_logo);
        dest.writeString(this.special_id);
        // A null list is written as a length of -1 and an empty list as 0, so the reader can tell
        // the two apart.
        dest.writeTypedList(this.goods_list);
    }

    protected SpecialGoodsInfoBean(Parcel in) {
        this.special_small_img = in.readString();
        this.brand_id = in.readInt();
        this.special_top_img = in.readString();
        this.special_name = in.readString();
        this.brand_logo = in.readString();
        this.special_id = in.readString();
        // Returns null for a null list, and otherwise a new ArrayList with one item per element
        // written; it is never the same list object as before parceling.
        this.goods_list = in.createTypedArrayList(GoodsInfoBean.CREATOR);
    }

    public static final Creator<SpecialGoodsInfoBean> CREATOR = new Creator<SpecialGoodsInfoBean>() {
        @Override
        public SpecialGoodsInfoBean createFromParcel(Parcel source) {
            return new SpecialGoodsInfoBean(source);
        }

        @Override
        public SpecialGoodsInfoBean[] newArray(int size) {
            return new SpecialGoodsInfoBean[size];
        }
    };
}
