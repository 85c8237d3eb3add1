/*
 * Lets the user bind or unbind WeChat with one toggle. Each time the screen resumes, the toggle
 * shows a loading label and then the state reported by the settings API. A tap that turns the
 * toggle on shows a loading dialog and starts the binding flow through WeChatUtils. A tap that
 * turns it off opens a confirmation popup, and only a confirmed choice calls the unbind API, which
 * resets the toggle on either outcome. The loading dialog is dismissed in onPause.
 */
package com.android.sph.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.sph.R;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.WeChatUtils;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.sdk.ISettingApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.view.SelectionWindow;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

public class BindingSetActivity extends SphBaseActivity implements View.OnClickListener {

    private ToggleButton mWechatView;
    private WeChatUtils mWeChatUtils;
    private String userid;
    private String AccessKeys;
    private Context mContext;
    private ISettingApi mSettingApi;
    /**
     * Built once with a single confirm entry; its dismiss listener is replaced on every unbind
     * attempt.
     */
    private SelectionWindow mUnBindTipsWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingset);
        mSettingApi = SphApiFactory.getInstance(this).getSettingApi();
        mWeChatUtils = new WeChatUtils(this);
        ((TextView)findViewById(R.id.title_bar_tv)).setText("绑定设置");
        mWechatView = (ToggleButton)findViewById(R.id.tb_wechat_binder);
        View bindWeChatLayout = findViewById(R.id.ll_bind_wechat);
        findViewById(R.id.back).setOnClickListener(this);
        mWechatView.setOnClickListener(this);
        // Tapping the row forwards to the toggle's performClick, so the row flips the toggle and
        // runs the same onClick as tapping the toggle itself.
        relevanceClickEvent(bindWeChatLayout,mWechatView);
        mContext = this;
        mUnBindTipsWindow = new SelectionWindow(this);
        List<SelectionWindow.SelectionInfo> unBindDataList = new ArrayList<>();
        unBindDataList.add(new SelectionWindow.SelectionInfo("确定解绑","", "#ea323c"));
        mUnBindTipsWindow.setDataList(unBindDataList);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the toggle when the user comes back from the
        // binding flow.
        loadData();
    }

    private void loadData() {
        // Credentials are re-read each time, and the unbind call later reuses these fields.
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        showToggleButtonStatus(mWechatView);
        mSettingApi.checkWechatBindStatus(userid, AccessKeys, new SphUiListener<Boolean>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                showToggleButtonStatus(mWechatView, false);
            }

            @Override
            public void onSphApiSuccess(Boolean data) {
                showToggleButtonStatus(mWechatView, data);
            }
        });
    }

    private void showToggleButtonStatus(ToggleButton btn) {
        showToggleButtonStatus(btn, getString(R.string.loading_bind_state));
    }

    /**
     * Unchecked, with the message shown as the off text and a transparent background, so the
     * toggle reads as a label while loading.
     */
    private void showToggleButtonStatus(ToggleButton btn, String msg) {
        btn.setChecked(false);
        btn.setTextOff(msg);
        btn.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Restores the selector drawable and clears the off text before applying the real state,
     * undoing the loading look.
     */
    private void showToggleButtonStatus(ToggleButton btn, boolean status) {
        btn.setBackgroundResource(R.drawable.togglebutton_set_selector);
        btn.setTextOff("");
        btn.setChecked(status);
    }

    private void relevanceClickEvent(View src,final View target) {

        src.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.performClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tb_wechat_binder:
                // CompoundButton toggles its state before onClick runs, so isChecked() here is the
                // new state: checked means the user asked to bind.
                if(mWechatView.isChecked()){
                    bindWeChat();
                }else{
                    unbindWeChat();
                }
                break;
        }
    }

    private void bindWeChat() {

        // A non-cancelable loading dialog stays up until onPause dismisses it, for example when
        // the binding flow leaves this screen.
        UIProgress.showLoading(mContext, "正在绑定...", false);
        mWeChatUtils.bindWeChat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIProgress.dismissLoading();
    }

    private void unbindWeChat() {
        mUnBindTipsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SelectionWindow.SelectionInfo item = mUnBindTipsWindow.getCurrentItem();
                // A null item means the popup closed without a choice; cancel-type items also
                // count. Either way the toggle returns to checked because the account is still
                // bound.
                if (item == null || item.fn.contains("cancel")) {
                    showToggleButtonStatus(mWechatView, true);
                    return;
                }
                mSettingApi.unBindWeChat(userid, AccessKeys, new SphUiListener<Boolean>() {
                    @Override
                    public void onSphFailed(SphApiException ex, String msg) {
                        // On failure the toggle goes back to checked to match the still-bound
                        // state.
                        UIProgress.showToast(getBaseContext(), "解绑微信失败，请重试！");
                        showToggleButtonStatus(mWechatView, true);
                    }

                    @Override
                    public void onSphApiSuccess(Boolean data) {
                        UIProgress.showToast(mContext,"微信解绑成功");
                        showToggleButtonStatus(mWechatView, false);
                    }
                });
            }
        });
        // Anchored to the window's decor view; the choice is handled only in the dismiss listener
        // above.
        mUnBindTipsWindow.show(getWindow().getDecorView());
    }
}
