/*
 * One goods line of an order that can be passed as a Parcelable. It holds ids, name, image, price
 * and three int counters or codes. writeToParcel and the Parcel constructor must agree on field
 * order and types, and CREATOR lets the platform rebuild single items and arrays.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单中的一件商品
 */
public class OrderGoodsBean implements Parcelable {
    /**
     * goods_id is an int, while order_goods_id is a string. The two ids use different types and
     * are written with different Parcel calls.
     */
    private int goods_id;
    private String order_goods_id;
    private String goods_name;
    private String goods_image;
    private String goods_price;
    private int goods_num;
    private int return_num;
    /**
     * Stored as a plain int code; its values are not read here.
     */
    private int evaluation_status;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getReturn_num() {
        return return_num;
    }

    public void setReturn_num(int return_num) {
        this.return_num = return_num;
    }

    public int getEvaluation_status() {
        return evaluation_status;
    }

    public void setEvaluation_status(int evaluation_status) {
        this.evaluation_status = evaluation_status;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 按字段声明的顺序写入，Parcel 构造方法按同样的顺序读回。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here must match the constructor's reads exactly, or the fields after
        // the first mismatch are read wrongly.
        dest.writeInt(this.goods_id);
        dest.writeString(this.order_goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_image);
        dest.writeString(this.goods_price);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.return_num);
        dest.writeInt(this.evaluation_status);
    }

    public OrderGoodsBean() {
    }

    /**
     * Reads back each field with the same type and in the same order as writeToParcel.
     */
    protected OrderGoodsBean(Parcel in) {
        this.goods_id = in.readInt();
        this.order_goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_image = in.readString();
        this.goods_price = in.readString();
        this.goods_num = in.readInt();
        this.return_num = in.readInt();
        this.evaluation_status = in.readInt();
    }

    /**
     * Parcelable classes must expose this static field so the platform can rebuild them.
     */
    public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
        @Override
        public OrderGoodsBean createFromParcel(Parcel source) {
            return new OrderGoodsBean(source);
        }

        @Override
        public OrderGoodsBean[] newArray(int size) {
            // Creates an empty array of the given size, for the platform to fill.
            return new OrderGoodsBean[size];
        }
    };
}
