// Stand-in for EaseUI's EaseUser: a chat user's name and avatar.
package com.easemob.easeui.domain;

public class EaseUser {

    private final String mUsername;
    private String mAvatar;

    public EaseUser(String username) {
        mUsername = username;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
