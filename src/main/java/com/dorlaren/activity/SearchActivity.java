/*
 * Runs a goods search screen with hot keywords and a search history, both loaded through
 * SearchGoodsPresenter. Whichever way the user picks a keyword (typing it, tapping a hot keyword
 * or tapping a history entry), it is first stored in mUserKeyord and then goGoodsListActivity is
 * called. The presenter reads the keyword back through getUserInputKeyword, so the field must be
 * set before that call. The clear button erases both the stored history and the displayed list.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.SearchRecord;
import com.dorlaren.adapter.HotKeywordAdapter;
import com.dorlaren.adapter.SearchRecordAdapter;
import com.dorlaren.adapter.SphBaseRecyclerAdapter;
import com.dorlaren.protocol.ISearchContract;
import com.dorlaren.protocol.impl.SearchGoodsPresenter;
import com.dorlaren.view.ExStaggeredGridLayoutManager;
import com.dorlaren.view.SphSearchView;
import com.dorlaren.widget.UIProgress;

import java.util.List;

/**
 * 搜索界面
 * */
public class SearchActivity extends SphBaseActivity implements ISearchContract.IView, View.OnClickListener {
    private SphSearchView mSearchView;
    private RecyclerView mHotkeyWordRecyv;
    private RecyclerView mSearchRecord;
    private SearchRecordAdapter mSearchAdapter;
    private TextView mSearchClear;
    private String mUserKeyord;
    private ISearchContract mSearchContract;

    /**
     * Passed to getHotKeywords in initData as the type of hot keywords to load.
     */
    private final int ShequType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mSearchContract = new SearchGoodsPresenter(this, this);
        //初始化界面
        initView();
        //获取数据更新视图
        initData();
    }

    private void search() {
        // The typed text is stored before the empty check, and only a non-empty keyword leads to
        // the goods list.
        mUserKeyord = mSearchView.getText().toString();

        if (TextUtils.isEmpty(mUserKeyord)) {
            UIProgress.showToast(this, "请输入商品关键字");
        } else {
            mSearchContract.goGoodsListActivity(this);
        }
    }

    private void initView() {
        //搜索按钮
        findViewById(R.id.tv_search).setOnClickListener(this);
        //清除
        mSearchClear = ((TextView) findViewById(R.id.tv_search_clear));
        mSearchClear.setOnClickListener(this);
        //搜素框
        mSearchView = (SphSearchView) findViewById(R.id.search_view);
        // Returning true marks the search action as handled by this screen.
        mSearchView.setSearchListener(new SphSearchView.OnSearchListener() {
            @Override
            public void onAutoCompleteSearch(String item) {
            }

            @Override
            public boolean onSearchAction(String s) {
                search();
                return true;
            }
        });
        //热门搜索
        mHotkeyWordRecyv = (RecyclerView) findViewById(R.id.rcyv_hotkeyword);
        //搜索记录
        mSearchRecord = (RecyclerView) findViewById(R.id.rcyv_search_records);
        //布局管理器
        RecyclerView.LayoutManager hotManager = new ExStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView.LayoutManager recManager = new ExStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mHotkeyWordRecyv.setLayoutManager(hotManager);
        mSearchRecord.setLayoutManager(recManager);
        //适配器
        mSearchAdapter = new SearchRecordAdapter(this,null);
        mSearchRecord.setAdapter(mSearchAdapter);
        //item点击监听
        mSearchAdapter.setItemClickListener(new SphBaseRecyclerAdapter.OnItemClickListener<SearchRecord>() {
            @Override
            public void onItemClick(SearchRecord dataItem) {
                // Tapping a history entry searches for its saved name directly, without reading
                // the text box.
                mUserKeyord = dataItem.getSearchName();
                mSearchContract.goGoodsListActivity(SearchActivity.this);
            }
        });
    }

    /**
     * 初始数据
     */
    private void initData() {
        // Both loads go through the presenter and report back through loadHotRecord and
        // loadSearcRecord.
        mSearchContract.getHotKeywords(ShequType);
        mSearchContract.getSearchRecord();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            search();
        } else if (view.getId() == R.id.tv_search_clear) {

            // Clears the stored history through the presenter and the displayed list, then hides
            // the clear button.
            if (mSearchAdapter != null) {
                mSearchContract.clearSearcRecord();
                mSearchAdapter.clear();
                view.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void loadSearcRecord(List<SearchRecord> data) {
        // With no history the clear button is made INVISIBLE, which keeps its space, unlike the
        // GONE used after clearing.
        if(data==null || data.size()==0){
            mSearchClear.setVisibility(View.INVISIBLE);
            return;
        }
        mSearchAdapter.setDataList(data);
        mSearchAdapter.notifyDataSetChanged();
        mSearchClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onError(String msg) {
        // The message from the presenter is ignored and a fixed server-error toast is shown
        // instead.
        UIProgress.showToast(this, "服务端返回异常");
    }

    @Override
    public void loadHotRecord(List<String> data) {
        // A new adapter is built on each load, and tapping a hot keyword starts the search with
        // that keyword.
        HotKeywordAdapter hotKeyAdapter = new HotKeywordAdapter(this, data);
        hotKeyAdapter.setmItemCliclistener(new HotKeywordAdapter.OnItemClickListener() {
            @Override
            public void onClick(String keyword) {
                mUserKeyord = keyword;
                mSearchContract.goGoodsListActivity(SearchActivity.this);
            }
        });
        mHotkeyWordRecyv.setAdapter(hotKeyAdapter);
        Log.i("search", "加载了数据");
    }

    @Override
    public String getUserInputKeyword() {
        return mUserKeyord;
    }
}
