package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.AliYunOSSBean;
import com.dorlaren.sdk.bean.AppUpdateBean;
import com.dorlaren.sdk.bean.LocationProvinceInfoBean;
import com.dorlaren.sdk.bean.QCloudOSSBean;

import java.util.List;

/**
 * Description:设置相关API
 */

public interface ISphSettingApi {
    /**
     * 省市区
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getLocation(ApiUiListener<List<LocationProvinceInfoBean>> onApiListener);

    /**
     * QCloud云存储服务
     *
     * @param bucketName    桶名
     * @param type          类型
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getQCloudOSSKey(String bucketName, String type, ApiUiListener<QCloudOSSBean> onApiListener);

    /**
     * 阿里云存储服务
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getAliYunOSSKey(ApiUiListener<AliYunOSSBean> onApiListener);

    /**
     * 检查更新
     *
     * @param appId         应用Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void checkUpdate(String appId, ApiUiListener<AppUpdateBean> onApiListener);
}
