/*
 * Module list adapter for spec goods: each holder is a new SpecGoodsItemView, and every item is
 * bound to the single controller given at construction.
 */
package com.dorlaren.ui.mall.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleView;
import com.galvaren.ui.module.comm.adapter.RaeModuleAdapter;
import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.ui.mall.view.SpecGoodsItemView;

import java.util.List;

public class SpecGoodsListAdapter extends RaeModuleAdapter<SpecGoodsModel, IModuleView> {
    private final IModuleController mController;

    public SpecGoodsListAdapter(List<SpecGoodsModel> data,IModuleController controller) {
        super(data);
        this.mController = controller;
    }

    @Override
    protected IModuleController onBindViewController(IModuleView iModuleView) {
        return mController;
    }

    @Override
    public IModuleView onInflateViewHolder(LayoutInflater inflater, Context context, int type) {
        return new SpecGoodsItemView(context);
    }
}
