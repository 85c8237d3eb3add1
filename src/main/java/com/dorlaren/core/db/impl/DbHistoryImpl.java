/*
 * Stores browsing history rows of GoodsDbModel in the UserHistory database chosen by the base
 * class, which is a per-user file when logged in. Adding an entry first deletes any row with the
 * same goods_id, then saves the entry with the current time. Each non-empty goods id therefore
 * appears at most once, and findAll lists the most recent first.
 */
package com.dorlaren.core.db.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.core.db.IDbHistory;
import com.dorlaren.core.db.model.GoodsDbModel;

import java.util.List;

public class DbHistoryImpl extends SphBaseDatabase<GoodsDbModel> implements IDbHistory {

    public DbHistoryImpl(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        deleteAll(GoodsDbModel.class);
    }

    /**
     * 如果重复先删除，再添加
     *
     * @param model
     * @return
     */
    @Override
    public boolean addHistory(GoodsDbModel model) {
        // An empty goods id skips the delete, so such entries are not deduplicated.
        if (!TextUtils.isEmpty(model.getGoods_id())) {
            delHistory(model.getGoods_id());
        }
        // Stamping the time after the delete is what moves a revisited item to the top of findAll.
        model.setCreateTime(System.currentTimeMillis());
        return save(model);
    }

    @Override
    public boolean delHistory(String goodsId) {
        try {
            DbUtils db = db();
            WhereBuilder builder = WhereBuilder.b("goods_id", "=", goodsId);
            db.delete(GoodsDbModel.class, builder);
            // Returns true even when no row matched; only a DbException gives false.
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean exist(String goodsId) {
        try {
            DbUtils db = db();
            Selector selector = Selector.from(GoodsDbModel.class).where("goods_id", "=", goodsId);
            return db.count(selector) > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<GoodsDbModel> findAll() {
        try {
            DbUtils db = db();
            // Passing true sorts createTime descending, newest first; on a DbException the method
            // returns null rather than an empty list.
            Selector selector = Selector.from(GoodsDbModel.class).orderBy("createTime", true);
            return db.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected String getDbName() {
        return "UserHistory";
    }
}
