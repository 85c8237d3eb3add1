/*
 * Holds one goods entry, with its id, name, two images, prices, discount, stock and a nested play
 * list, and carries it through a Parcel. Prices and discount stay Strings, so they pass through
 * exactly as given. writeToParcel and the Parcel constructor walk the fields in declaration order.
 * The nested ProductDetailVideoList is written with writeParcelable, which also records its class
 * name, and is read back with readParcelable.
 */
package com.dorlaren.sdk.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专场或分类下的商品
 */
public class GoodsInfoBean implements Parcelable {
    private int goods_id;
    private String goods_name;
    private String goods_image;
    private String cover_image;
    private String price;
    private String market_price;
    private String discount;
    private int stock;
    /**
     * May be null: writeParcelable then writes a null marker, and readParcelable returns null for
     * it.
     */
    private ProductDetailVideoList play_list;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public ProductDetailVideoList getPlay_list() {
        return play_list;
    }

    public void setPlay_list(ProductDetailVideoList play_list) {
        this.play_list = play_list;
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
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_image);
        dest.writeString(this.cover_image);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeString(this.discount);
        dest.writeInt(this.stock);
        // Passes flags on, so the nested object is written under the same flags as this one.
        dest.writeParcelable(this.play_list, flags);
    }

    /**
     * Leaves the ints at 0 and the references at null until the setters fill them.
     */
    public GoodsInfoBean() {
    }

    protected GoodsInfoBean(Parcel in) {
        this.goods_id = in.readInt();
        this.goods_name = in.readString();
        this.goods_image = in.readString();
        this.cover_image = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.discount = in.readString();
        this.stock = in.readInt();
        // Uses ProductDetailVideoList's class loader so that the class name written by
        // writeParcelable can be resolved; a null loader would fall back to the framework loader,
        // which may not find app classes.
        this.play_list = in.readParcelable(ProductDetailVideoList.class.getClassLoader());
    }

    public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
        @Override
        public GoodsInfoBean createFromParcel(Parcel source) {
            return new GoodsInfoBean(source);
        }

        @Override
        public GoodsInfoBean[] newArray(int size) {
            return new GoodsInfoBean[size];
        }
    };
}
