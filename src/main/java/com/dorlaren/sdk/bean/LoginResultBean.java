/*
 * Extends LoginData with a push alias and a list of tags.
 */
package com.dorlaren.sdk.bean;

import com.android.sph.bean.LoginData;
import java.util.List;

/**
 * 登录结果：在 LoginData 的用户ID、AccessKey 之外带有极光推送的别名和标签
 */
public class LoginResultBean extends LoginData {
    private String alias;
    private List<String> tags;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
