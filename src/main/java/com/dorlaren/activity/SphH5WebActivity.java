/*
 * Loads the intent's data URI in an SphWebView and hides the share button, using each page title
 * the web view reports as the screen title. The fromType extra is handed to SphJavaScript through
 * a static setter before anything loads. Back first walks the web history.
 */
package com.dorlaren.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.sph.R;
import com.dorlaren.app.widget.SphWebView;
import com.dorlaren.sdk.impl.SphJavaScript;

/**
 * H5 页面（我的晒单、喜欢、粉丝、关注，晒单详情，发布结果）：地址在 Intent 的 data 里，
 * fromType 告诉网页从哪里跳来（SphJavaScript.getJumpFromType），标题用网页标题，分享由网页调 JS。
 */
public class SphH5WebActivity extends SphBaseActivity {

    private SphWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.tv_web_share).setVisibility(View.GONE);
        // Set before loadUrl, so the value is in place before the page starts.
        SphJavaScript.setJumpFromType(getIntent().getStringExtra("fromType"));

        mWebView = (SphWebView) findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
        Uri uri = getIntent().getData();
        // Without a data URI nothing is loaded and the page stays blank.
        if (uri != null) {
            mWebView.loadUrl(uri.toString());
        }
    }

    @Override
    protected boolean onInterceptBack() {
        // While the web view has history, one page is popped and true is returned; false is
        // returned only when there is no history left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before the activity's own teardown in super.onDestroy.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
