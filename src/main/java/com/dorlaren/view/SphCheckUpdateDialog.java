/*
 * Update prompt built on SphAlertDialog: the title shows the new version in bold plus its change
 * log, and confirm opens the download URL with an ACTION_VIEW intent, showing a toast if the URL
 * is empty or no app handles it. After enableIgnore(true), cancelling stores the version through
 * AppConfig and show stays silent for three days after that.
 */
package com.dorlaren.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.android.sph.R;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.bean.AppUpdateBean;
import com.dorlaren.widget.UIProgress;

public class SphCheckUpdateDialog extends SphAlertDialog {
    private boolean mEnableIgnore;
    private final AppUpdateBean mUpdateInfo;
    /**
     * Field initialisers run after the Dialog constructor returns, so getContext() already has a
     * value here.
     */
    private AppConfig mConfig = new AppConfig(getContext());

    public SphCheckUpdateDialog(Context context, AppUpdateBean data) {
        super(context);
        mUpdateInfo = data;
        setCancelText("继续忍受");
        setSureText("去更新");
        StringBuilder sb = new StringBuilder();
        // Passed through Html.fromHtml below, so the version appears bold and the break tags
        // separate it from the log.
        sb.append("版本号：").append("<b>v").append(data.getAndroidVer()).append("</b>");
        if(!TextUtils.isEmpty(data.getAndroidLog())){
            sb.append("<br /><br/>").append(data.getAndroidLog());
        }
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.upgrade_img_rocket, 0, 0);
        mTitleView.setCompoundDrawablePadding((int)context.getResources().getDimension(R.dimen.dialog_check_update_padding));
        setTitle(Html.fromHtml(sb.toString()));
        // Replaces the base confirm listener, so this button leaves isCancel unchanged.
        setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SphCheckUpdateDialog.this.dismiss();
                if(TextUtils.isEmpty(mUpdateInfo.getAndroidUrl())){
                    UIProgress.showToast(getContext(), "版本下载路径错误！");
                }else{
                    try{
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdateInfo.getAndroidUrl()));
                        getContext().startActivity(i);
                    }catch (Throwable e){
                        UIProgress.showToast(getContext(), "找不到关联的下载软件");
                    }
                }


            }
        });
    }

    /**
     * The cancel text and listener are replaced whatever enable is; the version is stored only if
     * mEnableIgnore is true at click time.
     */
    public SphCheckUpdateDialog enableIgnore(boolean enable){
        mEnableIgnore = enable;
        setCancelText("稍等会");
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUpdateInfo != null && mEnableIgnore) {
                    mConfig.setIgnoreVersion(mUpdateInfo.getAndroidVer());
                }
                SphCheckUpdateDialog.this.dismiss();
            }
        });
        return this;
    }

    public void show(){
        if(mEnableIgnore){
            if(mUpdateInfo == null) return;
            long ignoreTime = mConfig.getIgnoreVersion(mUpdateInfo.getAndroidVer());
            // The window is 24*60*60*1000*3 = 259,200,000 ms, which fits in int. A version ignored
            // two days ago gives 172,800,000, below that, so show returns; a stored value of 0 or
            // less never blocks.
            if(ignoreTime > 0 && (System.currentTimeMillis()-ignoreTime < 24*60*60*1000*3)){
                return;
            }
        }
        super.show();
    }


}
