/*
 * Builds one page view for each gallery entry when the adapter is constructed. An entry whose type
 * is "video" becomes a VideoPlayerContainer, and any other entry becomes an ImageView loaded from
 * the entry's image URL. The pages live in mViews and are reattached in instantiateItem, and
 * destroyItem is empty, so the same views are reused and not recreated. The adapter is also each
 * player's listener. A play click on the page at mCurrentPosition, or a finished video, is
 * reported to OnVideoPlayChangeListener, and the fullscreen button opens a full video screen using
 * the values given to the setters.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sph.R;
import com.android.sph.utils.SHA;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.ProductDetailImageBean;
import com.dorlaren.video.VideoPlayerContainer;

import fm.jiecao.jcvideoplayer_lib.JCGoFullScreenListener;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.util.ArrayList;

/**
 * @className: GoodsDetailGalleryAdapter
 * @description: 商品详情轮播图及视频播放适配器
 */

public class GoodsDetailGalleryAdapter extends PagerAdapter implements VideoPlayerContainer.IVideoPlayerListener {
    private final Context mContext;
    private ArrayList<View> mViews;
    private ArrayList<ProductDetailImageBean> mImagesLists;
    private final ViewGroup.LayoutParams mlayoutParams;
    /**
     * The host keeps this in step with the visible page through setCurrentPosition; onPlayClick
     * reads it to find the player.
     */
    private int mCurrentPosition;
    /**
     * At construction this is set to the first video page, if any; onPlayClick replaces it with
     * the player on the current page.
     */
    private VideoPlayerContainer mCurrentPlayer;
    /**
     * The fullscreen listener reads mTittle, mVideoId, mGoodsId and mIsToBe at click time, so they
     * must be set before the user taps fullscreen.
     */
    private String mTittle;
    private String mVideoId;
    private String mGoodsId;
    private String mSpecilId;
    private boolean mIsToBe;
    private OnVideoPlayChangeListener mPlayChangeListener;

    public GoodsDetailGalleryAdapter(Context context, ArrayList<ProductDetailImageBean> imagelist, ViewGroup.LayoutParams layoutParams) {
        this.mImagesLists = imagelist;
        this.mContext = context;
        this.mlayoutParams = layoutParams;
        initialViews();
    }

    private void initialViews() {
        mViews = new ArrayList<>();
        if (mImagesLists != null) {
            for (ProductDetailImageBean imageBean : mImagesLists) {
                // Only an exact "video" type makes a player; a null or any other type falls
                // through to an image page.
                if (TextUtils.equals(imageBean.getType(), "video")) {
                    VideoPlayerContainer container = new VideoPlayerContainer(mContext);
                    container.setVideoPath(imageBean.getPlay_url());
                    container.setLayoutParams(mlayoutParams);
                    container.setPreviewImage(SHA.unescapeUnicode(imageBean.getImage()));
                    container.setVideoPlayerListener(this);
                    container.setScreenListener(new JCGoFullScreenListener() {
                        @Override
                        public void onFullScreenClick(Context context, int screen, String url, Class videoPlayClass, Object... objects) {
                            SphActivityManager.jumpToFullVideo(context, mTittle, mVideoId, mGoodsId, mIsToBe);
                        }
                    });
                    // Keeps only the first video page as the initial current player.
                    if (mCurrentPlayer == null) {
                        mCurrentPlayer = container;
                    }
                    mViews.add(container);
                } else {
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(mlayoutParams);
                    imageLoader(SHA.unescapeUnicode(imageBean.getImage()), iv);
                    // Returning false leaves the touch unconsumed, so the ViewPager can still
                    // handle swipes on image pages.
                    iv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    mViews.add(iv);
                }
            }
        }
    }

    private void imageLoader(String url, ImageView mImageView) {
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory. The same
        // placeholder shows while the image loads and when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sph_placeholder)
                .showImageOnFail(R.drawable.sph_placeholder)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, mImageView, options);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is its view, so the value returned by instantiateItem is matched by
        // identity.
        return arg1 == arg0;
    }

    public View getItemView(int position) {
        if (position < mViews.size()) {
            return mViews.get(position);
        }
        return null;
    }

    /**
     * Empty on purpose: pages stay in mViews and may stay attached. instantiateItem detaches a
     * page from its old parent before adding it again.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object arg2) {
    }

    // 向ViewPager添加view
    public void addView(ViewGroup container, View view, int position) {
        // Inserting shifts later pages one place to the right. notifyDataSetChanged runs before
        // instantiateItem, so getCount already counts the new page.
        mViews.add(position, view);
        notifyDataSetChanged();
        instantiateItem(container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page can still be attached from an earlier instantiation, because destroyItem never
        // removes it. Adding a view that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mViews.get(position).getParent();
        if (parent != null) {
            parent.removeView(mViews.get(position));
        }
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    public void setTittle(String tittle) {
        this.mTittle = tittle;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public void setGoodsId(String goodsId) {
        this.mGoodsId = goodsId;
    }

    public void setSpecilId(String specilId) {
        this.mSpecilId = specilId;
    }

    @Override
    public void onVideoPerPlay() {

    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoFinish() {
        if (mPlayChangeListener != null) {
            mPlayChangeListener.onPlayStatusChange(false);
        }
    }

    @Override
    public void onCoverClick() {

    }

    @Override
    public boolean onPlayClick(View view) {
        // Uses the page at mCurrentPosition rather than the clicked view. An index at or past the
        // page count gives null, and then nothing is reported.
        if (getItemView(mCurrentPosition) instanceof VideoPlayerContainer) {
            mCurrentPlayer = (VideoPlayerContainer) getItemView(mCurrentPosition);
            if (mPlayChangeListener != null) {
                // Reports true when the player was not playing at click time and false when it
                // was.
                mPlayChangeListener.onPlayStatusChange(!mCurrentPlayer.isPlaying());
            }
        }
        return false;
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public void setPlayChangeListener(OnVideoPlayChangeListener playChangeListener) {
        this.mPlayChangeListener = playChangeListener;
    }

    public interface OnVideoPlayChangeListener {
        void onPlayStatusChange(boolean isPlay);
    }

    public void setIsToBe(boolean isToBe) {
        this.mIsToBe = isToBe;
    }

    /**
     * Reads the shared JCMediaManager player rather than any page's player. Any exception, such as
     * a missing media player, is printed and reported as not playing.
     */
    public boolean getPlayStatus() {
        boolean isPlaying = false;
        try {
            isPlaying = JCMediaManager.instance().mediaPlayer.isPlaying();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isPlaying;
    }
}
