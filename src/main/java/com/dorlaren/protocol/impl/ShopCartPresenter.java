/*
 * Runs the shopping cart screen against the server cart when the user is logged in and against a
 * local cart database otherwise. On a logged-in load the server list is synced into the local
 * store, and each item's selected flag is restored from that store. Guest loads build the same
 * bean type from local rows, so the view handles both paths alike. Quantity changes and deletions
 * go to the server first when logged in, then update the local database and the in-memory item.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.class_.message.MessageEventShopCount;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.core.utils.RMath;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IMemberDataMergeContract;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.protocol.IShopCartContract;
import com.dorlaren.sdk.api.ISphShopCartApi;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopCartPresenter extends BasePresenter<IShopCartContract.IView> implements IShopCartContract {
   
    /**
     * These initializers run after the super constructor returns, so they can use the context and
     * API factory that the base presenter sets up.
     */
    private ISphShopCartApi mShopCartApi = getApiFactory().getShopCartApi();
    private final IDbShopCart mDb = SphDbFactoryManager.getFactory(mContext).getShopCart();
    private IMemberDataMergeContract.Presenter mMemberDataMergeContract;

    public ShopCartPresenter(Context context, IShopCartContract.IView view) {
        super(context, view);

        // Both sync callbacks are empty, so the result of syncShopCart is never reported to this
        // presenter or its view.
        mMemberDataMergeContract = SphPresenterFactory.getInstance(context).
                getMemberDataMergePresenter(new IMemberDataMergeContract.View() {
            @Override
            public void onSyncShopCartSuccess(String msg) {

            }

            @Override
            public void onSyncShopCartFailed(String msg) {

            }

        });

    }

    @Override
    public void loadData() {
        if (isLogin()) {
            mShopCartApi.getShopCartList(new ApiUiListener<List<ShopCartGoodsBean>>() {

                @Override
                public void onSphFailed(ApiException e, String s) {
                    // Empty data shows the no-data state; a not-logged-in error also posts a count
                    // event before telling the view; any other error message goes to onError.
                    if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                        mView.onNoData();
                    } else if (e.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                        EventBus.getDefault().post(new MessageEventShopCount(100,null));
                        mView.onNotLogin();
                    } else {
                        mView.onError(s);
                    }
                }

                @Override
                public void onSphApiSuccess(List<ShopCartGoodsBean> shopCartGoodsBeen) {

                    // 同步数据至本地购物车
                    mMemberDataMergeContract.syncShopCart(shopCartGoodsBeen);
                    EventBus.getDefault().post(new MessageEventShopCount("",false));

                    // The server list carries no selection, so each item takes the selected flag
                    // from the local row with the same goods id; items with no local row keep the
                    // bean's own flag.
                    for (ShopCartGoodsBean item : shopCartGoodsBeen) {
                        ShopCartDbModel cartModel = mDb.get(item.getGoods_id());
                        if(cartModel != null){
                            item.setSelected(cartModel.isSelected());
                        }
                    }
                    mView.onLoadData(shopCartGoodsBeen);
                }

            });
        } else {
            // Guest path: an empty or missing local table shows the no-data state; otherwise each
            // row becomes a ShopCartGoodsBean with numbers turned into strings, e.g. count 3
            // becomes "3".
            List<ShopCartDbModel> list = mDb.findAll();
            if (list == null || list.size() == 0) {
                mView.onNoData();
                return;
            }
            List<ShopCartGoodsBean> listGoods = new ArrayList<>();
            for (ShopCartDbModel item : list) {
                ShopCartGoodsBean goods = new ShopCartGoodsBean();
                goods.setGoods_num(item.getGoods_count() + "");
                goods.setGoods_id(item.getGoods_id());
                goods.setSpecial_id(item.getSpecial_id());
                goods.setStock(item.getStock() + "");
                goods.setSelected(item.isSelected());
                // Empty prices default to "0.0" so later price parsing has a number to read.
                if (TextUtils.isEmpty(item.getGoods_market_price())) {
                    goods.setGoods_market_price("0.0");
                } else {
                    goods.setGoods_market_price(item.getGoods_market_price());
                }
                if (TextUtils.isEmpty(item.getGoods_price())) {
                    goods.setGoods_price("0.0");
                } else {
                    goods.setGoods_price(item.getGoods_price());
                }

                goods.setGoods_image(item.getUrl());
                goods.setGoods_name(item.getGoods_name());
                listGoods.add(goods);
            }

            mView.onLoadData(listGoods);
        }

    }

    @Override
    public void goShoping() {
        SphActivityManager.jumpToMainTab(mContext, 0);
    }

    @Override
    public void toPay() {
        // Checkout needs at least one goods item from the view; guests are sent to login for a
        // result instead of order confirmation.
        if (mView.getCartGoods() == null || mView.getCartGoods().size() < 1) {
            mView.onError("请勾选至少一个商品");
            return;
        }
        if (isLogin()) {
            SphActivityManager.jumpToOrderConfirm(mView.getParentActivity(), mView.getCartGoods());
        } else {
            SphActivityManager.jumpToLoginForResult(mView.getParentActivity());
        }
    }

    @Override
    public boolean getLoginStatus() {
        return isLogin();
    }

    @Override
    public void delCortGoods(final ShopCartGoodsBean data) {
        // When logged in the server delete also runs, and its callback notifies the view again
        // with the server's result.
        if (isLogin()) {
            mShopCartApi.deleteShopCartGoods(data.getGoods_id(), new ApiUiListener<Boolean>() {

                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    mView.onError(msg);
                    mView.onDelCartGoods(false, data);
                }

                @Override
                public void onSphApiSuccess(Boolean result) {
                    mView.onDelCartGoods(result, data);
                }
            });
        }

        // The local row is always removed and the view told of success at once, whether or not a
        // server call was started.
        mDb.del(data.getGoods_id());
        mView.onDelCartGoods(true, data);

    }

    @Override
    public int getShopCount() {
        // The badge count comes from the local database only, even for a logged-in user.
        return mDb.count();
    }

    @Override
    public void updateGoodsNum(final ShopCartGoodsBean item, final int count) {
        // When logged in, the local update waits for server success; on failure only the error is
        // shown, and neither the local row nor the item changes.
        if (isLogin()) {
            mShopCartApi.updateGoodsNum(item.getGoods_id(), count, new ApiUiListener<Boolean>() {

                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    mView.onError(msg);
                }

                @Override
                public void onSphApiSuccess(Boolean data) {
                    updateLocalShopCart(item, count);
                }
            });
        } else {
            updateLocalShopCart(item, count);
        }
    }

    /**
     * 更新本地购物车数据
     */
    private void updateLocalShopCart(ShopCartGoodsBean item, int count) {


        // Stock and current count are parsed from the bean's strings, and unparsable values count
        // as 0.
        int stock = RMath.toInt(item.getStock(), 0);

        int sourceCount = RMath.toInt(item.getGoods_num(), 0);


        // Only for guests is stock adjusted locally, by exactly one whatever the size of the
        // change: with stock "5" and goods_num "2", count 3 takes stock to 4, while a lower or
        // equal count adds one back. An increase with stock 0 or less is refused and nothing is
        // saved.
        if (!isLogin()) {
            if (sourceCount < count) {
                if (stock <= 0) {
                    mView.onError("库存不足了");
                    return;
                }
                stock--;
            } else {
                stock++;
            }

        }


        String goodsId = item.getGoods_id();

        // The database and the in-memory item are both updated so the view's next redraw matches
        // what is stored; updateGoodsStock takes the change of the stock, not its new value.
        mDb.updateShopCartCountForAll(goodsId, count);
        // The delta reads the item's old stock string, so it must be computed before setStock
        // below; in the example above it is 4 - 5 = -1, and for logged-in users it is 0.
        mDb.updateGoodsStock(goodsId, stock - RMath.toInt(item.getStock(), 0));
        item.setStock(String.valueOf(stock));
        item.setGoods_num(String.valueOf(count));

        mView.onUpdateGoodsNum(item);
    }



}
