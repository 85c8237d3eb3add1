// Stand-in for Easemob's EMConversation: the messages with one other user, in the order they
// came, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String mUserName;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String userName) {
        mUserName = userName;
    }

    public synchronized void addMessage(EMMessage message) {
        if (!mMessages.contains(message)) {
            mMessages.add(message);
        }
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    /** The message with this id, or null; markAsRead marks it read. */
    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage message : mMessages) {
            if (message.getMsgId().equals(msgId)) {
                if (markAsRead) {
                    message.unread = false;
                }
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : mMessages) {
            message.unread = false;
        }
    }
}
