// Stand-in for Easemob's EMChat: the chat client's state. The session lives in EMChatManager.
package com.easemob.chat;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** Lets the SDK hand on events once the app has loaded its data; events go out at once here. */
    public void setAppInited() {
    }

    /** The session is kept in memory only, so it lasts until logout or the process ends. */
    public void setAutoLogin(boolean autoLogin) {
    }
}
