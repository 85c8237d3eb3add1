package com.android.sph.bean;

import com.dorlaren.sdk.bean.AliYunOSSBean;

/**
 * 阿里云OSS上传配置（Setting/getOSS），与 AliYunOSSBean 是同一份数据
 */
public class GetOssData extends AliYunOSSBean {
}
