package com.dorlaren.core.db;

import com.dorlaren.core.db.model.ShopCartDbModel;

import java.util.List;

/**
 * 购物车数据层接口
 * 1. 游客状态下，商品保存到 ShopCart 数据库中
 * 2. 登录状态下，商品保存到以 userId 命名的数据库中
 */
public interface IDbShopCart {

    /**
     * Adds an item; if the goods id is already in the cart, the counts are merged into that row.
     */
    boolean add(ShopCartDbModel model);

    /**
     * Reads from the database of the current login state; compare findAllWithNotLogin.
     */
    List<ShopCartDbModel> findAll();

    /**
     * @return
     */
    List<ShopCartDbModel> findAllWithNotLogin();

    /**
     * 按商品的ID查询购物车的商品
     *
     * @param goodsId 商品Id
     * @return
     */
    ShopCartDbModel get(String goodsId);

    /**
     * 获取购物车商品总数
     *
     * @return
     */
    int count();

    /**
     * 按商品ID更新购物车商品
     *
     * @param model 领域模型对象
     * @return 是否成功
     */
    boolean update(ShopCartDbModel model);

    /**
     * Deletes every row with this goods id.
     */
    boolean del(String goodsId);

    /**
     * Clears the current state's cart; the other database is not touched.
     */
    boolean clear();

    /**
     * 修改购物车的商品数量，手动修饰
     * 更新实际商品数量
     *
     * @param count
     */
    boolean updateShopCartCount(String goodsId, int count);

    /**
     * 更新购物车所有子商品的数量
     *
     * @param count
     * @return
     */
    boolean updateShopCartCountForAll(String goodsId, int count);

    /**
     * 更新商品库存
     * @param goodsId
     * @param stock
     * @return
     */
    boolean updateGoodsStock(String goodsId, int stock);
}
