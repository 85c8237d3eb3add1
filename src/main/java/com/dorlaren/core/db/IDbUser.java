package com.dorlaren.core.db;

import com.dorlaren.core.db.model.UserInfoDbModel;

/**
 * 聊天中会存在：username 和 chatUserName, username 来自订单接口，chatUserName 来自用户信息接口
 * 为此在登录时缓存一份用户数据，用于两者的对应
 */
public interface IDbUser {

    /**
     * 保存用户信息
     *
     * @param user
     */
    void add(UserInfoDbModel user);

    /**
     * Matches the argument against either the user id or the chat user name.
     */
    UserInfoDbModel get(String order_username);

    /**
     * Sets the chat user name on the cached record for this user.
     */
    void update(String userId, String chatUserName);
}
