/*
 * Feeds product cards to a CardStack. Each card shows a video player with a preview image, the
 * product name, price and struck-through market price, and an add-to-cart button. RaeDataAdapter
 * drives three steps: onCreateItemView inflates the card, onCreateItemViewHolder builds the holder
 * and wires the touch and playback listeners that do not depend on the product, and onCreate binds
 * one product to that holder. Touches on the player are forwarded to the card stack, so cards can
 * be swiped over a video. setIsTobe sets a flag that is carried into full-screen playback.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetProductListDataList;
import com.galvaren.core.adapter.RaeDataAdapter;
import com.galvaren.core.utils.RMath;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.video.VideoDownloader;
import com.dorlaren.video.VideoPlayerContainer;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.dorlaren.widget.UIProgress;
import com.wenchao.cardstack.CardStack;

import fm.jiecao.jcvideoplayer_lib.JCGoFullScreenListener;

public class CardsContentAdapter extends RaeDataAdapter<GetProductListDataList> {
    /**
     * Receives the touch events forwarded from each card's player.
     */
    private final CardStack mCardView;
    private boolean misTobe;//是否是预热专场的内容

    public CardsContentAdapter(Context context, CardStack cardStack) {
        // Passes null as the initial data list.
        super(context, null);
        mCardView = cardStack;
    }

    @Override
    public View onCreateItemView(int position, ViewGroup root, Context context, LayoutInflater layoutInflater) {
        return inflaterView(R.layout.view_card_content);
    }

    @Override
    public Object onCreateItemViewHolder(int position, ViewGroup container, View root) {
        final CardsContentViewHolder holder = new CardsContentViewHolder(root);

        // On the preview image the stack's result is returned, so when the stack consumes a
        // gesture the preview does not handle it as well.
        holder.mPlayerContainer.setPreviewImageOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mCardView.handlerTouchEvent(event);
            }}
        );
        // 触摸事件交给卡片处理，但不拦截播放器自身的处理
        holder.mPlayerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handlerTouchEvent = mCardView.handlerTouchEvent(event);
                return false;
            }}
        );
        // The close button is visible only between onVideoPerPlay and onVideoFinish; the other
        // callbacks leave the card unchanged.
        holder.mPlayerContainer.setVideoPlayerListener(new VideoPlayerContainer.IVideoPlayerListener() {
            @Override
            public void onVideoPerPlay() {
                holder.mCloseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoFinish() {
                holder.mCloseView.setVisibility(View.GONE);
            }

            @Override
            public void onCoverClick() {

            }

            @Override
            public boolean onPlayClick(View v) {
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onCreate(Object t, final GetProductListDataList m) {
        // t is the object built by onCreateItemViewHolder, so this cast holds only while both
        // methods use the same holder class.
        final CardsContentViewHolder holder = (CardsContentViewHolder) t;

        holder.mPlayerContainer.setPreviewImage(m.getGoods_image_cover());
        // Each bind creates a new VideoDownloader for the player.
        holder.mPlayerContainer.setVideoId(m.getVideo_id(), new VideoDownloader(mContext));
        holder.mTitleView.setText(m.getName());
        holder.mPriceView.setText("￥" + m.getPrice());
        holder.mMarketPriceView.setText("￥" + m.getMarket_price());
        holder.mShopCartView.setOnClickListener(new View.OnClickListener() {

            // Held by this listener, so the dialog is built from the product's values on the first
            // tap and reused on later taps of the same bound card.
            private BuyNowSimpleDialog mDialog;

            @Override
            public void onClick(View v) {
                if (mDialog == null) {
                    ProductDetailSkuBean goods = new ProductDetailSkuBean();
                    goods.setName(m.getName());
                    goods.setGoods_id(RMath.toInt(m.getGoods_id(), 0));
                    goods.setMarket_price(m.getMarket_price());
                    goods.setPrice(m.getPrice());
                    goods.setStock(RMath.toInt(m.getStock(), 0));
                    goods.setThumbnail(m.getThumbnail_app());
                    // The bean is passed with a quantity of 1 and the product's special id.
                    mDialog = new BuyNowSimpleDialog(mContext,
                            goods,
                            1, m.getSpecial_id());
                    mDialog.setOnDismissListener(new BuyNowSimpleDialog.BuyNowDismissListener() {
                        @Override
                        public void onDismiss(boolean isPositive) {
                            // Only the boolean dismiss callback gives feedback: a toast reporting
                            // whether the cart add succeeded; the other two overloads do nothing.
                            UIProgress.showToast(mContext, isPositive ? mContext.getString(R.string.tip_shop_cart_add_success) : mContext.getString(R.string.tip_shop_cart_add_failed));
                        }

                        @Override
                        public void onDismiss(ProductDetailSkuBean item) {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                mDialog.show();
            }
        });
        // The detail page is opened with the special id and goods id before this card's player is
        // released.
        holder.mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SphActivityManager.jumpToProductDetail(mContext, m.getSpecial_id(), m.getGoods_id());
                holder.mPlayerContainer.release();    // 关闭当前视频
            }
        });
        // The player's own arguments are ignored; a separate full-video screen opens with the
        // product's name, video id, goods id and the misTobe value read at tap time.
        holder.mPlayerContainer.setScreenListener(new JCGoFullScreenListener() {
            @Override
            public void onFullScreenClick(Context context, int screen, String url, Class clazz, Object... objects) {
                //全屏播放
                SphActivityManager.jumpToFullVideo(mContext, m.getName(), m.getVideo_id(), m.getGoods_id(), misTobe);
            }
        });
    }

    class CardsContentViewHolder {
        public VideoPlayerContainer mPlayerContainer;
        public View itemView;
        private TextView mTitleView;
        private TextView mPriceView;
        private TextView mMarketPriceView;
        private TextView mShopCartView;
        public View mCloseView;
        private View mTitleContainer;

        public CardsContentViewHolder(View itemView) {
            this.itemView = itemView;
            mPlayerContainer = (VideoPlayerContainer) itemView.findViewById(R.id.vpc_card_content);
            mTitleView = (TextView) itemView.findViewById(R.id.tv_card_content_title);
            mPriceView = (TextView) itemView.findViewById(R.id.tv_card_content_price);
            mMarketPriceView = (TextView) itemView.findViewById(R.id.tv_card_content_market_price);
            mShopCartView = (TextView) itemView.findViewById(R.id.tv_card_content_add_shop_cart);
            mCloseView = itemView.findViewById(R.id.img_card_content_close);
            mTitleContainer = itemView.findViewById(R.id.ll_card_content_title_container);

            // The strike-through is set once here, since a holder is created once per card view.
            mMarketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Releasing ends playback; the button's visibility is driven by the playback listener
            // set in onCreateItemViewHolder.
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayerContainer.release();
                }
            });
        }
    }

    /**
     * Affects later full-screen taps on any card, since the flag is read when the click happens
     * rather than at bind time.
     */
    public void setIsTobe(boolean isTobe) {
        misTobe = isTobe;
    }
}
