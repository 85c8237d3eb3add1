/*
 * Card for one goods item: a video player container with a cover image, plus name, discount and
 * end-time text. initView finds the child views and routes the player's full-screen, cover and
 * play callbacks, and the card's own click, to the bound ISpecGoodsItemController, each passing
 * the model from the last fillData. fillData stores that model and sets the cover, start-button
 * visibility and texts. initVideoDownloader also reads that model, so fillData must come first.
 * setCoverMode hides the discount and detail area for use as a large cover.
 */
package com.dorlaren.ui.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.ISpecGoodsItemController;
import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.video.VideoPlayerContainer;

import fm.jiecao.jcvideoplayer_lib.JCGoFullScreenListener;

/**
 * Function:专场列表卡片
 */

public class SpecGoodsItemView extends LinearLayout implements IModuleView<SpecGoodsModel>, ISpecGoodsItemController.IView {
    private ISpecGoodsItemController mController;
    /**
     * The model from the latest fillData; every callback and initVideoDownloader read it, so it is
     * null until fillData runs.
     */
    private SpecGoodsModel mModel;

    public SpecGoodsItemView(Context context) {
        this(context, null);
    }

    public SpecGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_spec_goods_item, this);
        initView();
    }

    protected TextView mGoodsNameView;
    protected TextView mDiscont;
    protected TextView mEndTime;
    protected View mDetailLayout;

    /**
     * The constructor calls this after inflating, so every id looked up here already exists in the
     * layout.
     */
    protected void initView() {
        mVideoPlayerContainer = (VideoPlayerContainer) findViewById(R.id.video_spec_goods_item);
        mGoodsNameView = (TextView) findViewById(R.id.tv_mall_spec_goods_item_name);
        mDiscont = (TextView) findViewById(R.id.tv_mall_spec_goods_item_dicont);
        mEndTime = (TextView) findViewById(R.id.tv_mall_spec_goods_item_endtiem);
        mDetailLayout = findViewById(R.id.ll_spec_goods_item_detail);
        mVideoPlayerContainer.setScreenListener(new JCGoFullScreenListener() {
            @Override
            public void onFullScreenClick(Context context, int currentScreen, String playUrl, Class activityClass, Object... tagArgs) {
                // Stores the screen value from the player in the model before asking the
                // controller to open the full video.
                mModel.playState = currentScreen;
                mController.onJumpToFullVideo(mModel);
            }
        });
        mVideoPlayerContainer.setOnCoverClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.onItemClick(mModel);
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the card click checks for a controller; the other callbacks call it
                // directly and so need bindController first.
                if (mController != null) {
                    mController.onItemClick(mModel);
                }
            }
        });
        mVideoPlayerContainer.setVideoPlayerListener(new VideoPlayerContainer.IVideoPlayerListener() {
            @Override
            public void onVideoPerPlay() {
                // The discount badge is hidden while the video is about to play and shown again
                // once it finishes.
                mDiscont.setVisibility(GONE);
            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoFinish() {
                mDiscont.setVisibility(VISIBLE);
            }

            @Override
            public void onCoverClick() {
                mController.onItemClick(mModel);
            }

            @Override
            public boolean onPlayClick(View v) {
                // When the model cannot play video, the tap becomes an item click and true is
                // returned; otherwise false is returned and nothing else happens here.
                if (!mModel.canPlayVideo) {
                    mController.onItemClick(mModel);
                    return true;
                }
                return false;
            }
        });
    }

    private VideoPlayerContainer mVideoPlayerContainer;

    @Override
    public View inflate() {
        return this;
    }

    @Override
    public void fillData(SpecGoodsModel model) {
        mModel = model;
        mVideoPlayerContainer.setPreviewImage(model.coverUrl);
        mVideoPlayerContainer.setTitle("");
        mVideoPlayerContainer.startButton.setVisibility(model.canShowVideoIcon ? VISIBLE : GONE);
        // A null or empty discount hides the badge; a non-empty one shows it again even after
        // setCoverMode.
        mDiscont.setVisibility(TextUtils.isEmpty(model.discount) ? GONE : VISIBLE);
        mDiscont.setText(model.discount);

        mGoodsNameView.setText(model.goodsName);
        mEndTime.setText(model.endTime);
    }

    @Override
    public void bindController(IModuleController controller) {
        mController = (ISpecGoodsItemController) controller;
    }

    @Override
    public Context getModuleContext() {
        return this.getContext();
    }

    public void setCoverMode() {
        mDiscont.setVisibility(GONE);
        mDetailLayout.setVisibility(GONE);
    }

    public void initVideoDownloader(final VideoPlayerContainer.IVideoDownloader videoDownloader) {
        // Sets the video id and downloader only when the model allows playback; requires fillData
        // first.
        if (mModel.canPlayVideo) {
            mVideoPlayerContainer.setVideoId(mModel.videoId, videoDownloader);
        }
    }
}
