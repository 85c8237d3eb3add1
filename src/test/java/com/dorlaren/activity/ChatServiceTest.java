/*
 * Robolectric tests of the customer-service chat and the service centre, as the home and Mine tab
 * buttons and SphActivityManager.jumpToCustomerService open them. open and assertNextIs read the
 * next intent the application recorded as started, so starts from any activity or context are
 * seen. chatList waits until the chat has put its fragment in R.id.content and finds the message
 * list inside it. Messages are checked both on screen and in the Easemob conversation with
 * ChatManager.SPH_KEFU_USERNAME. The notification test moves the chat to the background, receives
 * a message, and follows the notification's intent back into the chat.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.LoginActivity;
import com.android.sph.activity.MainActivity;
import com.android.sph.activity.ServerCenterActivity;
import com.android.sph.testing.SphTest;
import com.android.sph.utils.ChatManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbUser;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer-service chat (ChatServiceActivity over the Easemob stand-in, its account from
 * Open/getEasemodAccount) and the service centre.
 */
public class ChatServiceTest extends SphTest {

    @Test
    public void messageTypedInTheChatIsSentAndListed() {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With user 1 logged in, the home message icon starts ChatServiceActivity, which open
        // below builds.
        main.findViewById(R.id.img_home_message).performClick();
        ListView list = chatList(open(ChatServiceActivity.class));

        // The input field and send button are the first EditText and the first Button found
        // depth-first under the list's parent.
        find((View) list.getParent(), EditText.class).setText("请问什么时候发货？");
        find((View) list.getParent(), Button.class).performClick();
        // The sent text becomes both the last row of the list and the last message of the
        // conversation.
        assertEquals("请问什么时候发货？", rowText(list, list.getAdapter().getCount() - 1));
        EMMessage sent = last(EMChatManager.getInstance().getConversation(ChatManager.SPH_KEFU_USERNAME).getAllMessages());
        assertEquals("请问什么时候发货？", ((TextMessageBody) sent.getBody()).getMessage());
    }

    @Test
    public void goodsCardFromTheDetailScreenArrivesFirst() {
        login(1);
        // the detail screen's call, with the goods it loaded
        Map<String, Object> row = store().get("goods", 101);
        ProductDetailBean goods = new ProductDetailBean();
        // Only id, name, price and thumbnail are set, taken from store row 101; the card text and
        // its goods id are built from them.
        goods.setId(101);
        goods.setName((String) row.get("name"));
        goods.setPrice((String) row.get("price"));
        goods.setThumbnail((String) row.get("thumbnail"));
        // With goods given, the chat opens with the goods card as its first row and first message.
        SphActivityManager.jumpToCustomerService(context(), null, goods);

        ListView list = chatList(open(ChatServiceActivity.class));
        assertEquals("[商品] 碎花连衣裙 ￥199.00", rowText(list, 0));
        EMMessage card = EMChatManager.getInstance().getConversation(ChatManager.SPH_KEFU_USERNAME).getAllMessages().get(0);
        // ChatManager.getGoodsDetailMessage reads the goods back out of the message, where the id
        // is the string "101".
        assertEquals("101", ChatManager.getGoodsDetailMessage(card).getGoodsId());
    }

    @Test
    public void chatNeedsALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_home_message).performClick();
        // For a guest, the home entry starts the login screen instead of the chat, and the Mine
        // tab entry below does the same.
        assertNextIs(LoginActivity.class);
        main.findViewById(R.id.mine).performClick();
        // The Mine tab's views exist only once the tab is shown, so the icon is awaited before the
        // click.
        await(() -> main.findViewById(R.id.img_mine_message) != null);
        main.findViewById(R.id.img_mine_message).performClick();
        assertNextIs(LoginActivity.class);

        // opened by another way (the notification, a web page)
        ChatServiceActivity chat = Robolectric.buildActivity(ChatServiceActivity.class).setup().get();
        // Started with no intent and no login, the chat toasts, starts login and finishes itself.
        assertEquals("亲，请先登录哦", ShadowToast.getTextOfLatestToast());
        assertNextIs(LoginActivity.class);
        assertTrue(chat.isFinishing());

        // the app still holds a login the server no longer knows
        login(1);
        // The app stays logged in while the server has lost the session, so the chat's server call
        // fails and the chat finishes with a connection-failure toast.
        store().rows("sessions").clear();
        ChatServiceActivity refused = Robolectric.buildActivity(ChatServiceActivity.class).setup().get();
        await(refused::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("连接客服失败"));
    }

    @Test
    public void newMessageRaisesANotificationAndTheMineTabsMark() {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.img_mine_message) != null);
        // The count mark is looked up once, after the Mine tab is shown, and checked again after
        // the chat is reopened.
        View mark = main.findViewById(R.id.cv_message_count);
        main.findViewById(R.id.img_mine_message).performClick();
        ActivityController<ChatServiceActivity> chat = Robolectric.buildActivity(ChatServiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        chatList(chat.get());
        // Pausing and stopping leaves no chat in the foreground when the message below arrives.
        chat.pause().stop();
        // the member and the chat account the API gave are kept in the UserInfo table
        IDbUser users = SphDbFactoryManager.getFactory(context()).getUser();
        await(() -> users.get("1") != null);
        // The username in user 1's chat_accounts row is the one IDbUser holds for member "1".
        assertEquals(store().find("chat_accounts", "user_id", 1).get("username"), users.get("1").getChatUserName());

        // A text from the service account arrives; after it the mark shows a count of 1 and a
        // notification carries the text.
        EMChatManager.getInstance().receiveTextMessage(ChatManager.SPH_KEFU_USERNAME, "您好，在的");
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("1", ((TextView) mark).getText().toString());
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您好，在的", shadowOf(notification).getContentText());

        // the notification opens the chat, which shows the message and clears both
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        ListView list = chatList(Robolectric.buildActivity(ChatServiceActivity.class, tapped).setup().get());
        assertEquals("您好，在的", rowText(list, list.getAdapter().getCount() - 1));
        assertEquals(View.GONE, mark.getVisibility());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void serviceCentreOffersChatPhoneAndFeedback() {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.tv_mine_customer_service) != null);
        main.findViewById(R.id.tv_mine_customer_service).performClick();
        ServerCenterActivity centre = open(ServerCenterActivity.class);

        centre.findViewById(R.id.talk).performClick();
        assertNextIs(ChatServiceActivity.class);
        centre.findViewById(R.id.phone).performClick();
        // The phone entry starts a dial intent, not a call, with a tel: URI.
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        centre.findViewById(R.id.somethingback).performClick();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("意见反馈", shadowOf(feedback).getTitle().toString());
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click left queued before the dialog's
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isShowing());
    }

    /** The screen the last started intent names, set up with that intent. */
    private static <T extends Activity> T open(Class<T> cls) {
        // The application-level shadow records starts from any context, and getNextStartedActivity
        // removes the intent it returns, so consecutive calls check consecutive starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void assertNextIs(Class<?> cls) {
        // Consumes the next started intent, so an extra, unexpected start makes a later check
        // fail.
        assertEquals(cls.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chat's message list, once the chat server's login let the chat show. */
    private static ListView chatList(ChatServiceActivity chat) {
        await(() -> chat.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        // find returns the first ListView found depth-first in the fragment's view.
        return find(chat.getSupportFragmentManager().findFragmentById(R.id.content).getView(), ListView.class);
    }

    private static String rowText(ListView list, int position) {
        // Each chat row is itself a TextView, so its text is read without searching.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static <T> T last(List<T> items) {
        // An empty list throws IndexOutOfBoundsException rather than returning null.
        return items.get(items.size() - 1);
    }

    /**
     * Depth-first and pre-order: the root is tested first, then each child in order. The first
     * match is returned, and null means no view of that type.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
