/*
 * Backs the search screen: hot keywords come from the search API, and past searches live in a
 * local database of SearchRecord rows keyed by name. Starting a search closes the activity, stores
 * the keyword once, refreshes the history view and opens the goods list in search mode.
 */
package com.dorlaren.protocol.impl;

import android.app.Activity;
import android.content.Context;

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
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchGoodsPresnter extends
		BasePresenter<ISearchContract.IView> implements ISearchContract {

	private ISphSearchApi mSearchApi;
	private DbUtils mDbSearch;

	public SearchGoodsPresnter(Context context,
			ISearchContract.IView view) {
		super(context, view);
		mSearchApi = SphApiFactory.getInstance(context).getSearchApi();
		// Each presenter opens the same database file, so the history is shared across screens and
		// kept between runs.
		mDbSearch = DbUtils.create(mContext, "searchrecord.db");
	}

	@Override
	public void goGoodsListActivity(Activity activity) {
		activity.finish();

		SearchRecord record = new SearchRecord();
		record.setSearchName(mView.getUserInputKeyword());
		try {
			Selector selector = Selector.from(SearchRecord.class);
			selector.where("SearchName", "=", mView.getUserInputKeyword());
			mDbSearch.count(SearchRecord.class);
			SearchRecord mRecord = mDbSearch.findFirst(selector);

			// A keyword that is already stored is not saved again, and the history view is
			// reloaded only when a row was added.
			if (mRecord == null) {
				mDbSearch.save(record);
				getSearchRecord();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The jump runs even when a database error was caught above, and the keyword is passed as
		// both search values.
		SphActivityManager.jumpToGoodsSortListActivity(mContext, IGoodsSortListContract.SORTTYPE_SEARCH,
				mView.getUserInputKeyword(), mView.getUserInputKeyword(), "");
	}

	@Override
	public void getHotKeywords(int num) {
		mSearchApi.getHotkeywords(num,
				new SphUiListener<Keyword>() {

					// A failed request leaves the view without hot keywords and without an error.
					@Override
					public void onSphFailed(SphApiException ex, String msg) {
						
					}

					@Override
					public void onSphApiSuccess(Keyword data) {
						// Hot keywords come as one comma-separated string; the resulting list is
						// fixed-size, or empty when no string is given.
						List<String> mLitKeyword = (data == null || data.getKeywords() == null)
								? new ArrayList<String>()
								: Arrays.asList(data.getKeywords().split("\\,"));
						mView.loadHotRecord(mLitKeyword);
					}

				});
	}

	@Override
	public void getSearchRecord() {
		List<SearchRecord> litData = new ArrayList<SearchRecord>();
		try {
			// If reading fails, the view still receives the empty list created above.
			litData = mDbSearch.findAll(SearchRecord.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mView.loadSearcRecord(litData);
	}

	@Override
	public void deleteSearcRecord(String searchRecord) {
		try {
			// Removes every row with exactly this name; the view is not reloaded here.
			mDbSearch.delete(SearchRecord.class,
					WhereBuilder.b("SearchName", "=", searchRecord));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearSearcRecord() {
		try {
			// Every record has a non-empty name, so this clears the whole history.
			mDbSearch.delete(SearchRecord.class,
					WhereBuilder.b("SearchName", "!=", ""));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
