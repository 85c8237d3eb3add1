/*
 * Merges the cart kept while logged out into the account's server cart, then replaces the local
 * cart with the server's. start() uploads the logged-out rows as sync options. On success, or when
 * there are none, syncServerShopCart() fetches the server cart and passes it to syncShopCart(),
 * which copies local stock and selection onto matching items, clears the local table and
 * re-inserts every server item. A failure in either request ends the flow with
 * onSyncShopCartFailed.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IMemberDataMergeContract;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.sdk.api.ISphShopCartApi;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.sdk.option.ShopCartSyncOption;

import java.util.ArrayList;
import java.util.List;

public class MemberDataMergePresenterImpl extends BasePresenter<IMemberDataMergeContract.View> implements IMemberDataMergeContract.Presenter {

    private IDbShopCart mDbShopCart;
    private ISphShopCartApi mSphShopCartApi = null;

    public MemberDataMergePresenterImpl(Context context, IMemberDataMergeContract.View view) {
        super(context, view);
        mSphShopCartApi = mApiFactory.getShopCartApi();
        mDbShopCart = SphDbFactoryManager.getFactory(context).getShopCart();
    }

    @Override
    public void start() {
        // Only cart rows saved while not logged in are uploaded; if there are none, the server
        // cart is fetched directly.
        List<ShopCartDbModel> list = mDbShopCart.findAllWithNotLogin();
        if (isEmpty(list)) {
            syncServerShopCart();
        } else {
            List<ShopCartSyncOption> options = new ArrayList<>();
            for (ShopCartDbModel item : list) {
                options.add(new ShopCartSyncOption(item.getSpecial_id(), item.getGoods_id(), item.getGoods_count()));
            }
            // 数据不为空,同步到服务器
            mSphShopCartApi.syncShopCart(options, new ApiUiListener<Void>() {
                @Override
                public void onSphFailed(ApiException e, String msg) {
                    // If the upload fails, the server cart is not fetched and the local data is
                    // left as it is.
                    mView.onSyncShopCartFailed(msg);
                }

                @Override
                public void onSphApiSuccess(Void aVoid) {
                    syncServerShopCart();
                }
            });
        }
    }

    /**
     * 同步服务器端的数据
     */
    private void syncServerShopCart() {
        // 将服务器的数据同步到本地
        mSphShopCartApi.getShopCartList(new ApiUiListener<List<ShopCartGoodsBean>>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                mView.onSyncShopCartFailed(msg);
            }

            @Override
            public void onSphApiSuccess(List<ShopCartGoodsBean> shopCartGoodsBeen) {
                syncShopCart(shopCartGoodsBeen);
            }
        });
    }

    @Override
    public void syncShopCart(List<ShopCartGoodsBean> data) {
        // A null list does nothing, and no view callback is made.
        if (data != null) {
            // 编辑数据，将本地数据的是否选择、库存等信息同步到服务器数据中来。
            for (ShopCartGoodsBean item : data) {
                // Local rows are matched by goods id, and only matched server items take the local
                // stock and selection. This must run before clear(), or those values would be
                // lost.
                ShopCartDbModel dbModel = mDbShopCart.get(item.getGoods_id());
                if (dbModel != null) {
                    item.setStock(String.valueOf(dbModel.getStock()));
                    item.setSelected(dbModel.isSelected());
                }
            }
            // 清空本地数据
            mDbShopCart.clear();
            // 将数据插入到本地
            for (ShopCartGoodsBean item : data) {
                ShopCartDbModel m = new ShopCartDbModel();
                m.setGoods_id(item.getGoods_id());
                m.setGoods_name(item.getGoods_name());
                m.setGoods_price(item.getPrice());
                m.setGoods_market_price(item.getGoods_market_price());
                m.setSpecial_id(item.getSpecial_id());
                m.setSelected(item.isSelected());
                m.setStock(parseInt(item.getStock(), 1));
                // 数量
                try {
                    // A goods_num that is not an integer is caught here; the row is still
                    // inserted, just without a count set from the server.
                    int number = Integer.parseInt(item.getGoods_num());
                    m.setGoods_count(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                m.setUrl(item.getGoods_image());
                mDbShopCart.add(m);
            }
            mView.onSyncShopCartSuccess("同步成功");
        }
    }
}
