/*
 * Shows navigation entries through FunctionNavigationAdapter, as a horizontal strip or as a
 * four-column grid when there are more than four. The constructor inflates the layout and attaches
 * a horizontal LinearLayoutManager and the adapter. fillData may swap in the grid manager, then
 * hands the list to notifyDataSetChange, which gives it to the adapter and refreshes.
 * bindController stores the controller and passes it to the adapter, so it should run before
 * fillData for item events to reach the controller.
 */
package com.dorlaren.ui.mall.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleListView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.IFunctionNavigationController;
import com.dorlaren.ui.mall.controller.adapter.FunctionNavigationAdapter;
import com.dorlaren.ui.mall.model.FunctionNavigationModel;

import java.util.List;

/**
 * Function:功能导航
 */

public class FunctionNavigationView extends LinearLayout implements IModuleListView<FunctionNavigationModel>, IFunctionNavigationController.IView {

    private IModuleController mController;
    /**
     * Created once with the view and kept for its whole life; only its data and controller change.
     */
    private final FunctionNavigationAdapter mAdapter = new FunctionNavigationAdapter();
    private RecyclerView mRecyclerView;

    public FunctionNavigationView(Context context) {
        this(context, null);
    }

    public FunctionNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_fun_nav_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_mall_fun_nav);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public View inflate() {
        return this;
    }

    @Override
    public void fillData(List<FunctionNavigationModel> lists) {
        // This only logs; filling goes on without a controller.
        if (mController == null) {
            Log.e("FunctionNavigationView", "注意！FunctionNavigationView#fillData如果需要绑定控制器，请先在fillData方法之前绑定，否则不会触发Controller事件！");
        }

        // lists must not be null here; only notifyDataSetChange checks for null. Example: five
        // entries give four columns, so two rows of 4 and 1. Once the grid manager is set, it
        // stays even if a later call has four or fewer entries.
        if (lists.size() > 4) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        notifyDataSetChange(lists);
    }

    @Override
    public void bindController(IModuleController controller) {
        mController = controller;
        // Throws ClassCastException if the controller is not an IFunctionNavigationController.
        mAdapter.setController((IFunctionNavigationController) controller);
    }

    @Override
    public Context getModuleContext() {
        return this.getContext();
    }

    @Override
    public void notifyDataSetChange(List<FunctionNavigationModel> lists) {
        // A null list leaves the adapter's current data as it is.
        if (lists != null) {
            mAdapter.setDataList(lists);
            mAdapter.notifyDataSetChanged();
        }
    }
}
