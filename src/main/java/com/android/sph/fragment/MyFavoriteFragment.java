/*
 * Shows one tab of the user's favourites in a list with pull-to-refresh, load-more and a delete
 * button on each row. The tab number from newInstance picks which IFavoriteContract implementation
 * loads the data. That contract calls back into this fragment's IView methods, which switch the
 * empty and progress views and feed rows to the inner adapter. onCreate picks the contract and
 * onCreateView builds the views and the adapter. onResume needs both, and it clears the list and
 * starts a fresh load each time the fragment resumes. A delete sends unLike, and the row is
 * removed only when the success callback arrives.
 */
package com.android.sph.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.utils.RaeListUtils;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IFavoriteContract;
import com.dorlaren.protocol.impl.FavoriteBrandImpl;
import com.dorlaren.protocol.impl.FavoriteGoodsImpl;
import com.dorlaren.protocol.impl.FavoriteSnsImpl;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.widget.UIProgress;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的商品/品牌/晒货
 */
public class MyFavoriteFragment extends Fragment implements IFavoriteContract.IView {
    private FavoriteListViewAdapter mAdapter;
    private ListView mListView;
    private PtrClassicFrameLayout mRefreshView;
    private LoadMoreListView mLoadMoreListView;
    /**
     * Tab number from the "tab" argument. It stays 0 when no arguments are set, and it also
     * decides whether prices are shown.
     */
    private int mTabIndex;
    private View mProgressView;
    private View mEmptyView;
    private TextView mTipsView;
    private IFavoriteContract mFavoriteContract;

    /**
     * Stores the position under "tab". onCreate maps 1 to the brand contract, 2 to the sns
     * contract and any other value to the goods contract.
     */
    public static MyFavoriteFragment newInstance(int position) {
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        Bundle data = new Bundle();
        data.putInt("tab", position);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with the plain constructor,
        // the goods contract is used and mTabIndex stays 0.
        if (getArguments() == null) {
            mFavoriteContract = new FavoriteGoodsImpl(getContext(), this);
        } else {
            mTabIndex = getArguments().getInt("tab");
            if (mTabIndex == 1) {
                mFavoriteContract = new FavoriteBrandImpl(getContext(), this);
            } else if (mTabIndex == 2) {
                mFavoriteContract = new FavoriteSnsImpl(getContext(), this);
            } else {
                mFavoriteContract = new FavoriteGoodsImpl(getContext(), this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Old rows are dropped first because a load merges into the adapter's list rather than
        // replacing it. The empty view, with its progress bar and loading tip, covers the list
        // until a callback arrives.
        mAdapter.clear();
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.VISIBLE);
        mTipsView.setText(R.string.loading);
        mFavoriteContract.loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycollect_common, null);

        mListView = (ListView) view.findViewById(R.id.lv_mycollect);
        mEmptyView = view.findViewById(R.id.rl_empty_view);
        mProgressView = view.findViewById(R.id.progress);
        mTipsView = (TextView) view.findViewById(R.id.tv_loading_tips);
        mAdapter = new FavoriteListViewAdapter();
        mRefreshView = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_view);
        mRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh reloads without clearing the adapter, so the new rows are merged
                // with those already shown. It also resets the load-more view, which
                // onLoadMoreEmpty may have marked finished.
                mFavoriteContract.loadData();
                mLoadMoreListView.resetState();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is at its top, that is, when it cannot
                // scroll further up (direction -1).
                return !mListView.canScrollVertically(-1);
            }
        });
        mLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_view);
        mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                mFavoriteContract.loadMoreData();
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        return view;
    }

    @Override
    public void onLoadDataSuccess(List<FavoriteViewInfo> data) {
        // Hides the empty view and shows the load-more view again, since showError hides it. Both
        // spinners are stopped before the rows are merged.
        mEmptyView.setVisibility(View.GONE);
        mLoadMoreListView.setVisibility(View.VISIBLE);
        completeListView();
        mAdapter.notifyDataSetChanged(data);
    }

    /**
     * A further page goes the same way: merged into the rows already shown.
     */
    @Override
    public void onLoadMoreDataSuccess(List<FavoriteViewInfo> data) {
        onLoadDataSuccess(data);
    }

    /**
     * Stops whichever indicator is running. Every load callback calls it, so neither spinner stays
     * on after a success, an error or an empty result.
     */
    private void completeListView() {
        mRefreshView.refreshComplete();
        mLoadMoreListView.loadMoreComplete();
    }

    @Override
    public void onLoadDataError(String msg) {
        completeListView();
        showError(msg);
    }

    @Override
    public void onLoadDataEmpty() {
        completeListView();
        showError(getString(R.string.error_empty_data));
    }

    @Override
    public void onLoadMoreEmpty() {
        completeListView();
        mLoadMoreListView.setLoadMoreFinish();
    }

    /**
     * Hides the load-more view and the progress bar and leaves the empty view showing msg. Rows
     * already in the adapter stay in its list.
     */
    private void showError(String msg) {
        mLoadMoreListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mTipsView.setText(msg);
    }


    @Override
    public void onUnLikeError(String msg, String itemId, int adapterPosition) {
        // The row stays in the list. Only the loading dialog opened in onClick is dismissed, and a
        // failure toast with msg is shown.
        UIProgress.dismissLoading();
        UIProgress.showToast(getContext(), "删除收藏失败！" + msg);
    }

    /**
     * Removes the row with the id that was passed to unLike, so the list matches the server
     * without a reload; the list may have changed since the click.
     */
    @Override
    public void onUnlikeSuccess(String info, int adapterPosition) {
        UIProgress.dismissLoading();
        // indexOfId returns -1 when no row matches, and removeItem then leaves the list as it is.
        mAdapter.removeItem(mAdapter.indexOfId(info));
        UIProgress.showToast(getContext(), "删除收藏成功！");
    }

    /**
     * Holds the rows in mDataList. It is also the click listener for the delete buttons and for
     * clicks on whole rows.
     */
    private class FavoriteListViewAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
        private List<FavoriteViewInfo> mDataList = new ArrayList<>();

        @Override
        public int getCount() {
            // An empty list also calls onLoadDataEmpty, so counting an empty adapter completes
            // both indicators and shows the empty-data tip.
            if (mDataList == null || mDataList.size() <= 0) {
                onLoadDataEmpty();
                return 0;
            } else {
                return mDataList.size();
            }
        }


        /**
         * Merges the new page into mDataList through RaeListUtils.addAllNotContains instead of
         * replacing it, then redraws. Apart from removeItem, only clear drops rows.
         */
        public void notifyDataSetChanged(List<FavoriteViewInfo> data) {
            RaeListUtils.addAllNotContains(this.mDataList, data);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when a row above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FavoriteViewInfo info = (FavoriteViewInfo) getItem(position);
            ViewHold vh = null;

            // A recycled row reuses the holder stored in its tag, which skips the inflate and
            // findViewById calls.
            if (convertView == null) {
                vh = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mycollect_brand_lv, null);
                vh.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                vh.del = convertView.findViewById(R.id.del);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(vh);
            } else {
                vh = (ViewHold) convertView.getTag();
            }

            // Prices show only on tab 0. INVISIBLE keeps the space the price takes.
            vh.tvPrice.setVisibility(mTabIndex == 0 ? View.VISIBLE : View.INVISIBLE);
            vh.tvPrice.setText(info.price);

            // The same placeholder is shown while loading, for a missing URL and on failure.
            // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes
            // per pixel instead of four.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.tobe_bg)
                    .showImageOnFail(R.drawable.tobe_bg)
                    .showImageOnLoading(R.drawable.tobe_bg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoader.getInstance().displayImage(info.thumbUrl, vh.iv_photo, options);
            vh.tv_name.setText(info.title);
            // The listener is the adapter itself. The tag is set again on every bind because a
            // recycled row may still carry an older position.
            vh.del.setOnClickListener(this);
            vh.del.setTag(Integer.valueOf(position));

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in getView and is passed through unLike along
            // with the id, by which onUnlikeSuccess finds the row.
            int position = (Integer) v.getTag();
            FavoriteViewInfo info = (FavoriteViewInfo) getItem(position);
            // The loading dialog stays up until onUnLikeError or onUnlikeSuccess dismisses it.
            UIProgress.showLoading(getContext());
            mFavoriteContract.unLike(info.id, position);
        }

        public void removeItem(int mPosition) {
            if (mPosition >= 0 && mPosition < mDataList.size()) {
                // A position outside the current list is ignored, for example when the list was
                // cleared after the request was sent.
                mDataList.remove(mPosition);
                notifyDataSetChanged();
            }
        }

        /**
         * Linear search by id that returns the first match, or -1 when there is none. It calls
         * equals on each row's id, so every row needs a non-null id.
         */
        private int indexOfId(String dataId) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).id.equals(dataId)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the position is passed, and the contract decides what opening a row does.
            mFavoriteContract.onItemClick(position);
        }

        public void clear() {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views in the row's tag.
     */
    private class ViewHold {
        private TextView tvPrice;
        private ImageView iv_photo;
        private View del;
        private TextView tv_name;
    }

}
