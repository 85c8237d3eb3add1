/*
 * Full-screen promotion dialog for one ad image. beginShow loads the image only when AppConfig has
 * no read flag for the ad's id, shows the dialog once loading completes, and dismisses on failure
 * or cancel. Tapping the image opens the ad's target by its url type; the close button only
 * dismisses. Every dismiss marks the ad as read.
 */
package com.dorlaren.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.bean.AdPmtInfoBean;
import com.dorlaren.ui.mall.model.UITypeRoute;

public class SphPmtInfoDialog extends Dialog {
    private ImageView mPmtImageView;
    private final AdPmtInfoBean mPmtInfo;
    /**
     * Initialised after the Dialog constructor returns, so getContext() is usable here.
     */
    private AppConfig mConfig = new AppConfig(getContext());

    public SphPmtInfoDialog(Context context, AdPmtInfoBean data) {
        super(context, R.style.cancel_dialog);
        mPmtInfo = data;
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own views visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_pmt_info);
        mPmtImageView = (ImageView) findViewById(R.id.img_dialog_pmt_info);
        mPmtImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses the dialog's context and runs before the dialog is dismissed.
                onPmtClick();
                dismiss();
            }
        });
        findViewById(R.id.img_dialog_pmt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onPmtClick(){
        // Types other than 1, 2 and 3 start nothing; the click still dismisses the dialog.
        int type = UITypeRoute.parseUrlType(mPmtInfo.getUrl_type());
        // 1: web page, 2: goods detail, 3: goods list
        switch (type){
            case 1:
                SphActivityManager.jumpToWeb(getContext(), mPmtInfo.getUrl(), mPmtInfo.getName(), mPmtInfo.getPicName(), false);
                break;
            case 2:
                String goodsId = UITypeRoute.parseGoodsId(type, mPmtInfo.getUrl());
                SphActivityManager.jumpToProductDetail(getContext(), null, goodsId);
                break;
            case 3:
                // Case 3 reads both the spec type and the spec id out of the same url.
                int urlType = UITypeRoute.parseSpecType(type, mPmtInfo.getUrl());
                String specId = UITypeRoute.parseSpecId(type, mPmtInfo.getUrl());
                SphActivityManager.jumpToProductList(getContext(), mPmtInfo.getName(), specId, urlType, false);
                break;
        }
    }

    public void beginShow() {
        // With the flag already set nothing loads and the dialog never shows.
        if (!mConfig.getADPmtHasRead(mPmtInfo.getId())) {
            ImageLoader.getInstance().displayImage(mPmtInfo.getPicName(), mPmtImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Dismissing a dialog that was never shown still runs the override below, so a
                    // failed or cancelled load also sets the read flag.
                    dismiss();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    show();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal path (image tap, close button, failed or cancelled load),
        // setting the flag that beginShow checks.
        mConfig.setADPmtHasRead(mPmtInfo.getId());
    }
}
