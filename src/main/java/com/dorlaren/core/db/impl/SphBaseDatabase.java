/*
 * Base for the xUtils-backed stores, where each operation opens a DbUtils handle through db().
 * db() picks a per-user database name while the member API reports a login, and the subclass's
 * plain name otherwise. Subclasses only supply getDbName; the generic save, update, delete,
 * deleteAll, get and count helpers print any DbException and return false, null or zero. Because
 * the name is resolved on every call, a login or logout between calls moves later operations to
 * the other database.
 */
package com.dorlaren.core.db.impl;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.impl.SphApiFactory;

public abstract class SphBaseDatabase<T> {

    private String mUserId;
    /**
     * Schema version passed to DbUtils.create on every open; it starts at 1.
     */
    private int mVersion = 1;
    private final Context mContext;
    private ISphMemberApi mMemberApi;

    public SphBaseDatabase(Context context) {
        mContext = context;
        mMemberApi = SphApiFactory.getInstance(context).getMemberApi();
    }


    public void setVersion(int version) {
        this.mVersion = version;
    }


    /**
     * 获取当前数据库
     *
     * @return
     */
    protected DbUtils db() {
        return mMemberApi.isLogin() ? db(getUserDbName()) : db(getDbName());
    }

    /**
     * 读取原指定数据的数据，如 ShopCart
     *
     * @param name
     * @return
     */
    protected DbUtils db(String name) {
        // The upgrade listener is empty, so raising the version runs no migration code here.
        DbUtils db = DbUtils.create(mContext, name, mVersion, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
            }
        });
        return db;
    }

    /**
     * 查询用户所用的 数据库名
     * 例如 UserHistory_{userId}.db
     * 游客模式下直接使用 getDbName()，如 UserHistory
     *
     * @return 数据库名
     */
    protected String getUserDbName() {
        String userId = mMemberApi.getUserId();
        // For getDbName ShopCart and user id 42 this gives ShopCart_42.db, while the guest name
        // has no .db suffix.
        return String.format("%s_%s.db", getDbName(), userId);
    }

    protected abstract String getDbName();

    public boolean save(T m) {
        try {
            db().save(m);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(T m) {
        boolean result = false;
        try {
            db().update(m);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean deleteAll(Class<T> cls) {
        try {
            db().deleteAll(cls);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean delete(T m) {
        try {
            db().delete(m);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Looks up by primary key in the current login's database; returns null when the row is absent
     * or on error.
     */
    public T get(Class<T> cls, Object id) {
        T object = null;
        try {
            object = db().findById(cls, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return object;
    }


    public long count(Class<T> cls) {
        long count = 0;
        try {
            count = db().count(cls);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
}
