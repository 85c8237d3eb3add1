// Stand-in for EaseUI's EaseGoodsChatFragment, the single chat screen that also sends goods and
// order cards. Built in code: the title bar, the conversation's messages (sent ones on the right,
// received ones on the left, a card as one line that opens onItemGoodsClick/onItemOrderClick),
// and an input with a send button that sends what is typed. Arguments: "userId" (who the chat is
// with) and "chatType". A goods card is a text message "我正在看：" with the JSON attribute
// "msgtype" -> "track" {title, time (the price), desc, image_url, item_url}, as the app's
// ChatManager writes and reads it; an order card is "我的订单：" with "msgtype" -> "order"
// {title, price, image_url, item_url}.
package com.easemob.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.model.EaseExtMessageModel;
import com.easemob.easeui.widget.EaseTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EaseGoodsChatFragment extends Fragment {

    protected EaseTitleBar titleBar;
    protected ListView listView;
    protected EditText inputView;
    protected String toChatUsername;
    protected int chatType;

    private final MessageAdapter mAdapter = new MessageAdapter();

    private final EMEventListener mEventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
                refresh();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt("chatType", 1);
            toChatUsername = args.getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

        listView = new ListView(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(mAdapter.getItem(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getContext());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(getContext());
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    inputView.setText("");
                    send(EMMessage.createTxtSendMessage(content, toChatUsername), null);
                }
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(mEventListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(mEventListener);
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void sendGoodsDetailMessage(String title, String price, String imageUrl, String itemUrl, EMCallBack callBack) {
        JSONObject card = new JSONObject();
        try {
            card.put("title", "我正在看：");
            card.put("time", price);
            card.put("desc", title);
            card.put("image_url", imageUrl);
            card.put("item_url", itemUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCard("我正在看：", "track", card, callBack);
    }

    public void sendOrderDetailMessage(String title, String price, String imageUrl, String itemUrl, EMCallBack callBack) {
        JSONObject card = new JSONObject();
        try {
            card.put("title", title);
            card.put("price", price);
            card.put("image_url", imageUrl);
            card.put("item_url", itemUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCard("我的订单：", "order", card, callBack);
    }

    /** A goods card in the list was clicked. */
    protected void onItemGoodsClick(EaseExtMessageModel model) {
    }

    /** An order card in the list was clicked. */
    protected void onItemOrderClick(EaseExtMessageModel model) {
    }

    private void sendCard(String text, String kind, JSONObject card, EMCallBack callBack) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        JSONObject msgType = new JSONObject();
        try {
            msgType.put(kind, card);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("msgtype", msgType);
        send(message, callBack);
    }

    private void send(EMMessage message, EMCallBack callBack) {
        EMChatManager.getInstance().sendMessage(message, callBack);
        refresh();
    }

    /** The card a message carries under "msgtype" ("track" or "order"), or null. */
    private static JSONObject getCard(EMMessage message, String kind) {
        try {
            return message.getJSONObjectAttribute("msgtype").optJSONObject(kind);
        } catch (JSONException e) {
            return null;
        }
    }

    private void onMessageClick(EMMessage message) {
        JSONObject goods = getCard(message, "track");
        JSONObject order = getCard(message, "order");
        if (goods != null || order != null) {
            EaseExtMessageModel model = new EaseExtMessageModel();
            model.itemUrl = (goods != null ? goods : order).optString("item_url");
            if (goods != null) {
                onItemGoodsClick(model);
            } else {
                onItemOrderClick(model);
            }
        }
    }

    /** Shows the conversation again (on the UI thread) and marks it read. */
    private void refresh() {
        if (getActivity() == null || toChatUsername == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
                conversation.markAllMessagesAsRead();
                mAdapter.mMessages = conversation.getAllMessages();
                mAdapter.notifyDataSetChanged();
                if (listView != null && mAdapter.getCount() > 0) {
                    listView.setSelection(mAdapter.getCount() - 1);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class MessageAdapter extends BaseAdapter {

        List<EMMessage> mMessages = new ArrayList<>();

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = dp(8);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.BLACK);
            EMMessage message = getItem(position);
            row.setGravity(message.direct == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            row.setText(describe(message));
            return row;
        }

        private String describe(EMMessage message) {
            JSONObject goods = getCard(message, "track");
            if (goods != null) {
                return "[商品] " + goods.optString("desc") + " " + goods.optString("time");
            }
            JSONObject order = getCard(message, "order");
            if (order != null) {
                return "[订单] " + order.optString("title") + " " + order.optString("price");
            }
            if (message.getBody() instanceof TextMessageBody) {
                return ((TextMessageBody) message.getBody()).getMessage();
            }
            return "[图片]";
        }
    }
}
