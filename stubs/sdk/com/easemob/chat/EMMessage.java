// Stand-in for Easemob's EMMessage: one chat message, its body and its JSON attributes.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    boolean unread;

    private final Type mType;
    private final String mMsgId = UUID.randomUUID().toString();
    private final long mMsgTime = System.currentTimeMillis();
    private final String mFrom;
    private String mTo;
    private MessageBody mBody;
    private final Map<String, JSONObject> mAttributes = new HashMap<>();

    EMMessage(Type type, Direct direct, String from, String to) {
        mType = type;
        this.direct = direct;
        mFrom = from;
        mTo = to;
    }

    /** A message from the user logged in; setReceipt names who it goes to. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND, EMChatManager.getInstance().getCurrentUser(), null);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(to);
        return message;
    }

    public void addBody(MessageBody body) {
        mBody = body;
    }

    public MessageBody getBody() {
        return mBody;
    }

    public void setReceipt(String to) {
        mTo = to;
    }

    public void setAttribute(String name, JSONObject value) {
        mAttributes.put(name, value);
    }

    public JSONObject getJSONObjectAttribute(String name) throws JSONException {
        JSONObject value = mAttributes.get(name);
        if (value == null) {
            throw new JSONException("no attribute " + name);
        }
        return value;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public Type getType() {
        return mType;
    }

    /** The other user: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? mTo : mFrom;
    }
}
