/*
 * A WebView subclass that, once inflated outside the layout editor, enables JavaScript, disables
 * caching, reports each finished page with its title to an analytics helper, and exposes two
 * bridge objects to page scripts as "sph" and "app". Every URL given to loadUrl, including the
 * javascript: strings the view builds for itself, first passes through ApiUrls.getWebUrl. Bridge
 * methods are called by page scripts off the main thread, so the inner bridge class posts its
 * navigation and popup work back to the view's thread. Both the back key and the script's back()
 * step back through history when they can.
 */
package com.dorlaren.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.android.sph.R;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.app.SphUMengAgent;
import com.dorlaren.sdk.ISphJavascriptListener;
import com.dorlaren.sdk.api.ApiUrls;
import com.dorlaren.sdk.impl.SphJavaScript;
import com.dorlaren.view.SelectionWindow;
import com.dorlaren.view.ShareWindow;

/**
 * wevView容器
 */
public class SphWebView extends WebView {
    /**
     * Set by initJavascriptApi; the "app" listener's onShare calls it, so it must exist before any
     * page script runs.
     */
    private SphJavaScript mSphJavaScript;
    /**
     * Both client fields are updated by the overridden setters, so initWebSetting installs its own
     * client only when none has been set yet.
     */
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    public SphWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSetting() {
        WebSettings setting = this.getSettings();
        setting.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes every load go to the network instead of the local cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (mWebViewClient == null) {
            mWebViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    SphUMengAgent.onEventWeb(view.getContext(), url, view.getTitle());
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling on any certificate error stops that load, so no page with an SSL
                    // error is shown.
                    handler.cancel();
                }
            };
            this.setWebViewClient(mWebViewClient);
        }

        if (mWebChromeClient == null) {
            mWebChromeClient = new WebChromeClient();
            this.setWebChromeClient(mWebChromeClient);
        }
    }

    @Override
    public void loadUrl(String url) {
        // 网页地址跟接口走同一个设置（ApiUrls.getWebUrl）
        super.loadUrl(ApiUrls.getWebUrl(url));
    }

    private void invokeJavaScript(String jsString) {
        // This goes through the overridden loadUrl, so the script text is also passed through
        // ApiUrls.getWebUrl.
        this.loadUrl("javascript:" + jsString);
    }

    public void initJavascriptApi() {
        mSphJavaScript = new SphWebViewJavaScriptApi(getContext());
        this.addJavascriptInterface(mSphJavaScript, "sph");

        addJavascriptInterface(new SphWebViewJavaScriptListener(), "app");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // isInEditMode is true in layout preview tools, where no settings or bridges are
        // installed.
        if (this.isInEditMode()) {
            return;
        }
        // onFinishInflate runs only for views inflated from XML, so a view built in code needs
        // these two calls made by its creator.
        initWebSetting();
        initJavascriptApi();
        Log.d("View", "初始化WebView接口...");
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // Recording the client lets initWebSetting see that one is already set and keep it.
        mWebChromeClient = client;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        mWebViewClient = client;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page is told on every back press, before and regardless of any history
            // navigation below.
            invokeJavaScript("app.onBackKeyDown()");
        }

        // Returning true after goBack consumes the key; with no history, WebView's default
        // handling decides the result.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Extends the SDK bridge and overrides the calls that need this view or its Activity; each
     * override moves its UI work onto the view's thread with post.
     */
    class SphWebViewJavaScriptApi extends SphJavaScript {
        private SelectionWindow mSelectionWindow;

        public SphWebViewJavaScriptApi(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public void back() {
            post(new Runnable() {
                @Override
                public void run() {
                    Log.d("webApi", "是否能够返回：" + canGoBack());
                    if (canGoBack()) {
                        goBack();
                    } else {
                        // With a non-Activity context nothing navigates and only an error is
                        // logged.
                        if (getContext() instanceof Activity) {
                            invokeJavaScript("app.onPageUnLoad()");
                            ((Activity) getContext()).finish();
                        } else {
                            Log.e("webapi", "H5接口：back()返回失败，因为Context不是Activity");
                        }
                    }
                }
            });
        }

        /**
         * Only a page of the app's own site (the host of its discover pages) may set the login.
         * getUrl is read on the main thread, as WebView requires.
         */
        @JavascriptInterface
        @Override
        public void login(final String userid, final String accessKey) {
            post(new Runnable() {
                @Override
                public void run() {
                    // String.valueOf keeps a null page URL from reaching Uri.parse; it is parsed
                    // as the text "null" instead.
                    Uri page = Uri.parse(String.valueOf(getUrl()));
                    Uri site = Uri.parse(ApiUrls.getWebUrl(getContext().getString(R.string.url_discover_home)));
                    if (TextUtils.equals(page.getScheme(), site.getScheme())
                            && TextUtils.equals(page.getAuthority(), site.getAuthority())) {
                        // The qualified super reaches SphJavaScript.login, not this override, so
                        // there is no recursion.
                        SphWebViewJavaScriptApi.super.login(userid, accessKey);
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public void shareSNS(String params) {
            final ShareEntity entity = new ShareEntity(params);

            // Only type "all", in any letter case, opens the local share window; every other type
            // is handled by the SDK's shareSNS.
            if ("all".equalsIgnoreCase(entity.type)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ShareWindow shareWindow = new ShareWindow(getContext());
                        View parentView = ((Activity) getContext()).getWindow().getDecorView();

                        shareWindow.setShareEntity(entity);
                        shareWindow.showAtBottom(parentView);

                        Log.d("webApi", "分享接口：" + params);
                    }
                });
            } else {
                super.shareSNS(params);
            }
        }

        @JavascriptInterface
        @Override
        public void showDialog(String params) {
            Log.d("webApi", params);
            // Null or empty params return at once, without creating or showing a window.
            if (TextUtils.isEmpty(params)) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // One window is created lazily and reused, so its dismiss listener is attached
                    // only once.
                    if (mSelectionWindow == null) {
                        mSelectionWindow = new SelectionWindow(getContext());
                        mSelectionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On dismissal the current item's fn runs as script in the
                                        // page; if no item is current, nothing runs.
                                        SelectionWindow.SelectionInfo info = mSelectionWindow.getCurrentItem();
                                        if (info != null) {
                                            invokeJavaScript(info.fn);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Each call replaces the list with items parsed from params.
                    mSelectionWindow.setDataList(SelectionWindow.SelectionInfo.toArrayList(params));
                    View parentView = ((Activity) getContext()).getWindow().getDecorView();

                    mSelectionWindow.show(parentView);
                }
            });
        }


    }

    class SphWebViewJavaScriptListener implements ISphJavascriptListener {

        @JavascriptInterface
        @Override
        public void onShare(String params) {
            // mSphJavaScript is the SphWebViewJavaScriptApi instance, so shares sent to "app" also
            // get the "all" handling above.
            mSphJavaScript.shareSNS(params);
        }
    }
}
