/*
 * Presenter for the favorite-goods list and base for the brand variant. It pages through the
 * member's liked goods, keeps every loaded page for click handling, and reports first-page,
 * more-page, empty and error states to the view. mCurrentPage is shared by loadData, loadMoreData,
 * the failure handler and the empty handler. It is set before each request and read again in the
 * callbacks.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.android.sph.bean.AddProductListData;
import com.android.sph.bean.FavoriteProductListData;
import com.android.sph.bean.FavoriteProductListDataList;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IFavoriteContract;
import com.dorlaren.sdk.IMemberApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGoodsImpl extends BasePresenter<IFavoriteContract.IView> implements IFavoriteContract {

    /**
     * Protected so that FavoriteBrandImpl can issue its own requests on the same API instance.
     */
    protected IMemberApi mMemberApi;
    /**
     * Page of the latest request. It is moved forward before a request and back on failure.
     */
    protected int mCurrentPage = 1;
    /**
     * Goods pages loaded so far, in order, used to resolve a clicked position.
     */
    private FavoriteProductListData mData;

    public FavoriteGoodsImpl(Context context, IFavoriteContract.IView view) {
        super(context, view);
        mMemberApi = getSphApiFactory().getMemberApi();
    }

    @Override
    public void loadData() {
        mCurrentPage = 1;
        loadData(mCurrentPage);
    }

    @Override
    public void loadMoreData() {
        // Guards against the counter dropping to 0 or below after a failed first page. For
        // example, page 1 fails and the counter becomes 0, so loadMoreData resets it to 1 and then
        // requests 2.
        if (mCurrentPage <= 0) {
            mCurrentPage = 1;
        }
        mCurrentPage++;
        loadData(mCurrentPage);
    }

    protected void handleSphFailed(SphApiException ex, String msg) {
        // A failure with the message "Request successful !" counts as an empty page. The counter
        // is then moved back, so the next loadMoreData asks for the same page again; for example,
        // a failure on 3 gives 2, and the next call gives 3.
        if ("Request successful !".equalsIgnoreCase(msg)) {
            handleEmptyData(0);
            mCurrentPage--;
        } else {
            // 重置
            mCurrentPage--;
            // A not-logged-in failure opens login with no error callback. Any other failure shows
            // its message.
            if (ex.getErrorCode() == SphApiException.ERROR_NOT_LOGIN) {
                SphActivityManager.jumpToLogin(mContext);
            } else {
                mView.onLoadDataError(msg);
            }
        }
    }

    /**
     * Returns true after telling the view the page was empty: no-more when past page 1, empty list
     * on page 1. A positive size returns false without any callback.
     */
    protected boolean handleEmptyData(int size) {
        boolean isEmpty = false;
        if (size > 0) {
            isEmpty = false;
        } else {
            if (mCurrentPage > 1) {
                mView.onLoadMoreEmpty();
            } else {
                mView.onLoadDataEmpty();
            }
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Public so a caller can request a given page directly. The callbacks still read mCurrentPage,
     * not the page argument.
     */
    public void loadData(int page) {
        mMemberApi.getGoodsLikeList(getUserId(), getAccessKey(), page, new SphUiListener<FavoriteProductListData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                handleSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(FavoriteProductListData data) {
                // A null list counts as size 0 and goes to the empty handling.
                if (!handleEmptyData(data.getList() == null ? 0 : data.getList().size())) {
                    // Later pages are appended to the stored data; page 1, or no stored list yet,
                    // replaces it.
                    if (mCurrentPage > 1 && mData != null && mData.getList() != null) {
                        mData.getList().addAll(data.getList());
                    } else {
                        mData = data;
                    }
                    List<FavoriteViewInfo> result = new ArrayList<>();
                    for (FavoriteProductListDataList m : data.getList()) {
                        FavoriteViewInfo m1 = new FavoriteViewInfo();
                        // Each liked goods item becomes a FavoriteViewInfo with id, name, price
                        // and image.
                        m1.id = m.getGoods_id();
                        m1.title = m.getGoods_name();
                        m1.price = m.getGoods_price();
                        m1.thumbUrl = m.getGoods_image();
                        result.add(m1);
                    }

                    if (mCurrentPage > 1) {
                        mView.onLoadMoreDataSuccess(result);
                    } else {
                        mView.onLoadDataSuccess(result);
                    }
                }
            }
        });
    }

    @Override
    public void unLike(String id, int position) {
        // Both outcomes return the id and position so the view can update that row.
        mMemberApi.unlike(getUserId(), getAccessKey(), id, new SphUiListener<AddProductListData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                mView.onUnLikeError(msg, id, position);
            }

            @Override
            public void onSphApiSuccess(AddProductListData data) {
                mView.onUnlikeSuccess(id, position);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Opens product detail with the clicked item's special and goods ids. The position indexes
        // the pages accumulated in mData.
        if (mData != null) {
            FavoriteProductListDataList m = mData.getList().get(position);
            SphActivityManager.jumpToProductDetail(mContext, m.getSpecial_id(), m.getGoods_id());
        }
    }
}
