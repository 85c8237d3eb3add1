/*
 * Presenter for cover editing. It only ties the context and view to BasePresenter.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.dorlaren.protocol.ICoverEditContract;

public class CoverEditPresenter extends BasePresenter<ICoverEditContract.IView> implements ICoverEditContract {

    public CoverEditPresenter(Context context, IView view) {
        super(context, view);
    }

    /**
     * Nothing is redrawn or reloaded here.
     */
    @Override
    public void invalidateView() {
    }
}
