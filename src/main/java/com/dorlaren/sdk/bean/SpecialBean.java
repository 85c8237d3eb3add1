/*
 * Holds the details of one special listing as typed fields and makes it Parcelable. writeToParcel
 * writes the 18 fields in a fixed order. CREATOR builds a fresh instance with the implicit no-arg
 * constructor, assigns the private fields directly and reads them back in that same order. Unlike
 * the cart bean, ids and types here are ints, times are longs and discount bounds are doubles, so
 * these values cannot be null and default to 0.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专场信息的bean类
 */
public class SpecialBean implements Parcelable {

    //商铺折扣下限
    private double discount_low;
    //商品列表类型
    private int product_list_type;
    //商铺折扣上限
    private double discount_top;
    //商城id
    private int shop_id;
    //商品推广
    private int sale_type;
    //商城名称
    private String shop_name;
    //专场结束时间
    private long end_time;
    //专场小图
    private String special_small_img;
    //商品id
    private int goods_id;
    //专场id
    private int special_id;
    //专场详情图
    private String special_banner_img;
    //专场开始时间
    private long start_time;
    //专场名称
    private String special_name;
    //预览视频
    private String preview_video;
    //视频id
    private int video_id;
    //专场推广标识
    private String pmt_display;
    //品牌分类id
    private int catid;
    //品牌logo
    private String brand_logo;


    public double getDiscount_low() {
        return discount_low;
    }

    /**
     * Stored as given; nothing checks it against discount_top, so a lower bound above the upper
     * one is kept as is.
     */
    public void setDiscount_low(double discount_low) {
        this.discount_low = discount_low;
    }

    public int getProduct_list_type() {
        return product_list_type;
    }

    public void setProduct_list_type(int product_list_type) {
        this.product_list_type = product_list_type;
    }

    public double getDiscount_top() {
        return discount_top;
    }

    public void setDiscount_top(double discount_top) {
        this.discount_top = discount_top;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * Stored as a raw long with no unit conversion and no check that it falls after start_time.
     */
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getSpecial_small_img() {
        return special_small_img;
    }

    public void setSpecial_small_img(String special_small_img) {
        this.special_small_img = special_small_img;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_banner_img() {
        return special_banner_img;
    }

    public void setSpecial_banner_img(String special_banner_img) {
        this.special_banner_img = special_banner_img;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public String getPreview_video() {
        return preview_video;
    }

    public void setPreview_video(String preview_video) {
        this.preview_video = preview_video;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getPmt_display() {
        return pmt_display;
    }

    public void setPmt_display(String pmt_display) {
        this.pmt_display = pmt_display;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes all 18 fields, primitives and strings mixed, in an order that createFromParcel must
     * mirror one for one; swapping an int with a long, for example, would misalign every read
     * after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.discount_low);
        dest.writeInt(this.product_list_type);
        dest.writeDouble(this.discount_top);
        dest.writeInt(this.shop_id);
        dest.writeInt(this.sale_type);
        // Strings may be null; writeString records the null and readString returns null again.
        dest.writeString(this.shop_name);
        // Times are written as 64-bit longs; reading one back with readInt would consume only four
        // of its bytes and shift every later field.
        dest.writeLong(this.end_time);
        dest.writeString(this.special_small_img);
        dest.writeInt(this.goods_id);
        dest.writeInt(this.special_id);
        dest.writeString(this.special_banner_img);
        dest.writeLong(this.start_time);
        dest.writeString(this.special_name);
        dest.writeString(this.preview_video);
        dest.writeInt(this.video_id);
        dest.writeString(this.pmt_display);
        dest.writeInt(this.catid);
        dest.writeString(this.brand_logo);
    }

    /**
     * The platform looks this up under the name CREATOR, so it must stay public static final.
     */
    public static final Parcelable.Creator<SpecialBean> CREATOR = new Parcelable.Creator<SpecialBean>() {
        @Override
        public SpecialBean createFromParcel(Parcel source) {
            // Uses the implicit no-arg constructor, since the class declares none, then fills the
            // private fields directly; the nested anonymous class has access to them.
            SpecialBean specialBean = new SpecialBean();
            // Reads follow the write order exactly: double, int, double, int, int, string, long,
            // and so on.
            specialBean.discount_low = source.readDouble();
            specialBean.product_list_type = source.readInt();
            specialBean.discount_top = source.readDouble();
            specialBean.shop_id = source.readInt();
            specialBean.sale_type = source.readInt();
            specialBean.shop_name = source.readString();
            specialBean.end_time = source.readLong();
            specialBean.special_small_img = source.readString();
            specialBean.goods_id = source.readInt();
            specialBean.special_id = source.readInt();
            specialBean.special_banner_img = source.readString();
            specialBean.start_time = source.readLong();
            specialBean.special_name = source.readString();
            specialBean.preview_video = source.readString();
            specialBean.video_id = source.readInt();
            specialBean.pmt_display = source.readString();
            specialBean.catid = source.readInt();
            // brand_logo is written last and read last; adding a new field at the end of both
            // lists leaves every earlier position unchanged.
            specialBean.brand_logo = source.readString();
            return specialBean;
        }

        @Override
        public SpecialBean[] newArray(int size) {
            // Returns a null-filled array of the given size, for when a Parcel holds an array of
            // these beans.
            return new SpecialBean[size];
        }
    };
}
