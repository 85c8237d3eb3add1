/*
 * Shows goods rows, each with an inline video player, a price block and an add-to-cart button.
 * getView recycles rows and plays the first non-empty URL from the item's four play-URL slots
 * inline. A full-screen tap opens a full-video screen with all URLs, and cover or name taps go to
 * mItemClickListener. Add-to-cart taps open a BuyNowSimpleDialog built from the goods fields,
 * which toasts the result when it closes. mViewType decides which of the two add-to-cart buttons
 * is visible.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sph.R;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductDetailVideoList;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.dorlaren.widget.UIProgress;

import fm.jiecao.jcvideoplayer_lib.JCGoFullScreenListener;

import java.util.ArrayList;
import java.util.List;

public class VideoModelAdapter extends SphBaseAdapter<GoodsInfoBean> {

    public static final int VIEW_TYPE_NORMAL = 0;

    public static final int VIEW_TYPE_CARD_LIST = 1;

    /**
     * Defaults to the normal layout, which shows the icon add-to-cart button.
     */
    private int mViewType = VIEW_TYPE_NORMAL;

    public VideoModelAdapter(Context context, List<GoodsInfoBean> mData) {
        super(context, mData);

    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    /**
     * Gathers the non-empty URLs in the order F0, F10, F20, F30. For example, F0 empty, F10 "a"
     * and F30 "b" give ["a", "b"]. A null list gives an empty result.
     */
    private ArrayList<String> convertVideoList(ProductDetailVideoList playUrlList) {
        ArrayList<String> videoUrls = new ArrayList<>();
        if (playUrlList != null) {
            if (!TextUtils.isEmpty(playUrlList.getF0())) {
                videoUrls.add(playUrlList.getF0());
            }

            if (!TextUtils.isEmpty(playUrlList.getF10())) {
                videoUrls.add(playUrlList.getF10());
            }

            if (!TextUtils.isEmpty(playUrlList.getF20())) {
                videoUrls.add(playUrlList.getF20());
            }


            if (!TextUtils.isEmpty(playUrlList.getF30())) {
                videoUrls.add(playUrlList.getF30());
            }

        }
        return videoUrls;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list_video_browse, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final GoodsInfoBean item = (GoodsInfoBean) getItem(position);
        // The play button shows first whenever a play list exists, then is hidden again below if
        // every URL in it is empty.
        holder.mVideoPlayerContainer.showPlayButton(item.getPlay_list() != null);
        if (item.getPlay_list() != null) {
            ArrayList<String> videoList = convertVideoList(item.getPlay_list());
            if (videoList.size() > 0) {
                // Only the first available URL plays inline.
                holder.mVideoPlayerContainer.setVideoPath(videoList.get(0));
            } else {
                holder.mVideoPlayerContainer.showPlayButton(false);
            }

        }

        holder.mVideoPlayerContainer.setPreviewImage(item.getCover_image());

        holder.mVideoPlayerContainer.setScreenListener(new JCGoFullScreenListener() {
            @Override
            public void onFullScreenClick(Context context, int screenState, String videoPath, Class c, Object... args) {
                // Rebuilds the URL list at tap time and passes the whole list, so the full-screen
                // player can use every available URL.
                SphActivityManager.jumpToFullVideo(mContext, item.getGoods_name(), convertVideoList(item.getPlay_list()), String.valueOf(item.getGoods_id()), false);
            }
        });
        holder.mVideoPlayerContainer.setOnCoverClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on the cover or name do nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item);
                }
            }
        });
        // One listener serves both add-to-cart buttons, and it is rebuilt on each bind so it
        // always holds the row's current goods.
        AddShopCartClickListener addShopCartClickListener = new AddShopCartClickListener(item);
        holder.mAddShop.setOnClickListener(addShopCartClickListener);
        holder.mTextAddShop.setOnClickListener(addShopCartClickListener);
        holder.mGoodsName.setText(item.getGoods_name());
        holder.mGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item);
                }
            }
        });
        // Prices get a "¥" prefix. The market price is struck through, and setFlags replaces all
        // paint flags with strike-through plus anti-aliasing.
        holder.mCurrPirce.setText("¥"+item.getPrice());
        holder.mPrice.setText("¥"+item.getMarket_price());
        holder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Appends "折", so a discount of 8.5 shows as "8.5折".
        holder.mDiscount.setText(item.getDiscount() + "折");
        // Card lists show the text button and hide the icon button; every other view type does the
        // reverse.
        if (mViewType == VIEW_TYPE_CARD_LIST) {
            holder.mAddShop.setVisibility(View.GONE);
            holder.mTextAddShop.setVisibility(View.VISIBLE);
        } else {
            holder.mAddShop.setVisibility(View.VISIBLE);
            holder.mTextAddShop.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Copies name, id, prices, stock and goods image from the goods into a ProductDetailSkuBean at
     * bind time, so the dialog sees the values from when the row was bound.
     */
    class AddShopCartClickListener implements View.OnClickListener {
        private ProductDetailSkuBean mSkuBean;
        private BuyNowSimpleDialog buyNowSimpleDialog;

        public AddShopCartClickListener(GoodsInfoBean m) {
            ProductDetailSkuBean goods = new ProductDetailSkuBean();
            goods.setName(m.getGoods_name());
            goods.setGoods_id(m.getGoods_id());
            goods.setMarket_price(m.getMarket_price());
            goods.setPrice(m.getPrice());
            goods.setStock(m.getStock());
            goods.setThumbnail(m.getGoods_image());
            mSkuBean = goods;
        }

        @Override
        public void onClick(View view) {
            // A new dialog is built on every tap from the same SKU snapshot.
            buyNowSimpleDialog = new BuyNowSimpleDialog(mContext, mSkuBean, 1, null);
            buyNowSimpleDialog.setOnDismissListener(new BuyNowSimpleDialog.BuyNowDismissListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onDismiss(ProductDetailSkuBean skuBean) {

                }

                // Of the three dismiss callbacks, only the boolean one does anything: it shows a
                // success or failure toast for adding to the cart.
                @Override
                public void onDismiss(boolean isSuccess) {

                    UIProgress.showToast(mContext, isSuccess ? mContext.getString(R.string.tip_shop_cart_add_success) : mContext.getString(R.string.tip_shop_cart_add_failed));

                }
            });
            buyNowSimpleDialog.show();
        }
    }

}
