/*
 * Opens the customer-service chat. A logged-out user is sent to login and this screen closes.
 * Otherwise a loading dialog stays up while ChatManager logs in to the chat server, and each login
 * callback is posted to the UI thread with runOnUiThread. Success shows ChatServiceFragment and
 * failure shows the error and closes. Chat notifications are cleared and switched off while the
 * screen is resumed, and switched back on in onPause.
 */
package com.dorlaren.activity;

import android.os.Bundle;

import com.android.sph.R;
import com.android.sph.utils.ChatManager;
import com.easemob.EMCallBack;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.fragment.ChatServiceFragment;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.widget.UIProgress;

/**
 * 在线客服：未登录先去登录；登录聊天服务器后显示与客服的会话（ChatServiceFragment），
 * extras 里的商品卡片（goods）或消息（message）先发出去。在前台时不弹新消息通知。
 */
public class ChatServiceActivity extends SphBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_chat_service);
        if (isNotLogin()) {
            UIProgress.showToast(this, "亲，请先登录哦");
            SphActivityManager.jumpToLogin(this);
            finish();
            // Without this return, the chat login would still start on a finishing screen.
            return;
        }
        UIProgress.showLoading(this, "正在连接客服...");
        ChatManager.login(this, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIProgress.dismissLoading();
                        showChat();
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIProgress.dismissLoading("连接客服失败：" + message);
                        // The screen has no use without the chat connection, so it closes after
                        // showing the reason.
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void showChat() {
        // The login can finish after the user has left, so no fragment is added to a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        GoodsDetailAttribute goods = getIntent().getParcelableExtra("goods");
        String message = getIntent().getStringExtra("message");
        // commitAllowingStateLoss is used because the callback may arrive after the state was
        // saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, ChatServiceFragment.newInstance(ChatManager.SPH_KEFU_USERNAME, goods, message))
                .commitAllowingStateLoss();
        ChatManager.clearUnReadMessageCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatManager.clearNotify(this);
        // Paired with onPause, so new-message notifications are off only while this screen is in
        // front.
        ChatManager.setNotificationEnable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatManager.setNotificationEnable(true);
    }
}
