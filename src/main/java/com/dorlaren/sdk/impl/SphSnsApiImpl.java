/*
 * Wraps the social-sharing endpoints for searching and adding shares, liking a share, following an
 * author, and listing or searching topic tags. Each method builds an ApiParams chain, names a
 * relative endpoint path and a result class, and passes the caller's listener to the request
 * helpers of SphBaseApiImpl. Nothing is kept between calls. List results go through requestList
 * and single objects through request.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphSnsApi;
import com.dorlaren.sdk.bean.AddSnsBean;
import com.dorlaren.sdk.bean.SearchShareBean;
import com.dorlaren.sdk.bean.root.SnsTopicTagRootBean;
import com.dorlaren.sdk.listener.VoidApiListener;

import java.util.List;

public class SphSnsApiImpl extends SphBaseApiImpl implements ISphSnsApi {

    public SphSnsApiImpl(Context context) {
        super(context);
    }

    /**
     * Searches shares by category, topic, sort and keyword, and always asks for pages of 20.
     * termId is sent under the category_id key.
     */
    @Override
    public void searchShare(String termId, String topicId, int is_best, String sort, String keyword, int page, ApiUiListener<List<SearchShareBean>> listener) {
        ApiParams params=newParams()
                .add("category_id",termId)
                .add("topic_id",topicId)
                .add("sort",sort)
                .add("keyword",keyword)
                .add("page",page)
                .add("page_num",20);
        // is_best is only sent when it is positive, so 0 or a negative value leaves the key out of
        // the request entirely.
        if(is_best>0){
            params.add("is_best",is_best);
        }
        requestList("sns/share/search",params,SearchShareBean.class,listener);
    }

    @Override
    public void addShare(String title, String intro, String video_id, String cover_url, String tags, String topics, String custom_topic, String goods_ids, ApiUiListener<AddSnsBean> l) {
        ApiParams params=newParams();
        params.add("title",title);
        params.add("intro",intro);
        params.add("video_id",video_id);
        params.add("cover_url",cover_url);
        params.add("tags",tags);
        params.add("topics",topics);
        params.add("custom_topic",custom_topic);
        params.add("goods_ids",goods_ids);
        request("sns/share/add",params,AddSnsBean.class,l);
    }

    /**
     * like and follow request with Void as the result class and wrap the caller's Boolean listener
     * in a VoidApiListener to match that type.
     */
    @Override
    public void like(String authorId,String shareId,ApiUiListener<Boolean> listener) {
        request("sns/share/like",newParams().add("auth_id",authorId).add("share_id",shareId),Void.class,new VoidApiListener(listener));
    }

    @Override
    public void follow(String authorId, boolean isFollow, ApiUiListener<Boolean> listener) {
        // isFollow is sent as type 1 when true and 0 when false.
        request("sns/follow/edit",newParams().add("member_id",authorId).add("type",isFollow?1:0),Void.class
                ,new VoidApiListener(listener));
    }

    @Override
    public void getTopicTagList(int page, ApiUiListener<SnsTopicTagRootBean> listener) {
        request("sns/tag/list",new ApiParams().add("page",page).add("page_num",20),SnsTopicTagRootBean.class,listener);
    }

    @Override
    public void searchTopic(String word, ApiUiListener<SnsTopicTagRootBean> listener) {
        request("sns/tag/search",new ApiParams().add("keyword",word),SnsTopicTagRootBean.class,listener);
    }
}
