/*
 * Shows the payment methods for one order and runs the chosen payment through an Alipay or WeChat
 * pay client. onCreate reads the order id and price from the intent and checks them before it
 * starts the payment presenter. The presenter reports back through the IPaymentContract.View
 * callbacks and is also handed to the list adapter. Payment outcomes arrive either through the
 * IAppPayListener callbacks or as MessageEventTopayOrderReturn events on EventBus, and both paths
 * set the result code the calling screen receives.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventTopayOrderReturn;
import com.android.sph.pay.AppAliPayInfo;
import com.android.sph.pay.AppPayErrorCode;
import com.android.sph.pay.AppPayInfo;
import com.android.sph.pay.AppPayResult;
import com.android.sph.pay.AppWeChatPayInfo;
import com.android.sph.pay.IAppPay;
import com.android.sph.pay.IAppPayListener;
import com.android.sph.pay.impl.AppAliPay;
import com.android.sph.pay.impl.AppWeChatPay;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galvaren.core.utils.RMath;
import com.dorlaren.adapter.PaymentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.order.IPaymentContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.PaymentListBean;
import com.dorlaren.sdk.bean.payment.AliPayInfo;
import com.dorlaren.sdk.bean.payment.WeChatPayInfo;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 支付列表界面
 * 
 */
public class PaymentActivity extends SphBaseActivity implements IPaymentContract.View,
		IAppPayListener {
    public static final int REQUEST_CODE_PAY = 7;
	/**
	 * Codes passed to setResult: cancel on back, on a failed payment or on an event carrying an
	 * error code; success on a completed payment.
	 */
	public static final int RESULT_CODE_PAY_CANCEL = 0;
	public static final int RESULT_CODE_PAY_SUCCESS = 1;

	@ViewInject(R.id.process_payment_list)
	private ProgressBar mLoadingBar;

	@ViewInject(R.id.lv_payment_center)
	private ListView mPayListView;
	@ViewInject(R.id.tv_payment_price)
	private TextView mPriceView;
	private PaymentAdapter mPaymentAdapter;
	private IPaymentContract.Presenter mPaymentPresenter;
	private IAppPay mAppPay;

	/**
	 * Read from the "INTENT_ID" extra and handed to the presenter through getOrderId.
	 */
	private String mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_payment_center);
		setTitle("支付中心");

		mOrderId = getIntent().getStringExtra("INTENT_ID");
		String orderPrice = getIntent().getStringExtra("price");
		// The second argument 0 is the fallback value, so a price that is zero or falls back to
		// zero hits the first branch below.
		float price = RMath.toFloat(orderPrice, 0);
        // Normalised to two decimals for display, e.g. "12.5" becomes "12.50".
        orderPrice = String.format("%.2f", price);
		// A non-positive price ends the screen before view injection, the presenter and EventBus
		// registration, so none of those are set up on this path.
		if (price <= 0) {
			UIProgress.showToast(this, "该订单金额不需要支付");
			finish();

		} else if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(orderPrice)) {
    		UIProgress.showToast(this, "订单信息异常！");
    		finish();
    	} else {
    		// Must run before mPriceView is touched, because the @ViewInject fields stay null
    		// until then.
    		ViewUtils.inject(this);
		    mPriceView.setText(String.format("¥%s",  orderPrice));
	    	mPaymentPresenter = SphPresenterFactory.getInstance(this).getPaymentPresenter(this);
	    	mPaymentPresenter.start();
	    	EventBus.getDefault().register(this);
    	}
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Hides any loading dialog left by onAppPaying when the user comes back from the external
		// pay app.
		UIProgress.dismissLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void goBack() {
        // Back navigation always reports a cancel to the caller.
        setResult(RESULT_CODE_PAY_CANCEL);
		super.goBack();
	}

	@Override
	public void onLoadPaymentFailed(String msg) {
	    UIProgress.showToast(this,msg);
	    finish();
	}

	@Override
	public void onLoadPayment(List<PaymentListBean> data) {
	    // The adapter gets the presenter and also acts as the list's item click listener.
	    mPaymentAdapter = new PaymentAdapter(this,mPaymentPresenter);
	    mPaymentAdapter.addAll(data);
	    mPayListView.setOnItemClickListener(mPaymentAdapter);
	    mPayListView.setAdapter(mPaymentAdapter);
	    fadeOut(mLoadingBar);
	    mLoadingBar.setVisibility(View.GONE);
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public void onLoadPaymentInfoFailed(String msg) {
	    fadeOut(mLoadingBar);
	    mLoadingBar.setVisibility(View.GONE);
	    // Replaces the list with an empty view; tapping it shows the list and loading bar again,
	    // hides itself and restarts the presenter as a retry.
	    final SphEmptyView view = SphEmptyView.attachListView(mPayListView,R.drawable.default_icon_redenvelope,msg);
	    view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPayListView.setVisibility(View.VISIBLE);
                mLoadingBar.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                mPaymentPresenter.start();

            }
        });
	}

	@Override
	public void onAliPay(AliPayInfo info) {
		// A new pay client is created for each payment and kept in mAppPay; this activity is its
		// listener.
		mAppPay = new AppAliPay(this);

		AppPayInfo payInfo = new AppAliPayInfo(info.getSign());

		mAppPay.pay(payInfo, this);
	}

	@Override
	public void onWeChatPay(WeChatPayInfo info) {

		mAppPay = new AppWeChatPay(this);

		// Maps each WeChat field from the server bean into the client's pay info in constructor
		// order.
		AppWeChatPayInfo payInfo = new AppWeChatPayInfo(info.getAppid(), info.getPrepay_id(),
				info.getMch_id(), info.getNonce_str(), info.getTimeStamp(),
				info.getSign());

		mAppPay.pay(payInfo, this);
	}

	@Override
	public void onNotLogin() {
		SphActivityManager.jumpToLogin(this);
	}

	@Override
	public void onLoadingPaymentInfo() {
		UIProgress.showLoading(this);
	}

	@Override
	public void onLoadPaymentInfoFinish() {
		UIProgress.dismissLoading();
	}

	@Override
	public void onEmptyPayment() {
	    mLoadingBar.setVisibility(View.GONE);
		// Shown when the presenter finds no payment methods at all, unlike onLoadPaymentFailed,
		// which closes the screen.
		SphEmptyView.attachListView(mPayListView,R.drawable.default_icon_redenvelope,"支付系统正在维护中").setVisibility(View.VISIBLE);
	}

	@Override
	public void onAppPayFailed(IAppPay appPay,AppPayErrorCode errorCode, String message) {
        // The failure is reported as a cancel; a missing pay app triggers its download, and a user
        // cancel is the only error that shows no toast.
        setResult(RESULT_CODE_PAY_CANCEL);

		UIProgress.dismissLoading();
		if (errorCode == AppPayErrorCode.ERROR_APP_NOT_INSTALL) {
			appPay.downloadApp();
		}

		if( errorCode != AppPayErrorCode.ERROR_PAY_CANCEL ){
			UIProgress.showToast(this, message);
		}
    }

	@Override
	public void onAppPaySuccess(AppPayResult result) {
		UIProgress.dismissLoading();
		UIProgress.showToast(this, "支付成功！");

		setResult(RESULT_CODE_PAY_SUCCESS);
		// On success the order center is opened, then this screen closes with the success code.
		SphActivityManager.jumpToOrderCenter(this, 2);
		finish();
	}

	@Override
	public void onAppPaying(AppPayInfo payInfo) {
		UIProgress.showLoading(this, "正在支付，请稍候...");

	}

    /**
     * EventBus calls this on the main thread for posted MessageEventTopayOrderReturn events; a
     * null error code means success and reuses onAppPaySuccess, while any error code only sets
     * cancel and hides the loading dialog.
     */
    public void onEventMainThread(MessageEventTopayOrderReturn event) {
        if (event.getPayErrorCode() == null) {
        	onAppPaySuccess(null);

        	setResult(RESULT_CODE_PAY_SUCCESS);
        	finish();

        } else {
            setResult(RESULT_CODE_PAY_CANCEL);
        	UIProgress.dismissLoading();
        }        

    }
}
