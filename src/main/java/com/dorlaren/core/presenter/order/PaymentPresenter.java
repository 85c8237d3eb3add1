/*
 * Loads the list of payment methods and, when one is chosen, fetches the payment info for the
 * view's current order and hands it to the view. start() fills the list. pay() maps the bean's
 * code, "appalipay" or "appwechatpay", to one of two API calls. Each call opens with
 * onLoadingPaymentInfo and closes with onLoadPaymentInfoFinish. Fetched info is kept in two
 * fields, so a repeat pay() with the same method reuses the first result without a network call.
 */
package com.dorlaren.core.presenter.order;

import android.content.Context;
import android.text.TextUtils;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.order.IPaymentContract;
import com.dorlaren.core.presenter.BasePresenter;
import com.dorlaren.sdk.api.ISphPaymentApi;
import com.dorlaren.sdk.bean.PaymentListBean;
import com.dorlaren.sdk.bean.payment.AliPayInfo;
import com.dorlaren.sdk.bean.payment.WeChatPayInfo;

import java.util.List;

/**
 * 获取第三方支付信息<br/>
 */

public class PaymentPresenter extends BasePresenter<IPaymentContract.View> implements IPaymentContract.Presenter {

    private ISphPaymentApi mPaymentApi;
    /**
     * Set only after a successful fetch and never reset here, so later pay() calls reuse it
     * whatever getOrderId returns by then.
     */
    private AliPayInfo mAliPayInfo;
    private WeChatPayInfo mWeChatPayInfo;

    public PaymentPresenter(Context context, IPaymentContract.View mView) {
        super(context, mView);
        mPaymentApi = mApiFactory.getPaymentApi();
    }

    @Override
    public void start() {
        mPaymentApi.getPaymentList(new ApiUiListener<List<PaymentListBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // An empty-data error means there are no payment methods, so the view gets
                // onEmptyPayment rather than a failure message.
                if (ex.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    mView.onEmptyPayment();
                } else {
                    mView.onLoadPaymentFailed(msg);
                }
            }

            @Override
            public void onSphApiSuccess(List<PaymentListBean> paymentListBeen) {
                mView.onLoadPayment(paymentListBeen);
            }
        });
    }

    @Override
    public void pay(PaymentListBean bean) {
        mView.onLoadingPaymentInfo();
        // TextUtils.equals tolerates null, so a bean with a null code falls through to the
        // unsupported-method branch.
        if (TextUtils.equals("appalipay", bean.getCode())) {
            // 支付宝支付
            if (mAliPayInfo != null) {
                // On this cached path the pay callback comes before onLoadPaymentInfoFinish; on
                // the network path below, finish comes first.
                mView.onAliPay(mAliPayInfo);
                mView.onLoadPaymentInfoFinish();
                return;
            }
            mPaymentApi.getAliPayInfo(mView.getOrderId(), new ApiUiListener<AliPayInfo>() {
                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    mView.onLoadPaymentInfoFinish();
                    // A not-logged-in error goes to onNotLogin instead of the generic failure. The
                    // loading state is closed first in both cases.
                    if (ex.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                        mView.onNotLogin();
                    } else {
                        mView.onLoadPaymentInfoFailed(msg);
                    }
                }

                @Override
                public void onSphApiSuccess(AliPayInfo aliPayInfo) {
                    mView.onLoadPaymentInfoFinish();
                    mAliPayInfo = aliPayInfo;
                    mView.onAliPay(aliPayInfo);
                }

            });
        } else if (TextUtils.equals("appwechatpay", bean.getCode())) {
            // 微信支付
            if (mWeChatPayInfo != null) {
                mView.onWeChatPay(mWeChatPayInfo);
                mView.onLoadPaymentInfoFinish();
                return;
            }
            mPaymentApi.getWeChatPayInfo(mView.getOrderId(), new ApiUiListener<WeChatPayInfo>() {
                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    mView.onLoadPaymentInfoFinish();
                    if (ex.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                        mView.onNotLogin();
                    } else {
                        mView.onLoadPaymentInfoFailed(msg);
                    }
                }

                @Override
                public void onSphApiSuccess(WeChatPayInfo weChatPayInfo) {
                    mView.onLoadPaymentInfoFinish();
                    mWeChatPayInfo = weChatPayInfo;
                    mView.onWeChatPay(weChatPayInfo);
                }
            });
        } else {
            // Closes the loading state opened at the top of pay(), then reports through the
            // list-loading failure callback, not onLoadPaymentInfoFailed.
            mView.onLoadPaymentInfoFinish();
            mView.onLoadPaymentFailed("不支持的支付方式！");
        }
    }
}
