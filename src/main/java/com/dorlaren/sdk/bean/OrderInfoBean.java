/*
 * Holds one order's data and lets it travel between Android components as a Parcelable. The fields
 * are plain get/set pairs with no checks. writeToParcel and the Parcel constructor must visit the
 * same fields in the same order with matching types, because a Parcel carries no field names. The
 * nested goods list is carried element by element through OrderGoodsBean's own writeToParcel and
 * CREATOR.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 订单，goods 为订单中的商品
 */
public class OrderInfoBean implements Parcelable {
    private String order_id;
    private String sys_trade_id;
    private long create_time;
    private int order_status;
    private String order_status_text;
    /**
     * Amount kept as a String, so it passes through the Parcel as text and nothing here parses or
     * rounds it.
     */
    private String order_amount;
    private String express_id;
    private String express_en;
    private String shipping_code;
    /**
     * May be null: writeTypedList writes a -1 marker for null and createTypedArrayList turns that
     * marker back into null, so null survives a round trip.
     */
    private List<OrderGoodsBean> goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSys_trade_id() {
        return sys_trade_id;
    }

    public void setSys_trade_id(String sys_trade_id) {
        this.sys_trade_id = sys_trade_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getExpress_id() {
        return express_id;
    }

    public void setExpress_id(String express_id) {
        this.express_id = express_id;
    }

    public String getExpress_en() {
        return express_en;
    }

    public void setExpress_en(String express_en) {
        this.express_en = express_en;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public List<OrderGoodsBean> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getGoods.
     */
    public void setGoods(List<OrderGoodsBean> goods) {
        this.goods = goods;
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields hold a file descriptor.
        return 0;
    }

    /**
     * 按字段声明的顺序写入，Parcel 构造方法按同样的顺序读回。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.sys_trade_id);
        dest.writeLong(this.create_time);
        dest.writeInt(this.order_status);
        dest.writeString(this.order_status_text);
        dest.writeString(this.order_amount);
        dest.writeString(this.express_id);
        dest.writeString(this.express_en);
        dest.writeString(this.shipping_code);
        // Written last, so the Parcel constructor must read it last with createTypedArrayList;
        // each element is written by OrderGoodsBean's writeToParcel.
        dest.writeTypedList(this.goods);
    }

    /**
     * Leaves every field at its default: null references, and 0 for create_time and order_status.
     */
    public OrderInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field needs a write and a read at the
     * same position in both, or every later field is read from the wrong bytes.
     */
    protected OrderInfoBean(Parcel in) {
        this.order_id = in.readString();
        this.sys_trade_id = in.readString();
        this.create_time = in.readLong();
        this.order_status = in.readInt();
        this.order_status_text = in.readString();
        this.order_amount = in.readString();
        this.express_id = in.readString();
        this.express_en = in.readString();
        this.shipping_code = in.readString();
        this.goods = in.createTypedArrayList(OrderGoodsBean.CREATOR);
    }

    /**
     * Lets a Parcel or an Intent extra rebuild an OrderInfoBean: createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
