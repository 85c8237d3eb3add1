/*
 * Carries an order's amounts, ids, status and creation time, followed by a block of
 * payment-request strings, and makes the whole object Parcelable. writeToParcel writes all
 * twenty-three fields in declaration order. The protected Parcel constructor, which CREATOR calls,
 * reads them back in that exact order. The public no-argument constructor leaves every field at
 * its default so callers can fill it through the setters.
 */
package com.dorlaren.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Package: com.dorlaren.sdk.bean
 * @ClassName: CreateOrderBean
 * @Description: 创建订单
 */
public class CreateOrderBean  implements  Parcelable{

    /**
     * The money fields use mixed types: pmt_coupon, shipping_fee, goods_amount and pmt_bonus are
     * int, discount and order_amount are double, and real_amount and cash are String. An amount
     * such as 12.5 therefore fits only the double or String fields, since an int keeps whole
     * numbers only.
     */
    private int pmt_coupon;//优惠金额
    private String real_amount;
    private String sys_trade_id;
    private int shipping_fee;//费用
    private int order_status;
    private int goods_amount;//商品总价
    private double discount;
    private String member_id;
    private int id;
    private double order_amount;
    private int pmt_bonus;
    private int create_time;
    private String cash;//应付金额

    //微信支付需要的参数
    private String appid;
    /**
     * Every payment field from appid to timeStamp is a String and is parceled after cash, so
     * together they fill the last ten slots of the parcel.
     */
    private String mch_id;
    private String nonce_str;
    private String prepay_id;
    private String result_code;
    private String return_code;
    private String return_msg;
    private String sign;
    private String trade_type;
    private String timeStamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getPmt_coupon() {
        return pmt_coupon;
    }

    public void setPmt_coupon(int pmt_coupon) {
        this.pmt_coupon = pmt_coupon;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getSys_trade_id() {
        return sys_trade_id;
    }

    public void setSys_trade_id(String sys_trade_id) {
        this.sys_trade_id = sys_trade_id;
    }

    public int getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(int shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(int goods_amount) {
        this.goods_amount = goods_amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public int getPmt_bonus() {
        return pmt_bonus;
    }

    public void setPmt_bonus(int pmt_bonus) {
        this.pmt_bonus = pmt_bonus;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    /**
     * Returns 0 because the fields are only ints, doubles and strings, and none of them is a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write calls must mirror the constructor's read calls both in order and in type. For
     * example, the ninth write is writeInt(id) and the ninth read is readInt into id. Moving the
     * writeDouble for discount past an int write would misalign every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pmt_coupon);
        dest.writeString(this.real_amount);
        dest.writeString(this.sys_trade_id);
        dest.writeInt(this.shipping_fee);
        dest.writeInt(this.order_status);
        dest.writeInt(this.goods_amount);
        dest.writeDouble(this.discount);
        dest.writeString(this.member_id);
        dest.writeInt(this.id);
        dest.writeDouble(this.order_amount);
        dest.writeInt(this.pmt_bonus);
        dest.writeInt(this.create_time);
        dest.writeString(this.cash);
        dest.writeString(this.appid);
        dest.writeString(this.mch_id);
        dest.writeString(this.nonce_str);
        dest.writeString(this.prepay_id);
        dest.writeString(this.result_code);
        dest.writeString(this.return_code);
        dest.writeString(this.return_msg);
        dest.writeString(this.sign);
        dest.writeString(this.trade_type);
        dest.writeString(this.timeStamp);
    }

    /**
     * This constructor has to be declared explicitly, because declaring the Parcel constructor
     * removes the implicit no-argument one.
     */
    public CreateOrderBean() {
    }

    /**
     * Protected, so only CREATOR, subclasses and classes in this package can call it. Each field
     * uses the reader that matches its writer: readInt for writeInt, readDouble for writeDouble
     * and readString for writeString. The parcel carries no type tags, so a mismatched reader
     * returns a wrong value.
     */
    protected CreateOrderBean(Parcel in) {
        this.pmt_coupon = in.readInt();
        this.real_amount = in.readString();
        this.sys_trade_id = in.readString();
        this.shipping_fee = in.readInt();
        this.order_status = in.readInt();
        this.goods_amount = in.readInt();
        this.discount = in.readDouble();
        this.member_id = in.readString();
        this.id = in.readInt();
        this.order_amount = in.readDouble();
        this.pmt_bonus = in.readInt();
        this.create_time = in.readInt();
        this.cash = in.readString();
        this.appid = in.readString();
        this.mch_id = in.readString();
        this.nonce_str = in.readString();
        this.prepay_id = in.readString();
        this.result_code = in.readString();
        this.return_code = in.readString();
        this.return_msg = in.readString();
        this.sign = in.readString();
        this.trade_type = in.readString();
        this.timeStamp = in.readString();
    }

    /**
     * Delegates to the Parcel constructor, so the read order is kept in a single place.
     */
    public static final Creator<CreateOrderBean> CREATOR = new Creator<CreateOrderBean>() {
        @Override
        public CreateOrderBean createFromParcel(Parcel source) {
            return new CreateOrderBean(source);
        }

        // Returns an array of the requested length whose slots are all null, for the caller to
        // fill.
        @Override
        public CreateOrderBean[] newArray(int size) {
            return new CreateOrderBean[size];
        }
    };
}
