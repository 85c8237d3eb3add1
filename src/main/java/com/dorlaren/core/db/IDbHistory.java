/*
 * Declares storage for goods browsing history: clear all, add or refresh one entry, delete or test
 * an entry by goods id, and read all entries.
 */
package com.dorlaren.core.db;

import com.dorlaren.core.db.model.GoodsDbModel;

import java.util.List;

/**
 * 浏览历史数据
 */
public interface IDbHistory {

    void clear();

    /**
     * 查询数据库的这个商品是否存在，存在则修改时间到现在，
     * 不存在，则保存信息
     *
     * @param model
     * @return
     */
    boolean addHistory(GoodsDbModel model);

    /**
     * Removes the entry with this goods id; exist reports whether one is present.
     */
    boolean delHistory(String goodsId);

    boolean exist(String goodsId);

    /**
     * 获取所有数据，售罄的商品，需要在界面层处理
     *
     * @return
     */
    List<GoodsDbModel> findAll();
}
