package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.AddSnsBean;
import com.dorlaren.sdk.bean.SearchShareBean;
import com.dorlaren.sdk.bean.root.SnsTopicTagRootBean;

import java.util.List;

/**
 * Social sharing API: topics, following, posting shares, likes and share search.
 */
public interface ISphSnsApi {
    /**
     * Sort keys for share search, sent as the strings "hot" and "new". searchShare takes its
     * sortType as an int, so these strings are not passed to it directly.
     */
    static final String SHARE_SORT_TYPE_HOT = "hot";//搜索分享热门
    static final String SHARE_SORT_TYPE_NEW = "new";//搜索分享最新

    /**
     * 话题列表
     *
     * @param page          页码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getTopicTagList(int page, ApiUiListener<SnsTopicTagRootBean> onApiListener);

    /**
     * 关注分享的人
     *
     * @param userId        用户ID
     * @param isFollow      是否关注
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void follow(String userId, boolean isFollow, ApiUiListener<Boolean> onApiListener);

    /**
     * 搜索话题
     *
     * @param keyword       关键子
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void searchTopic(String keyword, ApiUiListener<SnsTopicTagRootBean> onApiListener);

    /**
     * 分享
     *
     * @param content           分享内容
     * @param coverImg          封面图片
     * @param videoUrl          视频Url
     * @param topicIds          话题Id
     * @param videoShareHref    视频分享呢连接
     * @param position          位置
     * @param atUsers           @至多2个人
     * @param recommendGoodsIds 推荐商品
     * @param onApiListener     获取结果监听器{@link ApiUiListener}
     */
    void addShare(String content, String coverImg, String videoUrl, String topicIds, String videoShareHref, String position, String atUsers,
                  String recommendGoodsIds, ApiUiListener<AddSnsBean> onApiListener);

    /**
     * 赞分享
     *
     * @param authorId       分享作者ID
     * @param showId         分享Id
     * @param onApiListener  获取结果监听器{@link ApiUiListener}
     */
    void like(String authorId, String showId, ApiUiListener<Boolean> onApiListener);

    /**
     * 搜索瑟瑟分享
     *
     * @param title         标题
     * @param pageSize      显示数量
     * @param pageIndex     页码
     * @param keyword       关键字
     * @param topicId       话题Id
     * @param sortType      排序类型
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     *                      "videoHref": "视频播放地址",
     *                      "playCount": 视频播放数,
     *                      "likeCount": 被赞数,
     *                      "title": "分享标题",
     *                      "content": "分享内容",
     *                      "userId": 分享者ID,
     *                      "id": 分享ID,
     *                      "createTime": "创建时间",
     */
    void searchShare(String title, String pageSize, int pageIndex, String keyword, String topicId, int sortType, ApiUiListener<List<SearchShareBean>> onApiListener);

}
