// Part of the API stand-in (see ApiServer): the community of user videos. Shares ("sns_shares")
// are listed by the top show (Modules/getTopVideoShow: the tabs of "top_tabs";
// SnsShare/getTopList by tab: "hot" by clicks, "best" the chosen ones, else newest first) and by
// the community lists (sns/share/search: category_id is a tag id of the share, topic_id a topic
// id, keyword in title or intro, is_best; sort "hot" by clicks, else newest first), each with its
// author and whether the member likes it ("sns_likes") and follows its author ("follows").
// sns/share/like and sns/follow/edit store a like and a follow; sns/tag/list and sns/tag/search
// the tags and topics to pick; SnsTopic/getList and Search/searchTopics the topics; the goods
// a member bought (member/goods/bought) from the lines of the store's "orders" (user_id; goods:
// goods_id, goods_name, goods_image, goods_price).
// Publishing a video: Mvideo/getQvideoSign (the cloud's app id, bucket and a signature),
// Mvideo/addVideo (a "videos" row whose url is where the Tencent stand-in stores the file) and
// sns/share/add (a new share); the object storage's keys are ProfileArea's Setting/getOSS.
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class SnsArea {

    static final String QCLOUD_BUCKET = "sphvideo";
    private static final SecureRandom RANDOM = new SecureRandom();

    void register(ApiServer server) {
        server.app("Modules/getTopVideoShow", call -> new JSONObject(true)
                .fluentPut("tab", call.store().rows("top_tabs"))
                .fluentPut("data", new JSONArray()));
        server.app("SnsShare/getTopList", this::topList);
        server.a2("sns/share/search", this::search);
        server.a2("sns/share/like", this::like);
        server.a2("sns/follow/edit", this::follow);
        server.a2("sns/tag/list", this::tagList);
        server.a2("sns/tag/search", this::tagSearch);
        server.app("SnsTopic/getList", call -> topics(call.store(), null));
        server.app("Search/searchTopics", call -> topics(call.store(), call.need("keywords")));
        server.a2("member/goods/bought", this::bought);
        server.app("Mvideo/getQvideoSign", this::videoSign);
        server.app("Mvideo/addVideo", this::addVideo);
        server.a2("sns/share/add", this::addShare);
    }

    private static boolean contains(String ids, String id) {
        return ids != null && id != null && Arrays.asList(ids.split(",")).contains(id);
    }

    /** A share as the lists read it (SearchShareBean, TopShowData). */
    private static JSONObject shareItem(Store store, JSONObject share, Object userId) {
        JSONObject item = (JSONObject) share.clone();
        JSONObject author = store.get("users", share.get("member_id"));
        item.put("member_name", author == null ? "" : author.get("name"));
        item.put("logo", author == null ? "" : author.get("logo"));
        item.put("userid", share.get("member_id"));
        boolean like = false;
        for (JSONObject row : store.<JSONObject>where("sns_likes", "user_id", userId)) {
            like |= share.getString("id").equals(row.getString("share_id"));
        }
        boolean follow = false;
        for (JSONObject row : store.<JSONObject>where("follows", "user_id", userId)) {
            follow |= share.getString("member_id").equals(row.getString("member_id"));
        }
        item.put("like", like ? 1 : 0);
        item.put("follow", follow ? 1 : 0);
        return item;
    }

    /** The shares, sorted by clicks ("hot") or newest first, one page of them as list items. */
    private static JSONArray sharePage(Call call, List<JSONObject> shares, String sort, Object userId) {
        Comparator<JSONObject> order = "hot".equals(sort)
                ? Comparator.comparingInt(s -> -s.getIntValue("total_clicks"))
                : Comparator.comparingLong(s -> -s.getLongValue("create_time"));
        shares.sort(order);
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(shares.size(), page * size); i++) {
            list.add(shareItem(call.store(), shares.get(i), userId));
        }
        return list;
    }

    private Object topList(Call call) {
        String type = call.param("type");
        List<JSONObject> shares = new ArrayList<>();
        for (JSONObject share : call.store().<JSONObject>rows("sns_shares")) {
            if (!"best".equals(type) || share.getIntValue("is_best") == 1) {
                shares.add(share);
            }
        }
        return sharePage(call, shares, type, call.param("userid"));
    }

    private Object search(Call call) {
        JSONObject user = call.userOrNull();
        String keyword = call.param("keyword");
        int best = call.intParam("is_best", 0);
        List<JSONObject> shares = new ArrayList<>();
        for (JSONObject share : call.store().<JSONObject>rows("sns_shares")) {
            String category = call.param("category_id");
            String topic = call.param("topic_id");
            boolean match = (category == null || category.isEmpty() || contains(share.getString("tags"), category))
                    && (topic == null || topic.isEmpty() || contains(share.getString("topics"), topic))
                    && (keyword == null || keyword.isEmpty() || share.getString("title").contains(keyword)
                            || String.valueOf(share.get("intro")).contains(keyword))
                    && (best <= 0 || share.getIntValue("is_best") == 1);
            if (match) {
                shares.add(share);
            }
        }
        return sharePage(call, shares, call.param("sort"), user == null ? null : user.get("id"));
    }

    private Object like(Call call) {
        Object userId = call.user().get("id");
        JSONObject share = call.store().get("sns_shares", call.need("share_id"));
        if (share == null) {
            throw new ApiError(ApiError.FAIL, "晒单不存在");
        }
        for (JSONObject row : call.store().<JSONObject>where("sns_likes", "user_id", userId)) {
            if (share.getString("id").equals(row.getString("share_id"))) {
                throw new ApiError(ApiError.FAIL, "已经赞过了");
            }
        }
        JSONObject like = new JSONObject(true);
        like.put("user_id", userId);
        like.put("share_id", share.get("id"));
        call.store().insert("sns_likes", like);
        share.put("total_likes", share.getIntValue("total_likes") + 1);
        return null;
    }

    /** type 1 follows member_id, 0 stops following; the two users' counts follow. */
    private Object follow(Call call) {
        JSONObject user = call.user();
        JSONObject member = call.store().get("users", call.need("member_id"));
        if (member == null) {
            throw new ApiError(ApiError.FAIL, "用户不存在");
        }
        if (member.getString("id").equals(user.getString("id"))) {
            throw new ApiError(ApiError.FAIL, "不能关注自己");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : call.store().<JSONObject>where("follows", "user_id", user.get("id"))) {
            if (member.getString("id").equals(row.getString("member_id"))) {
                rows.add(row);
            }
        }
        boolean follow = "1".equals(call.need("type"));
        if (follow && rows.isEmpty()) {
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.get("id"));
            row.put("member_id", member.get("id"));
            call.store().insert("follows", row);
        } else if (!follow && !rows.isEmpty()) {
            call.store().<JSONObject>rows("follows").removeAll(rows);
        } else {
            return null;
        }
        int step = follow ? 1 : -1;
        user.put("total_follow", user.getIntValue("total_follow") + step);
        member.put("total_fans", member.getIntValue("total_fans") + step);
        return null;
    }

    /** SnsTopicTagRootBean: all tags and a page of the topics. */
    private Object tagList(Call call) {
        List<JSONObject> topics = call.store().rows("sns_topics");
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", 20));
        return new JSONObject(true).fluentPut("tag", call.store().rows("sns_tags"))
                .fluentPut("topic", new JSONArray(new ArrayList<>(topics.subList(
                        Math.min(topics.size(), (page - 1) * size), Math.min(topics.size(), page * size)))));
    }

    private Object tagSearch(Call call) {
        String keyword = call.need("keyword");
        JSONArray tags = new JSONArray();
        for (JSONObject tag : call.store().<JSONObject>rows("sns_tags")) {
            if (tag.getString("tag_name_cn").contains(keyword) || tag.getString("tag_name_en").contains(keyword)) {
                tags.add(tag);
            }
        }
        return new JSONObject(true).fluentPut("tag", tags).fluentPut("topic", topics(call.store(), keyword));
    }

    /** The topics (TopicData, SnsTopicBean) whose name or intro holds keyword, or all. */
    private static JSONArray topics(Store store, String keyword) {
        JSONArray list = new JSONArray();
        for (JSONObject topic : store.<JSONObject>rows("sns_topics")) {
            if (keyword == null || topic.getString("name").contains(keyword) || topic.getString("intro").contains(keyword)) {
                list.add(topic);
            }
        }
        return list;
    }

    /** BoughtGoodsPageBean: the goods lines of the member's orders, each goods once; none answers no data. */
    private Object bought(Call call) {
        List<JSONObject> lines = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JSONObject order : call.store().<JSONObject>where("orders", "user_id", call.user().get("id"))) {
            JSONArray goods = order.getJSONArray("goods");
            for (int i = 0; goods != null && i < goods.size(); i++) {
                JSONObject line = goods.getJSONObject(i);
                if (!ids.contains(line.getString("goods_id"))) {
                    ids.add(line.getString("goods_id"));
                    lines.add(line);
                }
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(lines.size(), page * size); i++) {
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"goods_id", "goods_name", "goods_image", "goods_price"}) {
                item.put(key, lines.get(i).get(key));
            }
            list.add(item);
        }
        if (list.isEmpty()) {
            return null;
        }
        return new JSONObject(true).fluentPut("page", String.valueOf(page)).fluentPut("page_num", String.valueOf(size))
                .fluentPut("list", list);
    }

    /** GetQvideoSignData: the cloud's APPID, bucketName, a signature and when it expires. */
    private Object videoSign(Call call) {
        call.user();
        JSONObject sign = new JSONObject(true);
        sign.put("APPID", "10000001");
        sign.put("bucketName", QCLOUD_BUCKET);
        sign.put("appSign", new BigInteger(160, RANDOM).toString(16));
        sign.put("expired", String.valueOf(Store.now() + 3600));
        return sign;
    }

    /** AddVideoData: a new video of the member, its file to come at bucket_name + dst_path. */
    private Object addVideo(Call call) {
        JSONObject user = call.user();
        String key = (call.need("bucket_name") + "/" + call.need("dst_path")).replaceAll("/+", "/");
        JSONObject video = new JSONObject(true);
        video.put("user_id", user.get("id"));
        video.put("cover_url", call.param("cover_url"));
        video.put("url", call.store().url() + "upload/file/" + key);
        video.put("bucket_name", call.need("bucket_name"));
        video.put("dst_phat", call.need("dst_path"));
        video.put("subtime", String.valueOf(Store.now()));
        call.store().insert("videos", video);
        JSONObject data = (JSONObject) video.clone();
        data.put("member_id", user.get("id"));
        data.put("video_type", "sns");
        data.put("ifconfirm", 0);
        return data;
    }

    /** A share of the member's video; tags, topics and goods_ids are comma-separated ids. */
    private Object addShare(Call call) {
        JSONObject user = call.user();
        JSONObject video = call.store().get("videos", call.need("video_id"));
        if (video == null || !user.getString("id").equals(video.getString("user_id"))) {
            throw new ApiError(ApiError.FAIL, "视频不存在");
        }
        JSONObject share = new JSONObject(true);
        share.put("member_id", user.get("id"));
        share.put("title", call.need("title"));
        share.put("intro", call.param("intro"));
        share.put("video_id", video.get("id"));
        share.put("goods_ids", call.param("goods_ids"));
        share.put("cover_url", call.param("cover_url"));
        share.put("tags", call.param("tags"));
        share.put("topics", call.param("topics"));
        share.put("custom_topic", call.param("custom_topic"));
        for (String key : new String[]{"total_likes", "total_clicks", "total_comments", "total_forwarding", "is_best"}) {
            share.put(key, 0);
        }
        share.put("create_time", String.valueOf(Store.now()));
        call.store().insert("sns_shares", share);
        return new JSONObject().fluentPut("id", share.get("id"));
    }
}
