/*
 * Declares loading top video data for the view's tab type, which comes back whole or as an error.
 */
package com.dorlaren.protocol;

import com.dorlaren.sdk.bean.TopVideoShowData;

public interface ITopVideoModuleContract {

    void loadData();

    interface IView {

        String getTabType();

        void onLoadData(TopVideoShowData data);

        void onError(String msg);
    }


}
