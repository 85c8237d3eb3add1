/*
 * Lets the user pick at most MAX_SELECT_COUNT tags and topics in total, starting from a selection
 * passed in as JSON strings under the tags and topics extras. The presenter loads the tag list and
 * pages of topics and calls back to fill the two adapters. Both adapters ask canSelectMore before
 * accepting a choice, which checks the shared limit and shows a toast once it is reached. A search
 * popup can add one more tag or topic and then ends the screen at once. The result carries both
 * selections under the same extra keys with RESULT_OK.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.dorlaren.adapter.TagAdapter;
import com.dorlaren.adapter.TopicAdapter;
import com.dorlaren.core.contract.ISnsTermContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.sns.SnsTagBean;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.view.PopupSearchWindow;
import com.dorlaren.widget.UIProgress;

import java.util.List;

public class SnsActivity extends BaseActivity implements ISnsTermContract.View, View.OnClickListener {

    public static final String RESULT_DATA_TOPIC = "topics";
    public static final String RESULT_DATA_TAG = "tags";
    private View mBack;
    private TextView mSearchStartView;
    private RecyclerView mTagView;
    private ListView mTopicView;
    private TextView mSureView;
    private PopupSearchWindow mPopupSearch;
    private TopicAdapter mTopicAdapter;
    private TagAdapter mTagAdapter;
    private ISnsTermContract.Presenter mPresenter;
    private LoadMoreListView mLoadMoreView;

    /**
     * The limit counts tags and topics together, not each list on its own.
     */
    private static final int MAX_SELECT_COUNT = 4;
    private List<SnsTopicBean> mSelectTopics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        mPresenter = SphPresenterFactory.getInstance(this).getSnsTermPresenter(this);
        // initialView must run before the selections are applied because it creates both adapters;
        // the presenter starts only after the earlier selection is set.
        initialView();
        Intent intent = getIntent();
        List<SnsTagBean> litTags = JSON.parseArray(intent.getStringExtra(RESULT_DATA_TAG),SnsTagBean.class);
        mSelectTopics = JSON.parseArray(intent.getStringExtra(RESULT_DATA_TOPIC),SnsTopicBean.class);
        mTagAdapter.setSelectData(litTags);
        mTopicAdapter.setSelectedData(mSelectTopics);
        mPresenter.start();
    }

    private boolean isCanSelectMore(){
        // Strictly less than: with 3 tags and 1 topic selected the sum is 4, so no further choice
        // fits; with 3 in all, one more is allowed.
        return mTagAdapter.getSelectCount()+mTopicAdapter.getSelectCount() < MAX_SELECT_COUNT;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_sure:
                // While the search entry is visible, the sure view confirms and returns the
                // selection; otherwise it only closes the search popup.
                if (mSearchStartView.getVisibility() == View.VISIBLE){
                    finishSelect();
                }else {
                   dismissSearchWindow();
                }
                break;
            case R.id.tv_search:
                showSearchWindow();
                break;
        }
    }
    private void showSelectNote(){
        UIProgress.showToast(this, "您最多能选"+MAX_SELECT_COUNT+"个");
    }
    private void showSearchWindow(){
        // Search is refused at the limit because picking a result adds it and ends the screen.
        if (!isCanSelectMore()){
            showSelectNote();
            return;
        }
        // A new popup is built on each open; mPopupSearch keeps the latest one for
        // dismissSearchWindow.
        mPopupSearch = new PopupSearchWindow(this);
        mPopupSearch.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null selection means the popup closed without a choice, and the screen stays
                // open.
                SnsTopicBean data = mPopupSearch.getSelectTopic();
                if (data != null){
                    // Results marked CUSTOMER_IS_TAG are tags carried in a topic bean; their id
                    // and name are copied into a new tag bean, with the name going to tag_name_en.
                    if ("CUSTOMER_IS_TAG".equals(data.getIntro())){
                        SnsTagBean tagBean = new SnsTagBean();
                        tagBean.setId(data.getId());
                        tagBean.setTag_name_en(data.getName());
                        mTagAdapter.addSelectTag(tagBean);
                    }else {
                        mTopicAdapter.addSelectTopic(data);
                    }
                    finishSelect();
                }
            }
        });
        mPopupSearch.show();
    }
    private void dismissSearchWindow(){
        if (mPopupSearch != null && mPopupSearch.isShowing()){
            mPopupSearch.dismiss();
        }
    }

    private void finishSelect(){
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_TOPIC,mTopicAdapter.getSelectTopics());
        intent.putExtra(RESULT_DATA_TAG,mTagAdapter.getSelectTags());
        setResult(RESULT_OK,intent);
        finish();
    }
    private void initialView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);

        mSearchStartView = (TextView) findViewById(R.id.tv_search);
        mSearchStartView.setOnClickListener(this);

        mTagView = (RecyclerView) findViewById(R.id.recycler_tag);
        // Tags are laid out in five vertical staggered columns.
        mTagView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        mTagAdapter = new TagAdapter();
        mTagAdapter.setItemClickerListener(new TagAdapter.ItemClickerListener() {
            @Override
            public boolean canSelectMore() {
                // Shows the limit note when full; the return value tells the adapter whether to
                // accept the new choice.
                if (!isCanSelectMore()) {
                    showSelectNote();
                }
                return isCanSelectMore();
            }
        });
        mTagView.setAdapter(mTagAdapter);

        mTopicView = (ListView) findViewById(R.id.lv_topic);
        mTopicAdapter = new TopicAdapter(this,null);
        mTopicAdapter.setItemSelectListener(new TopicAdapter.ItemSelectListener() {
            @Override
            public boolean canSelectMore() {
                if (!isCanSelectMore()){
                    showSelectNote();
                }
                return isCanSelectMore();
            }
        });
        mTopicView.setAdapter(mTopicAdapter);

        mSureView = (TextView) findViewById(R.id.tv_sure);
        mSureView.setOnClickListener(this);
        mLoadMoreView = (LoadMoreListView) findViewById(R.id.load_more_view);
        mLoadMoreView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                mPresenter.loadMoreTopicData();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is consumed here: it only closes the search popup if one is showing and
        // never reaches super, so the screen is left through the back view or a confirmed
        // selection.
        if (KeyEvent.KEYCODE_BACK == keyCode){
            dismissSearchWindow();
        }else {
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    @Override
    public void onLoadDataFailed(String reason) {
        UIProgress.showToast(this, "数据加载出错");
    }

    @Override
    public void onLoadTagData(List<SnsTagBean> data) {
        //显示标签
        mTagAdapter.setTagList(data);
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadTopicData(List<SnsTopicBean> data,boolean isLoadMore) {
        // Load-more pages are appended; otherwise the list is replaced by a fresh first page.
        if (isLoadMore){
            mTopicAdapter.addData(data);
        }else {
            mTopicAdapter.setDataList(data);
        }
        mTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadTagEmpty() {
        UIProgress.showToast(this, "没有标签");
    }


    @Override
    public void onLoadSearchData(List<SnsTopicBean> data) {
    }
    @Override
    public void onLoadMoreTopicEmpty() {
        // No more topic pages remain, so the footer stops triggering loadMoreTopicData.
        mLoadMoreView.setLoadMoreFinish();
    }
}
