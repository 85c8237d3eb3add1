/*
 * Lets a page hand share info, as a string, to the app.
 */
package com.dorlaren.sdk;

import android.webkit.JavascriptInterface;

public interface ISphJavascriptListener {
    String API_NAME = "app";

    @JavascriptInterface
    void onShare(String shareInfo);
}
