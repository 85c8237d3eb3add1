package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;

/**
 * Returns upload tokens as plain strings, one for video and one for images.
 */
public interface ISphVideoApi {

    /**
     * 获取视频上传token
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getQiNiuVideoToken(ApiUiListener<String> onApiListener);

    /**
     * 获取图片上传token
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getQiNiuImageToken(ApiUiListener<String> onApiListener);
}
