/*
 * Loads the URL from the intent data into an SphWebView and titles the screen with the
 * INTENT_TITLE extra. When that extra is empty, it uses each title the page reports instead. The
 * share button opens a share sheet. Back steps through the web history before leaving, and the web
 * view is destroyed with the activity.
 */
package com.android.sph.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.sph.R;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.app.widget.SphWebView;
import com.dorlaren.view.ShareWindow;

/**
 * 应用内网页（推送、广告、首页模块）：地址在 Intent 的 data 里，标题 INTENT_TITLE（没有时用网页标题），
 * 分享小图 shareThumbUrl。
 */
public class WebviewActivity extends SphBaseActivity {

    private SphWebView mWebView;
    private String mTitle;
    /**
     * Thumbnail URL for the share card; null when the extra is absent.
     */
    private String mShareThumbUrl;
    private ShareWindow mShareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Uri uri = getIntent().getData();
        mTitle = getIntent().getStringExtra(SphActivityManager.INTENT_TITLE);
        mShareThumbUrl = getIntent().getStringExtra("shareThumbUrl");
        setTitle(mTitle);

        mWebView = (SphWebView) findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时显示网页自己的标题
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(title);
                }
            }
        });
        findViewById(R.id.tv_web_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // With no data URI, nothing is loaded and the page stays blank.
        if (uri != null) {
            mWebView.loadUrl(uri.toString());
        }
    }

    /**
     * Builds the entity fresh on each tap from the passed title (or the page's current title) and
     * the current URL, so sharing after in-page navigation shares the page being viewed. The
     * window is created once and reused.
     */
    private void share() {
        String title = TextUtils.isEmpty(mTitle) ? mWebView.getTitle() : mTitle;
        ShareEntity entity = new ShareEntity(title, ShareEntity.TYPE_ALL);
        entity.content = title;
        entity.url = mWebView.getUrl();
        entity.thumbUrl = mShareThumbUrl;
        if (mShareWindow == null) {
            mShareWindow = new ShareWindow(this);
        }
        mShareWindow.setShareEntity(entity);
        mShareWindow.showAtBottom(getWindow().getDecorView());
    }

    /**
     * Returns true after stepping back one page in the web view, and false when there is no web
     * history left.
     */
    @Override
    protected boolean onInterceptBack() {
        // 网页能后退时先后退
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
