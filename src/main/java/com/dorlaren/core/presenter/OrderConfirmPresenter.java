/*
 * Drives the order confirmation screen in two phases. First, one of the start overloads asks the
 * order API for a pre-order, and the shared pre-order listener caches the result in mPreOrderData
 * and pushes the address, goods, prices and discount lists to the view. Next, the handle* methods
 * edit that cached object as the user picks coupons, bonuses or an address, and onCouponsChange
 * recomputes the discount lines and the total. Last, create() reads the cached data plus invoice
 * and note input from the view and submits the order through the path chosen by the start
 * overload. On success it removes the ordered goods from the local shop cart database.
 */
package com.dorlaren.core.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IOrderConfirmContract;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.CreateOrderBean;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.PmtInfo;
import com.dorlaren.sdk.bean.order.PreOrderBean;
import com.dorlaren.sdk.option.CreateOrderGoodsOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:订单确认Presenter
 */

class OrderConfirmPresenter extends BasePresenter<IOrderConfirmContract.View> implements IOrderConfirmContract.Presenter {

    /**
     * Local shop cart store, used only to delete the ordered goods after an order is created.
     */
    private IDbShopCart mDbShopCart;
    /**
     * Field initializers run after super(context, view), so mApiFactory must already be set by the
     * BasePresenter constructor when this line runs.
     */
    private ISphOrderApi mOrderApi = mApiFactory.getOrderApi();
    /**
     * Null until the pre-order request succeeds; the handle* methods and onCouponsChange change it
     * in place, and create() reads that edited state rather than a fresh server copy.
     */
    private PreOrderBean mPreOrderData;
    /**
     * Set by whichever start overload was called and read in create(); any value other than the
     * buy-now constant takes the shop cart path.
     */
    private int mType;
    /**
     * Only set by start(List); the shop cart submission in create() sends this same list.
     */
    private List<String> mShopCartIds;

    public OrderConfirmPresenter(Context context, IOrderConfirmContract.View view) {
        super(context, view);
        mDbShopCart = SphDbFactoryManager.getFactory(context).getShopCart();

    }

    /**
     * Shared by both start overloads, so the screen is filled the same way whichever source the
     * pre-order came from.
     */
    private final ApiUiListener<PreOrderBean> mPreOrderApiUiListener = new ApiUiListener<PreOrderBean>() {
        @Override
        public void onSphFailed(ApiException e, String errorMsg) {
            mView.onLoadDataFailed(errorMsg);
        }

        @Override
        public void onSphApiSuccess(PreOrderBean data) {
            // Cached before any view call so that later clicks, selections and create() can use
            // it.
            mPreOrderData = data;
            if (data.getAddress() == null) {
                mView.onEmptyAddress();
            } else {
                mView.onLoadAddress(data.getAddress());
            }
            mView.onLoadGoods(data.getGoodsList());
            mView.onLoadOrderPrice(data.getOrderAmount());
            mView.onLoadGoodsPrice(data.getGoodsAmount());
            // Bonus and coupon lists are pushed before the pmt list, and initPmt runs only when
            // that list is non-empty.
            notifyBonusAndCouponChange(data);
            if (isEmpty(data.getPmtList())) {
                mView.onEmptyPmtList();
            } else {
                mView.onLoadPmtList(data.getPmtList());
                initPmt(data);
            }
        }

        // Copies the server amounts of the lines coded pmt_bonus and pmt_coupon to their own price
        // views; lines with other codes are shown only through the pmt list.
        private void initPmt(PreOrderBean data) {
            for (PmtInfo pmt : data.getPmtList()) {
                if (TextUtils.equals(pmt.getCode(), "pmt_bonus")) {
                    mView.onLoadBonusPrice(pmt.getPrice());
                }
                if (TextUtils.equals(pmt.getCode(), "pmt_coupon")) {
                    mView.onLoadCouponPrice(pmt.getPrice());
                }
            }
        }
    };


    /**
     * Tells the view, separately for bonuses and coupons, either that the list is empty or what it
     * holds; used after the pre-order loads and again after every recompute.
     */
    private void notifyBonusAndCouponChange(PreOrderBean data) {
        if (isEmpty(data.getPmtBonus())) {
            mView.onEmptyBonus();
        } else {
            mView.onLoadBonus(data.getPmtBonus());
        }
        if (isEmpty(data.getPmtCoupon())) {
            mView.onEmptyCoupon();
        } else {
            mView.onLoadCoupon(data.getPmtCoupon());
        }
    }

    @Override
    public void start() {
        // The screen needs either shop cart ids or a buy-now option, so the no-argument start is
        // refused and callers must use one of the overloads below.
        throw new NoSuchMethodError("请调用其他的start方法。");
    }

    @Override
    public void create() {
        // Checks run in order: pre-order loaded, an address with a non-empty id, at least one
        // goods line; the first failure is reported to the view and nothing is sent.
        if (mPreOrderData == null) {
            mView.onCreateOrderFailed("订单数据尚未准备好，请稍候再试。");
            return;
        }
        if (mPreOrderData.getAddress() == null || TextUtils.isEmpty(mPreOrderData.getAddress().getId())) {
            mView.onCreateOrderFailed("请填写收货地址");
            return;
        }
        if (isEmpty(mPreOrderData.getGoodsList())) {
            mView.onCreateOrderFailed("商品信息异常，结算失败。");
            return;
        }
        String receiverId = mPreOrderData.getAddress().getId();
        boolean isInvoice = mView.isInvoice();
        int invoice_type = mView.getInvoiceType();
        String invoice = mView.getInvoiceText();
        String order_desc = mView.getOrderDesc();
        // Serialized to JSON with fastjson; coupon stays 0 when no coupon entry has max 1, and
        // bonus holds every checked bonus id, so checked ids 3 and 5 give a bonus list of 3 and 5.
        CouponsIdsOptions idsOptions = new CouponsIdsOptions();
        if (!isEmpty(mPreOrderData.getPmtCoupon())) {//优惠券
            for (ECouponsBean item : mPreOrderData.getPmtCoupon()) {
                if (item.getMax() == 1) {
                    // 取第一张选中的优惠券
                    idsOptions.coupon = parseInt(item.getId(), -1);
                    break;
                }
            }
        }
        if (!isEmpty(mPreOrderData.getPmtBonus())) {
            for (ECouponsBean item : mPreOrderData.getPmtBonus()) {
                if (item.getChecked() == 1) {
                    // Ids that fail to parse are added with the -1 fallback passed to parseInt
                    // rather than skipped.
                    idsOptions.bonus.add(parseInt(item.getId(), -1));
                }
            }
        }
        String couponsIds = JSON.toJSONString(idsOptions);
        // The current total, possibly recomputed by onCouponsChange, goes through its string form
        // with 0 as the fallback.
        float orderAmount = parseFloat(String.valueOf(mPreOrderData.getOrderAmount()), 0);

        if (mType == ISphOrderApi.CREATE_ORDER_TYPE_FROM_BUY_NOW) {
            // Buy-now submits only the first goods line, taking its goods id and quantity.
            OrderGoodsBean goods = mPreOrderData.getGoodsList().get(0);
            CreateOrderGoodsOption option = new CreateOrderGoodsOption("0", String.valueOf(goods.getGoods_id()),
                    goods.getGoods_num());
            mOrderApi.createOrderFromBuyNow(option,
                    orderAmount,
                    receiverId,
                    couponsIds,
                    isInvoice,
                    invoice_type,
                    invoice,
                    order_desc,
                    mCreateOrderApiUiListener);
        } else {
            // Sends the cart ids given to start(List) rather than ids taken from the pre-order
            // goods.
            mOrderApi.createOrderFromShopCard(mShopCartIds,
                    orderAmount,
                    receiverId,
                    couponsIds,
                    isInvoice,
                    invoice_type,
                    invoice,
                    order_desc
                    , mCreateOrderApiUiListener);
        }
    }


    /**
     * 创建订单回调
     */
    private final ApiUiListener<CreateOrderBean> mCreateOrderApiUiListener = new ApiUiListener<CreateOrderBean>() {
        @Override
        public void onSphFailed(ApiException e, String errorMsg) {
            mView.onCreateOrderFailed(errorMsg);
        }

        @Override
        public void onSphApiSuccess(CreateOrderBean data) {
            // Removes every goods id in the cached pre-order from the local cart, on both the
            // buy-now and shop cart paths, before reporting success.
            for (OrderGoodsBean item : mPreOrderData.getGoodsList()) {
                mDbShopCart.del(String.valueOf(item.getGoods_id()));
            }
            mView.onCreateOrderSuccess(data);
        }
    };

    @Override
    public void start(List<String> shopCartIds) {
        // The ids are kept for create(), which must submit the same cart selection.
        mShopCartIds = shopCartIds;
        mType = ISphOrderApi.CREATE_ORDER_TYPE_FROM_SHOP_CARD;
        mOrderApi.createPreOrderFromShopCart(shopCartIds, mPreOrderApiUiListener);
    }

    @Override
    public void start(CreateOrderGoodsOption option) {
        // No cart ids are stored here; create() rebuilds the goods option from the first pre-order
        // goods line.
        mType = ISphOrderApi.CREATE_ORDER_TYPE_FROM_BUY_NOW;
        mOrderApi.createPreOrderFromBuyNow(option, mPreOrderApiUiListener);
    }

    @Override
    public void handleCouponsResult(List<ECouponsBean> selectedList) {
        // Selections that arrive before the pre-order loads are only logged and dropped.
        if (mPreOrderData == null) {
            logWarn("预创建订单还没有准备好");
        } else {
            // The picker's list replaces the coupon list as a whole, so create() and
            // onCouponsChange see only what the picker returned.
            this.mPreOrderData.setPmtCoupon(selectedList);
            onCouponsChange();
        }
    }

    @Override
    public void handleBonusResult(List<ECouponsBean> selectedList) {
        if (mPreOrderData == null) {
            logWarn("预创建订单还没有准备好");
        } else {
            mPreOrderData.setPmtBonus(selectedList);
            onCouponsChange();
        }
    }

    @Override
    public void handleAddressResult(MemberAddressBean addressBean) {
        if (mPreOrderData == null) {
            logWarn("预创建订单还没有准备好");
        } else {
            // A null result leaves the cached address and the view unchanged.
            if (addressBean != null) {
                mPreOrderData.setAddress(addressBean);
                mView.onLoadAddress(addressBean);
            }
        }
    }


    /**
     * 优惠价格变化时调用
     */
    protected void onCouponsChange() {

        float couponPrice = 0; //优惠券价格
        float bonusPrice = 0;
        // Only the first coupon with max 1 counts, and its price is forced negative whatever its
        // sign, so a coupon of 20 or -20 both give -20.
        if (!isEmpty(mPreOrderData.getPmtCoupon())) {
            for (ECouponsBean item : mPreOrderData.getPmtCoupon()) {
                if (item.getMax() == 1) {
                    couponPrice = -Math.abs(parseFloat(item.getPrice(), 0));
                    break;
                }
            }
        } else {
            mView.onEmptyCoupon();
        }
        if (isEmpty(mPreOrderData.getPmtBonus())) {
            mView.onEmptyBonus();
        } else {
            // Every checked bonus adds its negated absolute price, so checked bonuses of 5 and 10
            // give -15.
            for (ECouponsBean item : mPreOrderData.getPmtBonus()) {
                if (item.getChecked() == 1) {
                    float price = parseFloat(item.getPrice(), 0);
                    price = -Math.abs(price);
                    bonusPrice += price;
                }
            }
        }
        float pmtPrice = 0;
        if (isEmpty(mPreOrderData.getPmtList())) {
            mView.onEmptyPmtList();
        } else {
            // The bonus and coupon lines are overwritten before being summed, so pmtPrice mixes
            // the new discounts with the server amounts of any other lines.
            for (PmtInfo pmt : mPreOrderData.getPmtList()) {
                if (TextUtils.equals(pmt.getCode(), "pmt_bonus")) {
                    pmt.setPrice(bonusPrice);
                    mView.onLoadBonusPrice(bonusPrice);
                }
                if (TextUtils.equals(pmt.getCode(), "pmt_coupon")) {
                    pmt.setPrice(couponPrice);
                    mView.onLoadCouponPrice(couponPrice);
                }
                pmtPrice += pmt.getPrice();
            }
            mView.onLoadPmtList(mPreOrderData.getPmtList());
        }

        // Example: goods 100, pmt lines -15 and -20 and shipping 8 give 73; any result of 0 or
        // below is stored and shown as 0.
        float orderPrice = mPreOrderData.getGoodsAmount() + pmtPrice + mPreOrderData.getShippingFee();
        if (orderPrice <= 0) {
            orderPrice = 0;
        }
        //更新订单总价格
        mPreOrderData.setOrderAmount(orderPrice);
        mView.onLoadOrderPrice(orderPrice);
        // Pushes the edited coupon and bonus lists back to the view after the totals.
        notifyBonusAndCouponChange(mPreOrderData);
    }

    @Override
    public void bonusClick() {
        // These click handlers read mPreOrderData directly, so they rely on the pre-order having
        // loaded.
        mView.onBonusClick(mPreOrderData.getPmtBonus());
    }

    @Override
    public void couponClick() {
        mView.onCouponClick(mPreOrderData.getPmtCoupon());
    }

    @Override
    public void addressClick() {
        mView.onAddressClick(mPreOrderData.getAddress());
    }

    /**
     * Shape of the couponsIds JSON sent when creating an order; fastjson writes the public fields
     * coupon and bonus.
     */
    public static class CouponsIdsOptions {
        public int coupon;
        public List<Integer> bonus = new ArrayList<>();
    }
}
