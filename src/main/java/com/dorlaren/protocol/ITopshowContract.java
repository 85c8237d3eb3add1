/*
 * Declares a show feed presenter, implemented by TopshowPresenter, with paging, follow, like, and
 * opening an H5 detail page by id. The IView supplies filter values and receives first pages,
 * appended pages or an empty message.
 */
package com.dorlaren.protocol;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.TopShowData;

import java.util.List;

public interface ITopshowContract {

    void loadData();

    void loadMore();

    void follow(String userId, boolean isCancel, ApiUiListener<Boolean> listener);

    void like(String shareId, String userId, ApiUiListener<Boolean> listener);

    void goToH5Detail(String id);

    interface IView {


        String getCategoryId();

        String getKeyWord();

        String getTopcId();

        int getIsBest();

        String getType();

        void onLoadData(List<TopShowData> shows);

        void onLoadMore(List<TopShowData> shows);

        void onEmptyData(String msg);

    }


}
