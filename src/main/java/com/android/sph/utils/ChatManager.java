/*
 * Static wrapper around the Easemob chat SDK and its EaseUI layer. init stores the application and
 * an AppConfig, fetches chat credentials from the app's own API and logs in, registers a listener
 * for incoming messages, and supplies avatars per username. On each new message the listener posts
 * the customer-service unread count on EventBus and may show a single system notification. Text
 * and image sends first pass checkInitialization, which needs init to have run and the SDK to be
 * logged in. Goods-detail messages are text messages with a JSON "msgtype"/"track" attribute,
 * written by sendGoodsDetailMessage and read back by getGoodsDetailMessage.
 */
package com.android.sph.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.sph.R;
import com.android.sph.bean.GetEasemodAccountData;
import com.android.sph.class_.message.MessageEventChat;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.dorlaren.activity.ChatServiceActivity;
import com.dorlaren.config.AppConfig;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.sdk.ISphOpenApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {

    /**
     * Username of the customer-service account: the unread count is read from this conversation
     * only, and the profile provider gives it a bundled avatar.
     */
    public static final String SPH_KEFU_USERNAME = "sphservice";

    private static final String TAG = "ChatManager";

    /**
     * Set only by init; isInitialization treats non-null as initialized, so sends before init fail
     * with code -200.
     */
    private static Application mContext;

    /**
     * Created in init and used by the credential-fetching login and the profile provider to store
     * and read a header image per username, so init must run before either is used.
     */
    private static AppConfig mConfig;

    /**
     * One fixed id, so each new-message notification replaces the previous one and clearNotify
     * removes it.
     */
    private static final int CHAT_NOTIFICATION_ID = 30600;

    /**
     * Changed by setNotificationEnable; when false notifyNewMessage shows nothing, but the
     * listener still posts the EventBus event.
     */
    private static boolean EnableNotifyNewMessage = true;

    /**
     * Must run before the other methods, since it sets mContext and mConfig that they read.
     */
    public static void init(Application context) {
        mContext = context;
        mConfig = new AppConfig(context);
        
        EaseUI.getInstance().init(context);

        // The outcome of this login is ignored; all three callbacks are empty, so a failure shows
        // up only as isLogin returning false.
        login(context.getApplicationContext(), new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        
        registerEventListener(context);
        
        // The customer-service account gets a drawable resource id written as a string; every
        // other user gets the header saved under its name by login.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				EaseUser use = new EaseUser(username);
				if(TextUtils.equals(SPH_KEFU_USERNAME, username))
				{
					use.setAvatar(String.valueOf(R.drawable.ic_kefu));
				}
				else
				{
				    String header = mConfig.getChatUserHeader(username);
					use.setAvatar(header);
				}
				
                return use;
			}
		});
    }
    
    /**
     * Handles only EventNewMessage events; any other event type is ignored.
     */
    private static void registerEventListener(final Context context) {
        EMChatManager.getInstance().registerEventListener(
                new EMEventListener() {

                    @Override
                    public void onEvent(EMNotifierEvent event) {
                        EMNotifierEvent.Event eventType = event.getEvent();
                        if (eventType == EMNotifierEvent.Event.EventNewMessage) {
                            EMMessage msg = (EMMessage) event.getData();
                            MessageBody msgBody = msg.getBody();
                            // Counts unread messages in the customer-service conversation only, so
                            // messages from other users do not raise this number.
                            int unReadCount = getUnReaderMessageCount();
                            // Subscribers receive the body's toString and the unread count before
                            // the notification is built.
                            EventBus.getDefault().post(
                                    new MessageEventChat(msg.getBody()
                                            .toString(), unReadCount));

                            String content = null;
                            // Notification text is the message text itself, a fixed image label
                            // for image bodies, or a fixed generic line for any other body type.
                            if (msgBody instanceof TextMessageBody) {
                                content = ((TextMessageBody) msgBody)
                                        .getMessage();
                            } else if (msgBody instanceof ImageMessageBody) {
                                content = "[图片]";
                            } else {
                                content = "您收到一条视品汇客服发来的消息";
                            }
                            notifyNewMessage(context,
                                    context.getString(R.string.chat_notify_title),
                                    content);
                        }
                    }
                });
    }

    /**
     * Marks every conversation as read, not only customer service, then posts a zero count so
     * subscribers can reset their badges.
     */
    public static void clearUnReadMessageCount() {
        EMChatManager.getInstance().markAllConversationsAsRead();
        EventBus.getDefault().post(new MessageEventChat(0));
    }

    /**
     * Returns 0 when not logged in, without touching the SDK's conversation store.
     */
    public static int getUnReaderMessageCount() {
        if (!EMChat.getInstance().isLoggedIn()) {
            return 0;
        } else {
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(SPH_KEFU_USERNAME);
            return conversation.getUnreadMsgCount();
        }
    }

    /**
     * If already logged in, onSuccess is called at once on the calling thread; otherwise the app's
     * API supplies the Easemob username, password and logo, and the result is passed to the
     * username/password login.
     */
    public static void login(Context context, final EMCallBack callBack) {
        if (EMChat.getInstance().isLoggedIn()) {
            callBack.onSuccess();
        } else {
            ISphOpenApi openApi = SphApiFactory.getInstance(context)
                    .getOpenApi();
            openApi.getEaseModAccount(new SphUiListener<GetEasemodAccountData>() {

                @Override
                public void onSphFailed(SphApiException sphError, String msg) {
                    callBack.onError(sphError.getErrorCode(), msg);
                }

                @Override
                public void onSphApiSuccess(GetEasemodAccountData data) {
                    // The logo is stored before the login starts, so the profile provider can show
                    // this user's own avatar.
                    mConfig.setChatUserHeader(data.getUsername(), data.getLogo());
                    login(data.getUsername(), data.getPassword(), callBack);
                }
            });
        }
    }

    public static boolean isLogin() {
        return EMChat.getInstance().isLoggedIn();
    }

    /**
     * An empty username or password fails with code -1 without contacting the chat server.
     */
    public static void login(String userName, String pwd, final EMCallBack callBack) {
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd))
        {
            callBack.onError(-1, "帐号信息不存在！");
            return;
        }
        
        EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "登陆聊天服务器成功！");
                // Groups and conversations are loaded and auto-login and the app-inited flag are
                // set before the caller's onSuccess runs.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();

                EMChat.getInstance().setAutoLogin(true);
                EMChat.getInstance().setAppInited();
                callBack.onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
                callBack.onProgress(progress, status);
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "登陆聊天服务器失败！");
                callBack.onError(code, message);
            }
        });
    }

    /**
     * True once init has run; it says nothing about whether the SDK is logged in.
     */
    public static boolean isInitialization() {
        return mContext != null;
    }

    @SuppressWarnings("unused")
    private static String getAppName(Context context, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    CharSequence c = pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Calls the callback with -200 when init has not run, or -220 when initialized but not logged
     * in, and returns false in both cases; returns true only when both hold.
     */
    private static boolean checkInitialization(EMCallBack callBack) {
        if (!isInitialization()) {
            callBack.onError(-200, "聊天服务器尚未登录");
        } else {
            if (!EMChat.getInstance().isLoggedIn()) {
                callBack.onError(-220, "尚未登录");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the queued message, or null when the check fails, in which case the callback has
     * already received the error.
     */
    public static EMMessage sendTextMessage(String targetUserName, String content, final EMCallBack callBack) {
        EMMessage message = null;
        if (checkInitialization(callBack)) {
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(targetUserName);

            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            message.setReceipt(targetUserName);
            // Added to the local conversation before sending so it appears in the history at once;
            // the callback then reports the send result.
            conversation.addMessage(message);
            EMChatManager.getInstance().sendMessage(message, callBack);
        }
        return message;
    }

    public static void sendImageMessage(String targetUserName,
            String imagePath, final EMCallBack callBack) {
        if (checkInitialization(callBack)) {
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(targetUserName);

            EMMessage message = EMMessage
                    .createSendMessage(EMMessage.Type.IMAGE);
            // The image is taken from a local file path.
            ImageMessageBody body = new ImageMessageBody(new File(imagePath));
            message.addBody(body);
            message.setReceipt(targetUserName);
            conversation.addMessage(message);
            EMChatManager.getInstance().sendMessage(message, callBack);
        }
    }
    
    /**
     * Sends a text message whose body is a fixed prefix and whose "msgtype" attribute holds a
     * "track" object; the price is stored under the key "time", and getGoodsDetailMessage finds
     * such messages by the prefix.
     */
    public static void sendGoodsDetailMessage(String targetUserName, 
    		String title,String price, String imgUrl, String goodsUrl,
    		final EMCallBack callBack)
    {
    	EMMessage message = EMMessage.createTxtSendMessage("我正在看：", targetUserName);
    	
    	JSONObject jsonMsgType = new JSONObject();
    	JSONObject jsonTrack = new JSONObject();
    	try {
			jsonTrack.put("title", "我正在看：");
            jsonTrack.put("time", price);
            jsonTrack.put("desc", title); 
            jsonTrack.put("image_url", imgUrl); 
            jsonTrack.put("item_url", goodsUrl);
			
		    jsonMsgType.put("track", jsonTrack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // If building the JSON threw, the attribute is still set with whatever keys were added
        // before the exception.
        message.setAttribute("msgtype", jsonMsgType);
		
    	EMConversation conversation = EMChatManager.getInstance().getConversation(targetUserName);
    	conversation.addMessage(message);
    	EMChatManager.getInstance().sendMessage(message, callBack);
    }
    
    /**
     * Returns null when the body text lacks the prefix, or when the attribute or any key is
     * missing, since the exception is printed and swallowed. Example: a price of "99" sent under
     * "time" comes back in goods.price.
     */
    public static GoodsDetailAttribute getGoodsDetailMessage(EMMessage message)
    {
    	GoodsDetailAttribute goods = null;
    	try
    	{
            MessageBody msgBody = message.getBody();
            if(msgBody.toString().contains("我正在看："))
            {
            	JSONObject trackJsn = message.getJSONObjectAttribute("msgtype").getJSONObject("track");
            	goods = new GoodsDetailAttribute();
            	goods.title = trackJsn.getString("title");
            	goods.price = trackJsn.getString("time");
            	goods.desc = trackJsn.getString("desc");
            	goods.image_url = trackJsn.getString("image_url");
            	goods.item_url = trackJsn.getString("item_url");
            }
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return goods;
    }
    
    public static void setNotificationEnable(boolean enable)
    {
    	EnableNotifyNewMessage = enable;
    }

    /**
     * Tapping the notification opens ChatServiceActivity; request code 0 with FLAG_UPDATE_CURRENT
     * reuses one pending intent and refreshes its extras.
     */
    public static void notifyNewMessage(Context context, String title, String content) {
    	if(EnableNotifyNewMessage)
    	{
	        NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        NotificationCompat.Builder nf = getNotification(context);
	        
	        Intent it = new Intent(context, ChatServiceActivity.class);
	        
	        PendingIntent intent = PendingIntent.getActivity(context, 0, it,
	        		PendingIntent.FLAG_UPDATE_CURRENT);
	        nf.setContentIntent(intent);
	
	        nf.setTicker(content);
	        nf.setContentTitle(title);
	        nf.setContentText(content);
	        nfm.notify(CHAT_NOTIFICATION_ID, nf.build());
    	}
    }
    
    public static void clearNotify(Context context)
    {
        NotificationManager nfm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nfm.cancel(CHAT_NOTIFICATION_ID);
    }
    
    /**
     * Looks up optional drawables by name; getIdentifier returns 0 when a name is absent, so the
     * app icon is used in that case.
     */
    private static NotificationCompat.Builder getNotification(
            Context context) {
        int small_icon_id = context
                .getResources()
                .getIdentifier("notify_small_icon", "drawable",
                        context.getPackageName());
        int large_icon_id = context
                .getResources()
                .getIdentifier("notify_large_icon", "drawable",
                        context.getPackageName());
        if (small_icon_id <= 0) {
            small_icon_id = context.getApplicationInfo().icon;
        }
        if (large_icon_id <= 0) {
            large_icon_id = context.getApplicationInfo().icon;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), large_icon_id));
        builder.setSmallIcon(small_icon_id);
        // Uses the default sound, vibration and lights, and auto-cancel removes the notification
        // once it is tapped.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Marks all conversations read and posts a zero count to subscribers before signing out of the
     * SDK.
     */
    public static void logout() {
        clearUnReadMessageCount();
        EMChatManager.getInstance().logout();
    }
}
