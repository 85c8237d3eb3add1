/*
 * One page of a product gallery, showing either a still image or an inline video depending on
 * whether the album item is a video or video list. It posts MessageEventVideoPlay events on
 * EventBus, carrying this page's position, when its video starts or stops. It shows a full-screen
 * button only while a video-list item plays. Lifecycle callbacks pause, resume or release the
 * player. mIsGoFullPlay marks a trip to the full-screen video screen, which changes what onPause
 * and onResume do.
 */
package com.dorlaren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventVideoPlay;
import com.android.sph.utils.SHA;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.model.goods.GoodsDetailAlbumInfo;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.video.SimpleVideoPlayerContainer;
import com.dorlaren.video.VideoPlayerContainer;
import com.ypy.eventbus.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCGoFullScreenListener;

public class GoodsAlbumFragment extends Fragment implements VideoPlayerContainer.IVideoPlayerListener {

    public ImageView mImageView;
    public SimpleVideoPlayerContainer mVideoPlayerContainer;
    private GoodsDetailAlbumInfo mData;

    public ImageView mFullScreen;
    private int mPosition = 0;
    /**
     * Set by the full-screen button and cleared at the end of every onResume.
     */
    private boolean mIsGoFullPlay;
    private ProductDetailBean mProductDetailBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reloads the page position from the arguments before logging and posting the stop event.
        mPosition = getArguments().getInt("position");
        // The player is released only when it is playing or paused. notePlay(false) still runs
        // afterwards and posts a stop event for video items.
        if (mVideoPlayerContainer != null && (mVideoPlayerContainer.isPlaying() || mVideoPlayerContainer.isPause())) {
            mVideoPlayerContainer.release();
        }
        Log.d("videoNote", "onDestroy》》》》》》》》》》" + mPosition);
        notePlay(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosition = getArguments().getInt("position");
        // A player that is leaving for full screen is not paused and posts no stop event here.
        if (mVideoPlayerContainer != null && mVideoPlayerContainer.isPlaying() && !mIsGoFullPlay) {
            mVideoPlayerContainer.puase();

            notePlay(false);
        }

        Log.d("videoNote", "onPause》》》》》》》》》》" + mPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mData.isVideo() || mData.isVideoList()) {
            if (mIsGoFullPlay) {
                // Coming back from full screen, the inline player is stopped only if it is near
                // the end, e.g. duration 60000 and position 59500 leave 500, which is under 1000.
                // Otherwise it is left as it is.
                if (mVideoPlayerContainer != null && (mVideoPlayerContainer.getDuration() - mVideoPlayerContainer.getCurrentDuration() < 1000)) {
                    mVideoPlayerContainer.stop();
                    notePlay(false);
                }
            } else if (mVideoPlayerContainer != null && mVideoPlayerContainer.isPause()) {
                mVideoPlayerContainer.addTextureView();
                mVideoPlayerContainer.play();
                notePlay(true);
            }
        }
        mIsGoFullPlay = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * onCreate reads "data", "position" and "goods" from these arguments. onPause and onDestroy
     * read "position" again.
     */
    public static GoodsAlbumFragment newInstance(GoodsDetailAlbumInfo info, int position, ProductDetailBean productDetailBean) {
        Bundle args = new Bundle();
        args.putParcelable("data", info);
        args.putInt("position", position);
        args.putParcelable("goods", productDetailBean);
        GoodsAlbumFragment fragment = new GoodsAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getParcelable("data");
            mPosition = getArguments().getInt("position");
            mProductDetailBean = getArguments().getParcelable("goods");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_goods_gallary, null);
        mVideoPlayerContainer = (SimpleVideoPlayerContainer) rootView.findViewById(R.id.video_container);
        mImageView = (ImageView) rootView.findViewById(R.id.img_goods_gallery);
        mFullScreen = (ImageView) rootView.findViewById(R.id.img_full_screen_play);
        // Video items show the player with an unescaped preview image and hide the still image.
        // Other items only load the image.
        if (mData.isVideo() || mData.isVideoList()) {
            mVideoPlayerContainer.setVisibility(View.VISIBLE);
            mVideoPlayerContainer.setVideoPath(mData.getVideoUrl());
            mVideoPlayerContainer.setPreviewImage(SHA.unescapeUnicode(mData.getImageUrl()));
            mVideoPlayerContainer.setVideoPlayerListener(this);
            mVideoPlayerContainer.setScreenListener(new JCGoFullScreenListener() {
                @Override
                public void onFullScreenClick(Context context, int state, String url, Class videoPlayClass, Object... obj) {
                    // Opens the full-screen video screen with the product name, all of the item's
                    // video URLs and the product id as a string.
                    SphActivityManager.jumpToFullVideo(context, mProductDetailBean.getName()
                            , mData.getVideoUrls(), String.valueOf(mProductDetailBean.getId()), false);
                }
            });
            mFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jump to video full play
                    mVideoPlayerContainer.fullscreenButton.callOnClick();
                    mIsGoFullPlay = true;
                }
            });
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            imageLoader(SHA.unescapeUnicode(mData.getImageUrl()), mImageView);
        }
        return rootView;
    }

    private void imageLoader(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    @Override
    public void onVideoPerPlay() {

    }

    @Override
    public void onVideoPlay() {
        Log.d("videoNote", "通知开始播放》》》》》》》》》》");
        // No play event is posted while the full-screen flag is set.
        if (!mIsGoFullPlay) {
            notePlay(true);
        }
    }

    @Override
    public void onVideoFinish() {
        Log.d("videoNote", "通知播放完成");
        notePlay(false);
    }

    @Override
    public void onCoverClick() {
    }

    @Override
    public boolean onPlayClick(View view) {
        return false;
    }

    /**
     * Does nothing for non-video items. A play event carries the marker "play", while a stop event
     * carries the video URL. The full-screen button is shown only for video lists while playing
     * and is hidden on every stop.
     */
    public void notePlay(boolean isPlay) {
        if (mData.isVideo() || mData.isVideoList()) {
            if (isPlay) {
                EventBus.getDefault().post(new MessageEventVideoPlay("play", mPosition));
                if (mData.isVideoList()) {
                    mFullScreen.setVisibility(View.VISIBLE);
                }
            } else {
                EventBus.getDefault().post(new MessageEventVideoPlay(mData.getVideoUrl(), mPosition));
                mFullScreen.setVisibility(View.GONE);
            }
        }
    }
}
