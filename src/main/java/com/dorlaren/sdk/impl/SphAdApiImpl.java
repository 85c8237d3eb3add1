/*
 * Requests the ad entries for the fixed ad_code index_popup from the v1 Adposition/getAdvPage URL
 * and hands the listener a list of AdPmtInfoBean.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphAdApi;
import com.dorlaren.sdk.bean.AdPmtInfoBean;

import java.util.List;

public class SphAdApiImpl extends SphBaseApiImpl implements ISphAdApi {

    public SphAdApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getPmtInfo(ApiUiListener<List<AdPmtInfoBean>> listener) {
        requestFullUrlList(getV1ApiUrl("Adposition/getAdvPage"), new ApiParams().add("ad_code", "index_popup"), AdPmtInfoBean.class, listener);
    }
}
