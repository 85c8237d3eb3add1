/*
 * Binds navigation entries into a RecyclerView, each with a title and an icon loaded by
 * ImageLoader. Every bound item view carries its model as a tag and this adapter as its click
 * listener, so a tap passes that model to the controller. With fewer than five entries, the items
 * share the screen width equally.
 */
package com.dorlaren.ui.mall.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.IFunctionNavigationController;
import com.dorlaren.ui.mall.model.FunctionNavigationModel;
import com.dorlaren.ui.mall.view.holder.FunctionNavigationHolder;

import java.util.List;

public class FunctionNavigationAdapter extends RecyclerView.Adapter<FunctionNavigationHolder> implements View.OnClickListener{

    private List<FunctionNavigationModel> mDataList;
    private IFunctionNavigationController mController;

    private int mItemWidth;
    /**
     * Non-null once the equal item width has been worked out; that happens at most once, so later
     * data changes keep the first width.
     */
    private WindowManager mWindowManager;
    @Override
    public FunctionNavigationHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_fun_nav_item, null);
        FunctionNavigationHolder viewHolder = new FunctionNavigationHolder(view);
        // 少于5项时，按屏幕宽度平分每项宽度。
        if (mWindowManager == null && mDataList != null && mDataList.size() < 5) {
            mWindowManager = (WindowManager) viewGroup.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            // Integer division: 1080 px across 4 entries gives 270 px each, and 1000 px across 3
            // gives 333 px.
            mItemWidth = dm.widthPixels / mDataList.size();
        }

        if (mWindowManager != null && mItemWidth > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FunctionNavigationHolder holder, int pos) {
        FunctionNavigationModel dataModel = mDataList.get(pos);
        // Clicks are wired only if a controller is set when the item is bound; items bound earlier
        // stay without a listener until they are rebound.
        if (mController != null) {
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(dataModel);
        }
        holder.titleView.setText(dataModel.title);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true) 	   //设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) 	   //设置下载的图片是否缓存在内存中
                .build(); 			   //创建配置过得DisplayImageOption对象
        ImageLoader.getInstance().displayImage(dataModel.iconUrl, holder.iconView, options);
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    /**
     * Only swaps the list; the RecyclerView is not notified here.
     */
    public void setDataList(List<FunctionNavigationModel> dataList) {
        mDataList = dataList;
    }

    @Override
    public void onClick(View view) {
        if (mController != null) {
            // The tag holds the model set at bind time, so the click reports the item that view
            // last showed.
            mController.onItemClick((FunctionNavigationModel) view.getTag());
        }
    }

    public void setController(IFunctionNavigationController controller) {
        mController = controller;
    }
}
