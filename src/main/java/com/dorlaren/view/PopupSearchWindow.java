/*
 * A full-screen popup that searches topics as the user types. Each auto-complete keyword from
 * SphSearchView goes to a presenter from SphPresenterFactory. The presenter answers through
 * onLoadSearchData, which fills the list and removes the mask. Tapping a result stores it and
 * dismisses the window, and callers read it back with getSelectTopic. Cancel dismisses without
 * changing the selection.
 */
package com.dorlaren.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.sph.R;
import com.dorlaren.adapter.SnsSearchAdapter;
import com.dorlaren.core.contract.ISnsTermSearchContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.List;

public class PopupSearchWindow extends PopupWindow implements ISnsTermSearchContract.View
{
    private Activity mContext;
    private View mContentView;

    private ListView mListView;
    private View mDecorView;
    private ISnsTermSearchContract.Presenter mPresenter;
    private SphSearchView mSearchView;
    private SnsSearchAdapter mAdapter;
    private View mMaskView;
    private SnsTopicBean mSelectTopic;

    public PopupSearchWindow(Activity context)
    {
        mContext = context;
        DisplayMetrics outMetrics = new DisplayMetrics();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_sns, null);
        setContentView(mContentView);

        initialView();

        // The activity's decor view is the anchor and height reference for show.
        mDecorView = mContext.getWindow().getDecorView();
        mPresenter = SphPresenterFactory.getInstance(mContext).getSnsSearchTermPresenter(this);
    }

    private void initialView()
    {
        mListView = (ListView) mContentView.findViewById(R.id.lv_sns_search);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The topic is stored before dismiss, so code that runs on dismissal can already
                // read it.
                mSelectTopic = (SnsTopicBean) mAdapter.getItem(position);
                dismiss();
            }
        });

        mSearchView = (SphSearchView) mContentView.findViewById(R.id.et_search);
        mSearchView.setSearchListener(new SphSearchView.OnSearchListener()
        {

            @Override
            public void onAutoCompleteSearch(String keyword)
            {
                mPresenter.search(keyword);
            }

            @Override
            public boolean onSearchAction(String keyword)
            {
                // Returning false leaves the keyboard search action unhandled; only auto-complete
                // keywords start a search.
                return false;
            }
        });
        
        mContentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        mMaskView = mContentView.findViewById(R.id.mask_back);
    }

    public void show()
    {
        if (!isShowing())
        {
            mSearchView.requestFocus();
            // Placed from the top of the decor view with a y offset equal to the decor view's
            // current height; focus is requested first so the search box gets input.
            showAtLocation(mDecorView, Gravity.TOP, 0, mDecorView.getHeight());
        }
    }
    
    /**
     * Null until a result is tapped; it is never cleared, so a later cancel still returns the
     * earlier choice.
     */
    public SnsTopicBean getSelectTopic()
    {
        return mSelectTopic;
    }

    @Override
    public void onLoadSearchData(List<SnsTopicBean> data)
    {
        // A null or empty result leaves the old list and the mask as they are; a non-empty one
        // replaces the adapter, hides the mask and turns the content white.
        if (data != null && data.size() > 0)
        {
            mAdapter = new SnsSearchAdapter(mContext, data);
            mListView.setAdapter(mAdapter);
            mMaskView.setVisibility(View.GONE);
            getContentView().setBackgroundColor(Color.WHITE);
        }
    }
    
    
    

}
