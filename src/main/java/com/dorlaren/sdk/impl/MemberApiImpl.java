/*
 * Member favourites calls: adding and removing liked goods and brands, checking whether a brand is
 * liked, paging through liked goods, brands and shared posts, and deleting a liked post. Unlike
 * the coupon calls, the caller supplies userid and AccessKeys on every call. Some methods wrap the
 * caller's listener in an adapter that reshapes the server result before forwarding it: a flag
 * string becomes a Boolean, list items get jump URLs, or a failure that carries a success body
 * becomes a success.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.sph.bean.AddProductListData;
import com.android.sph.bean.FavoriteProductListData;
import com.android.sph.bean.GetBrandListData;
import com.android.sph.bean.Product_isfavoriteData;
import com.android.sph.bean.SnsLikeBean;
import com.android.sph.bean.SnsLikeInfo;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IMemberApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;
import java.util.List;

/**
 * 会员相关接口
 */
public class MemberApiImpl extends SphBaseApi implements IMemberApi {

    public MemberApiImpl(Context context) {
        super(context);
    }

    @Override
    public void like(String userId, String accessKey, String goodsId, String specialId, SphUiListener<AddProductListData> l) {
        // A plain HashMap is used here and in the three methods below, so whatever createParams
        // would add is not part of these requests; HashMap.put stores null ids as null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("AccessKeys", accessKey);
        params.put("goods_id", goodsId);
        params.put("special_id", specialId);
        this.post(IpUtil.ADDPRODUCT, params, AddProductListData.class, l);
    }

    @Override
    public void unlike(String userId, String accessKey, String goodsId, SphUiListener<AddProductListData> l) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("AccessKeys", accessKey);
        params.put("goods_id", goodsId);
        this.post(IpUtil.DELETEPRODUCT, params, AddProductListData.class, l);
    }

    @Override
    public void likeBrand(String userId, String accessKey, String brandId, final SphUiListener<AddProductListData> l) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("AccessKeys", accessKey);
        params.put("brand_id", brandId);
        this.post(IpUtil.ADDBRAND, params, AddProductListData.class, l);
    }

    @Override
    public void unlikeBrand(String userId, String accessKey, String brandId, SphUiListener<AddProductListData> l) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("AccessKeys", accessKey);
        params.put("brand_id", brandId);
        this.post(IpUtil.DELETEBRAND, params, AddProductListData.class, l);
    }

    @Override
    public void isLikeBrand(String userId, String accessKey, String brandId, final SphUiListener<Boolean> l) {
        HashMap<String, String> params = createParams();
        params.put("userid", userId);
        params.put("AccessKeys", accessKey);
        params.put("brand_id", brandId);
        this.post(IpUtil.BRAND_ISFAVORITE, params, Product_isfavoriteData.class, new SphUiListener<Product_isfavoriteData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(Product_isfavoriteData data) {
                // The flag is compared ignoring case, so "true" or "TRUE" gives true and any other
                // value, null included, gives false; failures pass through unchanged.
                l.onSphApiSuccess("true".equalsIgnoreCase(data.getFlag()));
            }
        });
    }

    @Override
    public void getGoodsLikeList(String userId, String accessKey, int page, SphUiListener<FavoriteProductListData> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", userId);
        addParam(params, "AccessKeys", accessKey);
        // Pages start at 1, so a page of 0 or -3 is sent as 1, and each page asks for 20 entries;
        // the two list methods below use the same rule.
        addParam(params, "page", page > 0 ? page : 1);
        addParam(params, "page_num", 20);
        this.post(IpUtil.GETPRODUCTLIST, params, FavoriteProductListData.class, l);
    }

    @Override
    public void getBrandLikeList(String userId, String accessKey, int page, SphUiListener<GetBrandListData> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", userId);
        addParam(params, "AccessKeys", accessKey);
        addParam(params, "page", page > 0 ? page : 1);
        addParam(params, "page_num", 20);
        this.post(IpUtil.GETBRANDLIST, params, GetBrandListData.class, l);
    }

    @Override
    public void getSnsLike(String userId, String accessKey, int page, final SphUiListener<List<SnsLikeInfo>> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", userId);
        addParam(params, "AccessKeys", accessKey);
        addParam(params, "page", page > 0 ? page : 1);
        addParam(params, "page_num", 20);
        this.post(IpUtil.MEMBER_SNS_LIKE, params, SnsLikeBean.class, new SphUiListener<SnsLikeBean>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(SnsLikeBean data) {
                // Each item's jump URL is its share_id appended to the response's shared jump_url
                // prefix, so a prefix "P" and share_id "42" give "P42". A null list skips this
                // step and is forwarded to the caller as null.
                if (data.getList() != null) {
                    for (SnsLikeInfo m : data.getList()) {
                        m.setJump_url(data.getJump_url() + m.getShare_id());
                    }
                }
                l.onSphApiSuccess(data.getList());
            }
        });
    }

    @Override
    public void deleteSnsLike(String userId, String accessKey, String shareId, SphUiListener<Boolean> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", userId);
        addParam(params, "AccessKeys", accessKey);
        addParam(params, "share_id", shareId);
        this.post(IpUtil.MEMBER_SNS_DELETE, params, Boolean.class, new SphUiListener<Boolean>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                // A failure whose message is a JSON object containing "success": true is turned
                // into a success, so the caller gets true instead of an error. Any other message,
                // including an empty one or one not starting with "{", goes to the caller's
                // failure callback.
                String json = ex.getMessage();
                if(!TextUtils.isEmpty(json) && json.startsWith("{")){
                    JSONObject obj = JSON.parseObject(json);
                    if(obj.containsKey("success") && obj.getBoolean("success")){
                        // Here this is the wrapper, whose onSphApiSuccess forwards to the caller;
                        // the return keeps the same failure from also being reported.
                        this.onSphApiSuccess(true);
                        return;
                    }
                }
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(Boolean data) {
                l.onSphApiSuccess(data);
            }
        });
    }
}
