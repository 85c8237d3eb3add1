/*
 * Keeps the goods-search screen's search history in a local table and fetches hot keywords from
 * the search API, passing results to the view. Leaving the screen first records the typed keyword
 * in the history if it is new, then opens the goods list in search mode for that keyword. Database
 * failures are only printed, so the view is updated with whatever could be read. The history
 * methods share the one table and match rows by exact SearchName text.
 */
package com.dorlaren.protocol.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.Keyword;
import com.android.sph.bean.SearchRecord;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.protocol.ISearchContract;
import com.dorlaren.sdk.ISphSearchApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphDatabaseFactory;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchGoodsPresenter extends BasePresenter<ISearchContract.IView> implements ISearchContract {

    private ISphSearchApi mSearchApi = null;
    private DbUtils mDbSearch = null;

    public SearchGoodsPresenter(Context context,ISearchContract.IView view){
        super(context,view);
        mSearchApi = SphApiFactory.getInstance(context).getSearchApi();
        mDbSearch = SphDatabaseFactory.getInstance(context).getSearchHistory();
    }
    @Override
    public void goGoodsListActivity(Activity activity) {
        // finish() only schedules the activity to close, so the history update and the jump below
        // still run in this call.
        activity.finish();
        SearchRecord record = new SearchRecord();
        record.setSearchName(mView.getUserInputKeyword());
        try {
            Selector selector = Selector.from(SearchRecord.class);
            // History entries are unique by name: the record is saved only when no row has exactly
            // this keyword, so repeating a search adds nothing.
            selector.where("SearchName","=",mView.getUserInputKeyword());
            SearchRecord mRecord = mDbSearch.findFirst(selector);
            if (mRecord == null) {
                mDbSearch.save(record);
                // The view's history list is reloaded only when a new row was stored; a duplicate
                // keyword leaves the displayed list as it is.
                getSearchRecord();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The typed keyword is passed for two parameters, with an empty last argument and the
        // search sort type.
        SphActivityManager.jumpToGoodsSortListActivity(mContext, IGoodsSortListContract.SORTTYPE_SEARCH, mView.getUserInputKeyword(), mView.getUserInputKeyword(), "");
    }

    @Override
    public void getHotKeywords(int module) {
            mSearchApi.getHotkeywords(module, new SphUiListener<Keyword>() {
                @Override
                public void onSphApiSuccess(Keyword data) {
                    if(data == null || TextUtils.isEmpty(data.getKeywords())){
                        mView.onEmptyData();
                        return;
                    }
                    // Keywords arrive as one comma-separated string, e.g. "shoes,bags" gives
                    // ["shoes", "bags"]; String.split drops trailing empty pieces, and
                    // Arrays.asList returns a fixed-size list.
                    List<String> mLitKeyword = Arrays.asList((data.getKeywords()).split("\\,"));
                    mView.loadHotRecord(mLitKeyword);
                }

                @Override
                public void onSphFailed(SphApiException ex, String msg) {
                    // Only the empty-data and JSON-type error codes reach the view; any other
                    // failure is just printed and the view gets no callback.
                    if(ex.getErrorCode() == SphApiException.ERROR_EMPTY_DATA){
                        mView.onEmptyData();
                    }else if(ex.getErrorCode() == SphApiException.JSON_TYPE_ERROR){
                        mView.onError("服务器返回出错");
                    }else{
                        ex.printStackTrace();
                    }
                }
            });

    }

    @Override
    public void getSearchRecord() {
        // If findAll throws, this empty list is what the view receives instead of an error.
        List<SearchRecord> litData = new ArrayList<SearchRecord>();
        try {
            litData =  mDbSearch.findAll(SearchRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        mView.loadSearcRecord(litData);
    }

    @Override
    public void deleteSearcRecord(String searchRecord) {
        try {
            // Removes every row whose name equals the argument exactly; the view's list is not
            // reloaded here.
            mDbSearch.delete(SearchRecord.class,WhereBuilder.b("SearchName", "=", searchRecord));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSearcRecord() {
        try {
            // Deletes rows matching this name condition without reloading the view; a later
            // getSearchRecord call shows the result.
            mDbSearch.delete(SearchRecord.class,WhereBuilder.b("SearchName","!=",""));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
