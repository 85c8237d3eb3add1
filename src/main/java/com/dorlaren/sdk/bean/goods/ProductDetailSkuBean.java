/*
 * Holds one SKU of a goods item, with its id, name, prices, stock, thumbnail and a spec list of
 * name/value pairs, and carries it through a Parcel. writeToParcel writes the scalar fields in
 * declaration order and then the spec list with writeTypedList. The Parcel constructor reads them
 * back in the same order and rebuilds each pair through KeyValueBean.CREATOR.
 */
package com.dorlaren.sdk.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorlaren.sdk.bean.base.KeyValueBean;
import java.util.ArrayList;

/**
 * 商品的一个SKU：spec 为它的规格，如 颜色=红色、尺码=L
 */
public class ProductDetailSkuBean implements Parcelable {
    private int goods_id;
    private String name;
    private String price;
    private String market_price;
    private int stock;
    private String thumbnail;
    /**
     * Null survives a round trip, because writeTypedList writes -1 for null and
     * createTypedArrayList returns null for it; an empty list comes back as an empty ArrayList.
     */
    private ArrayList<KeyValueBean> spec;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ArrayList<KeyValueBean> getSpec() {
        return spec;
    }

    public void setSpec(ArrayList<KeyValueBean> spec) {
        this.spec = spec;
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
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeInt(this.stock);
        dest.writeString(this.thumbnail);
        // Each element is written by its own writeToParcel, so KeyValueBean's write order must
        // also stay in step with KeyValueBean's Parcel constructor.
        dest.writeTypedList(this.spec);
    }

    public ProductDetailSkuBean() {
    }

    protected ProductDetailSkuBean(Parcel in) {
        this.goods_id = in.readInt();
        this.name = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.stock = in.readInt();
        this.thumbnail = in.readString();
        // Returns an ArrayList, which matches the declared field type. It must be the last read,
        // because spec is the last field written.
        this.spec = in.createTypedArrayList(KeyValueBean.CREATOR);
    }

    public static final Creator<ProductDetailSkuBean> CREATOR = new Creator<ProductDetailSkuBean>() {
        @Override
        public ProductDetailSkuBean createFromParcel(Parcel source) {
            return new ProductDetailSkuBean(source);
        }

        @Override
        public ProductDetailSkuBean[] newArray(int size) {
            return new ProductDetailSkuBean[size];
        }
    };
}
