/*
 * Declares special-goods refresh and paging. The IView gives the goods type and receives refreshed
 * or appended lists, errors and empty states for both phases.
 */
package com.dorlaren.protocol;

import com.dorlaren.ui.mall.model.SpecGoodsModel;

import java.util.List;

public interface ISpecialContact {

    void loadData();

    void loadMoreData();

    interface IView {

        void onRefresh(List<SpecGoodsModel> goods);

        void onError(String msg);

        void onLoadMoreError(String error);

        int getGoodsType();

        void onLoadMore(List<SpecGoodsModel> specGoodsModels);

        void onEmptyData();

        void onLoadMoreEmptyData();
    }
}
