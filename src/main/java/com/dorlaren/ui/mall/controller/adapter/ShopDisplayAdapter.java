/*
 * Binds shop items into a RecyclerView, each showing a thumbnail, a title, a price and a
 * struck-through market price. Theme items hide both prices and drop the image frame. The more
 * item shows a fixed image and red text instead of goods data. Holders are recycled, so the first
 * holder's frame, padding, title colors and scale type are captured and restored whenever a normal
 * item is bound. With fewer than four items, the items share the screen width equally, and taps
 * pass the item's model to the controller.
 */
package com.dorlaren.ui.mall.controller.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.IShopDisplayController;
import com.dorlaren.ui.mall.model.ShopDisplayModel;
import com.dorlaren.ui.mall.view.holder.ShopDisplayHolder;

import java.util.List;

public class ShopDisplayAdapter extends RecyclerView.Adapter<ShopDisplayHolder> implements View.OnClickListener{
    public static final int VIEW_TYPE_NORMAL = 0, VIEW_TYPE_MORE = 1;


    private List<ShopDisplayModel> mDataList;
    private IShopDisplayController mController;
    private int mItemWidth;
    private WindowManager mWindowManager;
    /**
     * Default styling taken from the first inflated holder; mDefaultTitleColors still being null
     * means nothing has been captured yet.
     */
    private Drawable.ConstantState mDefaultContainerBg;
    private int[] mDefaultContainerPadding;
    private ColorStateList mDefaultTitleColors;
    private ImageView.ScaleType mDefaultScaleType;

    public ShopDisplayAdapter(IShopDisplayController controller, IShopDisplayController.IView view) {
        mController = controller;
    }

    @Override
    public ShopDisplayHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_shop_display_item, null);
        ShopDisplayHolder viewHolder = new ShopDisplayHolder(view);

        if(mDefaultTitleColors == null){
            View container = viewHolder.imageContainer;
            // The ConstantState is kept so each normal item gets its own drawable through
            // newDrawable rather than sharing one instance.
            mDefaultContainerBg = container.getBackground() == null ? null : container.getBackground().getConstantState();
            mDefaultContainerPadding = new int[]{container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom()};
            mDefaultTitleColors = viewHolder.titleView.getTextColors();
            mDefaultScaleType = viewHolder.thumbView.getScaleType();
        }

        // 少于4项时，按屏幕宽度平分每项宽度。
        if(mWindowManager == null && mDataList != null && mDataList.size() < 4){
             mWindowManager = (WindowManager) viewGroup.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
           mWindowManager.getDefaultDisplay().getMetrics(dm);
            // Computed once by integer division: 1080 px across 3 items gives 360 px each, and
            // later data changes keep this width.
            mItemWidth = dm.widthPixels / mDataList.size();
        }

        if(mWindowManager != null && mItemWidth > 0){
            view.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShopDisplayHolder holder, int pos) {
        ShopDisplayModel dataModel = mDataList.get(pos);
        // Clicks are wired only when a controller is present at bind time.
        if(mController != null){
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(dataModel);
        }

        // 主题项：隐藏价格，去掉图片背景和内边距。
        if(dataModel.isThemes){
            holder.priceView.setVisibility(View.GONE);
            holder.marketPriceView.setVisibility(View.GONE);
            holder.imageContainer.setBackgroundColor(Color.TRANSPARENT);
            holder.imageContainer.setPadding(0,0,0,0);
        }else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.marketPriceView.setVisibility(View.VISIBLE);
            holder.imageContainer.setBackgroundDrawable(mDefaultContainerBg == null ? null : mDefaultContainerBg.newDrawable());
            holder.imageContainer.setPadding(mDefaultContainerPadding[0], mDefaultContainerPadding[1], mDefaultContainerPadding[2], mDefaultContainerPadding[3]);
        }

        // “查看更多”项。
        if(dataModel.isMoreItem){
            holder.thumbView.setImageResource(R.drawable.show_more);
            holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.titleView.setText("查看更多");
            holder.titleView.setTextColor(Color.RED);
        }else {
            // Restores the title color and scale type that a more item may have changed on this
            // recycled holder.
            holder.titleView.setText(dataModel.goodsName);
            holder.titleView.setTextColor(mDefaultTitleColors);
            holder.thumbView.setScaleType(mDefaultScaleType);
            holder.priceView.setText("￥" + dataModel.price);
            holder.marketPriceView.setText("￥" +dataModel.marketPrice);
            // setPaintFlags replaces all flags, so anti-aliasing is set again together with the
            // strike-through.
            holder.marketPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

            // A gray placeholder shows while loading, on failure and for an empty URI, so a
            // recycled thumbnail does not show the previous item's image while loading.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(new ColorDrawable(Color.GRAY)) //设置图片在下载期间显示的图片
                    .showImageOnFail(new ColorDrawable(Color.GRAY))    //设置图片加载/解码过程中错误时候显示的图片
                    .showImageForEmptyUri(new ColorDrawable(Color.GRAY))
                    .cacheOnDisk(true) 	   //设置下载的图片是否缓存在SD卡中
                    .cacheInMemory(true) 	   //设置下载的图片是否缓存在内存中
                    .build(); 			   //创建配置过得DisplayImageOption对象
            ImageLoader.getInstance().displayImage(dataModel.thumbImageUrl, holder.thumbView, options);
        }
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    /**
     * Only stores the list: a width already computed is not redone, and the RecyclerView is not
     * notified.
     */
    public void setDataList(List<ShopDisplayModel> dataList) {
        mDataList = dataList;
    }

    @Override
    public void onClick(View view) {
        if(mController != null){
            ShopDisplayModel dataModel = (ShopDisplayModel) view.getTag();
            mController.onItemClick(dataModel);
        }
    }

    public void setController(IShopDisplayController controller) {
        mController = controller;
    }
}
