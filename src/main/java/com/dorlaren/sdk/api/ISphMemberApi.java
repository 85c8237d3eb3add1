/*
 * Declares the member contract. Local session queries and changes (access key, user id, login
 * state, saving a login result, logout, JPush alias and tags) return their values directly. The
 * address, profile and bought-goods calls report through ApiUiListener instead. Address updates,
 * address deletes and profile updates report Void, so their success carries no payload, while
 * adding an address returns a bean. delMemberAddress takes a list of ids, so one call can name
 * several addresses, and getBoughtGoods pages by number and size.
 */
package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.BoughtGoodsPageBean;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.member.UserProFileBean;

import java.util.List;
import java.util.Set;

public interface ISphMemberApi {
    /**
     * 获得用户已经登录的accessKey
     *
     * @return String accessKey
     */
    String getAccessKey();

    /**
     * 获得用户的userId
     *
     * @return String userId
     */
    String getUserId();

    /**
     * 判断用户是否已经登录
     *
     * @return bool
     */
    boolean isLogin();

    /**
     * 保存登录信息
     *
     * @param loginResult 保存登录信息
     */
    void saveLoginInfo(LoginResultBean loginResult);

    /**
     * 注销登录
     */
    void logout();

    /**
     * 获得 JPush alias，用于触发指定用户的推送
     */
    String getJPushAlias();

    /**
     * 获得 JPush tags，用于触发指定用户的推送
     */
    Set<String> getJPushTags();


    /**
     * 获取用户地址列表
     */
    void getMemberAddressList(
            ApiUiListener<List<MemberAddressBean>> listener);

    /**
     * 更新用户地址
     */
    void updateMemberAddress(MemberAddressBean memberAddressBean,
                             ApiUiListener<Void> listener);

    /**
     * 添加用户地址
     */
    void addMemberAddress(MemberAddressBean memberAddressBean,
                          ApiUiListener<MemberAddressBean> listener);

    /**
     * 删除用户地址
     *
     * @param id 用户地址ID
     */
    void delMemberAddress(List<String> id, ApiUiListener<Void> listener);

    /**
     * 会员基础信息
     */
    void getProFileInfo(ApiUiListener<UserProFileBean> listener);

    /**
     * 让会员更新基础信息
     */
    void updateProFileInfo(UserProFileBean userProFileBean,
                           ApiUiListener<Void> listener);

    /**
     * 用户已购买商品列表
     */
    void getBoughtGoods(int pageNum,
                        int size, ApiUiListener<BoughtGoodsPageBean> listener);
}
