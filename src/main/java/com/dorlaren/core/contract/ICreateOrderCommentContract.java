/*
 * Contract for submitting a review of one order item. The view supplies the anonymity flag, text,
 * images, video, the item and four int ratings, and reports the result through onCommitSuccess or
 * onCommitFailed. It also takes upload callbacks, which the presenter can stop with
 * cancelUpload().
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.core.uploader.ISphUploadListener;
import com.dorlaren.sdk.bean.EvaluateAddBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;

import java.util.List;

public interface ICreateOrderCommentContract {
    interface View extends ISphView<Presenter>, ISphUploadListener{
        boolean isAnonymous();
        String getComment();
        List<String> getImageLists();
        String getVideoPath();
        OrderGoodsBean getOrderGoods();

        int getGoodsStartNumber();
        int getServicesStartNumber();
        int getLogisticsStartNumber();
        int getGoodsDescStartNumber();

        void onCommitFailed(String errorMsg);
        void onCommitSuccess(EvaluateAddBean result);
    }

    interface Presenter extends ISphPresenter {
        void submit();
        void cancelUpload();
    }
}
