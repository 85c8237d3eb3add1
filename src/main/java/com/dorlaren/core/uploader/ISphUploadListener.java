package com.dorlaren.core.uploader;

/**
 * 文件上传监听器
 *
 */

public interface ISphUploadListener {

    /**
     * 当前进度
     * @param soFar     当前已上传文件的大小，注：不准确
     * @param total     待上传文件总大小，注：不准确
     * @param precent   上传百分比，当前文件的上传进度
     * @param path      当前上传文件
     * @param index     当前文件在整个上传文件中的位置
     */
    public void onUploadProgress(long soFar, long total, int precent, String path, int index);

    /**
     * 上传错误，error中的code可以识别
     * @param errorCode
     * @param errorMsg
     * @param path
     * @param index     当前文件在整个上传文件中的位置
     */
    public void onUploadFailed(int errorCode, String errorMsg, String path, int index);

    /**
     * 上传成功，得到上传文件后的地址
     * @param path      文件本地路径
     * @param url       上传后的地址
     * @param index     当前文件在整个上传文件中的位置
     */
    public void onUploadSuccess(String path, String url, int index);

    /**
     * 全部文件上传结束
     */
    public void onUploadFinish();

    /**
     * 取消上传
     */
    public void onUploadCancel();

}
