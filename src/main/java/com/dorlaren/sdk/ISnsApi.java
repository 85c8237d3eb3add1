/*
 * Community posts: publishing a video post for a user and paging the top-show list.
 */
package com.dorlaren.sdk;

import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.bean.TopShowData;

import java.util.List;

public interface ISnsApi {
    void addSns(String token, String userId, PublishVideo publishVideo, SphUiListener<Boolean> listener);

    void shareGetTopList(int page, int pageSize, String token, SphUiListener<List<TopShowData>> listener);
}
