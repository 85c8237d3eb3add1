/*
 * Shop-window module: a large cover-mode SpecGoodsItemView for the lead item, plus a horizontal
 * RecyclerView of further items through ShopDisplayAdapter. The constructor inflates the layout,
 * puts the item view in cover mode and gives it an inner controller that forwards clicks and
 * full-video requests, cast to ShopDisplayModel, to the bound IShopDisplayController.
 * bindController must run before fillData or notifyDataSetChange, because it creates the adapter
 * they use. Each update sends a leading isFirstShow item to the cover view and lists the rest, or
 * hides the whole view when the list is null or empty.
 */
package com.dorlaren.ui.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleControllerView;
import com.galvaren.ui.module.IModuleListView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.IShopDisplayController;
import com.dorlaren.ui.mall.controller.ISpecGoodsItemController;
import com.dorlaren.ui.mall.controller.adapter.ShopDisplayAdapter;
import com.dorlaren.ui.mall.model.ShopDisplayModel;
import com.dorlaren.ui.mall.model.SpecGoodsModel;

import java.util.List;

public class ShopDisplayView extends LinearLayout implements IModuleListView<ShopDisplayModel>, IShopDisplayController.IView {

    private IShopDisplayController mController;

    public ShopDisplayView(Context context) {
        this(context, null);
    }

    public ShopDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_shop_display_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rec_mall_shop_display_view);
        mSpecGoodsItemView = (SpecGoodsItemView) findViewById(R.id.spec_item_mall_shop_display_view);
        mSpecGoodsItemView.setCoverMode();
        // The inner controller reads mController only when a click happens, so it reaches whatever
        // bindController set last; it needs bindController to have run before the first click.
        mSpecGoodsItemView.bindController(new ISpecGoodsItemController() {
            @Override
            public IModuleControllerView getControllerView() {
                return null;
            }

            @Override
            public void onItemClick(SpecGoodsModel model) {
                mController.onItemClick((ShopDisplayModel) model);
            }

            @Override
            public void onJumpToFullVideo(SpecGoodsModel model) {
                mController.onJumpToFullVideo((ShopDisplayModel) model);
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDestroy() {

            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void notifyDataSetChange(List<ShopDisplayModel> lists) {
        if (mShopDisplayAdapter == null) {
            // Thrown when bindController has not created the adapter yet.
            throw new NullPointerException("橱窗模块加载失败，请先调用方法bindController(IModuleController controller) 绑定 Controller！");
        }
        if (lists != null && lists.size() > 0) {
            ShopDisplayModel model = lists.get(0);
            // Example: for [A(isFirstShow), B, C], A fills the cover view and B and C go to the
            // adapter; without the flag, all three go to the adapter. The removal changes the
            // caller's list.
            if (model.isFirstShow) {
                onLoadFirstView(lists.get(0));
                lists.remove(0);
            }
            mShopDisplayAdapter.setDataList(lists);
            mShopDisplayAdapter.notifyDataSetChanged();
        } else {
            // Hides the whole module when there is nothing to show.
            setVisibility(GONE);
        }
    }

    private RecyclerView mRecyclerView;
    private ShopDisplayAdapter mShopDisplayAdapter;
    private SpecGoodsItemView mSpecGoodsItemView;

    @Override
    public View inflate() {
        return this;
    }

    @Override
    public void fillData(List<ShopDisplayModel> model) {
        notifyDataSetChange(model);
    }

    @Override
    public void bindController(IModuleController controller) {
        mController = (IShopDisplayController) controller;
        // Each call makes a new adapter, passing the controller and this view as its IView, and
        // attaches it.
        mShopDisplayAdapter = new ShopDisplayAdapter(mController, this);
        mRecyclerView.setAdapter(mShopDisplayAdapter);
    }

    @Override
    public Context getModuleContext() {
        return this.getContext();
    }

    @Override
    public void onLoadFirstView(ShopDisplayModel model) {
        mSpecGoodsItemView.fillData(model);
    }
}
