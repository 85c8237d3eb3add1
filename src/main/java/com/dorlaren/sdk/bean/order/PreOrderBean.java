/*
 * Pre-order summary of amounts, coupon and promotion lists, delivery address and goods, passed
 * between Android components as a Parcelable. writeToParcel writes the eight fields in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * exactly that sequence. Any field that is added or reordered must change in both places together.
 * Nested items travel as typed lists (ECouponsBean, OrderGoodsBean), a generic list (PmtInfo) and
 * a single Parcelable (MemberAddressBean).
 */
package com.dorlaren.sdk.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.PmtInfo;

import java.util.ArrayList;
import java.util.List;

public class PreOrderBean implements Parcelable {
    private float order_amount;
    private List<ECouponsBean> pmt_coupon;
    private List<PmtInfo> pmt_list;
    private MemberAddressBean address;
    private List<OrderGoodsBean> goods_list;
    private List<ECouponsBean> pmt_bonus;
    private float shipping_fee;
    private float goods_amount;

    public float getOrderAmount() {
        return order_amount;
    }

    public void setOrderAmount(float order_amount) {
        this.order_amount = order_amount;
    }

    public List<ECouponsBean> getPmtCoupon() {
        return pmt_coupon;
    }

    public void setPmtCoupon(List<ECouponsBean> pmt_coupon) {
        this.pmt_coupon = pmt_coupon;
    }

    public List<PmtInfo> getPmtList() {
        return pmt_list;
    }

    public void setPmtList(List<PmtInfo> pmt_list) {
        this.pmt_list = pmt_list;
    }

    public MemberAddressBean getAddress() {
        return address;
    }

    public void setAddress(MemberAddressBean address) {
        this.address = address;
    }

    public List<OrderGoodsBean> getGoodsList() {
        return goods_list;
    }

    public void setGoodsList(List<OrderGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ECouponsBean> getPmtBonus() {
        return pmt_bonus;
    }

    public void setPmtBonus(List<ECouponsBean> pmt_bonus) {
        this.pmt_bonus = pmt_bonus;
    }


    public float getShippingFee() {
        return shipping_fee;
    }

    public void setShippingFee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public float getGoodsAmount() {
        return goods_amount;
    }

    public void setGoodsAmount(float goods_amount) {
        this.goods_amount = goods_amount;
    }

    /**
     * Leaves every list and the address null and the three amounts at 0. Only callers or the
     * Parcel constructor fill them.
     */
    public PreOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.order_amount);
        // writeTypedList writes elements without their class names, so the reader must supply
        // ECouponsBean.CREATOR. A null list is written as length -1 and createTypedArrayList
        // returns null for it.
        dest.writeTypedList(this.pmt_coupon);
        // writeList records each element's class, unlike writeTypedList, so reading needs a
        // ClassLoader that can load PmtInfo. An element of a type Parcel cannot write makes this
        // call throw.
        dest.writeList(this.pmt_list);
        // writeParcelable stores the class name before the object, and a null address round-trips
        // as null through readParcelable.
        dest.writeParcelable(this.address, flags);
        dest.writeTypedList(this.goods_list);
        dest.writeTypedList(this.pmt_bonus);
        dest.writeFloat(this.shipping_fee);
        dest.writeFloat(this.goods_amount);
    }

    public static final Creator<PreOrderBean> CREATOR = new Creator<PreOrderBean>() {
        @Override
        public PreOrderBean createFromParcel(Parcel source) {
            return new PreOrderBean(source);
        }

        @Override
        public PreOrderBean[] newArray(int size) {
            return new PreOrderBean[size];
        }
    };

    protected PreOrderBean(Parcel in) {
        this.order_amount = in.readFloat();
        this.pmt_coupon = in.createTypedArrayList(ECouponsBean.CREATOR);
        // readList appends into an existing list, so an empty ArrayList is created first. A null
        // pmt_list written by writeToParcel therefore comes back as an empty list, not null,
        // unlike the typed lists.
        this.pmt_list = new ArrayList<>();
        in.readList(pmt_list, PmtInfo.class.getClassLoader());
        this.address = in.readParcelable(MemberAddressBean.class.getClassLoader());
        this.goods_list = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        this.pmt_bonus = in.createTypedArrayList(ECouponsBean.CREATOR);
        // The two trailing floats are read in write order, shipping_fee before goods_amount, and
        // swapping them would exchange the amounts silently.
        this.shipping_fee = in.readFloat();
        this.goods_amount = in.readFloat();
    }
}
