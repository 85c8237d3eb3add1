/*
 * Declares a sorted goods list presenter with a first load and load-more. The IView supplies the
 * sort type, key, column, value and goods status, and receives plain or special goods results.
 */
package com.dorlaren.protocol;

import com.dorlaren.sdk.bean.SpecialGoodsInfoBean;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;

import java.util.List;

public interface IGoodsSortListContract {

    int SORTTYPE_CLASS = 100;

    /**
     * The four sort types are derived from SORTTYPE_CLASS, so they are 100, 101, 102 and 103 and
     * all shift together if the base changes.
     */
    int SORTTYPE_BRAND = SORTTYPE_CLASS + 1;

    int SORTTYPE_SEARCH = SORTTYPE_CLASS + 2;

    int SORTTYPE_SPECIAL = SORTTYPE_CLASS + 3;

    void loadData();

    void loadMore();

    interface IView {

        int getSortType();

        String getSortKey();

        String getSortCulomn();

        String getSortValue();


        void onLoadData(List<GoodsInfoBean> goods);

        void onLoadSpecialData(SpecialGoodsInfoBean specialGoods);

        void onLoadMore(List<GoodsInfoBean> goods);

        void onLoadMoreFinish();

        void onEmptyData(String msg);

        void onError(String msg);

        String getGoodsStatus();

        void onLike(boolean isOk);
    }


}
