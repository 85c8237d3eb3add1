/*
 * Shows a pull-to-refresh list of top-show items for one tab. The arguments decide whether the
 * follow-list presenter (opened from SNS) or the default top-show presenter drives it. The
 * fragment acts as the presenter's view: it exposes the stored arguments through the interface
 * getters and receives results in onLoadData, onLoadMore and onEmptyData. The adapter is given the
 * same presenter. Tapping an item asks the presenter to open its H5 detail page, except while a
 * refresh is running.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.sph.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlaren.adapter.TopShowAdapter;
import com.dorlaren.protocol.ITopshowContract;
import com.dorlaren.protocol.TopshowPresenter;
import com.dorlaren.protocol.impl.FollowListPresenter;
import com.dorlaren.sdk.bean.TopShowData;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.SphPullToRefreshListView;
import com.dorlaren.widget.UIProgress;

import java.util.List;

public class TopVideoFragment extends Fragment implements ITopshowContract.IView{

    private static final String TAB_CODE = "tab_code";
    private String mTabCode;
    private TopShowAdapter mAdapter;
    private ITopshowContract mTopshowContract;
    private SphPullToRefreshListView mTopshowList;
    private SphEmptyView mEmptyView;
    private View mLoadingView;
    private boolean mIsFromSns;
    private String mCategoryId,mKeyWord,mTopicId;
    private int mIsBest;

    /**
     * Builds a plain tab: not from SNS, with no category, topic or keyword, and isBest 0.
     */
    public static TopVideoFragment newInstance(String tabCode){
        return newInstance(tabCode, false, null,null,0,null);
    }

    /**
     * Every value goes into the arguments bundle and is read back in onCreate, so it is still
     * there when the fragment is rebuilt from its arguments.
     */
    public static TopVideoFragment newInstance(String tabCode, boolean fromSNS,String categoryId,String topicId,int isBest,String keyword){
          Bundle bundle = new Bundle();
          bundle.putString(TAB_CODE,tabCode);
          bundle.putBoolean("isFromSNS",fromSNS);
          bundle.putString("categoryId", categoryId);
          bundle.putString("keyword",keyword);
          bundle.putString("topicId",topicId);
          bundle.putInt("isBest", isBest);

          TopVideoFragment fragment = new TopVideoFragment();
          fragment.setArguments(bundle);

          return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mTabCode = getArguments().getString(TAB_CODE);
            // If the flag is missing, the fragment uses the default top-show presenter.
            mIsFromSns = getArguments().getBoolean("isFromSNS",false);
            mCategoryId = getArguments().getString("categoryId");
            mKeyWord = getArguments().getString("keyword");
            mTopicId=getArguments().getString("topicId");
            mIsBest = getArguments().getInt("isBest");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_video_show,null);
        // The presenter is chosen first, because the click, refresh and adapter wiring below all
        // use it.
        if(mIsFromSns){
            mTopshowContract = new FollowListPresenter(getActivity(),this);
        }else{
            mTopshowContract = new TopshowPresenter(getContext(),this);
        }
        mLoadingView = rootView.findViewById(R.id.rl_empty_view);
        mEmptyView = (SphEmptyView)rootView.findViewById(R.id.empty_top_video);
        mTopshowList = (SphPullToRefreshListView)rootView.findViewById(R.id.lv_topshow_list);
        mTopshowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps during a refresh only show a toast, so detail pages are not opened from
                // rows that may be about to change.
                if(mTopshowList.isRefreshing()){
                    UIProgress.showToast(getContext(),"正在刷新,请稍后…");
                }else{

                    try{
                        if(mAdapter!=null){
                            // the pull-to-refresh header takes position 0
                            TopShowData data = (TopShowData) mAdapter.getItem(position-1);
                            if(data!=null){
                                mTopshowContract.goToH5Detail(data.getId());
                            }
                        }
                    }catch (Exception ex){
                        // Any failure in the lookup, such as a bad cast or an out-of-range
                        // position, is printed and the tap does nothing.
                        ex.printStackTrace();
                    }
                }
            }
        });

        mTopshowList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mTopshowContract.loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pulling up asks the presenter for the next page.
                mTopshowContract.loadMore();
            }
        });

        mAdapter = new TopShowAdapter(getContext());
        mTopshowList.setAdapter(mAdapter);
        // The adapter gets the same presenter the list uses.
        mAdapter.setPresenter(mTopshowContract);


        // A first load starts every time the view is created.
        loadData();

        return rootView;
    }


    private void loadData(){
        mTopshowContract.loadData();
    }

    /**
     * True once onCreateView has built the adapter, even if no data has arrived yet.
     */
    public boolean isLoadData(){
        return mAdapter!=null;
    }

    @Override
    public String getType() {
        return mTabCode;
    }

    @Override
    public void onLoadData(List<TopShowData> datas) {
        // Row type 1 is used for the SNS follow list and 0 otherwise; it is set before the rows
        // are refilled.
        mAdapter.setViewType(mIsFromSns?1:0);
        // Clearing before adding makes a reload replace the rows instead of appending to them.
        mAdapter.clear();
        mAdapter.addDataList(datas);
        mAdapter.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
        mTopshowList.refreshComplete();
    }

    @Override
    public void onLoadMore(List<TopShowData> datas) {
        // Appends the next page to the existing rows without clearing them.
        mAdapter.addDataList(datas);
        mAdapter.notifyDataSetChanged();
        mTopshowList.refreshComplete();
    }

    @Override
    public void onEmptyData(String msg) {
        mTopshowList.refreshComplete();
        mLoadingView.setVisibility(View.GONE);

        // With a null or empty message only the spinners stop and the list stays as it is;
        // otherwise the list is swapped for the empty view showing that message.
        if(!TextUtils.isEmpty(msg)){
            mTopshowList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(msg);
            mEmptyView.setImageResourceId(R.drawable.default_icon_traces);
        }
    }

    /**
     * The getters return the stored arguments as they were passed, so they are null or 0 when
     * built with the single-argument newInstance.
     */
    @Override
    public String getCategoryId() {
        return mCategoryId;
    }

    @Override
    public String getKeyWord() {
        return mKeyWord;
    }

    @Override
    public String getTopcId() {
        return mTopicId;
    }

    @Override
    public int getIsBest() {
        return mIsBest;
    }
}
