/*
 * Holds a chat message's text and an unread-message count as public fields, and both constructors
 * set both fields.
 */
package com.android.sph.class_.message;

public class MessageEventChat {
    public int unReadMessageCount;
    public String messageContent;
    public MessageEventChat(String messageContent, int unReadMessageCount) {
        this.messageContent = messageContent;
        this.unReadMessageCount = unReadMessageCount;
    }

    /**
     * Sets messageContent to an empty string rather than null, so anything reading it needs no
     * null check.
     */
    public MessageEventChat(int unReadMessageCount) {
        this.messageContent = "";
        this.unReadMessageCount = unReadMessageCount;
    }
}
