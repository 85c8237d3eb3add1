/*
 * Adds items to the shopping cart and fetches the cart list by posting through SphBaseApi.
 * addToShopCart takes the credentials as arguments, while getList reads them from the stored login
 * info.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.AddShopData;
import com.android.sph.bean.GetcartlistData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IShopCartApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

public class ShopCartApiImpl extends SphBaseApi implements IShopCartApi {

    public ShopCartApiImpl(Context context) {
        super(context);
    }

    @Override
    public void addToShopCart(String userId, String accessKey, String specialId, String goodsId, String quantity, final SphUiListener<AddShopData> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "userid", userId);
        addParam(map, "AccessKeys", accessKey);
        addParam(map, "special_id", specialId);
        addParam(map, "goods_id", goodsId);
        addParam(map, "quantity", quantity);
        // OrderSource is always sent as Android for cart additions.
        addParam(map, "OrderSource", "Android");
        post(IpUtil.CARTADD, map, AddShopData.class, new SphUiListener<AddShopData>() {

            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                // When the failure carries a response object, it is read as the parsed
                // AddShopData, and a non-empty addResult replaces msg so the caller sees the
                // server's add-result text; otherwise msg passes through unchanged.
                if (ex.getResponseObj() != null) {
                    AddShopData bean = (AddShopData) ex.getResponseObj();
                    if (!TextUtils.isEmpty(bean.getAddResult())) {
                        l.onSphFailed(ex, bean.getAddResult());
                        return;
                    }
                }
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(AddShopData data) {
                l.onSphApiSuccess(data);
            }
        });
    }

    @Override
    public void getList(SphUiListener<GetcartlistData> l) {
        HashMap<String, String> map = createParams();
        // Credentials are read from AppConfig's login user info at call time, so they reflect
        // whoever is logged in when getList runs.
        addParam(map, "userid", getUserId());
        addParam(map, "AccessKeys", getAccessKey());
        post(IpUtil.GETCARTLIST, map, GetcartlistData.class, l);
    }
}
