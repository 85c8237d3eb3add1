/*
 * Declares reading, clearing and deleting single search records, fetching hot keywords by type,
 * and opening the goods list from an Activity. The IView supplies the typed keyword.
 */
package com.dorlaren.protocol;

import android.app.Activity;

import com.android.sph.bean.SearchRecord;

import java.util.List;

public interface ISearchContract {

    void getSearchRecord();

    void clearSearcRecord();

    void deleteSearcRecord(String keywords);

    void getHotKeywords(int type);

    void goGoodsListActivity(Activity activity);

    interface IView {

        void onEmptyData();

        void loadSearcRecord(List<SearchRecord> records);

        void loadHotRecord(List<String> keywords);

        void onError(String msg);

        String getUserInputKeyword();
    }
}
