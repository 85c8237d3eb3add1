package com.android.sph.pay;

/**
 * 第三方支付接口（支付宝、微信支付）
 */
public interface IAppPay {

    /**
     * 发起支付，结果通过 listener 回调；参数校验失败或者未安装支付应用时返回 false
     */
    boolean pay(AppPayInfo payInfo, IAppPayListener listener);

    /**
     * 是否已安装支付应用
     */
    boolean isInstallApp();

    /**
     * 支付应用名称，如“支付宝”
     */
    String getAppName();

    /**
     * 打开应用市场下载支付应用
     */
    void downloadApp();
}
