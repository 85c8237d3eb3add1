/*
 * Carries a goods or order entry between Android components through a Parcel. The goods and spec
 * ids can be set directly; if they are not, they are parsed from item_url, whose part after the
 * detail prefix has the form spec_goods. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them.
 */
package com.dorlaren.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GoodsDetailAttribute implements Parcelable {

    public String title;
    public String price;
    public String desc;
    public String image_url;
    public String item_url;
    private String goodsId;

    private String specId;

    /**
     * Defaults to TYPE_GOODS; TYPE_ORDER is the only other constant defined here.
     */
    private int type = TYPE_GOODS;
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_ORDER = 1;

    public static final Creator<GoodsDetailAttribute> CREATOR = new Creator<GoodsDetailAttribute>() {
        @Override
        public GoodsDetailAttribute createFromParcel(Parcel in) {
            return new GoodsDetailAttribute(in);
        }

        @Override
        public GoodsDetailAttribute[] newArray(int size) {
            return new GoodsDetailAttribute[size];
        }
    };

    public GoodsDetailAttribute() {

    }

    /**
     * The read order must match writeToParcel exactly, or values end up in the wrong fields.
     */
    protected GoodsDetailAttribute(Parcel in) {
        title = in.readString();
        price = in.readString();
        desc = in.readString();
        image_url = in.readString();
        item_url = in.readString();
        goodsId = in.readString();
        specId = in.readString();
        type = in.readInt();
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecId() {
        // A null or empty explicit id falls back to a value parsed from item_url, which may itself
        // be null.
        return !TextUtils.isEmpty(specId) ? specId : getItemUrlValue(0);
    }

    public String getGoodsId() {
        return !TextUtils.isEmpty(goodsId) ? goodsId : getItemUrlValue(1);
    }

    /**
     * 从item_url中获取goods_id和spec_id
     *
     * @param index 如果0,获取spec_id；如果等于1，获取goods_id
     * @return goods_id和spec_id的值
     */
    private String getItemUrlValue(int index) {
        String res = null;
        if (!TextUtils.isEmpty(item_url)) {
            String s = item_url.replace("http://m.mall.example/detail/", "").replace(".html", "");
            String[] tmp = s.split("_");
            if (tmp.length == 2) {
                res = tmp[index];
            }
        }
        return res;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(desc);
        dest.writeString(image_url);
        dest.writeString(item_url);
        dest.writeString(goodsId);
        dest.writeString(specId);
        dest.writeInt(type);

    }
}
