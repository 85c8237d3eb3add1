/*
 * Calls made for the logged-in user. addSign, getSignRules and getSignDetail each build a map with
 * createParams, add the user id and access keys from getConfig().getLoginUserInfo(), and post it
 * to an IpUtil endpoint with the expected result class. getSignDetail also adds paging values. It
 * puts its own listener in between, which turns the SignDetailData reply into its list before the
 * caller sees it.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.android.sph.bean.GetPointsDetailDataList;
import com.android.sph.bean.SignAddExtends;
import com.android.sph.bean.SignDetailData;
import com.android.sph.bean.SignRulesData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISphBeansApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;
import java.util.List;

public class SphBeansApiImpl extends SphBaseApi implements ISphBeansApi {

    public SphBeansApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getSetting(final SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
    }

    @Override
    public void addSign(final SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // The SignAddExtends reply goes to listener as it is, without unwrapping.
        post(IpUtil.BEANS_ADDSIGN, params, SignAddExtends.class, listener);
    }

    @Override
    public void getSignRules(final SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        post(IpUtil.BEANS_GETSIGNRULES, params, SignRulesData.class, listener);
    }

    @Override
    public void getSignDetail(int page, int pageNum, final SphUiListener<List<GetPointsDetailDataList>> listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // page and pageNum are passed through as given, with no range check here.
        addParam(params, "page", page);
        addParam(params, "pageNum", pageNum);

        post(IpUtil.BEANS_GETSIGNDETAIL, params, SignDetailData.class, new SphUiListener<SignDetailData>() {
            @Override
            public void onSphApiSuccess(SignDetailData data) {
                // Only non-null replies reach the caller, and only their list, not the wrapper.
                if (data != null) {
                    listener.onSphApiSuccess(data.getList());
                }
            }

            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                // The log tag is the anonymous listener's class name, since getClass() runs inside
                // it; the failure is then forwarded unchanged.
                Log.e(getClass().getName(), msg);
                listener.onSphFailed(ex, msg);
            }
        });
    }
}
