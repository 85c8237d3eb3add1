/*
 * Defines views and presenters for two screens: applying for after-sale service on an order item,
 * and listing orders alongside after-sale records. The apply view exposes the form through getters
 * (goods id, quantity, type, reason, description, images, video) and receives the outcome through
 * its success and failure callbacks. It also acts as an ISphUploadListener, and the presenter can
 * stop uploads with cancelUpload().
 */
package com.dorlaren.core.contract;

import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.core.uploader.ISphUploadListener;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.sdk.bean.sale.AfterSaleReasonBean;

import java.util.List;

public interface IApplyAfterSaleContract {

    interface View extends ISphView<Presenter>, ISphUploadListener {
        void onLoadDataFailed(ApiErrorCode code, String msg);

        void onLoadReasonSuccess(List<AfterSaleReasonBean> reasonBeanList);

        void onApplySuccess(AfterSaleApplyBean applyBean);
        void onApplyFailed(String msg);

        String getOrderGoodsId();
        /**
         * The requested quantity is returned as a String while the maximum is an int, so a
         * comparison has to parse the quantity first.
         */
        String getApplyGoodsNumber();
        int getMaxApplyGoodsNumber();
        int getApplyType();
        int getReasonId();
        String getApplyDesc();
        List<String> getImageLists();
        String getVideoPath();
    }

    interface Presenter extends ISphPresenter {
        void apply();

        void cancelUpload();
    }

    interface AfterSaleListView extends ISphView<AfterSaleListPresenter> {
        void onLoadDataFailed(ApiErrorCode code, String msg);

        /**
         * The refresh flag tells a reloaded list from an appended page; onLoadMoreEmpty covers a
         * further page that returned nothing.
         */
        void onLoadApplyOrderList(List<OrderInfoBean> data, boolean refresh);
        void onLoadAppliedInfoList(List<AfterSaleInfoBean> data);
        void onLoadMoreEmpty();
    }

    interface AfterSaleListPresenter extends ISphPresenter {
        void loadOrders();
        void onLoadMoreOrders();

        void loadAfterSaleList();
    }
}
