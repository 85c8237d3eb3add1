/*
 * Holds one order's detail: status code and text, money amounts, payment name, receiver name,
 * address and contact, trade id, a list of OrderGoodsBean items and a list of PmtInfo entries. It
 * is a plain mutable holder with getters and setters only. Unlike CreateOrderBean it does not
 * implement Parcelable, so it cannot be written to a Parcel as it stands.
 */
package com.dorlaren.sdk.bean;

import java.util.List;

public class OrderDetailBean {

    private String order_id;
    private String receiver_name;
    /**
     * shipping_fee, discount, goods_amount, order_amount, pmt_bonus and pmt_coupon are all Strings
     * here, while CreateOrderBean keeps the same names as int or double. Values therefore need
     * converting to move between the two classes.
     */
    private String shipping_fee;
    private String order_status_text;
    /**
     * order_status is an int held beside order_status_text. The two are set independently, so
     * nothing in this class keeps them consistent.
     */
    private int order_status;
    private String discount;
    private String goods_amount;
    private String order_amount;
    private String pmt_bonus;//优惠金额
    private String payment_name;
    /**
     * create_time is an int, matching the int create_time in CreateOrderBean, so it can be copied
     * between them without conversion.
     */
    private int create_time;
    private String receiver_address;//收货地址
    private String receiver_contact;//收货电话
    private List<OrderGoodsBean> goods;//商品信息
    private String sys_trade_id;//订单编号
    private String pmt_coupon;//代金券
    /**
     * getGoods and getPmt_list return the stored list reference itself, not a copy. Each stays
     * null until its setter is called.
     */
    private List<PmtInfo> pmt_list;//优惠列表

    public List<PmtInfo> getPmt_list() {
        return pmt_list;
    }

    public void setPmt_list(List<PmtInfo> pmt_list) {
        this.pmt_list = pmt_list;
    }

    public String getPmt_coupon() {
        return pmt_coupon;
    }

    public void setPmt_coupon(String pmt_coupon) {
        this.pmt_coupon = pmt_coupon;
    }

    public String getSys_trade_id() {
        return sys_trade_id;
    }

    public void setSys_trade_id(String sys_trade_id) {
        this.sys_trade_id = sys_trade_id;
    }

    public List<OrderGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodsBean> goods) {
        this.goods = goods;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPmt_bonus() {
        return pmt_bonus;
    }

    public void setPmt_bonus(String pmt_bonus) {
        this.pmt_bonus = pmt_bonus;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getReceiver_contact() {
        return receiver_contact;
    }

    public void setReceiver_contact(String receiver_contact) {
        this.receiver_contact = receiver_contact;
    }
}
