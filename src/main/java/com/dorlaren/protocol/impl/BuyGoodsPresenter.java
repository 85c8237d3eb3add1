/*
 * Drives the goods purchase panel: it loads a product's specs, has the view draw one panel per
 * spec, and keeps the chosen value for each spec key. Each change of selection looks up the SKU
 * that matches all choices so far and sends its prices, stock and buy state to the view. Buying
 * now and adding to the cart both add through the cart utility, whose callback posts the new cart
 * count and tells the view which action succeeded.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.sph.bean.AddShopData;
import com.android.sph.bean.GetProductSpecMainpageData;
import com.android.sph.bean.GetProductSpecMainpageDataSku_list;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.utils.ShopCartUtils;
import com.dorlaren.protocol.IBuyGoodsContract;
import com.dorlaren.sdk.IProductApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下单的核心类
 */
public class BuyGoodsPresenter extends BasePresenter<IBuyGoodsContract.IView> implements IBuyGoodsContract {

    /**
     * Chosen value per spec key; it is filled with each panel's first value during inflation and
     * replaced on each click.
     */
    private HashMap<String, String> mSelectedMap;
    /**
     * Product data from the last load; while it is null, isLoaded is false and the SKU lookup
     * returns null.
     */
    private GetProductSpecMainpageData mData;
    private IProductApi mApi;
    private ShopCartUtils mShopCartUtil;
    /** 立即购买也先加入购物车，成功后回调 onBuyNowSuccess 而不是 onAddShopCartSuccess */
    private boolean mIsBuyNow;

    public BuyGoodsPresenter(Context context, IView view) {
        super(context, view);
        init();
    }

    public void init() {
        mSelectedMap = new HashMap<String, String>();
        mApi = SphApiFactory.getInstance(mContext).getProductApi();
        mShopCartUtil = new ShopCartUtils(mContext);
        mShopCartUtil.setShopCartListener(new ShopCartUtils.ShopCartListener() {
            @Override
            public void onAddShopCartASuccess(String userId, String accessKey, String specialId, String goodsId,
                    String quantity, AddShopData data) {
                // The event carries the cart size read after the add succeeded; then the flag set
                // by buyNow or addToShopCart picks the view callback.
                EventBus.getDefault().post(
                        new MessageEventShopCount(String.valueOf(mShopCartUtil.getShopCartSize()), false));
                if (mIsBuyNow) {
                    mView.onBuyNowSuccess();
                } else {
                    mView.onAddShopCartSuccess();
                }
            }

            @Override
            public void onAddShopCartError(String error) {
                mView.onAddShopCartError(error);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mData != null;
    }

    @Override
    public void loadData() {
        mView.onLoadingData();
        mApi.getProductSpec(mView.getGoodsId(), new SphUiListener<GetProductSpecMainpageData>() {

            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                mView.onLoadDateError(msg);
            }

            @Override
            public void onSphApiSuccess(GetProductSpecMainpageData data) {
                // mData must be set before inValidate, because the panels it builds select their
                // first values and the SKU lookup needs mData to match them.
                mData = data;
                mView.onLoadGoodsDataSuccess(data);
                inValidate(data);
            }
        });
    }

    /**
     * 从外面传进来已经解析好了的数据
     */
    @Override
    public void loadData(GetProductSpecMainpageData data) {
        mView.onLoadingData();
        mData = data;
        mView.onLoadGoodsDataSuccess(data);
        inValidate(data);
    }

    private void inValidate(GetProductSpecMainpageData data) {
        // A product with exactly one SKU and no spec values gets a single panel keyed A with one
        // default value, and that map is written onto the SKU so the lookup matches it.
        if (data.getSku_list() != null && data.getSpec_value_list() == null && data.getSku_list().size() == 1) {
            // 没有规格的那种
            GetProductSpecMainpageDataSku_list singleItem = data.getSku_list().get(0);

            HashMap<String, String> list = new LinkedHashMap<String, String>();//这里必须是linkedhashmap，否则A不一定在最前面
            list.put("A", "默认");
            singleItem.setMap(list);
            addCheckPanel("请选择", "A", list);
            return;
        }
        if (data.getSpec_value_list() == null) {
            return;
        }
        if (data.getSpec_name_list() == null) {
            return;
        }

        // Spec names are paired with value maps by position: the i-th name entry takes the i-th
        // value map, and names beyond the size of the value list get no panel.
        int i = 0;
        ArrayList<HashMap<String, String>> valueList = data.getSpec_value_list();
        for (Map.Entry<String, String> entry : data.getSpec_name_list().getMap().entrySet()) {
            if (i < valueList.size()) {
                HashMap<String, String> list = valueList.get(i++);
                addCheckPanel(entry.getValue(), entry.getKey(), list);
            }
        }
    }

    /**
     * Draws a title for the key and one item per value with its index; only the value at index 0
     * is selected, and it goes through onItemClick to refresh price and stock.
     */
    private void addCheckPanel(String title, String key, HashMap<String, String> list) {
        mView.onInflateTitle(key, title);
        int i = 0;
        for (Map.Entry<String, String> nameItem : list.entrySet()) {
            String name = nameItem.getValue();
            mView.onInflateItem(i, key, name);
            if (i == 0) {
                mSelectedMap.put(key, name);
                onItemClick(key, name);
            }
            i++;
        }
    }

    @Override
    public String getSelected() {
        GetProductSpecMainpageDataSku_list result = getSelectItem();
        // Gives the matched SKU's goods id, or the view's goods id when nothing is selected,
        // loaded or matched.
        return result == null ? mView.getGoodsId() : result.getGoods_id();
    }

    @Override
    public void onDestroy() {

    }

    public GetProductSpecMainpageDataSku_list getSelectItem() {
        GetProductSpecMainpageDataSku_list result = null;
        if (mSelectedMap.size() <= 0){
            return null;
        }
        if (mData == null){
            return null;
        }

        if (mData.getSku_list() == null){
            return null;
        }


        // The first SKU whose map holds every selected key with an equal value wins; while panels
        // A and B inflate, only A is selected at first, so the first SKU with that A value
        // matches.
        for (GetProductSpecMainpageDataSku_list item : mData.getSku_list()) {
            boolean hasSelected = true;
            for (Map.Entry<String, String> entry : mSelectedMap.entrySet()) {
                String key = entry.getKey();
                String name = entry.getValue();
                hasSelected &= item.getMap().containsKey(key) && item.getMap().get(key).equals(name);
            }
            if (hasSelected){
                result = item;
                Log.d("rae",
                        "找到商品了："+item.getGoods_id()
                        +";" + item.getA()
                        +" " + item.getB());
                break;
            }
        }
        return result;
    }

    @Override
    public void buyNow() {
        mIsBuyNow = true;
        addSelectedToShopCart();
    }

    @Override
    public void addToShopCart() {
        mIsBuyNow = false;
        addSelectedToShopCart();
    }

    private void addSelectedToShopCart() {
        GetProductSpecMainpageDataSku_list item = getSelectItem();
        // With no matching SKU, a placeholder is built from the view's goods id and prices with
        // stock "0", so this path always ends in the out-of-stock error.
        if (item == null) {
            item = new GetProductSpecMainpageDataSku_list();
            item.setGoods_id(mView.getGoodsId());
            item.setPrice(mView.getPrice());
            item.setMarket_price(mView.getMarketPrice());
            item.setStock("0");
        }

        if ("0".equalsIgnoreCase(item.getStock())) {
            //库存是0说明没有货了
            mView.onAddShopCartError("该商品库存不足了！");
        } else {
            mShopCartUtil.addToShopCart(mView.getTitle(), item.getGoods_id(), item.getPrice(), item.getMarket_price(),
                    mView.getUrl(), mView.getSpecialId(), mView.getShopCartNumber());
        }
    }

    @Override
    public void onItemClick(String key, String name) {
        // Replacing the key keeps one value per spec; when no SKU matches, the view's price, stock
        // and buy state are left as they were.
        if (mSelectedMap.containsKey(key)) {
            mSelectedMap.remove(key);
        }
        mSelectedMap.put(key, name);
        GetProductSpecMainpageDataSku_list result = getSelectItem();
        if (result != null) {
            mView.onSetPrice("￥" + result.getPrice());
            mView.onSetMarketPrice("￥" + result.getMarket_price());
            mView.onInflateStock(result.getStock());
            try {
                // Stock "5" enables buying, while "0", a negative number or an empty string
                // disables it; text that is not an integer throws, and the catch enables buying.
                boolean isEnable = !TextUtils.isEmpty(result.getStock()) && Integer.parseInt(result.getStock()) > 0;
                if (isEnable) {
                    mView.onEnableBuy(true);
                } else {
                    mView.onEnableBuy(false);
                }
            } catch (Exception e) {
                mView.onEnableBuy(true);
            }
        }
    }

}
