package com.dorlaren.core.uploader;

import java.util.List;
import java.util.Map;

/**
 * 文件上传统一接口
 *
 */

public interface ISphUploader {

    /**
     * 设置服务器保存的路径
     * @param serverPath    参考格式：/my/home/#user_id#/pic/#name#.png，
     *                      未设置会自动生成格式路径
     * @note 参数#user_id#替换用户ID，#name#替换时间戳-当前生成的唯一ID
     */
    public void setServerPath(String serverPath);

    /**
     * 扩展参数，例如七牛公用参数x:auth等已
     */
    public void addUploadParams(String path, Map<String, String> params);


    /**
     * 取消上传
     */
    public void cancel();

    /**
     * 上传文件
     * @param path
     * @param listener
     */
    public void upload(String path, ISphUploadListener listener);

    /**
     * 上传文件
     * @param paths
     * @param listener
     */
    public void upload(List<String> paths, ISphUploadListener listener);


}
