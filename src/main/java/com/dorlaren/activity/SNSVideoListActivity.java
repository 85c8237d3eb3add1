/*
 * Shows a community video list with two tabs, latest and hottest, each a TopVideoFragment built
 * with the same category, topic, best flag and keyword filters taken from the intent. The title
 * falls back to the default community title when none is passed.
 */
package com.dorlaren.activity;

import android.text.TextUtils;

import com.galvaren.core.utils.RMath;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.fragment.TopVideoFragment;
import com.dorlaren.protocol.ITopVideoModuleContract;

/**
 * 社区
 */
public class SNSVideoListActivity extends TopshowAcitivity {

    @Override
    protected ITopVideoModuleContract initVideoModuleContract() {
        final String title = getIntent().getStringExtra("INTENT_TITLE");
        String categoryId = getIntent().getStringExtra("INTENT_ID");
        String keyword = getIntent().getStringExtra("INTENT_TYPE");
        String topicId = getIntent().getStringExtra("topicId" );
        // The "isBest" extra is a string; RMath.toInt is given 0 as its fallback value.
        int isBest = RMath.toInt(getIntent().getStringExtra("isBest" ),0);
        setTitle(TextUtils.isEmpty(title)?"社区":title);
        mAdapter = new SphFragmentAdapter(getSupportFragmentManager());
        // The two tabs differ only in the first argument, "new" or "hot".
        mAdapter.addFragment("最新", TopVideoFragment.newInstance("new",true,categoryId,topicId,isBest,keyword));
        mAdapter.addFragment("最热",TopVideoFragment.newInstance("hot",true,categoryId,topicId,isBest,keyword));
        mVideoPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mVideoPager);
        return null;
    }
}
