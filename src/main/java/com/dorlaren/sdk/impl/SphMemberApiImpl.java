/*
 * Member API operations, in two groups. Network calls build an ApiParams from newParams() plus
 * model fields, then pass a relative endpoint path and response class to the inherited request or
 * requestList, which report to the listener. Local calls read and write login and push state
 * through mConfig's SharedPreferences editor. saveLoginInfo writes the "UserId" key that isLogin
 * relies on through the inherited getUserId. logout wipes that whole store.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.bean.BoughtGoodsPageBean;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.member.UserProFileBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会员相关api实现
 */
public class SphMemberApiImpl extends SphBaseApiImpl implements ISphMemberApi {
    public SphMemberApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getMemberAddressList(ApiUiListener<List<MemberAddressBean>> listener) {
        String url = "member/address/list";
        ApiParams params = newParams();
        // requestList parses the response as a list of MemberAddressBean rather than a single
        // object.
        requestList(url, params, MemberAddressBean.class, listener);
    }

    @Override
    public void addMemberAddress(MemberAddressBean model, ApiUiListener<MemberAddressBean> listener) {
        String url = "member/address/add";
        // Sends the same fields as the edit call except the id, since the server creates a new
        // address here.
        ApiParams params = newParams()
                .add("name", model.getName())
                .add("provinceid", model.getProvinceid())
                .add("cityid", model.getCityid())
                .add("areaid", model.getAreaid())
                .add("area", model.getArea())
                .add("address", model.getAddress())
                .add("contact", model.getContact())
                .add("zipcode", model.getZipcode())
                .add("default", model.getAddress_default());
        request(url, params, MemberAddressBean.class, listener);
    }

    @Override
    public void delMemberAddress(List<String> addressIds, ApiUiListener<Void> listener) {
        String url = "member/address/del";
        // The ids go as one JSON array string, e.g. ["12","15"] becomes the text ["12","15"] under
        // "ids".
        ApiParams params = newParams()
                .add("ids", JSON.toJSONString(addressIds));
        request(url, params, Void.class, listener);
    }

    @Override
    public void updateMemberAddress(MemberAddressBean model, ApiUiListener<Void> listener) {
        String url = "member/address/edit";
        // The id identifies which stored address the edit applies to.
        ApiParams params = newParams()
                .add("id", model.getId())
                .add("name", model.getName())
                .add("provinceid", model.getProvinceid())
                .add("cityid", model.getCityid())
                .add("areaid", model.getAreaid())
                .add("area", model.getArea())
                .add("address", model.getAddress())
                .add("contact", model.getContact())
                .add("zipcode", model.getZipcode())
                .add("default", model.getAddress_default());
        request(url, params, Void.class, listener);
    }

    @Override
    public void getBoughtGoods(int page, int pageNum, ApiUiListener<BoughtGoodsPageBean> listener) {
        String url = "member/goods/bought";
        // Page and page size are forwarded as given; no range check is made here.
        ApiParams params = newParams()
                .add("page", page)
                .add("page_num", pageNum);
        request(url, params, BoughtGoodsPageBean.class, listener);
    }

    @Override
    public void getProFileInfo(ApiUiListener<UserProFileBean> listener) {
        String url = "member/profile";
        ApiParams params = newParams();
        request(url, params, UserProFileBean.class, listener);
    }

    @Override
    public void updateProFileInfo(UserProFileBean userInfo, ApiUiListener<Void> listener) {
        String url = "member/profile/edit";
        ApiParams params = newParams()
                .add("sex", userInfo.getSex())
                .add("name", userInfo.getName())
                .add("birthday", userInfo.getBirthday())
                .add("logo", userInfo.getLogo())
                .add("hobby", userInfo.getHobby())
                .add("provinceid", userInfo.getProvinceid())
                .add("cityid", userInfo.getCityid())
                .add("areaid", userInfo.getAreaid())
                .add("area", userInfo.getArea());
        request(url, params, Void.class, listener);
    }

    /**
     * 获取极光推送别名
     */
    @Override
    public String getJPushAlias() {
        // The default covers a missing key; the empty check also maps a stored "" to "guest".
        String jPushAlias = mConfig.getString("JPushAlias", "guest");
        if (TextUtils.isEmpty(jPushAlias)) {
            jPushAlias = "guest";
        }
        return jPushAlias;
    }

    @Override
    public Set<String> getJPushTags() {
        // {"guest"} is returned only when the key is absent; after saveLoginInfo with no tags an
        // empty set is stored, so an empty set comes back instead.
        Set<String> defSet = new HashSet<>();
        defSet.add("guest");
        Set<String> jPushTags = mConfig.getStringSet("JPushTags", defSet);
        return jPushTags;
    }

    /**
     * 是否登录
     * true:已经登录
     * false:尚未登录
     */
    @Override
    public boolean isLogin() {
        // Logged in means the stored user id is non-empty; the access key is not checked.
        return !TextUtils.isEmpty(getUserId());
    }

    @Override
    public void saveLoginInfo(LoginResultBean loginResultBean) {
        SharedPreferences.Editor editor = mConfig.edit();
        Set<String> jPushTags = new HashSet<>();
        // A null or empty tag list leaves jPushTags empty, and that empty set is still written.
        if (loginResultBean.getTags() != null && loginResultBean.getTags().size() > 0) {
            jPushTags.addAll(loginResultBean.getTags());
        }
        editor.putString("UserId", loginResultBean.getUserid());
        editor.putString("AccessKey", loginResultBean.getAccess_keys());
        editor.putString("JPushAlias", loginResultBean.getAlias());
        editor.putStringSet("JPushTags", jPushTags);
        // apply() writes asynchronously, but later reads through the same preferences already see
        // the new values.
        editor.apply();
    }

    @Override
    public void logout() {
        // Clears every key in this store, not only login data, so alias and tags fall back to
        // "guest" afterwards.
        mConfig.edit().clear().apply();
    }
}
