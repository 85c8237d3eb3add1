/*
 * Lets the user search for a topic and hands the chosen one back to the activity that started it.
 * onCreate builds the views, then creates a TopicPresenter and asks it for the first topic list. A
 * submitted query goes to the same presenter, and lists reach this view through loadTopic, which
 * fills the four-column grid adapter. Tapping a grid item returns it with RESULT_OK and finishes,
 * while Cancel finishes with no result.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import com.android.sph.bean.TopicData;
import com.dorlaren.adapter.TopicDataAdapter;
import com.dorlaren.app.R;
import com.dorlaren.protocol.ITopicContract;
import com.dorlaren.protocol.impl.TopicPresenter;
import com.dorlaren.widget.SphViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements ITopicContract.IView {
    private SearchView mSarcview;
    private TopicDataAdapter mTopicAdapter;
    private RecyclerView mTopic;

    private ITopicContract mTopicContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // Views are built before the presenter is created and asked for data, so mSarcview and
        // mTopicAdapter already exist whenever loadTopic runs.
        initialView();
        mTopicContract = new TopicPresenter(this, this);
        mTopicContract.getTopicData();
    }

    private void initialView() {
        mSarcview = (SearchView) findViewById(R.id.topic_searcview);
        mSarcview.setSubmitButtonEnabled(true);
        mSarcview.setIconifiedByDefault(false);
        mSarcview.requestFocus();
        SphViewHelper.deleteUnderLine(mSarcview, R.drawable.topic_search_backgroud);
        mSarcview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Searching runs only on submit; onQueryTextChange returns false, so typing alone
                // starts no search here.
                mTopicContract.searchTopic(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

        mTopic = (RecyclerView) findViewById(R.id.gv_topic);
        // Four columns that scroll vertically.
        mTopic.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mTopicAdapter = new TopicDataAdapter();
        mTopicAdapter.setTopicAdapterClickListener(new TopicDataAdapter.TopicAdapterClickListener() {
            @Override
            public void onTopicItemClick(TopicData topic) {
                Intent data = new Intent();
                data.putExtra("Topic", topic);
                // The caller receives the whole TopicData in the result intent under the key
                // "Topic".
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mTopic.setAdapter(mTopicAdapter);

        SphViewHelper.addEmptyView(this, mTopic);

        findViewById(R.id.topic_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadTopic(List<TopicData> topicDatas) {
        // Nothing found: offer the typed query as a custom topic
        if (topicDatas == null || (topicDatas.size() == 0 && !TextUtils.isEmpty(mSarcview.getQuery()))) {
            TopicData data = new TopicData();
            data.setName(mSarcview.getQuery().toString());
            // Intro "SYS_CUSTOMER" and id -1 mark a custom entry; VideoTopicAdapter tracks
            // negative ids by name instead of by id.
            data.setIntro("SYS_CUSTOMER");
            data.setId(-1);
            if (topicDatas == null) {
                topicDatas = new ArrayList<TopicData>();
            }
            topicDatas.add(data);
        }
        // The adapter keeps this same list object, with any added placeholder.
        mTopicAdapter.setDataList(topicDatas);
        mTopicAdapter.notifyDataSetChanged();
    }
}
