// Part of the API stand-in (see ApiServer): after-sale and comments on a member's received orders.
// After-sale: the reasons (aftersale/reason; V1 Return/getReturnReson), an application for some of
// an order line's goods (aftersale/create: refused beyond what is left to return; a row of
// "aftersales" whose status holds its progress steps), the member's applications (aftersale/list;
// V1 Order/getReturnList). A comment on an order line (goods/evaluate/add; V1
// Evaluate/addTextEvaluate names the line by id: refused without text or
// when the line is commented; a row of "evaluations" of the line's goods, as goods/evaluate/list
// reads them); once every line is commented the order is commented (31).
package com.android.sph.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class AfterSaleArea {

    void register(ApiServer server) {
        server.a2("aftersale/reason", call -> call.store().rows("aftersale_reasons"));
        server.app("Return/getReturnReson", call -> new JSONObject().fluentPut("Result", call.store().rows("aftersale_reasons")));
        server.a2("aftersale/create", this::create);
        server.a2("aftersale/list", this::list);
        server.app("Order/getReturnList", this::oldList);
        server.a2("goods/evaluate/add", this::evaluate);
        server.app("Evaluate/addTextEvaluate", this::evaluate);
    }

    /** The member's order line (its order under "order") of a received order, by order_goods_id (V1: id). */
    private static JSONObject line(Call call, List<Integer> statuses) {
        String id = call.need(call.param("order_goods_id") == null ? "id" : "order_goods_id");
        for (JSONObject order : call.store().<JSONObject>where("orders", "user_id", call.user().get("id"))) {
            for (Object o : order.getJSONArray("goods")) {
                JSONObject line = (JSONObject) o;
                if (id.equals(line.getString("order_goods_id"))) {
                    if (!statuses.contains(order.getIntValue("order_status"))) {
                        throw new ApiError(ApiError.FAIL, "订单当前状态不能进行此操作");
                    }
                    return line;
                }
            }
        }
        throw new ApiError(ApiError.FAIL, "订单商品不存在");
    }

    private static JSONObject orderOf(Call call, JSONObject line) {
        for (JSONObject order : call.store().<JSONObject>rows("orders")) {
            if (order.getJSONArray("goods").contains(line)) {
                return order;
            }
        }
        return null;
    }

    /** AfterSaleApplyBean: the new application's refund_id. */
    private Object create(Call call) {
        JSONObject line = line(call, OrderArea.statuses(32));
        int number = call.intParam("return_goods_num", 0);
        int left = line.getIntValue("goods_num") - line.getIntValue("return_num");
        if (number < 1 || number > left) {
            throw new ApiError(ApiError.FAIL, "最多能退" + left + "个");
        }
        JSONObject reason = call.store().find("aftersale_reasons", "reason_id", call.need("reason_id"));
        if (reason == null) {
            throw new ApiError(ApiError.FAIL, "请选择退货原因");
        }
        JSONObject order = orderOf(call, line);
        JSONObject goods = CartArea.goods(call.store(), line.get("goods_id"));
        line.put("return_num", line.getIntValue("return_num") + number);
        JSONObject sale = call.store().insert("aftersales", new JSONObject(true));
        sale.put("refund_id", sale.get("id"));
        sale.put("refund_sn", "R" + (50000 + sale.getIntValue("id")));
        sale.put("user_id", call.user().get("id"));
        sale.put("order_id", order.get("order_id"));
        sale.put("order_goods_id", line.get("order_goods_id"));
        sale.put("goods_id", line.get("goods_id"));
        sale.put("goods_name", line.get("goods_name"));
        sale.put("goods_image", line.get("goods_image"));
        sale.put("goods_price", line.get("goods_price"));
        sale.put("shop_id", goods.get("shop_id"));
        sale.put("shop_name", goods.get("shop_name"));
        sale.put("return_goods_num", number);
        sale.put("refund_amount", String.format("%.2f", line.getDoubleValue("goods_price") * number));
        sale.put("refund_return_type", call.intParam("refund_return_type", 1));
        sale.put("reason_id", reason.get("reason_id"));
        sale.put("reason_info", reason.get("reason_info"));
        sale.put("reason_desc", call.param("reason_desc"));
        sale.put("pic_info", call.param("pic_info") == null ? new JSONArray() : JSON.parseArray(call.param("pic_info")));
        sale.put("video_id", call.param("video_id"));
        sale.put("add_time", Store.now());
        sale.put("refund_state", 1);
        sale.put("seller_state", 1);
        sale.put("goods_express_state", 0);
        sale.put("refund_status_text", "待审核");
        sale.put("status", new JSONArray().fluentAdd(new JSONObject(true)
                .fluentPut("content", "售后申请已提交，等待商家审核").fluentPut("time", Store.now())));
        return new JSONObject().fluentPut("refund_id", sale.get("id"));
    }

    /** AfterSaleInfoBean list, the newest first; none when there is none. */
    private Object list(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject sale : call.store().<JSONObject>where("aftersales", "user_id", call.user().get("id"))) {
            JSONObject item = (JSONObject) sale.clone();
            item.remove("user_id");
            list.add(0, item);
        }
        return list.isEmpty() ? null : list;
    }

    /** The older screens' list (GetReturnListData): return_status holds the progress steps. */
    private Object oldList(Call call) {
        JSONArray list = (JSONArray) list(call);
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONArray steps = new JSONArray();
            for (Object o : item.getJSONArray("status")) {
                steps.add(new JSONObject(true).fluentPut("content", ((JSONObject) o).get("content"))
                        .fluentPut("time", ((JSONObject) o).getString("time")));
            }
            item.put("return_status", steps);
        }
        return list;
    }

    /** EvaluateAddBean: the comment's evaluate_id. */
    private Object evaluate(Call call) {
        JSONObject line = line(call, OrderArea.statuses(OrderArea.TO_COMMENT));
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "请填写评价内容");
        }
        if (line.getIntValue("evaluation_status") == 1) {
            throw new ApiError(ApiError.FAIL, "该商品已评价");
        }
        JSONObject goods = CartArea.goods(call.store(), line.get("goods_id"));
        JSONArray album = new JSONArray();
        for (Object image : call.param("image") == null ? new JSONArray() : JSON.parseArray(call.param("image"))) {
            album.add(new JSONObject(true).fluentPut("image", image).fluentPut("play_url", "").fluentPut("type", "image"));
        }
        JSONObject evaluation = call.store().insert("evaluations", new JSONObject(true));
        evaluation.put("goods_id", goods.getIntValue("id"));
        evaluation.put("user_id", call.user().get("id"));
        evaluation.put("scores", call.intParam("scores", 5));
        evaluation.put("content", content);
        evaluation.put("create_time", String.valueOf(Store.now()));
        evaluation.put("isAnonymous", call.intParam("isanonymous", 0));
        evaluation.put("explain", "");
        evaluation.put("album_list", album);
        evaluation.put("video_id", call.param("video_id"));
        line.put("evaluation_status", 1);
        JSONObject order = orderOf(call, line);
        boolean all = true;
        for (Object o : order.getJSONArray("goods")) {
            all &= ((JSONObject) o).getIntValue("evaluation_status") == 1;
        }
        if (all) {
            order.put("order_status", OrderArea.COMMENTED);
            order.put("order_status_text", OrderArea.statusText(OrderArea.COMMENTED));
        }
        return new JSONObject().fluentPut("evaluate_id", evaluation.getString("id"));
    }
}
