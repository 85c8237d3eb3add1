/*
 * Bridge between a WebView page and the app: the page can show or hide loading and messages, read
 * user info and its origin tag, share, and jump to native screens such as product lists, coupons
 * or login. Methods marked @JavascriptInterface are the ones meant for page script; close,
 * jumpToCoupon, jumpToBonus, jumpToController, jumpToSnsVideoList and login carry no such mark.
 */
package com.dorlaren.sdk;

import android.webkit.JavascriptInterface;

public interface ISphJavaScript {
    /**
     * Name of this bridge; ISphJavascriptListener uses "app" instead.
     */
    String API_NAME = "sph";
    String JUMP_FROM_TOP_SHOW = "topShow";
    String JUMP_FROM_USER_CENTER = "userCenter";
    String JUMP_FROM_VIDEO = "publishVideo";
    String JUMP_FROM_NORMAL = "normal";

    @JavascriptInterface
    void showLoading(String msg);

    @JavascriptInterface
    void hideLoading();

    @JavascriptInterface
    void back();

    void close();

    void jumpToCoupon();

    void jumpToBonus();

    void jumpToController(String className, String paramsJsonString);

    void jumpToSnsVideoList(String userId, String from, String render, String orderType, String orderBy);

    @JavascriptInterface
    String getUserInfo();

    @JavascriptInterface
    void shareSNS(String json);

    void login(String phoneNum, String passwd);

    @JavascriptInterface
    void showMsg(String msg);

    @JavascriptInterface
    void showDialog(String msg);

    @JavascriptInterface
    void jumpToCustomerService(String shopId, String title);

    /**
     * Two jumpToSNS forms, by int index or by String page, share one name.
     */
    @JavascriptInterface
    void jumpToSNS(int index);

    @JavascriptInterface
    void jumpToSNS(String page);

    @JavascriptInterface
    void jumpToProductList(String brandId, String brandName);

    @JavascriptInterface
    void jumpToProductDetail(String skuId, String product_id);

    @JavascriptInterface
    void jumpToSpecial(int type);

    @JavascriptInterface
    void jumpToTopShow();

    @JavascriptInterface
    String getJumpFromType();

    @JavascriptInterface
    void jumpToMine();

    @JavascriptInterface
    void jumpToHomeTab(int index);

    @JavascriptInterface
    void hideHomeTab(boolean isHide);

    @JavascriptInterface
    void jumpToLogin();

    @JavascriptInterface
    void jumpToReg();

    @JavascriptInterface
    void jumpToProductList(String tagId, String tagName, String topicType);

    @JavascriptInterface
    void jumpToUserCenter();
}
