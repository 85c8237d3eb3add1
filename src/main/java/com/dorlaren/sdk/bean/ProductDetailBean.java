/*
 * Holds one product's detail record as mutable fields, filled through setters or by fastjson,
 * whose annotations bind the JSON keys pmt_info and is_favorite onto differently named fields. The
 * same record can cross Android component boundaries as a Parcelable. writeToParcel emits the
 * fields in a fixed sequence, the Parcel constructor reads them back in exactly that sequence, and
 * CREATOR ties the two together for the framework. Nested lists and objects travel through their
 * own CREATOR fields or Parcelable implementations. The property and pmtDescList fields are not
 * part of that sequence, so an instance rebuilt from a parcel has them null.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorlaren.sdk.bean.goods.GoodsPmtDescInfo;
import com.dorlaren.sdk.bean.goods.ProductDetailRushInfo;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSpecBean;
import com.dorlaren.sdk.bean.goods.ProductDetailVideoBean;

import java.util.ArrayList;

public class ProductDetailBean implements Parcelable {
    /**
     * Android looks this static field up by name to rebuild instances. createFromParcel hands the
     * parcel to the protected constructor, and newArray only allocates an array of the requested
     * size with every slot null.
     */
    public static final Parcelable.Creator<ProductDetailBean> CREATOR = new Parcelable.Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel source) {
            return new ProductDetailBean(source);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };
    /**
     * The SKU and spec lists are parcelled with writeTypedList, so each element type must be
     * Parcelable and have its own CREATOR, which the Parcel constructor passes to
     * createTypedArrayList.
     */
    private ArrayList<ProductDetailSkuBean> sku;
    private ArrayList<ProductDetailSpecBean> spec;
    private String goods_image_cover;
    /**
     * Nested string lists, filled only from JSON or the setter; this field is left out of
     * writeToParcel, so it does not survive a round trip through a Parcel.
     */
    private ArrayList<ArrayList<String>> property;
    private ProductDetailVideoBean full_video;
    /**
     * The JSON key pmt_info is bound to this field. Like property, it is not written to the
     * parcel, so it is null after unparcelling.
     */
    @JSONField(name = "pmt_info")
    private ArrayList<GoodsPmtDescInfo> pmtDescList;
    /**
     * id and stock are primitive ints, so they stay 0 when never set rather than null. They are
     * parcelled with writeInt and readInt, unlike the string fields around them.
     */
    private int id;
    private String common_id;
    private String shop_id;
    private String shop_name;
    private String name;
    private String promotion_tips;
    private String class_id;
    private String brand_id;
    /**
     * Prices are kept as text exactly as received; nothing in this class parses, compares or
     * formats them.
     */
    private String price;
    private String market_price;
    private int stock;
    private String alarm;
    private String code;
    private String cubage;
    private String click;
    private String salenum;
    private String collect;
    private String image;
    private String color_id;
    private String status;
    private String verify;
    private String add_time;
    private String edit_time;
    private String invoices;
    private String is_return;
    private String commend;
    private String shop_class_goods_id;
    private String evaluation_good_star;
    private String evaluation_count;
    private String is_recommend;
    private String discount;
    private String video_id;
    private String brand_name;
    private String service;
    private String packing_list;
    private String type_id;
    private String body;
    private String formatid_bottom;
    private String formatid_top;
    private String thumbnail;
    /**
     * The element types ProductDetailImageBean and ProductDetailCommonBean must each expose a
     * CREATOR, because the Parcel constructor rebuilds these lists with createTypedArrayList.
     */
    private ArrayList<ProductDetailImageBean> album_list;
    private ArrayList<ProductDetailCommonBean> goods_common_list;
    private String video;
    /**
     * The JSON key is_favorite is bound to this int field; the class stores the number as given
     * and does not interpret its values.
     */
    @JSONField(name = "is_favorite")
    private int isFavorites;

    /**
     * Parcelled last with writeParcelable, so ProductDetailRushInfo must implement Parcelable; a
     * null value round-trips as null.
     */
    private ProductDetailRushInfo rush_info;

    /**
     * Getters return the stored list itself, not a copy. A caller's changes therefore show up in
     * this bean and in whatever it later writes to a parcel.
     */
    public ArrayList<ProductDetailSkuBean> getSku() {
        return sku;
    }

    public void setSku(ArrayList<ProductDetailSkuBean> sku) {
        this.sku = sku;
    }

    public ArrayList<ProductDetailSpecBean> getSpec() {
        return spec;
    }

    public void setSpec(ArrayList<ProductDetailSpecBean> spec) {
        this.spec = spec;
    }

    public String getGoods_image_cover() {
        return goods_image_cover;
    }

    public void setGoods_image_cover(String goods_image_cover) {
        this.goods_image_cover = goods_image_cover;
    }

    public ProductDetailVideoBean getFull_video() {
        return full_video;
    }

    public void setFull_video(ProductDetailVideoBean full_video) {
        this.full_video = full_video;
    }

    public ArrayList<GoodsPmtDescInfo> getPmtDescList() {
        return pmtDescList;
    }

    public void setPmtDescList(ArrayList<GoodsPmtDescInfo> pmtDescList) {
        this.pmtDescList = pmtDescList;
    }

    public ArrayList<ArrayList<String>> getProperty() {
        return property;
    }

    public void setProperty(ArrayList<ArrayList<String>> property) {
        this.property = property;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommon_id() {
        return common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromotion_tips() {
        return promotion_tips;
    }

    public void setPromotion_tips(String promotion_tips) {
        this.promotion_tips = promotion_tips;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCubage() {
        return cubage;
    }

    public void setCubage(String cubage) {
        this.cubage = cubage;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getInvoices() {
        return invoices;
    }

    public void setInvoices(String invoices) {
        this.invoices = invoices;
    }

    public String getIs_return() {
        return is_return;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    public String getCommend() {
        return commend;
    }

    public void setCommend(String commend) {
        this.commend = commend;
    }

    public String getShop_class_goods_id() {
        return shop_class_goods_id;
    }

    public void setShop_class_goods_id(String shop_class_goods_id) {
        this.shop_class_goods_id = shop_class_goods_id;
    }

    public String getEvaluation_good_star() {
        return evaluation_good_star;
    }

    public void setEvaluation_good_star(String evaluation_good_star) {
        this.evaluation_good_star = evaluation_good_star;
    }

    public String getEvaluation_count() {
        return evaluation_count;
    }

    public void setEvaluation_count(String evaluation_count) {
        this.evaluation_count = evaluation_count;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPacking_list() {
        return packing_list;
    }

    public void setPacking_list(String packing_list) {
        this.packing_list = packing_list;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFormatid_bottom() {
        return formatid_bottom;
    }

    public void setFormatid_bottom(String formatid_bottom) {
        this.formatid_bottom = formatid_bottom;
    }

    public String getFormatid_top() {
        return formatid_top;
    }

    public void setFormatid_top(String formatid_top) {
        this.formatid_top = formatid_top;
    }

    public ArrayList<ProductDetailImageBean> getAlbum_list() {
        return album_list;
    }

    public void setAlbum_list(ArrayList<ProductDetailImageBean> album_list) {
        this.album_list = album_list;
    }

    public ArrayList<ProductDetailCommonBean> getGoods_common_list() {
        return goods_common_list;
    }

    public void setGoods_common_list(ArrayList<ProductDetailCommonBean> goods_common_list) {
        this.goods_common_list = goods_common_list;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * No-argument constructor for building the bean empty and filling it through setters or a JSON
     * mapper; the Parcel constructor below is the other way to create one.
     */
    public ProductDetailBean() {
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: writeString records a null and readString returns null, so the
        // string fields need no null checks.
        dest.writeInt(this.id);
        dest.writeString(this.common_id);
        dest.writeString(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.name);
        dest.writeString(this.promotion_tips);
        dest.writeString(this.class_id);
        dest.writeString(this.brand_id);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeInt(this.stock);
        dest.writeString(this.alarm);
        dest.writeString(this.code);
        dest.writeString(this.cubage);
        dest.writeString(this.click);
        dest.writeString(this.salenum);
        dest.writeString(this.collect);
        dest.writeString(this.image);
        dest.writeString(this.color_id);
        dest.writeString(this.status);
        dest.writeString(this.verify);
        dest.writeString(this.add_time);
        dest.writeString(this.edit_time);
        dest.writeString(this.invoices);
        dest.writeString(this.is_return);
        dest.writeString(this.commend);
        dest.writeString(this.shop_class_goods_id);
        dest.writeString(this.evaluation_good_star);
        dest.writeString(this.evaluation_count);
        dest.writeString(this.is_recommend);
        dest.writeString(this.discount);
        dest.writeString(this.video_id);
        dest.writeString(this.brand_name);
        dest.writeString(this.service);
        dest.writeString(this.packing_list);
        dest.writeString(this.type_id);
        dest.writeString(this.goods_image_cover);
        dest.writeString(this.body);
        dest.writeString(this.formatid_bottom);
        dest.writeString(this.formatid_top);
        dest.writeString(this.thumbnail);
        // writeTypedList writes each element through its own writeToParcel. A null list is written
        // as a marker, so createTypedArrayList yields null, while an empty list comes back empty.
        dest.writeTypedList(this.album_list);
        dest.writeTypedList(this.goods_common_list);
        dest.writeTypedList(this.sku);
        dest.writeTypedList(this.spec);
        dest.writeString(this.video);
        dest.writeInt(this.isFavorites);
        // writeParcelable stores the object's class name before its contents, which lets
        // readParcelable find the right CREATOR; a null object comes back as null. The 0 flag
        // passes no extra write options.
        dest.writeParcelable(this.full_video, 0);
        dest.writeParcelable(this.rush_info, 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The types must match too:
     * calling readInt where writeString wrote a value consumes the wrong bytes and shifts every
     * later read.
     */
    protected ProductDetailBean(Parcel in) {
        this.id = in.readInt();
        this.common_id = in.readString();
        this.shop_id = in.readString();
        this.shop_name = in.readString();
        this.name = in.readString();
        this.promotion_tips = in.readString();
        this.class_id = in.readString();
        this.brand_id = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.stock = in.readInt();
        this.alarm = in.readString();
        this.code = in.readString();
        this.cubage = in.readString();
        this.click = in.readString();
        this.salenum = in.readString();
        this.collect = in.readString();
        this.image = in.readString();
        this.color_id = in.readString();
        this.status = in.readString();
        this.verify = in.readString();
        this.add_time = in.readString();
        this.edit_time = in.readString();
        this.invoices = in.readString();
        this.is_return = in.readString();
        this.commend = in.readString();
        this.shop_class_goods_id = in.readString();
        this.evaluation_good_star = in.readString();
        this.evaluation_count = in.readString();
        this.is_recommend = in.readString();
        this.discount = in.readString();
        this.video_id = in.readString();
        this.brand_name = in.readString();
        this.service = in.readString();
        this.packing_list = in.readString();
        this.type_id = in.readString();
        this.goods_image_cover = in.readString();
        this.body = in.readString();
        this.formatid_bottom = in.readString();
        this.formatid_top = in.readString();
        this.thumbnail = in.readString();
        // Each list is rebuilt with its element type's CREATOR; using a type other than the one
        // written at the same position corrupts every read after it.
        this.album_list = in.createTypedArrayList(ProductDetailImageBean.CREATOR);
        this.goods_common_list = in.createTypedArrayList(ProductDetailCommonBean.CREATOR);
        this.sku = in.createTypedArrayList(ProductDetailSkuBean.CREATOR);
        this.spec = in.createTypedArrayList(ProductDetailSpecBean.CREATOR);
        this.video = in.readString();
        this.isFavorites = in.readInt();
        // The expected type's class loader is passed so readParcelable can resolve the class name
        // that writeParcelable stored.
        this.full_video = in.readParcelable(ProductDetailVideoBean.class.getClassLoader());
        this.rush_info = in.readParcelable(ProductDetailRushInfo.class.getClassLoader());
    }

    /**
     * Returns the raw int bound from the is_favorite key, unchanged.
     */
    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    public ProductDetailRushInfo getRush_info() {
        return rush_info;
    }

    public void setRush_info(ProductDetailRushInfo rush_info) {
        this.rush_info = rush_info;
    }
}
