/*
 * Abstract factory for the shopping cart, browsing history and user info stores, so the backing
 * implementation can be swapped.
 */
package com.dorlaren.core.db;

public abstract class SphDbFactory {

    /**
     * 购物车
     *
     * @return
     */
    public abstract IDbShopCart getShopCart();

    /**
     * 浏览历史
     *
     * @return
     */
    public abstract IDbHistory getUserHistory();

    /**
     * 用户信息
     *
     * @return
     */
    public abstract IDbUser getUser();
}
