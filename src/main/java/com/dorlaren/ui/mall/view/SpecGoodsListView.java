/*
 * Pull-to-refresh list of goods cards backed by SpecGoodsListAdapter. The constructor inflates the
 * layout and sets a VideoReleaseListener to receive scroll events. bindController creates the
 * adapter with the controller and attaches it to the list. fillData replaces the adapter's data
 * and notifyDataSetChange appends to it; both refresh the list, and both need bindController to
 * have run first. getPullRefreshView gives callers the list widget itself.
 */
package com.dorlaren.ui.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleListView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.ISpecGoodsItemController;
import com.dorlaren.ui.mall.controller.adapter.SpecGoodsListAdapter;
import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.video.VideoReleaseListener;
import com.dorlaren.widget.SphPullToRefreshListView;

import java.util.List;

public class SpecGoodsListView extends LinearLayout implements IModuleListView<SpecGoodsModel>, ISpecGoodsItemController.IView {

    private SphPullToRefreshListView mListView;
    private SpecGoodsListAdapter mAdapter;
    private IModuleController mController;

    public SpecGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_spec_goods_list, this);
        mListView = (SphPullToRefreshListView) findViewById(R.id.lv_mall_spec_goods);
        mListView.setOnScrollListener(new VideoReleaseListener());

    }

    @Override
    public void notifyDataSetChange(List<SpecGoodsModel> lists) {
        // Appends to the current data instead of replacing it; mAdapter is not null-checked here,
        // so it relies on bindController.
        mAdapter.addDataList(lists);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View inflate() {
        return this;
    }

    @Override
    public void fillData(List<SpecGoodsModel> lists) {
        if (mAdapter == null) {
            // Thrown when bindController has not yet created the adapter.
            throw new NullPointerException("专场列表模块加载失败，请先绑定控制器！");
        }
        mAdapter.setDataList(lists);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getModuleContext() {
        return this.getContext();
    }

    @Override
    public void bindController(IModuleController controller) {
        mController = controller;
        // The adapter gets null as its first argument and the bound controller as its second; each
        // bind replaces the previous adapter.
        mAdapter = new SpecGoodsListAdapter(null, mController);
        mListView.setAdapter(mAdapter);
    }

    public SphPullToRefreshListView getPullRefreshView() {
        return mListView;
    }
}
