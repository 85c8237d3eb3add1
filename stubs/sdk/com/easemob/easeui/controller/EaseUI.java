// Stand-in for EaseUI's EaseUI: the chat UI kit's setup. The stand-in chat screen shows text
// only (no avatars or nicknames), so the user profile provider is not asked.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    public interface EaseUserProfileProvider {

        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context) {
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
    }
}
