/*
 * Shows the user's browsing history from the local store. start loads all records and shows either
 * the list or the empty state, delete removes one record and reloads, and clear wipes every
 * record.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.dorlaren.core.contract.IUserHistoryContract;
import com.dorlaren.core.db.IDbHistory;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.GoodsDbModel;

import java.util.List;

public class UserHistoryPresenterImpl extends BasePresenter<IUserHistoryContract.View>
        implements IUserHistoryContract.Presenter {
    private IDbHistory mDbHistory;

    public UserHistoryPresenterImpl(Context context, IUserHistoryContract.View view) {
        super(context, view);
        mDbHistory = SphDbFactoryManager.getFactory(context).getUserHistory();
    }

    /**
     * 清空数据
     */
    @Override
    public void clear() {
        // Tells the view it is empty directly rather than reloading, because the store has just
        // been cleared.
        mDbHistory.clear();
        mView.onLoadEmptyData();
    }

    @Override
    public void delete(String id) {
        mDbHistory.delHistory(id);
        // Reloads the whole list so the view shows the removal, including the switch to the empty
        // state after the last record is gone.
        start();
    }

    @Override
    public void start() {
        List<GoodsDbModel> data = mDbHistory.findAll();
        if (isEmpty(data)) {
            mView.onLoadEmptyData();
        } else {
            mView.onLoadData(data);
        }
    }
}
