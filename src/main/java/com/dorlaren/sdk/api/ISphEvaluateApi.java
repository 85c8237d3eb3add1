package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.EvaluateAddBean;
import com.dorlaren.sdk.bean.goods.GoodsCommentBean;

import java.util.List;

/**
 * Scores are passed as ints and img as a list of image references.
 */
public interface ISphEvaluateApi {
    /**
     * 添加评论码
     *
     * @param sn
     *            订单编号
     * @param goods_id
     *            商品ID
     * @param goods_score
     */
    void addEvaluate(String sn, String goods_id, int goods_score,
                     int express_score, int service_score, int store_score,
                     String content, List<String> img, boolean isAnonymous,
                     ApiUiListener<EvaluateAddBean> listener);

    /**
     * 获取评论列表
     *
     * @param product_id  产品编号
     * @param evaluate_type 评价类型
     *            1 全部 ， 2差评， 3中评，4好评，5有图
     * @param page
     *            page
     */
    void getEvaluateList(String product_id, int evaluate_type,
                         String page, ApiUiListener<List<GoodsCommentBean>> listener);
}
