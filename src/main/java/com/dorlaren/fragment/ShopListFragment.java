/*
 * Shows one kind of goods list, favourites or purchase records (per the type argument), with
 * pull-to-refresh and load-more, and keeps the user's selected goods ids across reloads. onCreate
 * seeds mSelectGoodsList from a comma-separated argument, and initialData picks the contract that
 * loads the data. Refresh and load-more first merge the adapter's current selection through
 * keepSelectedGoods, then ask the contract for data. Each contract callback ends in completeLoad,
 * which updates the empty view, stops both loading indicators, pushes the kept ids back into the
 * adapter and records which of them are now shown as selected.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.sph.R;
import com.dorlaren.adapter.ShopListAdapter;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IFavoriteContract;
import com.dorlaren.protocol.IShopListContract;
import com.dorlaren.protocol.impl.BuyListPrestenter;
import com.dorlaren.protocol.impl.FavoriteGoodsImpl;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.UIProgress;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopListFragment extends Fragment implements  IFavoriteContract.IView{
    private ListView mListView;
    private ShopListAdapter mAdapter;
    /**
     * Only SHOP_TYPE_FAVORITE and SHOP_TYPE_BOUGHT pick a contract in initialData.
     */
    private int mType; //0：收藏商品，1：购买记录
    private SphEmptyView mEmptyView;

    private IFavoriteContract mContract;

    private LoadMoreListView mloadMoreView;
    private PtrClassicFrameLayout mRefreshView;
    /**
     * Ids to show as selected, including ids whose items are not loaded yet; seeded from the
     * argument and merged by keepSelectedGoods.
     */
    private List<String> mSelectGoodsList = new ArrayList<>();
    /**
     * Ids the adapter reported as selected after the last completeLoad, used to tell a deselection
     * apart from an item that simply isn't on screen.
     */
    private List<String> mShownSelectedIds = new ArrayList<>();

    private String mSelectedGoods;

    /**
     * The argument keys written here are the ones onCreate reads back.
     */
    public static ShopListFragment newInstance(int type,String selectedGoods){
       Bundle bundle = new Bundle();
        bundle.putInt("shop_type",type);
        bundle.putString("goods",selectedGoods);

        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b!=null){
            mType = b.getInt("shop_type");
            mSelectedGoods = b.getString("goods");
            if(!TextUtils.isEmpty(mSelectedGoods)){
                // Empty parts are kept, so "12,,34" adds an empty id; the list is only ever
                // appended to, and ids the user deselects are dropped from it.
                String[] arr = mSelectedGoods.split(",");
                for(String s:arr){
                    mSelectGoodsList.add(s);
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_lis,null);
        mEmptyView = (SphEmptyView)view.findViewById(R.id.empty_view);

        mListView = (ListView)view.findViewById(R.id.lv_shop_list);
        mRefreshView = (PtrClassicFrameLayout)view.findViewById(R.id.refresh_view);
        mRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // keep the current selection across the reload
                keepSelectedGoods();

                mContract.loadData();
                mloadMoreView.resetState();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh can start only when the list is already scrolled to the top.
                return !mListView.canScrollVertically(-1);
            }
        });


        mloadMoreView = (LoadMoreListView) view.findViewById(R.id.load_more_view);
        mloadMoreView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                keepSelectedGoods();
                mContract.loadMoreData();
            }
        });

        mAdapter = new ShopListAdapter(getContext(),null);
        mListView.setAdapter(mAdapter);

        // Runs last, because initialData sets the empty view image and the first load must find
        // the adapter in place.
        initialData();

        return view;
    }


    private void initialData(){
        if(mType==IShopListContract.SHOP_TYPE_FAVORITE){
          mContract = new FavoriteGoodsImpl(getContext(),this);
           mEmptyView.setImageResourceId(R.drawable.default_icon_favour);
        }else  if(mType==IShopListContract.SHOP_TYPE_BOUGHT){
            mContract = new BuyListPrestenter(getContext(),this);
            mEmptyView.setImageResourceId(R.drawable.default_icon_order);
        }

        mContract.loadData();
    }

    private void setSelectedGoods(){
        // With no kept ids the adapter is not called at all.
        if(mSelectGoodsList!=null&&mSelectGoodsList.size()>0){
            mAdapter.setSelectedItem(mSelectGoodsList);
        }
    }

    /**
     * For example, with a kept list [a,b,c], last shown selection [a,b] and the user now selecting
     * a and d, b is removed and d is added, giving [a,c,d]; c stays because it was never on screen
     * to be deselected.
     */
    private void keepSelectedGoods(){
        List<String> current = new ArrayList<>();
        for(FavoriteViewInfo item:mAdapter.getSelectedGoods()){
            current.add(item.id);
        }
        for(String id:mShownSelectedIds){
            if(!current.contains(id)){
                // List.remove(Object) drops only the first match, so it loops until every copy of
                // the id is gone.
                while(mSelectGoodsList.remove(id)){}
            }
        }
        for(String id:current){
            if(!mSelectGoodsList.contains(id)){
                mSelectGoodsList.add(id);
            }
        }
    }

    @Override
    public void onLoadDataSuccess(List<FavoriteViewInfo> data) {
        mAdapter.setDataList(data);
        completeLoad();
    }

    @Override
    public void onLoadMoreDataSuccess(List<FavoriteViewInfo> data) {
        mAdapter.addData(data);
        completeLoad();
    }

    @Override
    public void onLoadDataError(String msg) {
        UIProgress.showToast(getContext(),msg);
        completeLoad();
    }

    @Override
    public void onLoadDataEmpty() {
      completeLoad();
    }

    @Override
    public void onLoadMoreEmpty() {
        completeLoad();
        // The list is marked as finished only when it has items, so an empty list does not show
        // the end-of-list state.
        if(mAdapter.getCount()>0){
            mloadMoreView.setLoadMoreFinish();
        }
    }

    @Override
    public void onUnLikeError(String msg,String id,int position) {

    }

    @Override
    public void onUnlikeSuccess(String id,int position) {

    }



    private void completeLoad(){
        // The empty view shows only when the adapter has no rows, whichever callback ended the
        // load.
        int EmptyViewVisiable = mAdapter.getCount()>0?View.GONE:View.VISIBLE;
        mEmptyView.setVisibility(EmptyViewVisiable);
        mRefreshView.refreshComplete();
        mloadMoreView.loadMoreComplete();

        setSelectedGoods();
        // The snapshot is taken after setSelectedGoods, so it holds the ids the adapter actually
        // marked among the loaded items.
        mShownSelectedIds.clear();
        for(FavoriteViewInfo item:mAdapter.getSelectedGoods()){
            mShownSelectedIds.add(item.id);
        }
    }


    /**
     * Returns only the selected items the adapter holds, not kept ids whose items were never
     * loaded.
     */
    public List<FavoriteViewInfo> getSelectGoods(){
        return mAdapter.getSelectedGoods();
    }

}
