/*
 * Requests a special zone's goods list and its remaining time through the map-based post of
 * SphBaseApi. Each IpUtil endpoint constant is paired with the bean class the response is parsed
 * into.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetSpecialTimeData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISphSpecialApi;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

public class SphSpecialApiImpl extends SphBaseApi implements ISphSpecialApi {

    public SphSpecialApiImpl(Context context) {
        super(context);
    }

    /**
     * Copies all six arguments into the map as given. The page size goes under the pageNum key and
     * is chosen by the caller.
     */
    @Override
    public void getProductList(int page,int pageNum,String special_id,String price,String discount,String type,SphUiListener l) {
        HashMap<String, String> map = createParams();
        addParam(map, "page", page);
        addParam(map,"pageNum",pageNum);
        addParam(map, "special_id", special_id);
        addParam(map, "price", price);
        addParam(map,"discount", discount);
        addParam(map, "type", type);
        post(IpUtil.GETSPECIALGOODSLIST, map, GetProductListData.class, l);
    }

    /**
     * 获取专区剩余时间
     */
    @Override
    public void getSpecialTime(String special_id,SphUiListener l) {
        // Starts from a plain HashMap rather than createParams(), so special_id is the only key
        // this method puts in.
        HashMap<String,String> map= new HashMap<>();
        addParam(map,"special_id", special_id);
        post(IpUtil.GETSPECIALTIME,map, GetSpecialTimeData.class, l);
    }
}
