/*
 * Builds request parameters for product, topic, tag and hot-keyword searches and sends them
 * through the inherited SphBaseApi helpers. Each method starts from createParams, adds fields with
 * addParam, then calls post for a single parsed object or PostList for a list. Topic requests pass
 * their callback through TopicUiListener, which turns the server's empty-result error into an
 * empty list.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.bean.Keyword;
import com.android.sph.bean.TagData;
import com.android.sph.bean.TopicData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISphSearchApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchApiImpl extends SphBaseApi implements ISphSearchApi {
    public SearchApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getHotkeywords(int type, SphUiListener l) {
        // The listener is raw, so the parsed Keyword object reaches it without a generic type
        // check; type is sent as its decimal string.
        HashMap<String, String> map = createParams();
        addParam(map, "type", type);
        post(IpUtil.SEARCH_GET_HOTKEYWORD, map, Keyword.class, l);
    }

    @Override
    public void searchGoods(String keyword, int page, int pageNum, String price, String discount,String type, SphUiListener<List<GetProductListDataList>> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "keywords", keyword);
        addParam(map, "page", page);
        addParam(map, "page_num", pageNum);
        addParam(map, "price", price);
        addParam(map, "discount", discount);
        addParam(map, "type", type);

        // PostList parses the reply into a list of GetProductListDataList, while the brand and
        // class lookups below parse one GetProductListData wrapper.
        PostList(IpUtil.SEARCH_GOODS, map, GetProductListDataList.class, l);
    }

    @Override
    public void getGoodsListByBrand(String keyword, int page, int pageNum, String price, String discount,String type, SphUiListener<GetProductListData> l) {
        HashMap<String, String> map = createParams();
        // The keyword argument is sent as brand_id here and as class_id in getGoodsListByClassId;
        // a null price, discount or type is dropped by addParam rather than sent empty.
        addParam(map, "brand_id", keyword);
        addParam(map, "page", page);
        addParam(map, "page_num", pageNum);
        addParam(map, "price", price);
        addParam(map, "discount", discount);
        addParam(map, "type", type);

        post(IpUtil.BRANDGETPRODUCTLIST_, map, GetProductListData.class, l);
    }

    @Override
    public void getGoodsListByClassId(String keyword, int page, int pageNum, String price, String discount,String type, SphUiListener<GetProductListData> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "class_id", keyword);
        addParam(map, "page", page);
        addParam(map, "page_num", pageNum);
        addParam(map, "price", price);
        addParam(map, "discount", discount);
        addParam(map, "type", type);

        post(IpUtil.GETPRODUCTLIST_, map, GetProductListData.class, l);
    }

    @Override
    public void searchTopics(String keyWord, SphUiListener<List<TopicData>> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "keywords", keyWord);
        // Wrapping l in TopicUiListener makes an empty search reach the caller as onSphApiSuccess
        // with an empty list instead of a failure.
        PostList(IpUtil.SEARCH_TOPICS, map, TopicData.class, new TopicUiListener(l));
    }

    @Override
    public void getTopicList(int istop, int page, int number, SphUiListener<List<TopicData>> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "is_top", istop);
        addParam(map, "page", page);
        addParam(map, "number", number);
        PostList(IpUtil.SNS_GET_TOPICS, map, TopicData.class, new TopicUiListener(l));
    }

    @Override
    public void getTagList(int ishot, int number, int categoryId, SphUiListener<List<TagData>> l) {
        HashMap<String, String> map = createParams();
        addParam(map, "is_hot", ishot);
        addParam(map, "number", number);
        addParam(map, "category_id", categoryId);
        // Not wrapped, so every failure, an empty result included, reaches l unchanged.
        PostList(IpUtil.SNS_GET_TAGS, map, TagData.class, l);
    }

    /**
     * Adapter that forwards to the caller's listener but treats a JSON type error whose text
     * reports an empty query as a successful, empty result.
     */
    class TopicUiListener implements SphUiListener<List<TopicData>> {

        private SphUiListener mSphUiListener = null;

        TopicUiListener(SphUiListener sphUiListener) {
            this.mSphUiListener = sphUiListener;
        }

        @Override
        public void onSphFailed(SphApiException ex, String msg) {
            // Only JSON_TYPE_ERROR is inspected; other error codes go straight to the caller. When
            // msg is a JSON object with a result field, that field replaces msg, so for
            // {"result":"..."} the caller gets only the inner text, on failure as well.
            if (ex.getErrorCode() == SphApiException.JSON_TYPE_ERROR) {
                JSONObject obj = JSON.parseObject(msg);
                if (obj.containsKey("result")) {
                    msg = obj.getString("result");
                }
                // The empty-result phrase is matched as a substring; on a match the call goes
                // through onSphApiSuccess with a new empty ArrayList, and no failure is reported.
                if (msg.contains("查询结果为空")) {
                    onSphApiSuccess(new ArrayList<TopicData>());
                    return;
                }
            }
            mSphUiListener.onSphFailed(ex, msg);
        }

        @Override
        public void onSphApiSuccess(List<TopicData> data) {
            mSphUiListener.onSphApiSuccess(data);
        }
    }
}
