/*
 * Caches user info rows in a single UserInfo database shared by all logins, since every method
 * opens it by name instead of through the login-dependent db(). add keeps one row per user id. get
 * resolves either a user id or a chat user name to a row. update uses get to find a row and stores
 * a new chat user name on it.
 */
package com.dorlaren.core.db.impl;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.core.db.IDbUser;
import com.dorlaren.core.db.model.UserInfoDbModel;

/**
 * 缓存登录用户的基本信息
 */
public class DbUserImpl extends SphBaseDatabase<UserInfoDbModel> implements IDbUser {

    public DbUserImpl(Context context) {
        super(context);
    }

    @Override
    public void add(UserInfoDbModel user) {
        try {
            DbUtils db = db(getDbName());
            // The user id is parsed with Integer.valueOf for the userid column, so it must be
            // numeric text.
            Selector selector = Selector.from(UserInfoDbModel.class).where("userid", "=", Integer.valueOf(user.getUserId()));
            // Deleting any existing match before saving replaces the old row, so repeated adds for
            // one user leave a single row.
            if (db.count(selector) > 0) {
                db.delete(UserInfoDbModel.class, WhereBuilder.b("userid", "=", Integer.valueOf(user.getUserId())));
            }
            db.save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(String userId, String chatUserName) {
        // get also matches chatUserName, so the userId argument can find a row whose chat name
        // equals it; with no match, nothing is written.
        UserInfoDbModel info = get(userId);
        if (info != null) {
            info.setChatUserName(chatUserName);
            DbUtils db = db(getDbName());
            try {
                db.update(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当前用户表数据
     *
     * @param order_username
     * @return
     */
    @Override
    public UserInfoDbModel get(String order_username) {
        UserInfoDbModel model = null;
        try {
            DbUtils db = db(getDbName());
            // The same string is tested against both userid and chatUserName, so either kind of
            // name finds the user; the first match wins, and null means no match or an error.
            Selector selector = Selector.from(UserInfoDbModel.class).where("userid", "=", order_username).or("chatUserName", "=", order_username);
            model = (UserInfoDbModel) db.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    protected String getDbName() {
        return "UserInfo";
    }
}
