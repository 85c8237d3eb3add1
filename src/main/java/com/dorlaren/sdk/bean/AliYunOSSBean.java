/*
 * Holds the five settings for OSS uploads: the access id and key, the endpoint, the service domain
 * and the bucket name, all as strings.
 */
package com.dorlaren.sdk.bean;

/**
 * 阿里云OSS上传配置（Setting/getOSS），与 com.android.sph.bean.GetOssData 是同一份数据
 */
public class AliYunOSSBean {
    private String accessId;
    private String accessKey;
    private String endpoint;
    /**
     * Kept separate from endpoint; both come from the same settings response.
     */
    private String service_domain;
    private String bucket_name;

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getService_domain() {
        return service_domain;
    }

    public void setService_domain(String service_domain) {
        this.service_domain = service_domain;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }
}
