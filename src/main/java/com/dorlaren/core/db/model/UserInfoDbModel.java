/*
 * A row in the UserInfo table that links a user id to a chat user name. The profile constructor
 * copies both from a UserProFileBean.
 */
package com.dorlaren.core.db.model;

import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 聊天用户（UserInfo 库）：用户ID和对应的聊天账号
 */
@Table(name = "UserInfo")
public class UserInfoDbModel {
    @Id
    private int id;
    private String userId;
    private String chatUserName;

    public UserInfoDbModel() {
    }

    /**
     * 用户信息接口的 user 即该用户的聊天账号
     */
    public UserInfoDbModel(UserProFileBean data) {
        // String.valueOf stores the profile's user id as text, which is the form the userId column
        // uses.
        this.userId = String.valueOf(data.getUserid());
        this.chatUserName = data.getUser();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }
}
