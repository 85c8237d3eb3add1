/*
 * Publishes a video post and lists top shared posts through the SphBaseApi helpers. addSns copies
 * a PublishVideo's fields into request parameters and reports a plain Boolean; shareGetTopList
 * reads the user id from the stored login info and returns a list of TopShowData.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.AddShopData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.ISnsApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.bean.TopShowData;

import java.util.HashMap;
import java.util.List;

public class SnsApiImpl extends SphBaseApi implements ISnsApi {

    public SnsApiImpl(Context context) {
        super(context);
    }

    @Override
    public void addSns(String userId, String accessKey, PublishVideo info, final SphUiListener<Boolean> l) {
        HashMap<String, String> param = createParams();
        addParam(param, "userid", userId);
        addParam(param, "AccessKeys", accessKey);
        // Each field of info maps to one parameter; fields that return null are skipped by
        // addParam, so the post carries only those that are set.
        addParam(param, "title", info.getTittle());
        addParam(param, "intro", info.getDecription());
        addParam(param, "video_id", info.getVideoId());
        addParam(param, "tags", info.getTags());
        addParam(param, "topics", info.getTopics());
        addParam(param, "cover_url", info.getFaceImagePath());
        addParam(param, "custom_topic", info.getCustomTopic());
        // The reply is parsed as AddShopData only to tell success from failure; a successful parse
        // becomes true.
        post(IpUtil.SNS_ADD, param, AddShopData.class, new SphUiListener<AddShopData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(AddShopData data) {
                l.onSphApiSuccess(true);
            }
        });
    }

    @Override
    public void shareGetTopList(int page, int pageNum, String type, SphUiListener<List<TopShowData>> l) {
        HashMap<String, String> param = createParams();
        // Unlike addSns, no access key is sent here, only the user id.
        addParam(param, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(param, "page", page);
        addParam(param, "page_num", pageNum);
        addParam(param, "type", type);
        PostList(IpUtil.SNS_SHARE_GETTOPLIST, param, TopShowData.class, l);
    }
}
