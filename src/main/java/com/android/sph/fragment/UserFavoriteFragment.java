/*
 * Shows one tab of the user's favorites in a pull-to-refresh, load-more list, choosing its
 * presenter from the "tab" argument that newInstance stores. Tab 1 uses the brand implementation
 * and tab 2 uses the Sns implementation; any other value, or missing arguments, uses the goods
 * implementation. The presenter's callbacks either replace or append the rows of the private
 * adapter, or switch to an empty panel showing a message. A row's delete button calls unLike, and
 * a successful result removes that row by id. Each resume clears the list, shows a loading state
 * and loads from the start.
 */
package com.android.sph.fragment;

import android.database.DataSetObserver;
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

public class UserFavoriteFragment extends Fragment implements IFavoriteContract.IView {

    private IFavoriteContract mFavoriteContract;
    private ListView mListView;
    private View mEmptyView;// 空结果页面的包含布局
    private View mEmptyImageView;// 空结果页面底部图片
    private View mProgressView;
    private TextView mTipsView;
    private FavoriteListViewAdapter mAdapter;
    private PtrClassicFrameLayout mRefreshView;
    private LoadMoreListView mLoadMoreListView;
    /**
     * Stays 0 when there are no arguments. Besides picking the presenter, it controls row
     * rendering: only tab 0 shows prices.
     */
    private int mTabIndex;

    /**
     * The tab position travels in the arguments Bundle under "tab", which onCreate reads back.
     */
    public static UserFavoriteFragment newInstance(int tabPos) {
        UserFavoriteFragment fm = new UserFavoriteFragment();
        Bundle data = new Bundle();
        data.putInt("tab", tabPos);
        fm.setArguments(data);
        return fm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Order matters here: clearing the adapter fires its observer, which sees zero rows and
        // shows the "暂无收藏" error panel. The lines after the clear then restore the loading panel,
        // with the spinner visible and the image hidden, before loadData runs.
        mAdapter.clear();
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.VISIBLE);
        mEmptyImageView.setVisibility(View.GONE);
        mTipsView.setText(R.string.loading);
        mFavoriteContract.loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycollect_common, null);
        mListView = (ListView) view.findViewById(R.id.lv_mycollect);
        mEmptyView = view.findViewById(R.id.rl_empty_view);
        mEmptyImageView = view.findViewById(R.id.img_collect_empty);
        mProgressView = view.findViewById(R.id.progress);
        mTipsView = (TextView) view.findViewById(R.id.tv_loading_tips);

        mAdapter = new FavoriteListViewAdapter();
        // Whenever the adapter becomes empty, such as after removing the last favorite or after
        // clear, the screen switches to the empty panel with the "暂无收藏" message.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getCount() <= 0) {
                    onLoadDataEmpty();
                }
            }
        });

        mRefreshView = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_view);
        mRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reloads the first page and resets the load-more view, so paging can
                // start again after an earlier setLoadMoreFinish.
                mFavoriteContract.loadData();
                mLoadMoreListView.resetState();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list is scrolled to its top.
                return !mListView.canScrollVertically(-1);
            }
        });
        mLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_view);
        mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                mFavoriteContract.loadMoreData();
            }
        });

        mListView.setAdapter(mAdapter);
        // The adapter also handles row clicks, passing only the row position to the presenter.
        mListView.setOnItemClickListener(mAdapter);

        return view;
    }

    @Override
    public void onLoadDataSuccess(List<FavoriteViewInfo> beanList) {
        mEmptyView.setVisibility(View.GONE);
        mLoadMoreListView.setVisibility(View.VISIBLE);
        completeListView();
        mAdapter.setDataList(beanList);
    }

    @Override
    public void onLoadMoreDataSuccess(List<FavoriteViewInfo> beanList) {
        //数据加载完成
        mEmptyView.setVisibility(View.GONE);
        mLoadMoreListView.setVisibility(View.VISIBLE);
        completeListView();
        // Appends a further page through the adapter overload, which merges it with
        // RaeListUtils.addAllNotContains before redrawing.
        mAdapter.notifyDataSetChanged(beanList);
    }

    /**
     * Every result callback calls this, so neither the refresh spinner nor the load-more footer is
     * left running.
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
        showError("暂无收藏");
    }

    /**
     * Existing rows stay in place; the load-more view is told there is nothing more to fetch until
     * a refresh resets it.
     */
    @Override
    public void onLoadMoreEmpty() {
        completeListView();
        mLoadMoreListView.setLoadMoreFinish();
    }

    /**
     * Hides the list container and shows the empty panel with its image and message in place of
     * the spinner.
     */
    private void showError(String errorMsg) {
        mLoadMoreListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mEmptyImageView.setVisibility(View.VISIBLE);
        mTipsView.setText(errorMsg);
    }

    @Override
    public void onUnLikeError(String msg, String dataId, int position) {
        // Closes the loading dialog opened by the adapter's delete click.
        UIProgress.dismissLoading();
        UIProgress.showToast(getContext(), "删除收藏失败！" + msg);
    }

    @Override
    public void onUnlikeSuccess(String dataId, int position) {
        UIProgress.dismissLoading();
        // Looks the favorite up by its id, since the list may have changed since the click.
        mAdapter.removeItem(mAdapter.indexOfId(dataId));
        UIProgress.showToast(getContext(), "删除收藏成功！");
    }

    /**
     * Holds a row's child views; it is kept as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHold {
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tvPrice;
        private View del;
    }

    private class FavoriteListViewAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
        private List<FavoriteViewInfo> mDataList = new ArrayList<>();

        @Override
        public int getCount() {
            // Returns 0 when the list is null or empty, and the list size otherwise.
            return (mDataList != null && mDataList.size() > 0) ? mDataList.size() : 0;
        }

        public void notifyDataSetChanged(List<FavoriteViewInfo> beanList) {
            RaeListUtils.addAllNotContains(mDataList, beanList);
            notifyDataSetChanged();
        }

        public void setDataList(List<FavoriteViewInfo> beanList) {
            mDataList.clear();
            // After this assignment the adapter holds the caller's list itself, so later appends
            // and removals change that list.
            mDataList = beanList;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, not the favorite's id; deletion results use indexOfId
            // to find rows instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FavoriteViewInfo bean = (FavoriteViewInfo) getItem(position);
            ViewHold viewHold;
            // A new row is inflated and its views cached only when there is no recycled view to
            // reuse.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mycollect_brand_lv, null);
                viewHold.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                viewHold.del = convertView.findViewById(R.id.del);
                viewHold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHold.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            //商品类型显示价格
            viewHold.tvPrice.setVisibility(mTabIndex == 0 ? View.VISIBLE : View.INVISIBLE);
            // The price text is set even on tabs where it is hidden; INVISIBLE still reserves its
            // space, so the row layout is the same on every tab.
            viewHold.tvPrice.setText("￥" + bean.price);

            // Uses the same placeholder while loading, for a missing URL and on failure, and
            // caches in memory and on disk. RGB_565 stores 2 bytes per pixel instead of the 4 used
            // by ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.tobe_bg)
                    .showImageOnFail(R.drawable.tobe_bg)
                    .showImageOnLoading(R.drawable.tobe_bg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(bean.thumbUrl, viewHold.iv_photo, options);
            viewHold.tv_name.setText(bean.title);
            viewHold.del.setOnClickListener(this);
            // The row position is stored on the delete button for the shared onClick. It is set on
            // every bind, because a recycled view still carries its previous row's position.
            viewHold.del.setTag(position);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Both the favorite id and the position go to unLike; the success callback locates the
            // row again by id.
            int position = (int) v.getTag();
            FavoriteViewInfo bean = (FavoriteViewInfo) getItem(position);
            UIProgress.showLoading(getContext());
            mFavoriteContract.unLike(bean.id, position);
        }

        /**
         * A removal fires the observer, so deleting the last favorite switches to the empty panel.
         */
        public void removeItem(int position) {
            if (position >= 0 && position < mDataList.size()) {
                // A position outside the list, such as -1 for a favorite no longer shown, is
                // ignored by the check above.
                mDataList.remove(position);
                notifyDataSetChanged();
            }
        }

        /**
         * Scans the list in order and returns the index of the first matching id, or -1 if none
         * matches. For example, ids [a, b, c] with "b" return 1.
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
            mFavoriteContract.onItemClick(position);
        }

        /**
         * Clearing the list also triggers the observer's empty-panel check.
         */
        public void clear() {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }
}
