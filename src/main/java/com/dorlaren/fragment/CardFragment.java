/*
 * Shows a product list as a swipeable card stack with a current/total page counter, loading
 * through an ICardListContract built in onCreate. onCreateView binds the stack, adapter and
 * discard listener, then calls init and loadData on the contract. The contract answers through the
 * IView callbacks, which swap the root's children between the card stack and an empty view. reload
 * changes the sort state exposed by the getters, resets the stack and loads again. Shop-cart and
 * like events are passed on to the hosting CardListActivity.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetProductListDataList;
import com.dorlaren.activity.CardListActivity;
import com.dorlaren.adapter.CardsContentAdapter;
import com.dorlaren.protocol.ICardListContract;
import com.dorlaren.protocol.impl.CardListContractImpl;
import com.dorlaren.video.VideoPlayerContainer;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.UIProgress;
import com.wenchao.cardstack.CardStack;
import com.wenchao.cardstack.DefaultStackEventListener;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.util.List;

public class CardFragment extends SphBaseFragment implements ICardListContract.IView {
    private CardStack mCardStack;
    private CardsContentAdapter mAdapter;
    private TextView mCurrentPageView;
    private TextView mTotalPageView;
    private String mSpecId;
    private List<GetProductListDataList> mDataList;
    private ICardListContract mCardListContract;
    private boolean mIsPriceDesc;
    private boolean mIsDiscountDesc;
    private boolean mIsTobe;
    private int mOrderByType; //请求类型 2:折扣排序，其他:价格排序
    private ViewGroup mContentView;

    /**
     * onCreate reads specId and isTobe back from these arguments, and onLoadDataSuccess later adds
     * a brandId to the same bundle.
     */
    public static CardFragment newInstance(String specId, boolean isTobe) {
        Bundle args = new Bundle();
        args.putString("specId", specId);
        args.putBoolean("isTobe", isTobe);
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contract is created before any view exists. Its callbacks need mCardStack, mAdapter
        // and the page labels, which onCreateView assigns before it calls loadData.
        mCardListContract = new CardListContractImpl(getContext(), this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mSpecId = bundle.getString("specId");
            mIsTobe = bundle.getBoolean("isTobe");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The root is kept as mContentView, whose children
        // showEmptyView and onLoadDataSuccess replace.
        View view = inflater.inflate(R.layout.fm_card_list, null);
        mCardStack = (CardStack) view.findViewById(R.id.card_stack_container);
        mCurrentPageView = (TextView) view.findViewById(R.id.tv_card_list_current_page);
        mTotalPageView = (TextView) view.findViewById(R.id.tv_card_list_total_page);
        mCardStack.setListener(new DefaultStackEventListener(300) {
            @Override
            public void topCardTapped() {
                super.topCardTapped();
            }

            @Override
            public void discarded(int index, int direction) {
                // The label shows the discarded card's index plus one, e.g. discarding the first
                // card (index 0) shows "1".
                mCurrentPageView.setText(String.valueOf(index + 1));
                // 切换内容释放视频
                VideoPlayerContainer.releaseAllVideos();
            }
        });

        mAdapter = new CardsContentAdapter(getContext(), mCardStack);
        mAdapter.setIsTobe(mIsTobe);
        mCardStack.setAdapter(mAdapter);

        mCardListContract.init();
        // This loading indicator is dismissed by whichever callback answers: onLoadDataError,
        // onLoadEmptyData, onLoadDataSuccess or onLike.
        UIProgress.showLoading(getContext());
        mCardListContract.loadData();
        mContentView = (ViewGroup) view;
        return view;
    }

    @Override
    public void onShopCartChange(int number) {
        // The host must be a CardListActivity, or the cast throws ClassCastException; onLike
        // depends on the same thing.
        CardListActivity at = (CardListActivity) getActivity();
        at.onShopCartChange();
    }

    @Override
    public void onLoadDataError(String msg) {
        UIProgress.dismissLoading();
        // 显示错误页
        showEmptyView(msg);
    }

    @Override
    public void onLoadEmptyData() {
        UIProgress.dismissLoading();
        showEmptyView(null);
    }

    /**
     * Removes the stack and page labels and puts an empty view in their place. A later successful
     * load puts them back. With an empty or null msg, the empty view's own text stays.
     */
    private void showEmptyView(String msg) {
        if (mContentView != null) {
            mContentView.removeAllViews();
            SphEmptyView view = new SphEmptyView(getContext());
            if (!TextUtils.isEmpty(msg)) {
                view.setText(msg);
            }
            mContentView.addView(view);
        }
    }

    @Override
    public void onLoadDataSuccess(List<GetProductListDataList> data) {
        UIProgress.dismissLoading();
        // The stack has no parent only after showEmptyView has cleared the root. The stack is then
        // re-added, followed by the page-label container, which is taken as mCurrentPageView's
        // parent.
        if (mCardStack.getParent() == null) {
            mContentView.removeAllViews();
            mContentView.addView(mCardStack);
            mContentView.addView((View) mCurrentPageView.getParent());
        }
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList = data;
        mAdapter.setDataList(mDataList);
        mAdapter.notifyDataSetChanged();
        // Reads the first item, so this path needs a non-empty list and the arguments bundle that
        // newInstance sets.
        getArguments().putString("brandId", data.get(0).getBrand_id());
        // The total comes from the adapter's count after the new list is set, not from
        // data.size().
        mTotalPageView.setText(String.valueOf(mAdapter.getCount()));
    }

    @Override
    public void onLike(boolean isLike) {
        UIProgress.dismissLoading();

        CardListActivity at = (CardListActivity) getActivity();
        at.onLike(isLike);
    }

    @Override
    public boolean isOrderByPriceDesc() {
        return mIsPriceDesc;
    }

    @Override
    public boolean isOrderByDiscountDesc() {
        return mIsDiscountDesc;
    }

    @Override
    public String getSpecId() {
        return mSpecId;
    }

    @Override
    public boolean isHasGoods() {
        // Always reports false to the contract.
        return false;
    }

    @Override
    public int getOrderByType() {
        return mOrderByType;
    }

    /**
     * reload(2, true) sets discount-descending and clears price-descending. Any other type, e.g.
     * reload(1, true), sets price-descending and clears discount-descending. getOrderByType
     * returns the type unchanged.
     */
    public void reload(int type, boolean isDesc) {
        mOrderByType = type;
        switch (type) {
            case 2:
                mIsDiscountDesc = isDesc;
                mIsPriceDesc = false;
                break;
            default:
                mIsPriceDesc = isDesc;
                mIsDiscountDesc = false;
                break;
        }
        UIProgress.showLoading(getContext());
        if (mCardListContract != null) {
            // The stack index is reset before the new load, so the reloaded list starts again from
            // the first card.
            mCardStack.resetIndex();
            mCardListContract.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared media player when the fragment is destroyed. Per-card cleanup is
        // done by releaseAllVideos in the discard listener.
        JCMediaManager.instance().releaseMediaPlayer();
    }
}
