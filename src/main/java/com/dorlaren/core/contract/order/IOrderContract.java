/*
 * Groups small view and presenter interfaces for reminding about and cancelling an order. Each
 * presenter takes an order id, and each view gets a success callback or a failure callback with a
 * message. None of these extend the shared view or presenter base interfaces.
 */
package com.dorlaren.core.contract.order;

public interface IOrderContract {


    interface OrderRemindView {
        /**
         * 订单提醒成功
         */
        void onRemindOrderSuccess();

        /**
         * 订单提醒失败
         *
         * @param msg
         */
        void onRemindOrderFailed(String msg);
    }

    interface OrderRemindPresenter {

        /**
         * 订单提醒
         */
        void remind(String orderId);
    }

    interface OrderCancelView {
        /**
         * 取消订单成功
         */
        void onCancelOrderSuccess();

        /**
         * 取消订单失败
         *
         * @param msg
         */
        void onCancelOrderFailed(String msg);
    }

    interface OrderCancelPresenter {

        /**
         * 取消订单
         */
        void cancel(String orderId);
    }
}
