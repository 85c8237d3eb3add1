/*
 * Shows the checkout screen: it reads the cart goods passed in the intent, starts the
 * order-confirm presenter, and then renders whatever the presenter sends back through the view
 * callbacks (address, goods, coupons, red packets, discounts and prices). Taps on address, coupon,
 * red-packet and commit are forwarded to the presenter or to other screens. Picker and payment
 * screens report back through onActivityResult, which hands their results to the presenter or
 * closes checkout. A loading indicator is shown before start and before create, and the success or
 * failure callbacks dismiss it.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.dorlaren.adapter.OrderDetailGoodsAdapter;
import com.dorlaren.adapter.OrderDiscountInfoAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IOrderConfirmContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.CreateOrderBean;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.PmtInfo;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.sdk.option.CreateOrderGoodsOption;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 结账界面,确认订单
 */
public class CreateOrderActivity extends SphBaseActivity implements View.OnClickListener,
        IOrderConfirmContract.View {

    private TextView mCancelButton;// 取消订单
    private TextView mPayButton;// 立即付款
    private View mAddAddressView;
    private View mAddressView;
    private TextView mReceiverView;// 收货人名字
    private TextView mReceiverPhoneView;// 收货人电话
    private TextView mReceiverAddressView;// 收货人地址

    private ListView mGoodsListView;// 结账商品列表
    private OrderDetailGoodsAdapter mAdapter;

    private EditText mRemarksView;// 备注
    private TextView mAvailableCouponView;// 优惠券可用
    private TextView mSettlCoupon;// 己结算优惠券额度
    private TextView mAvailableRedpackView;// 红包可用
    private TextView mSettleRedpackView;// 红包结算额度

    private TextView mTotalPaymentView;
    private TextView mRealPaymentView;
    private TextView mRealPaymentBottomView;
    private TextView mCommitView;// 提交订单
    /**
     * Obtained in onCreate after initialView, so view callbacks arriving from it can rely on every
     * widget field being set.
     */
    private IOrderConfirmContract.Presenter mPresenter;
    private MemberAddressBean mAddressBean;// 收货地址

    private OrderDiscountInfoAdapter mDiscountAdapter;
    private ListView mDiscountInfoView;
    private TextView mExpandCountView;// 伸缩隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_settlement);
        initialView();

        mPresenter = SphPresenterFactory.getInstance(this).getOrderConfirmPresenter(this);
        mDiscountAdapter = new OrderDiscountInfoAdapter(this);
        // View type 0 selects the adapter's layout mode for this screen; the same adapter class
        // may be used elsewhere with another type.
        mDiscountAdapter.setViewType(0);
        mDiscountInfoView.setAdapter(mDiscountAdapter);

        Intent intent = getIntent();
        intent.getStringExtra("INTENT_TYPE");
        // Cart goods arrive as a parcelable list under "data"; null or empty input closes the
        // screen after a toast.
        List<ShopCartGoodsBean> list = intent
                .getParcelableArrayListExtra("data");
        if (list != null && list.size() > 0) {
            // A "type" of 1 means the cart items are identified by their own ids; any other value,
            // including the -1 default, builds a goods option from special id, goods id and count.
            int goodsType = intent.getIntExtra("type", -1);
            final List<String> listGoods = new ArrayList<String>();
            CreateOrderGoodsOption option = null;
            // In the option branch each pass replaces option, so the value passed to start is the
            // one built from the final list element.
            for (ShopCartGoodsBean shopCartGoodsBean : list) {
                if (goodsType == 1) {
                    listGoods.add(shopCartGoodsBean.getId());
                } else {
                    option = new CreateOrderGoodsOption(shopCartGoodsBean.getSpecial_id(),
                            shopCartGoodsBean.getGoods_id(), shopCartGoodsBean.getGoods_count());
                }
            }
            UIProgress.showLoading(this);
            // A null option means the id branch ran (the list is known to be non-empty here), so
            // the presenter receives the id list; otherwise it receives the option.
            if (option == null) {
                mPresenter.start(listGoods);
            } else {
                mPresenter.start(option);
            }
        } else {// 数据校验
            UIProgress.showToast(mContext, "没有找到要购买的商品");
            finish();
        }
    }

    private void initialView() {
        findViewById(R.id.back).setOnClickListener(this);
        mCancelButton = (TextView) findViewById(R.id.btn_order_cancel);
        mPayButton = (TextView) findViewById(R.id.btn_order_pay);
        mAddAddressView = findViewById(R.id.rl_order_settlement_add_address);
        mAddAddressView.setOnClickListener(this);
        mAddressView = findViewById(R.id.rl_order_settlement_address);
        mAddressView.setOnClickListener(this);
        mReceiverView = (TextView) findViewById(R.id.tv_order_receiver_name);
        mReceiverPhoneView = (TextView) findViewById(R.id.tv_order_phone_num);
        mReceiverAddressView = (TextView) findViewById(R.id.tv_order_receiver_address);
        mGoodsListView = (ListView) findViewById(R.id.lv_order_goods);
        mRemarksView = (EditText) findViewById(R.id.et_order_remarks);
        findViewById(R.id.rl_order_coupon).setOnClickListener(this);
        mAvailableCouponView = (TextView) findViewById(R.id.tv_order_available_coupon);
        mSettlCoupon = (TextView) findViewById(R.id.tv_order_settle_coupon);
        findViewById(R.id.rl_order_red_pag).setOnClickListener(this);
        mAvailableRedpackView = (TextView) findViewById(R.id.tv_order_available_red_pack);
        mSettleRedpackView = (TextView) findViewById(R.id.tv_order_settle_red_pack);
        mTotalPaymentView = (TextView) findViewById(R.id.tv_order_total_money);
        mRealPaymentView = (TextView) findViewById(R.id.tv_order_real_payment);
        mRealPaymentBottomView = (TextView) findViewById(R.id.tv_order_real_payment_bottom);
        mDiscountInfoView = (ListView) findViewById(R.id.lv_order_discount_info);// 优惠信息
        mCommitView = (TextView) findViewById(R.id.btn_order_commit);
        mCommitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_order_commit:// 提交订单
            {
                UIProgress.showLoading(this);
                // The loading shown here is dismissed by onCreateOrderSuccess or
                // onCreateOrderFailed.
                mPresenter.create();
            }
                break;
            case R.id.rl_order_settlement_address:
                // Passes the current address so the list can mark it; mAddressBean stays null
                // until onLoadAddress has run.
                SphActivityManager.jumpToAddressList(this, true, mAddressBean);
                break;
            case R.id.rl_order_settlement_add_address:
                SphActivityManager.jumpToEditAddress(this, null, true);
                break;
            case R.id.rl_order_coupon:// 优惠劵
                mPresenter.couponClick();
                break;
            case R.id.rl_order_red_pag:// 红包劵
                mPresenter.bonusClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                // The result code is not checked; any non-null data hands its "data" address to
                // the presenter, which is expected to call onLoadAddress or onEmptyAddress again.
                if (data != null) {
                    MemberAddressBean bean = data.getParcelableExtra("data");
                    mPresenter.handleAddressResult(bean);
                }
                break;
            case SphActivityManager.RESULT_COUPON_ACTIVITY:// 优惠类型选择
                // On any result other than RESULT_OK, data is not read, so a cancelled picker
                // leaves both coupon and bonus selections as they were.
                if (resultCode == RESULT_OK) {
                    String type = data
                            .getStringExtra("type");
                    ArrayList<ECouponsBean> list = data
                            .getParcelableArrayListExtra("INTENT_SELECTED_LIST_DATA");
                    // A type of "2" routes the selection to the red-packet handler; every other
                    // value, including null, is treated as coupons.
                    if ("2".equalsIgnoreCase(type)) {// update 红包
                        mPresenter.handleBonusResult(list);
                    } else {// update 优惠劵
                        mPresenter.handleCouponsResult(list);
                    }
                }
                break;
            case PaymentActivity.REQUEST_CODE_PAY:// 支付
                // RESULT_CODE_PAY_SUCCESS closes checkout only. Any other result, including
                // cancelling payment, first opens the order centre at tab 1 so the created,
                // unpaid order stays reachable.
                if (resultCode == PaymentActivity.RESULT_CODE_PAY_SUCCESS) {
                    finish();
                } else {
                    SphActivityManager.jumpToOrderCenter(this, 1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadDataFailed(String failed) {
        UIProgress.showToast(this, failed);
        UIProgress.dismissLoading();
        finish();
    }

    @Override
    public void onEmptyAddress() {
        mAddAddressView.setVisibility(View.VISIBLE);
        mAddressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadAddress(MemberAddressBean addressBean) {
        // Kept so a later tap on the address row can pass the current address to the address list.
        mAddressBean = addressBean;
        mReceiverView.setText(addressBean.getName());
        mReceiverPhoneView.setText(addressBean.getContact());
        // Area and street are joined with one space, for example "A" and "B" become "A B".
        mReceiverAddressView.setText(addressBean.getArea() + " " + addressBean.getAddress());
        mAddAddressView.setVisibility(View.GONE);
        mAddressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadGoods(List<OrderGoodsBean> list) {
        UIProgress.dismissLoading();
        // The footer label counts the goods beyond the first; for example 4 goods give count 3 and
        // the label "点击展开(3)".
        final int count = list.size() - 1;
        // The adapter gets its own copy of the list, so later changes to the presenter's list do
        // not reach it.
        List<OrderGoodsBean> orderGoodsBean = new ArrayList<OrderGoodsBean>();
        orderGoodsBean.addAll(list);
        mAdapter = new OrderDetailGoodsAdapter(this, orderGoodsBean);
        // The expand footer is added only when there are at least two goods; with one item the
        // adapter stays in its default mode.
        if (list.size() > 1) {
            mAdapter.setExtendModel(true);
            View footView = LayoutInflater.from(this).inflate(R.layout.item_order_detial_goods_footer, null);
            mExpandCountView = (TextView) footView.findViewById(R.id.tv_hid_count);
            mExpandCountView.setText("点击展开(" + count + ")");
            footView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The adapter's current row count decides the toggle: at most one row switches
                    // extend mode off with the hide label, otherwise extend mode goes back on with
                    // the expand label; count itself never changes.
                    if (mAdapter.getCount() <= 1) {
                        mAdapter.setExtendModel(false);
                        mExpandCountView.setText("点击隐藏 (" + count + ")");
                    } else {
                        mAdapter.setExtendModel(true);
                        mExpandCountView.setText("点击展开 (" + count + ")");
                    }
                }
            });
            mGoodsListView.addFooterView(footView);
        }
        mGoodsListView.setAdapter(mAdapter);
        mGoodsListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadOrderPrice(float price) {
        // The same text is copied to the bottom bar, so both totals always match; for example 12.5
        // shows as "¥12.5".
        mRealPaymentView.setText("¥" + String.valueOf(price));
        mRealPaymentBottomView.setText(mRealPaymentView.getText());
    }

    @Override
    public void onCreateOrderFailed(String msg) {
        UIProgress.showToast(this, msg);
        // The screen stays open, so the user can correct the input and tap commit again.
        UIProgress.dismissLoading();
    }

    @Override
    public boolean isInvoice() {
        // No invoice is requested here; the type and text below are fixed values.
        return false;
    }

    @Override
    public int getInvoiceType() {
        return 0;
    }

    @Override
    public String getInvoiceText() {
        return "";
    }

    @Override
    public String getOrderDesc() {
        // The remarks text is read when the presenter asks for it, so whatever is typed at commit
        // time is sent.
        return mRemarksView.getText().toString();
    }

    @Override
    public void onEmptyBonus() {
        mSettleRedpackView.setText("暂无");
    }

    @Override
    public void onBonusClick(List<ECouponsBean> bonusInfoList) {
        // Request type 1 marks a red-packet selection and 0 a coupon selection; the presenter's
        // list is cast, so it must be an ArrayList.
        SphActivityManager.jumpToCouponForResult(this,
                1, (ArrayList<ECouponsBean>) bonusInfoList, true);
    }

    @Override
    public void onLoadBonus(List<ECouponsBean> bonusInfoList) {
        mAvailableRedpackView.setText(bonusInfoList.size() + "个可用");
        mAvailableRedpackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmptyCoupon() {
        mSettlCoupon.setText("暂无");
    }

    @Override
    public void onCouponClick(List<ECouponsBean> couponInfoList) {
        SphActivityManager.jumpToCouponForResult(this,
                0, (ArrayList<ECouponsBean>) couponInfoList, true);
    }

    @Override
    public void onAddressClick(MemberAddressBean addressBean) {
    }

    @Override
    public void onLoadCoupon(List<ECouponsBean> couponInfoList) {
        mAvailableCouponView.setText(couponInfoList.size() + "张可用");
        mAvailableCouponView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadBonusPrice(float price) {
        if (price < 0) {
            // Negative amounts get the minus before the currency sign, for example -3.0 shows as
            // "-¥3.0".
            mSettleRedpackView.setText("-¥" + Math.abs(price));
        } else {
            mSettleRedpackView.setText("¥" + price);
        }

        mSettleRedpackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadCouponPrice(float price) {
        if (price < 0) {
            mSettlCoupon.setText("-¥" + Math.abs(price));
        } else {
            mSettlCoupon.setText("¥" + Math.abs(price));
        }

    }

    @Override
    public void onCreateOrderSuccess(CreateOrderBean bean) {
        UIProgress.dismissLoading();
        // A zero or negative amount needs no payment, so the order centre opens at tab 2 and
        // checkout closes; otherwise the payment screen opens and this activity stays to receive
        // its result.
        if (bean.getOrder_amount() <= 0) {// 免费无需支付
            SphActivityManager.jumpToOrderCenter(this, 2);
            finish();
        } else {
            SphActivityManager.jumpToPay(this, bean.getSys_trade_id(),
                    String.valueOf(bean.getOrder_amount()));
        }
        // Posted on both paths so listeners can refresh the cart count after the order is placed.
        EventBus.getDefault().post(new MessageEventShopCount(null));
    }

    @Override
    public void onLoadGoodsPrice(float goodsAmount) {
        mTotalPaymentView.setText("¥" + String.valueOf(goodsAmount));
    }

    @Override
    public void onEmptyPmtList() {
        // Clearing and notifying together keeps the discount list in step with an empty promotion
        // result.
        mDiscountAdapter.clear();
        mDiscountAdapter.notifyDataSetChanged();
    }

    // update 优惠信息
    @Override
    public void onLoadPmtList(List<PmtInfo> list) {
        // Replaces the entries rather than appending, so repeated updates never duplicate rows.
        mDiscountAdapter.clear();
        mDiscountAdapter.addAll(list);
        mDiscountAdapter.notifyDataSetChanged();
    }

}
