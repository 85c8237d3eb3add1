/*
 * Handles account-and-password login. login validates the view's fields and calls the passport
 * API; on success it saves the credentials, starts member data merging and registers push alias
 * and tags before telling the view. The class is also the view of the member-data-merge presenter
 * it creates, so it receives that presenter's shop-cart sync callbacks and broadcasts the local
 * cart count over EventBus. Subclasses reuse the protected API fields, checkLoginValue and
 * saveLoginData to swap in another login method.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.utils.CheckUtil;
import com.android.sph.utils.SharedPreferencesUtil;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IMemberDataMergeContract;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.protocol.LoginContract;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.api.ISphPassportApi;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

public class NormalLoginContractImpl extends BasePresenter<LoginContract.IView> implements LoginContract,
        IMemberDataMergeContract.View {

    private IMemberDataMergeContract.Presenter memberDataMergePresenter;
    protected ISphPassportApi mPassportApi;
    protected ISphMemberApi mMemberApi;

    public NormalLoginContractImpl(Context context, LoginContract.IView iView) {
        super(context, iView);
        mPassportApi = getApiFactory().getPassportApi();
        SphPresenterFactory factory = SphPresenterFactory.getInstance(context);
        // Passing this registers the instance as the merge presenter's view, so the onSyncShopCart
        // callbacks arrive here.
        memberDataMergePresenter = factory.getMemberDataMergePresenter(this);

        mMemberApi = getApiFactory().getMemberApi();
    }

    @Override
    public void login() {
        // Progress is shown before validation runs, so a failed check is followed at once by
        // onLoginError from checkLoginValue.
        mView.onLoginProgress();
        if (checkLoginValue()) {
            mPassportApi.login(mView.getAccount(), mView.getPassword(), new ApiUiListener<LoginResultBean>() {
                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    mView.onLoginError(msg);
                }

                @Override
                public void onSphApiSuccess(LoginResultBean data) {
                    saveLoginData(data);
                    MobclickAgent.onProfileSignIn("Normal", data.getUserid());
                    mView.onLoginSuccess(data.getUserid(), data.getAccess_keys());
                }
            });
        }
    }

    /**
     * Checks in order and reports only the first problem: an empty account, then an empty
     * password, then an account that CheckUtil does not accept as a phone number. Returns true
     * only when all three checks pass.
     */
    protected boolean checkLoginValue() {
        boolean result = true;
        if (TextUtils.isEmpty(mView.getAccount())) {
            mView.onLoginError("请输入帐号");
            result = false;
        } else if (TextUtils.isEmpty(mView.getPassword())) {
            mView.onLoginError("请输入密码");
            result = false;
        } else if (!CheckUtil.checkPhone(mView.getAccount())) {
            mView.onLoginError("请输入正确的手机号码");
            result = false;
        }
        return result;
    }

    protected void saveLoginData(LoginResultBean data) {
        SharedPreferencesUtil.saveString(mContext, "userid", data.getUserid());
        // Account and password are read from the view when the callback runs, not taken from the
        // response, so the view's fields must still hold the submitted values at that point.
        SharedPreferencesUtil.saveString(mContext, "mobile", mView.getAccount());
        SharedPreferencesUtil.saveString(mContext, "password", mView.getPassword());
        SharedPreferencesUtil.saveString(mContext, "AccessKeys", data.getAccess_keys());
        // 本地数据迁移
        memberDataMergePresenter.start();

        JPushInterface.setAliasAndTags(mContext, mMemberApi.getJPushAlias(), mMemberApi.getJPushTags());
    }

    @Override
    public void forgetPassword() {
        SphActivityManager.jumpToForgetPassword(mContext);
    }

    @Override
    public void sendSMS() {
        mView.onLoginError("没有发送验证功能哦~");
    }

    @Override
    public void onSyncShopCartSuccess(String count) {
        // The count parameter is ignored. The number posted is the row count of the local
        // shop-cart table, turned into a string.
        EventBus.getDefault().post(new MessageEventShopCount(SphDbFactoryManager.getFactory(mContext).getShopCart().count() + ""));
    }

    @Override
    public void onSyncShopCartFailed(String msg) {

    }
}
