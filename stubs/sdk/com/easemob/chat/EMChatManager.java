// Stand-in for Easemob's EMChatManager (the chat server). Nothing leaves the machine: login takes
// any non-empty name and password (the app's own API gives them), conversations and messages are
// kept in memory for each logged-in user, and a sent message is added to its conversation and
// answered onSuccess (onError when nobody is logged in). A message from the other side comes in
// through receiveTextMessage (called by a test or the start), which tells the event listeners
// EventNewMessage, as the server's push does. Callbacks come on the calling thread.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static EMChatManager sInstance;

    private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<>();
    private final List<EMEventListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile String mCurrentUser;

    public static synchronized EMChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new EMChatManager();
        }
        return sInstance;
    }

    String getCurrentUser() {
        return mCurrentUser;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callBack.onError(-1, "用户名或密码为空");
            return;
        }
        mCurrentUser = userName;
        callBack.onSuccess();
    }

    public void logout() {
        mCurrentUser = null;
    }

    /** The conversation with another user, made empty the first time it is asked for. */
    public synchronized EMConversation getConversation(String userName) {
        String owner = mCurrentUser == null ? "" : mCurrentUser;
        Map<String, EMConversation> conversations = mConversations.get(owner);
        if (conversations == null) {
            conversations = new HashMap<>();
            mConversations.put(owner, conversations);
        }
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void markAllConversationsAsRead() {
        Map<String, EMConversation> conversations = mConversations.get(mCurrentUser == null ? "" : mCurrentUser);
        if (conversations != null) {
            for (EMConversation conversation : conversations.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    public void registerEventListener(EMEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        mListeners.remove(listener);
    }

    public void sendMessage(EMMessage message, EMCallBack callBack) {
        getConversation(message.getUserName()).addMessage(message);
        if (mCurrentUser == null) {
            if (callBack != null) {
                callBack.onError(-2, "未登录聊天服务器");
            }
            return;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * A text message from another user to the one logged in: it is added, unread, to the
     * conversation with that user and the event listeners are told. Ignored when nobody is
     * logged in.
     */
    public EMMessage receiveTextMessage(String from, String text) {
        if (mCurrentUser == null) {
            return null;
        }
        EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE, from, mCurrentUser);
        message.addBody(new TextMessageBody(text));
        message.unread = true;
        getConversation(from).addMessage(message);
        for (EMEventListener listener : mListeners) {
            listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
        return message;
    }
}
