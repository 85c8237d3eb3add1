/*
 * Posts a goods evaluation and pages through a goods item's evaluations, both via request or
 * requestList with a short path that getUrl resolves.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphEvaluateApi;
import com.dorlaren.sdk.bean.EvaluateAddBean;
import com.dorlaren.sdk.bean.goods.GoodsCommentBean;

import java.util.List;

public class SphEvaluateApiImpl extends SphBaseApiImpl implements ISphEvaluateApi {
    public SphEvaluateApiImpl(Context context) {
        super(context);
    }

    @Override
    public void addEvaluate(String orderGoodsId, String content, int goodsStart, int descStart, int servicesStart, int logisticsStart, String videoId, List<String> imageList, boolean isAnonymous, ApiUiListener<EvaluateAddBean> listener) {
        ApiParams params = newParams();
        params.add("order_goods_id", orderGoodsId);
        params.add("scores", goodsStart);
        // Anonymity goes as 1 or 0; goodsStart is sent under "scores" and the other ratings under
        // the credit keys.
        params.add("isanonymous", isAnonymous ? 1 : 0);
        params.add("content", content);
        // Images go as one JSON array string, and only for a non-empty list; otherwise null is
        // added for "image".
        params.add("image", imageList != null && imageList.size() > 0 ? JSON.toJSONString(imageList) : null);
        params.add("desccredit", descStart);
        params.add("servicecredit", servicesStart);
        params.add("deliverycredit", logisticsStart);
        params.add("video_id", videoId);
        request("goods/evaluate/add", params, EvaluateAddBean.class, listener);
    }

    @Override
    public void getEvaluateList(String commonId, int page, String resultFilter, ApiUiListener<List<GoodsCommentBean>> listener) {
        // Built with new ApiParams() rather than newParams, so no user id or access key is sent;
        // page_num is fixed at 20 per page.
        ApiParams params = new ApiParams();
        params.add("common_id", commonId);
        params.add("page", page);
        params.add("page_num", 20);
        params.add("result", resultFilter);
        requestList("goods/evaluate/list", params, GoodsCommentBean.class, listener);
    }
}
