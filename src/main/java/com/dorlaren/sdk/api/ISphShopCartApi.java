package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.sdk.option.ShopCartSyncOption;

import java.util.List;

/**
 * Description:购物车相关API
 */

public interface ISphShopCartApi {

    /**
     * Mode for changing an item's quantity in the cart. With SET, a count of 3 makes the quantity
     * 3. With ADD, an existing 2 plus 3 gives 5.
     */
    int UPDATE_CATT_NUM_SET = 0;  // 修改商品数量为新数量
    int UPDATE_CATT_NUM_ADD = 1; // 修改商品数量为原数量+新数量

    /**
     * 已购物的商品
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getShopCartList(ApiUiListener<List<ShopCartGoodsBean>> onApiListener);

    /**
     * 批量同步购物车
     *
     * @param goods         商品列表
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void syncShopCart(List<ShopCartSyncOption> goods, ApiUiListener<Void> onApiListener);

    /**
     * 更新商品Item数量
     *
     * @param shopCartId    购物车商品Id
     * @param count         商品数量
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void updateGoodsNum(String shopCartId, int count, ApiUiListener<Boolean> onApiListener);

    /**
     * 删除购物车中的商品
     *
     * @param shopCartId    购物车商品Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void deleteShopCartGoods(String shopCartId, ApiUiListener<Boolean> onApiListener);

    /**
     * 添加到购物车（APP已经登录时，调用网络接口将商品添加到购物车。其他情况，直接在APP内管理购物车列表）
     *
     * @param skuId         商品属性组合值ID 同getSCProductDetail接口返回值
     * @param goodsId       商品ID
     * @param count         商品数量   批发结算商品，商品数量可以是0
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void addToShopCart(String goodsId, String skuId, int count, ApiUiListener<Integer> onApiListener);

}
