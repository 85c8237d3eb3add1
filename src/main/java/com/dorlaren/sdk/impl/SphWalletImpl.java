/*
 * Queries the logged-in user's wallet balance, account detail and points detail. Each call reads
 * userid and AccessKeys from getConfig().getLoginUserInfo() at call time, adds them to the
 * createParams() map and posts to an IpUtil endpoint. A login info object must therefore exist
 * before any of these methods runs.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.GetAccountData;
import com.android.sph.bean.GetAccountDetailData;
import com.android.sph.bean.GetPointsDetailData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISphWalletApi;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

/**
 * 钱包模块的接口
 */
public class SphWalletImpl extends SphBaseApi implements ISphWalletApi {

    public SphWalletImpl(Context context) {
        super(context);
        // Keeps its own reference to the context alongside the one given to the superclass.
        mContext = context;
    }

    private Context mContext;

    /**
     * 获取用户钱包余额
     */
    @Override
    public void getAccountBalance(SphUiListener l) {
        HashMap<String, String> map = createParams();
        addParam(map, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(map,"AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        post(IpUtil.GETWALLETBALANCE, map, GetAccountData.class, l);
    }

    /**
     * The page number, page size and type filter all come from the caller. getPointDetail sends
     * the same keys to a different endpoint and parses the response into GetPointsDetailData.
     */
    @Override
    public void getAcountDetail(String type, int page, int page_num,SphUiListener l) {
        HashMap<String,String> map=createParams();
        addParam(map,"userid",getConfig().getLoginUserInfo().getUserid());
        addParam(map,"AccessKeys",getConfig().getLoginUserInfo().getAccessKeys());
        addParam(map,"type",type);
        addParam(map,"page",page);
        addParam(map,"page_num",page_num);
        post(IpUtil.GETACCOUNTDETAIL,map, GetAccountDetailData.class,l);
    }

    @Override
    public void getPointDetail(String type, int page, int page_num, SphUiListener l) {
        HashMap<String,String> map=createParams();
        addParam(map,"userid",getConfig().getLoginUserInfo().getUserid());
        addParam(map,"AccessKeys",getConfig().getLoginUserInfo().getAccessKeys());
        addParam(map,"type",type);
        addParam(map,"page",page);
        addParam(map,"page_num",page_num);
        post(IpUtil.GETPOINTSDETAIL,map, GetPointsDetailData.class,l);
    }
}
