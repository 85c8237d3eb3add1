/*
 * Presenter for a special's product list. It reports the shop-cart count and loads every product
 * of the special sorted by the view's choice. It then takes the brand of the first product and
 * asks whether the user likes that brand. The brand id from a successful load is stored and used
 * by the like check.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetProductListDataList;
import com.dorlaren.SphLog;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.db.DbOrder;
import com.dorlaren.db.SphDbFactory;
import com.dorlaren.protocol.ICardListContract;
import com.dorlaren.sdk.IMemberApi;
import com.dorlaren.sdk.ISphSpecialApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

public class CardListContractImpl extends BasePresenter<ICardListContract.IView> implements ICardListContract {
    private final IMemberApi mMemberApi;
    private final ISphSpecialApi mSpecialApi;

    private DbOrder mDbOrder;
    /**
     * Set from the first product of the latest successful load; empty until then.
     */
    private String mBrandId;

    public CardListContractImpl(Context context, IView view) {
        super(context, view);
        mMemberApi = getSphApiFactory().getMemberApi();
        mSpecialApi = getSphApiFactory().getSpeacialApi();
        mDbOrder = SphDbFactory.getFactory(context).getDbOrder();
    }

    @Override
    public void init() {
        // Reads the cart count from the local database and passes it straight to the view.
        int count = SphDbFactoryManager.getFactory(mContext).getShopCart().count();
        mView.onShopCartChange(count);
    }

    /**
     * 初始化点赞标记
     */
    private void initLikeData() {
        // Without a brand id, which comes only from a loaded list, the like check is skipped and
        // only a warning is logged.
        if (TextUtils.isEmpty(mBrandId)) {
            SphLog.w("专场商品数据还未初始化完毕！");
        } else {
            mMemberApi.isLikeBrand(getUserIdNoJump(), getAccessKey(), mBrandId, new SphUiListener<Boolean>() {
                @Override
                public void onSphFailed(SphApiException ex, String msg) {
                    // A failed like lookup is shown as not liked.
                    mView.onLike(false);
                }

                @Override
                public void onSphApiSuccess(Boolean data) {
                    mView.onLike(data);
                }
            });
        }

    }

    @Override
    public void loadData() {
        boolean isDesc = mView.isOrderByPriceDesc();
        boolean isDiscountDesc = mView.isOrderByDiscountDesc();
        String priceSort = "";
        String discountSort = "";
        // Order type 1 sorts by price and 2 by discount. Any other value leaves both sort strings
        // empty.
        switch (mView.getOrderByType()) {
            case 1:
                if (isDesc) {
                    priceSort = "desc"; // 降序
                } else {
                    priceSort = "asc";// 小到大
                }
                break;
            case 2:
                if (isDiscountDesc) {
                    discountSort = "desc"; // 降序
                } else {
                    discountSort = "asc";// 小到大
                }
                break;
        }

        // One request for page 1 of up to 500 items, so the whole special arrives at once. Only
        // "in stock" sends "1"; otherwise that filter is empty.
        mSpecialApi.getProductList(1, 500, mView.getSpecId(), priceSort, discountSort, mView.isHasGoods() ? "1" : "", new SphUiListener<GetProductListData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                mView.onLoadDataError(msg);
            }

            @Override
            public void onSphApiSuccess(GetProductListData data) {
                // A null body, null page info or a list with no items is reported as empty.
                if (data == null || data.getPageInfo() == null || data.getPageInfo().size() <= 0) {
                    mView.onLoadEmptyData();
                } else {
                    // The first item is cast to GetProductListDataList, and its brand id stands
                    // for the whole list.
                    mBrandId = ((GetProductListDataList) data.getPageInfo().get(0)).getBrand_id();
                    initLikeData();
                    mView.onLoadDataSuccess(data.getPageInfo());
                }
            }
        });
    }
}
