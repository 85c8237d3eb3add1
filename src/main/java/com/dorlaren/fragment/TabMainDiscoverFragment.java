/*
 * Shows a web "discover" page in a WebView. The start URL comes from a string resource, and its
 * $userid and $accessKey placeholders are filled from shared preferences only when the URL's host
 * matches that resource's host. A loading indicator covers each page load, and JavaScript alerts
 * become toasts. On every resume the page's app.onResume() script is called, and a "homeUrl" extra
 * in the host activity's intent, if present, is formatted and loaded.
 */
package com.dorlaren.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.sph.R;
import com.android.sph.utils.SharedPreferencesUtil;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.widget.UIProgress;
import com.umeng.analytics.MobclickAgent;

public class TabMainDiscoverFragment extends Fragment {

    private WebView mWebView;
    private String mBaseUrl;
    public static TabMainDiscoverFragment newInstance() {
        TabMainDiscoverFragment f = new TabMainDiscoverFragment();
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the raw template; formatUrl fills in the placeholders when the page is loaded.
        mBaseUrl = getContext().getString(R.string.url_discover_home);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_webview,null);
        mWebView = (WebView)view.findViewById(R.id.web_view);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // the url may carry the access key, mask it before logging
                String accessKey = getAccessKey();
                String logUrl = (url != null && !TextUtils.isEmpty(accessKey)) ? url.replace(accessKey, "***") : url;
                Log.d("WebView", "网页路径：" + logUrl);
                UIProgress.showLoading(getContext());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                UIProgress.dismissLoading();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                UIProgress.showToast(view.getContext(), message);
                // Cancelling and returning true means no alert dialog is shown and the script
                // continues.
                result.cancel();
                return true;
            }
        });


        // Inflating with a null parent drops the layout root's XML params, so full-size params are
        // set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        load();
        return view;
    }

    /**
     * For example, "…/home?u=$userid" on the discover host with userid "42" becomes "…/home?u=42";
     * a URL on any other host comes back unchanged, so the user id and key go only to the discover
     * host.
     */
    private String formatUrl(String url){
        if(!TextUtils.isEmpty(url) && isDiscoverHost(url)){
           return url.replace("$userid", getUserId()).replace("$accessKey", getAccessKey());
        }

        return url;
    }

    private boolean isDiscoverHost(String url){
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(getContext().getString(R.string.url_discover_home)).getHost();
        // Host names are compared case-insensitively, and a URL with no host never matches.
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    private String getUserId(){
        return SharedPreferencesUtil.getString(getContext(), "userid");
    }

    private String getAccessKey() {
        return SharedPreferencesUtil.getString(getContext(), "AccessKeys");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==SphActivityManager.RESULT_CODE_LOGIN_BACK){
            Log.d("discover","登录回调！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mobc_discover));
        // The javascript: URL runs app.onResume() inside the page that is currently loaded.
        mWebView.loadUrl("javascript:app.onResume()");

        // The intent is not cleared here, so a "homeUrl" extra is loaded again on each resume.
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            String url = intent.getStringExtra("homeUrl");
            if(url!=null){
                mBaseUrl = formatUrl(url);
                mWebView.loadUrl(mBaseUrl);
            }
        }
    }

    private void load(){
        // A WebView with no URL gets the formatted base URL; one that already has a page reloads
        // it.
        if(TextUtils.isEmpty(mWebView.getUrl())){
            mWebView.loadUrl(formatUrl(mBaseUrl));
        }else{
            mWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the analytics page tracking started in onResume.
        MobclickAgent.onPageEnd(getString(R.string.mobc_discover));
    }
}
