/*
 * Declares home page load, load-more and start calls. The IView takes module data, empty, error,
 * network-failure and new-message-count updates.
 */
package com.dorlaren.protocol;

import com.dorlaren.sdk.bean.module.ModuleData;

import java.util.List;

public interface IHomeContract {


    void loadData();

    void loadMoreData();

    void start();

    interface IView {

        void onLoadDataSuccess(List<ModuleData> moduleDatas);

        void onLoadDataEmpty();

        void onLoadMoreDataEmpty();

        void onLoadDataError(String msg);

        void onNetWorkError();

        void onNewMessage(int count);

    }

}
