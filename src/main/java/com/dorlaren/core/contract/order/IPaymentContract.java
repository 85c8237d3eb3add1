/*
 * Defines the view and presenter pair for paying an order. The view supplies the order id and gets
 * callbacks for the payment list, loading, failure and empty states, lost login, and WeChat or
 * Alipay pay info. The presenter takes the chosen payment and pays.
 */
package com.dorlaren.core.contract.order;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.PaymentListBean;
import com.dorlaren.sdk.bean.payment.AliPayInfo;
import com.dorlaren.sdk.bean.payment.WeChatPayInfo;

import java.util.List;

public interface IPaymentContract {

    /**
     * Payment code strings for Alipay and WeChat Pay, the two payment kinds that have their own
     * view callbacks.
     */
    String PAY_CODE_ALI = "appalipay";
    String PAY_CODE_WE_CHAT = "appwechatpay";

    interface View extends ISphView<Presenter> {

        public String getOrderId();

        /**
         * 需要重新登录
         */
        void onNotLogin();

        /**
         * 支付方式是微信
         *
         * @param payInfo
         */
        void onWeChatPay(WeChatPayInfo payInfo);

        void onAliPay(AliPayInfo payInfo);

        void onLoadingPaymentInfo();

        void onLoadPaymentInfoFailed(String msg);

        void onLoadPayment(List<PaymentListBean> list);

        void onLoadPaymentFailed(String msg);

        void onLoadPaymentInfoFinish();

        /**
         * 支付方式为空
         */
        void onEmptyPayment();
    }

    interface Presenter extends ISphPresenter {

        /**
         * 开始支付
         *
         * @param payment
         */
        void pay(PaymentListBean payment);

    }
}
