/*
 * Defines the view and presenter pair for a goods comment list. The view supplies an id through
 * getGoodsCommentId and receives first-page data, more-page data, empty results and failures. The
 * presenter adds loadMore to the shared presenter interface.
 */
package com.dorlaren.core.contract.goods;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.goods.GoodsCommentBean;

import java.util.List;

/**
 * 商品评论
 */
public interface IGoodsCommentContract {

    interface View extends ISphView<Presenter> {

        String getGoodsCommentId();

        void onLoadData(List<GoodsCommentBean> data);

        void onLoadDataFailed(boolean isPullUp, String msg);

        /**
         * 加载更多数据时，返回数据为空
         */
        void onLoadMoreEmpty();

        /**
         * 下拉刷新时，数据为空
         */
        void onEmptyData();

        /**
         * 上拉加载更多
         *
         * @param data
         */
        void onLoadMoreData(List<GoodsCommentBean> data);
    }

    interface Presenter extends ISphPresenter {

        void loadMore();
    }
}
