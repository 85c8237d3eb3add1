/*
 * Keeps cart rows of ShopCartDbModel, keyed by goods_id, in the ShopCart database. The base class
 * resolves this to a per-user file when logged in and to the plain ShopCart file for guests.
 * Lookups, merges and count updates all go through get and a goods_id where clause, so every
 * method acts on the current login's database except findAllWithNotLogin, which always reads the
 * guest file. Failures are printed and turned into false, null or zero instead of being thrown.
 */
package com.dorlaren.core.db.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.model.ShopCartDbModel;

import java.util.List;

public class DbShopCart extends SphBaseDatabase implements IDbShopCart {


    public DbShopCart(Context context) {
        super(context);
    }

    @Override
    protected String getDbName() {
        return "ShopCart";
    }

    /**
     * 按商品ID查询购物车商品
     *
     * @param goodsId goodsId
     * @return
     */
    @Override
    public ShopCartDbModel get(String goodsId) {
        // Stays null when no row matches or the query throws, so callers must check for null.
        ShopCartDbModel model = null;
        try {
            DbUtils db = db();
            Selector selector = Selector.from(ShopCartDbModel.class).where("goods_id", "=", goodsId);
            return (ShopCartDbModel) db.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public boolean add(ShopCartDbModel model) {
        try {
            ShopCartDbModel dbModel = get(model.getGoods_id());
            // For an existing row the quantities are merged: 2 in the cart plus 3 added gives a
            // stored count of 5, written back through update by goods_id.
            if (dbModel != null && !TextUtils.isEmpty(dbModel.getGoods_id())) {
                model.setGoods_count(dbModel.getGoods_count() + model.getGoods_count());
                model.setStock(model.getStock());
                update(model);
            } else {
                db().save(model); //新增模式
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改购物车的商品数量:增 、减 两种情况，这里是手动修改
     * 更新实际商品数量
     *
     * @param goodsId
     * @param count
     */
    @Override
    public boolean updateShopCartCount(String goodsId, int count) {
        // count is a delta added to the stored quantity, so 3 with count -1 leaves 2; if there is
        // no row, nothing changes and false is returned.
        ShopCartDbModel goods = get(goodsId);
        if (goods != null) {
            try {
                DbUtils db = db();
                goods.setGoods_count(goods.getGoods_count() + count);
                WhereBuilder builder = WhereBuilder.b("goods_id", "=", goodsId);
                db.update(goods, builder);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean updateShopCartCountForAll(String goodsId, int count) {
        ShopCartDbModel goods = get(goodsId);
        if (goods != null) {
            try {
                DbUtils db = db();
                // Unlike updateShopCartCount, this replaces the quantity with count instead of
                // adding to it.
                goods.setGoods_count(count);
                WhereBuilder builder = WhereBuilder.b("goods_id", "=", goodsId);
                db.update(goods, builder);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean updateGoodsStock(String goodsId, int stock) {
        try {
            ShopCartDbModel model = get(goodsId);
            if (model != null) {
                // stock is also a delta, so a stored 10 with stock -2 becomes 8; the broader
                // Exception catch also covers failures outside the database call.
                int newStock = model.getStock() + stock;
                model.setStock(newStock);
                return update(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按商品ID更新购物车商品
     *
     * @param model
     * @return
     */
    @Override
    public boolean update(ShopCartDbModel model) {
        try {
            DbUtils db = db();
            // Matches on goods_id rather than on the row's own key, so every row with this goods
            // id receives the model's values.
            WhereBuilder builder = WhereBuilder.b("goods_id", "=", model.getGoods_id());
            db.update(model, builder);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前数据库中的所有购物车商品
     *
     * @return
     */
    @Override
    public List<ShopCartDbModel> findAll() {
        try {
            DbUtils db = db();
            return db.findAll(ShopCartDbModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取非用户登陆状态下所用的数据
     *
     * @return
     */
    @Override
    public List<ShopCartDbModel> findAllWithNotLogin() {
        List<ShopCartDbModel> result = null;
        try {
            // Uses getDbName directly instead of db(), so the guest cart is read even while a user
            // is logged in.
            DbUtils db = db(getDbName()); //用户未登陆状态下，读取ShopCart中的数据
            result = db.findAll(ShopCartDbModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取所有的数据，计算出购物车中的商品有多少件
     *
     * @return
     */
    @Override
    public int count() {
        int count = 0;
        // Sums quantities rather than counting rows: rows of 2 and 3 give 5, and a null or empty
        // result gives 0.
        List<ShopCartDbModel> data = findAll();
        if (data != null && data.size() > 0) {
            for (ShopCartDbModel item : data) {
                count += item.getGoods_count();
            }
        }
        return count;
    }

    /**
     * 清除购物车
     */
    @Override
    public boolean clear() {
        try {
            // Clears only the database that matches the current login state.
            db().deleteAll(ShopCartDbModel.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除商品
     */
    @Override
    public boolean del(String goodsId) {
        try {
            DbUtils db = db();
            WhereBuilder builder = WhereBuilder.b("goods_id", "=", goodsId);
            db.delete(ShopCartDbModel.class, builder);
            // Returns true even if no row matched.
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
