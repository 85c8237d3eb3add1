/*
 * Home screen: a module list inside a pull-to-refresh frame and a load-more wrapper, fed by an
 * IHomeContract created with each view. onCreateView wires the header buttons and shows the
 * unread-message badge. It then installs refresh and load-more listeners that call loadData and
 * loadMoreData, shows the progress view and calls start. Each load result callback goes through
 * dismissAllLoadingState, so the spinner, pull header and load-more footer reset together whatever
 * the outcome. The fragment stays registered on EventBus from onCreate to onDestroy to keep the
 * badge current, and videos are released on pause and destroy.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventChat;
import com.android.sph.utils.ChatManager;
import com.dorlaren.adapter.HomeAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IHomeContract;
import com.dorlaren.protocol.impl.HomeContractImpl;
import com.dorlaren.sdk.bean.module.ModuleData;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.video.VideoPlayerContainer;
import com.dorlaren.video.VideoReleaseListener;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.view.RaePullToRefresh;
import com.dorlaren.widget.SphBadgeView;
import com.dorlaren.widget.SphHomeScrollView;
import com.dorlaren.widget.UIProgress;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, IHomeContract.IView {
    private SphHomeScrollView mListView;
    private HomeAdapter mAdapter;
    private View mProgressView;

    private IHomeContract mHomeContract;
    private SphBadgeView mBadgeMessageView;
    private LoadMoreListView mLoadMoreListView;
    private RaePullToRefresh mPtrClassicFrameLayout;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // MessageEventChat updates.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_home, null);
        // Created here rather than in onCreate, so each new view gets its own contract bound to
        // this fragment.
        mHomeContract = new HomeContractImpl(getActivity(), this);

        view.findViewById(R.id.img_home_search).setOnClickListener(this);
        view.findViewById(R.id.img_home_logo).setOnClickListener(this);
        View messageView=view.findViewById(R.id.img_home_message);
        messageView.setOnClickListener(this);

        mBadgeMessageView = (SphBadgeView) view.findViewById(R.id.cv_message_count);

        // Seeds the badge with the current unread count; later changes arrive through
        // onEventMainThread.
        showMessageCount(ChatManager.getUnReaderMessageCount());

        mProgressView = view.findViewById(R.id.progress);
        mLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_fm_home);
        mListView = (SphHomeScrollView) view.findViewById(R.id.lv_home);
        mPtrClassicFrameLayout = (RaePullToRefresh) view.findViewById(R.id.ptr_fm_home);

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
               mHomeContract.loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A tag stored under rae_tag_pull_to_refresh whose text is "true" in any case
                // blocks pulling. Otherwise refresh is allowed only at the top of the list. For
                // example, when scrolled down, canScrollVertically(-1) is true, so this returns
                // false.
                Object object = mPtrClassicFrameLayout.getTag(R.id.rae_tag_pull_to_refresh);
                if ((object != null) && object.toString().equalsIgnoreCase("true")) {
                    return false;
                }
                return !mListView.canScrollVertically(-1);
            }
        });

        mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                mHomeContract.loadMoreData();
            }
        });

        mAdapter = new HomeAdapter(getChildFragmentManager());
        mListView.setAdapter(mAdapter);
        // The video-release listener is attached to the load-more wrapper's scroll events.
        mLoadMoreListView.setOnScrollListener(new VideoReleaseListener());
        // The progress view stays visible until the first load callback hides it through
        // dismissAllLoadingState.
        showLoading();
        mHomeContract.start();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mobc_home));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_home_search) {
            SphActivityManager.jumpToHomeSearch(getActivity());
        } else if (viewId == R.id.img_home_logo) {
            // Tapping the logo jumps back to the first module, but only when the adapter has at
            // least one item.
            if (mAdapter != null && mAdapter.getCount() >= 1) {
                mListView.setSelection(0);
            }
        } else if (viewId == R.id.img_home_message) {
            // The message icon opens customer service for a logged-in member and the login screen
            // otherwise.
            if(SphApiFactory.getInstance(getContext()).getMemberApi().isLogin())
                SphActivityManager.jumpToCustomerService(getContext());
            else
               SphActivityManager.jumpToLogin(getContext());
        }
    }

    /**
     * Left empty; badge updates come through onEventMainThread instead.
     */
    @Override
    public void onNewMessage(int count) {

    }

    private void refreshData() {
        mHomeContract.loadData();
    }

    @Override
    public void onLoadDataError(String msg) {
        UIProgress.showToast(getContext(), msg);
        dismissAllLoadingState();
    }

    @Override
    public void onLoadDataSuccess(List<ModuleData> dataList) {
        dismissAllLoadingState();
        // The whole module list is replaced, not appended to, on each successful load.
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreDataEmpty() {
        dismissAllLoadingState();
        // After the shared reset, the load-more view is also marked finished because the next page
        // came back empty.
        mLoadMoreListView.setLoadMoreFinish();
    }

    @Override
    public void onLoadDataEmpty() {
        dismissAllLoadingState();
    }

    @Override
    public void onNetWorkError() {
        dismissAllLoadingState();
        UIProgress.showToast(getContext(), R.string.error_network);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video playback when the screen is left.
        VideoPlayerContainer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd(getString(R.string.mobc_home));
        EventBus.getDefault().unregister(this);/**
         * 注销事件守候者
         */
        VideoPlayerContainer.releaseAllVideos();
    }

    /**
     * Resets all three indicators because a result callback cannot tell whether the initial load,
     * a pull or a load-more started the request.
     */
    private void dismissAllLoadingState() {
        dismissLoading();
        mPtrClassicFrameLayout.refreshComplete();
        mLoadMoreListView.loadMoreComplete();
    }

    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        mProgressView.setVisibility(View.GONE);
    }
    public void onEventMainThread(MessageEventChat event) {
        showMessageCount(event.unReadMessageCount);
    }

    private void showMessageCount(int unreaderMessageCount) {
        // A positive count shows the number; zero or a negative value hides the badge.
        if (unreaderMessageCount > 0) {
            mBadgeMessageView.show(unreaderMessageCount);
        } else {
            mBadgeMessageView.hide();
        }

    }


}
