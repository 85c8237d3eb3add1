/*
 * Plays a video full screen in landscape and, when a goods id is given, lets the user buy or
 * favourite that goods from the player. Through the IView methods the presenter gets the intent's
 * video URLs, video id and pre-sale flag, and it answers through onLoadPlayUrlSuccessed with a
 * definition-to-URL map, onLoadGoodsSku with the goods data, and onIsFavorite, onShopCountChange
 * or onError. The definition popup works on mVideoPathList, which is refilled each time URLs
 * arrive, and the definition switches when the popup closes with a chosen path. The add button
 * opens FullVideoBuyNowDialog, or toggles the favourite through the product API for pre-sale
 * goods.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.sph.R;
import com.android.sph.utils.SphAnimationUtils;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.protocol.IFullPlayContract;
import com.dorlaren.protocol.impl.FullPlayPresenter;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;
import com.dorlaren.video.VideoFullPlayerContainer;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.dorlaren.view.FullVideoBuyNowDialog;
import com.dorlaren.widget.UIProgress;
import com.dorlaren.widget.VideoDefinitionWindow;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;

import java.util.ArrayList;
import java.util.Map;

/**
 * 视频全屏播放：按清晰度播放（videoUrls 或 videoId 取播放地址），商品可加入购物车；
 * 开售预告的商品（isTobe）改为收藏 / 取消收藏。
 */
public class SphFullScreenActivity extends SphBaseActivity implements IFullPlayContract.IView, View.OnClickListener {

    private VideoFullPlayerContainer mVideoContainer;
    /**
     * 按 高清、标清、低清 的顺序放，清晰度窗口一直用这个列表
     */
    private final ArrayList<String> mVideoPathList = new ArrayList<>();
    /**
     * Keeps the name and path the user picked, and is reused for every later switch.
     */
    private VideoDefinitionWindow mVideoDefinitionWindow;
    private IFullPlayContract mPresenter;
    /**
     * Created on the first tap and kept, so later taps show the same dialog again.
     */
    private FullVideoBuyNowDialog mBuyNowDialog;
    private String mTitle;
    private String mVideoId;
    private ArrayList<String> mVideoUrls;
    private String mGoodsId;
    private boolean mIsTobe;
    /**
     * likeGoods requests the opposite of this value; it changes only through onIsFavorite.
     */
    private boolean mIsFavorite;
    /**
     * This field and mGoodsSku stay null until onLoadGoodsSku; showBuyNowDialog will not open
     * before then.
     */
    private ProductSpecRootBean mSpecRootBean;
    private ProductDetailSkuBean mGoodsSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_sph_full_screen);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mVideoId = intent.getStringExtra("videoId");
        // videoUrls and videoId are two alternative sources for the play URLs, and both are
        // exposed to the presenter as received.
        mVideoUrls = intent.getStringArrayListExtra("videoUrls");
        mGoodsId = intent.getStringExtra("goodsId");
        mIsTobe = intent.getBooleanExtra(SphActivityManager.INTENT_IS_TOBE, false);

        mVideoContainer = (VideoFullPlayerContainer) findViewById(R.id.video_container);
        mVideoContainer.addCartView.setOnClickListener(this);
        mVideoContainer.shopView.setOnClickListener(this);
        mVideoContainer.videoSwitch.setOnClickListener(this);
        // Without a goods there is nothing to buy or to favourite.
        if (TextUtils.isEmpty(mGoodsId)) {
            mVideoContainer.addCartView.setVisibility(View.GONE);
        } else {
            // Pre-sale goods cannot be bought yet, so the same button becomes a favourite action.
            mVideoContainer.addCartView.setText(mIsTobe ? R.string.full_video_favorite_add : R.string.tv_addshop_goodsdetails);
        }

        mVideoDefinitionWindow = new VideoDefinitionWindow(this, mVideoPathList);
        mVideoDefinitionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closed without a choice: playback stays as it is.
                if (!TextUtils.isEmpty(mVideoDefinitionWindow.getVideoPath())) {
                    // The name is saved in the app config, so the next video starts at the same
                    // definition.
                    String name = mVideoDefinitionWindow.getName();
                    UIProgress.showToast(getContext(), "正在切换到" + name);
                    mVideoContainer.videoSwitch.setText(name);
                    getAppConfig().setUserVideoDefinition(name);
                    playVideo(mVideoDefinitionWindow.getVideoPath());
                }
            }
        });

        mPresenter = new FullPlayPresenter(this, this);
        // The goods detail is requested only when a goods id came with the intent; without one,
        // mGoodsSku stays null.
        mPresenter.start();
        if (!TextUtils.isEmpty(mGoodsId)) {
            mPresenter.getGoodsDetail(mGoodsId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoContainer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoContainer.onPause();
    }

    private void playVideo(String videoPath) {
        // An empty path, for example a definition missing from the URL map, shows a toast instead
        // of reaching setUp.
        if (TextUtils.isEmpty(videoPath)) {
            UIProgress.showToast(this, "视频播放路径为空！");
            return;
        }
        mVideoContainer.setUp(videoPath, mTitle == null ? "" : mTitle);
        // Clicking the start button in code begins playback right after setUp.
        mVideoContainer.startButton.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v == mVideoContainer.addCartView) {
            if (mIsTobe) {
                likeGoods();
            } else {
                showBuyNowDialog();
            }
        } else if (v == mVideoContainer.shopView) {
            SphActivityManager.jumpToShopCart(this);
        } else if (v == mVideoContainer.videoSwitch) {
            mVideoDefinitionWindow.show(mVideoContainer.videoSwitchContainer);
        }
    }

    private void showBuyNowDialog() {
        if (mGoodsSku == null) {
            UIProgress.showToast(this, "商品信息尚未加载完毕，请稍候..");
            return;
        }
        if (mBuyNowDialog == null) {
            // 1: 加入购物车
            mBuyNowDialog = new FullVideoBuyNowDialog(this, mGoodsSku, 1, getSpecialId(), mSpecRootBean);
            mBuyNowDialog.setOnDismissListener(new BuyNowSimpleDialog.BuyNowDismissListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onDismiss(boolean isSuccess) {
                    // After a successful add, the fly-to-cart animation runs and the badge is set
                    // from the local cart table's count.
                    if (isSuccess) {
                        startShopCartAnim(mGoodsSku.getThumbnail());
                        onShopCountChange(SphDbFactoryManager.getFactory(getContext()).getShopCart().count());
                    }
                }

                @Override
                public void onDismiss(ProductDetailSkuBean goods) {
                    // This dismiss, which carries a goods, goes to a direct order, and that needs
                    // a login; a logged-out user goes to login instead.
                    if (isLogin()) {
                        SphActivityManager.jumpToOrderConfirm(SphFullScreenActivity.this, goods);
                    } else {
                        SphActivityManager.jumpToLogin(getContext());
                    }
                }
            });
        }
        mBuyNowDialog.show();
    }

    private void likeGoods() {
        if (isNotLogin()) {
            SphActivityManager.jumpToLogin(this);
            return;
        }
        // The favourite state flips only on success, through onIsFavorite, so a failed request
        // leaves the button as it was.
        final boolean isLike = !mIsFavorite;
        getApiV2Factory().getProductApi().favoriteGoods(isLike, mGoodsId, new ApiUiListener<Void>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                UIProgress.showToast(getContext(), msg);
            }

            @Override
            public void onSphApiSuccess(Void data) {
                onIsFavorite(isLike);
                UIProgress.showToast(getContext(), isLike ? "收藏成功" : "取消收藏");
            }
        });
    }

    @Override
    public ArrayList<String> getVideoUrls() {
        return mVideoUrls;
    }

    @Override
    public String getVideoId() {
        return mVideoId;
    }

    @Override
    public boolean getIsTobe() {
        return mIsTobe;
    }

    /**
     * Plays the definition the user chose last time (标清 by default), or the first one there is.
     */
    @Override
    public void onLoadPlayUrlSuccessed(Map<String, String> urlMap) {
        // Rebuilt on every load so the list always holds exactly three entries in 高清, 标清, 低清
        // order; a definition missing from the map leaves null in its slot.
        mVideoPathList.clear();
        mVideoPathList.add(urlMap.get("高清"));
        mVideoPathList.add(urlMap.get("标清"));
        mVideoPathList.add(urlMap.get("低清"));
        // The saved user choice is used if there is one, otherwise the popup's default name; the
        // popup then maps that name to a path.
        String name = getAppConfig().getUserVideoDefinition(mVideoDefinitionWindow.getDefaultDefinition());
        mVideoContainer.videoSwitch.setText(name);
        playVideo(mVideoDefinitionWindow.getDefaultVideoPath(name));
    }

    @Override
    public void onLoadGoodsSku(ProductSpecRootBean spec, ProductDetailSkuBean productDetailSkuBean) {
        mSpecRootBean = spec;
        mGoodsSku = productDetailSkuBean;
    }

    @Override
    public void onError(String err) {
        UIProgress.showToast(this, err);
    }

    @Override
    public void startShopCartAnim(String goodsImagUrl) {
        SphAnimationUtils.startAddShopCartAnim(this, mVideoContainer.shopView, goodsImagUrl);
    }

    /**
     * No special comes with this screen; the goods is bought on its own.
     */
    @Override
    public String getSpecialId() {
        return null;
    }

    @Override
    public void onShopCountChange(int size) {
        mVideoContainer.mShopCountView.show(size);
    }

    @Override
    public void onIsFavorite(boolean isFavor) {
        mIsFavorite = isFavor;
        // The text names what the next tap will do: cancel when the goods is favourited, add
        // otherwise.
        mVideoContainer.addCartView.setText(isFavor ? R.string.full_video_favorite_cancel : R.string.full_video_favorite_add);
    }
}
