/*
 * Lists goods for one sort key and sort type in a pull-to-refresh grid and serves as the view of a
 * GoodsSortListPresenter. Arguments choose a two-column picture layout or a one-column video
 * layout and whether pulling starts enabled; the presenter reads the sort settings back through
 * the getters and answers through the onLoad, onError and onEmptyData callbacks. EventBus delivers
 * OrderMessage, which stores new sort settings and reloads, and MessageEventShopCount, which shows
 * or hides the cart; registration happens in onCreate and is undone in onDestroy, which also
 * releases video players. Under GoodsSortListActivity, grid touches also drive a fling detector
 * tied to the activity's cart layout.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlaren.activity.GoodsSortListActivity;
import com.dorlaren.adapter.PictureModelAdapter;
import com.dorlaren.adapter.SphBaseAdapter;
import com.dorlaren.adapter.VideoModelAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.protocol.impl.GoodsSortListPresenter;
import com.dorlaren.sdk.bean.SpecialGoodsInfoBean;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;
import com.dorlaren.video.SortVideoReleaseListener;
import com.dorlaren.video.VideoPlayerContainer;
import com.dorlaren.view.FlingBottomGestureDetector;
import com.dorlaren.widget.SphPullToRefreshGridView;
import com.dorlaren.widget.SphViewHelper;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 专区商品列表数据展示
 */
public class GoodsSortListFragment extends Fragment implements IGoodsSortListContract.IView {
    private static final String VIEW_TYPE = "view_type";

    public static final int VIEW_TYPE_PIC = 0;
    public static final int VIEW_TYPE_VIDEO = 1;

    /**
     * A missing argument, or any value other than VIEW_TYPE_PIC, selects the video layout.
     */
    private int mViewType = VIEW_TYPE_VIDEO;

    // 排序字段key
    private String mSortKey;

    // 排序方式
    private int mSortType;

    //List item排序金额选择
    private String mSortValue;
    //List item排序选择
    private String mSortCulomn;
    //商品状态
    private String mGoodsStatus;


   /**
    * 0 starts with pulling in both directions; any other value starts with pulling disabled. It is
    * also passed to the video adapter as its view type.
    */
   private int mUIType;


    public static GoodsSortListFragment newInstance(int sortType, String sortKey, int viewType) {
        Bundle args = new Bundle();
        GoodsSortListFragment fragment = new GoodsSortListFragment();
        args.putString("sort_key", sortKey);
        args.putInt("sort_type", sortType);
        args.putInt(VIEW_TYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Extends in place the bundle the three-argument factory already attached, before the fragment
     * is shown.
     */
    public static GoodsSortListFragment newInstance(int sortType, String sortKey, int viewType, int uiType) {
        GoodsSortListFragment fragment = newInstance(sortType, sortKey, viewType);
        fragment.getArguments().putInt("uiType", uiType);
        return fragment;
    }


    private FlingBottomGestureDetector mFlingBottoGestureDetector;
    private GestureDetector mGestureDetector;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle args = getArguments();
        if (args != null) {
            mSortKey = args.getString("sort_key");
            mSortType = args.getInt("sort_type");
            mViewType = args.getInt(VIEW_TYPE, VIEW_TYPE_VIDEO);
            mUIType = args.getInt("uiType", 0);
        }
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events across the fragment's lifetime.
        EventBus.getDefault().register(this);
    }


    protected SphBaseAdapter mAdapter;

    protected SphPullToRefreshGridView mGoodsListView;

    private IGoodsSortListContract mGoodsSortListContract;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mGoodsSortListContract = new GoodsSortListPresenter(getActivity(), this);
        mGoodsListView = (SphPullToRefreshGridView) inflater.inflate(R.layout.fragment_goods_sort_list, null);
        // Pull mode follows uiType at first, but onLoadData later sets both directions regardless.
        mGoodsListView.setMode(mUIType == 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
        mGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                mGoodsSortListContract.loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                mGoodsSortListContract.loadMore();
            }
        });
        if (mViewType == VIEW_TYPE_PIC) {
            mAdapter = new PictureModelAdapter(getContext(), null);
            mGoodsListView.getRefreshableView().setNumColumns(2);
        } else {

            mGoodsListView.getRefreshableView().setNumColumns(1);
            VideoModelAdapter adapter = new VideoModelAdapter(getContext(), null);
            adapter.setViewType(mUIType);
            mAdapter = adapter;
        }
        // The gesture detectors exist only under GoodsSortListActivity; the shop-count handler
        // checks the same condition before using mFlingBottoGestureDetector.
        if(getActivity() instanceof GoodsSortListActivity) {

            final GoodsSortListActivity activity = (GoodsSortListActivity) getActivity();
            mFlingBottoGestureDetector = new FlingBottomGestureDetector(activity.getShopCartLayout());
            mGestureDetector = new GestureDetector( getContext(), mFlingBottoGestureDetector) ;
            mGoodsListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Each touch is fed to the fling detector, and the GestureDetector's result
                    // decides whether the grid consumes it.
                    mFlingBottoGestureDetector.onTouchEvent( event) ;
                    return mGestureDetector.onTouchEvent( event) ;
                }
            });
        }


        mAdapter.setItemClickListener(new SphBaseAdapter.OnItemClickListener<GoodsInfoBean>() {
            @Override
            public void onItemClick(GoodsInfoBean dataItem) {
                // Null items are ignored; the numeric goods id is turned into a string for the
                // detail screen.
                if (dataItem != null) {

                    SphActivityManager.jumpToProductDetail(getActivity(), null, String.valueOf(dataItem.getGoods_id()));
                }
            }
        });
        mGoodsListView.setAdapter(mAdapter);
        mGoodsListView.getRefreshableView().setOnScrollListener(new SortVideoReleaseListener());
        mGoodsSortListContract.loadData();
        return mGoodsListView;
    }


    /**
     * Event carrying new sort settings; onEventMainThread copies orderType into mSortValue,
     * orderCulomn into mSortCulomn and goodsStatus into mGoodsStatus.
     */
    public static class OrderMessage {
        private String orderType;
        private String orderCulomn;
        private String goodsStatus;

        public OrderMessage(String orderType, String orderCulomn, String goodsStatus) {
            this.orderType = orderType;
            this.orderCulomn = orderCulomn;
            this.goodsStatus = goodsStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderCulomn() {
            return orderCulomn;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }
    }


    /**
     * EventBus calls this on the main thread by its method name; until the first message arrives,
     * getSortValue, getSortCulomn and getGoodsStatus return null.
     */
    public void onEventMainThread(OrderMessage event) {

        mSortValue = event.getOrderType();
        mSortCulomn = event.getOrderCulomn();
        mGoodsStatus = event.getGoodsStatus();
        //调用接口数据
        mGoodsSortListContract.loadData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Along with leaving EventBus, releases all video players through VideoPlayerContainer.
        VideoPlayerContainer.releaseAllVideos();
    }

    @Override
    public void onLoadData(List<GoodsInfoBean> datas) {
        mAdapter.setDataList(datas);
        // datas must be non-null; when its first item is non-null the grid jumps back to the top,
        // so a new sort starts from the first row.
        if (datas.size() > 0 && datas.get(0) != null) {
            mGoodsListView.getRefreshableView().setSelection(0);
        }
        mGoodsListView.refreshComplete();
        // A successful load re-enables both pull directions, undoing the pull-from-start lock set
        // by onLoadMoreFinish.
        mGoodsListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onLoadMore(List<GoodsInfoBean> datas) {
        // Appends the page to the adapter's existing data instead of replacing it.
        mAdapter.addData(datas);
        mGoodsListView.refreshComplete();
    }

    @Override
    public void onError(String msg) {
        mGoodsListView.refreshComplete();
        // Errors go through onEmptyData, so when items are already listed the message is not shown
        // and the list stays; only an empty list gets the placeholder.
        onEmptyData(msg);
    }

    @Override
    public int getSortType() {
        return mSortType;
    }

    @Override
    public String getSortKey() {
        return mSortKey;
    }

    @Override
    public String getGoodsStatus() {
        return mGoodsStatus;
    }

    @Override
    public String getSortCulomn() {
        return mSortCulomn;
    }

    @Override
    public String getSortValue() {
        return mSortValue;
    }

    @Override
    public void onEmptyData(String msg) {
        mGoodsListView.refreshComplete();
        onLoadMoreFinish();
        // For example, a failed load-more with 20 items shown leaves the grid as is, while a first
        // load that yields 0 items shows the placeholder with the message and commodity icon.
        if (mAdapter.getCount() <= 0) {
            SphViewHelper.showEmptyView(getContext(), msg, R.drawable.default_icon_commodity, mGoodsListView.getRefreshableView());
        }
    }

    @Override
    public void onLike(boolean isLiked) {
        if(getActivity() instanceof GoodsSortListActivity) {
            GoodsSortListActivity at = (GoodsSortListActivity)getActivity();
            at.setLike(isLiked);

        }
    }

    @Override
    public void onLoadMoreFinish() {
        // Restricting pulls to the start stops further load-more requests until onLoadData
        // restores both directions.
        mGoodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mGoodsListView.refreshComplete();
    }

    @Override
    public void onLoadSpecialData(SpecialGoodsInfoBean data) {
        // Sets the activity title from the special's name and stores its brand logo value in the
        // arguments under INTENT_SPECAIL_ID.
        getActivity().setTitle(data.getSpecial_name());
        getArguments().putString("INTENT_SPECAIL_ID",data.getBrand_logo());
    }

    public void onEventMainThread(MessageEventShopCount event) {

        if(getActivity() instanceof  GoodsSortListActivity){
            final GoodsSortListActivity activity = (GoodsSortListActivity) getActivity();
           int count = activity.getShopCount();
            // A positive cart count shows the cart through the fling detector; zero or less hides
            // it.
            if(count > 0 ) {
                // 显示购物车
                mFlingBottoGestureDetector.show();
            }else{
                // 隐藏购物车
                mFlingBottoGestureDetector.hide();
            }


        }

    }


}
