/*
 * Default factory that builds each database object on demand from the stored context. Each call
 * returns a new instance rather than a cached one.
 */
package com.dorlaren.core.db;

import android.content.Context;

import com.dorlaren.core.db.impl.DbHistoryImpl;
import com.dorlaren.core.db.impl.DbShopCart;
import com.dorlaren.core.db.impl.DbUserImpl;

class SphDbCoreFactory extends SphDbFactory {

    private Context mContext;

    SphDbCoreFactory(Context context) {
        mContext = context;
    }

    @Override
    public IDbShopCart getShopCart() {
        return new DbShopCart(mContext);
    }

    @Override
    public IDbHistory getUserHistory() {
        return new DbHistoryImpl(mContext);
    }

    @Override
    public IDbUser getUser() {
        return new DbUserImpl(mContext);
    }
}
