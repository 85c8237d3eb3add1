/*
 * Holds one shopping-cart goods line as mutable fields with getters and setters, and makes it
 * Parcelable so it can be passed through Android Parcels. writeToParcel writes every field in a
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence, so the two lists must stay aligned field for field. Prices, quantities,
 * stock and ids are kept as raw strings with no parsing or checks; only the weight, the int count
 * and the selection flag are typed.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车商品bean类
 *
 */

public class ShopCartGoodsBean implements Parcelable {

    //商品金额
    private String goods_price;
    //商品数量
    private String goods_num;
    //商品积分
    private String goods_points;
    //购物车商品id
    private String id;
    private String member_id;
    //商品id
    private String goods_id;
    //商品品牌id
    private String brand_id;
    //选择的商品种类(比如:颜色)
    private String verify;
    //商城id
    private String shop_id;
    //商品名称
    private String goods_name;
    //商品品牌名称
    private String brand_name;
    //商品昵称
    private String name;
    //商品状态
    private String state;
    //商品状态（1：购物车  2:收藏商品）
    private String status;
    /**
     * Stored separately from goods_price; the class never derives one from the other, and both are
     * parceled independently.
     */
    private String price;
    //商品图片地址
    private String goods_image;
    //商品市场价
    private String goods_market_price;
    //库存数量
    private String stock;
    //	0，普通商品  1，活动商品  2，套装商品
    private String order_source;
    //0，非专场商品 1，专场商品
    private String special_id;
    private String suite_id;
    //商城名称
    private String shop_name;
    private String exchange_id;
    //	商品重量
    private double goods_weight;
    /**
     * A String, unlike the double goods_weight, so nothing here enforces a numeric form.
     */
    private String cubage;
    //商品数量
    private int goods_count;
    //标记为，是否选中，默认false
    private boolean isSelected;

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getCubage() {
        return cubage;
    }

    public void setCubage(String cubage) {
        this.cubage = cubage;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSuite_id() {
        return suite_id;
    }

    public void setSuite_id(String suite_id) {
        this.suite_id = suite_id;
    }

    public double getGoods_weight() {
        return goods_weight;
    }

    /**
     * Weight is the only double field; it parcels with writeDouble, so an unset weight arrives as
     * 0.0 rather than null.
     */
    public void setGoods_weight(double goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_source() {
        return order_source;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    public int getGoods_count() {
        return goods_count;
    }

    /**
     * Sets the int quantity, which is separate from the String goods_num; nothing here keeps the
     * two in step, and each is parceled on its own.
     */
    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoods_points() {
        return goods_points;
    }

    public void setGoods_points(String goods_points) {
        this.goods_points = goods_points;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_market_price() {
        return goods_market_price;
    }

    public void setGoods_market_price(String goods_market_price) {
        this.goods_market_price = goods_market_price;
    }

    /**
     * Must be declared explicitly because declaring the Parcel constructor removes Java's implicit
     * one; every field starts as null, 0, 0.0 or false.
     */
    public ShopCartGoodsBean() {
    }

    /**
     * False for any new instance until setSelected is called; it is parceled too, so the choice
     * survives a round trip.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset string fields come back as null rather than as empty
        // text.
        dest.writeString(this.verify);
        dest.writeString(this.cubage);
        dest.writeString(this.state);
        dest.writeString(this.goods_name);
        dest.writeString(this.brand_name);
        dest.writeString(this.suite_id);
        // A double in the middle of the strings; the reader must call readDouble at the same
        // position, otherwise every value after it is misread.
        dest.writeDouble(this.goods_weight);
        dest.writeString(this.exchange_id);
        dest.writeString(this.id);
        dest.writeString(this.stock);
        dest.writeString(this.goods_price);
        dest.writeString(this.special_id);
        dest.writeString(this.name);
        dest.writeString(this.order_source);
        // The same rule applies to the int count: readInt must sit at the matching spot in the
        // Parcel constructor.
        dest.writeInt(this.goods_count);
        dest.writeString(this.goods_num);
        dest.writeString(this.shop_id);
        dest.writeString(this.status);
        dest.writeString(this.brand_id);
        dest.writeString(this.goods_image);
        dest.writeString(this.shop_name);
        dest.writeString(this.member_id);
        dest.writeString(this.price);
        dest.writeString(this.goods_points);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_market_price);
        // Booleans are written as a byte, 1 for true and 0 for false, because the flag is stored
        // as a single byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote; in this class only
     * CREATOR calls it.
     */
    protected ShopCartGoodsBean(Parcel in) {
        this.verify = in.readString();
        this.cubage = in.readString();
        this.state = in.readString();
        this.goods_name = in.readString();
        this.brand_name = in.readString();
        this.suite_id = in.readString();
        this.goods_weight = in.readDouble();
        this.exchange_id = in.readString();
        this.id = in.readString();
        this.stock = in.readString();
        this.goods_price = in.readString();
        this.special_id = in.readString();
        this.name = in.readString();
        this.order_source = in.readString();
        this.goods_count = in.readInt();
        this.goods_num = in.readString();
        this.shop_id = in.readString();
        this.status = in.readString();
        this.brand_id = in.readString();
        this.goods_image = in.readString();
        this.shop_name = in.readString();
        this.member_id = in.readString();
        this.price = in.readString();
        this.goods_points = in.readString();
        this.goods_id = in.readString();
        this.goods_market_price = in.readString();
        // Decodes the trailing selection byte: any non-zero value gives true, and 0 gives false.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * The platform finds this static field by the name CREATOR when unparceling, so it must stay
     * public static final under that name.
     */
    public static final Creator<ShopCartGoodsBean> CREATOR = new Creator<ShopCartGoodsBean>() {
        @Override
        public ShopCartGoodsBean createFromParcel(Parcel source) {
            return new ShopCartGoodsBean(source);
        }

        @Override
        public ShopCartGoodsBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls, for when a Parcel holds an
            // array of these beans.
            return new ShopCartGoodsBean[size];
        }
    };

}
