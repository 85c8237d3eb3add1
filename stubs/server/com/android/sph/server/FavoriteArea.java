// Part of the API stand-in (see ApiServer): a member's favourites. Goods ("favorite_goods":
// user_id, goods_id, special_id) are added and removed by the detail screen (GoodsArea) and listed
// and removed by the favourites screen (Member/favoriteGetProductList, favoriteDeleteProduct).
// Brands ("favorite_brands": user_id, brand_id): Member/favoriteGetBrandList, favoriteDeleteBrand.
// Community: the shares the member liked ("sns_likes", see SnsArea): Member/favoriteSnsGetList
// (jump_url: the stand-in's share page, <url>web/Sns/detail?id=) and favoriteSnsDel.
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FavoriteArea {

    void register(ApiServer server) {
        server.app("Member/favoriteGetProductList", this::goodsList);
        server.app("Member/favoriteDeleteProduct", call -> delete(call, "favorite_goods", "goods_id"));
        server.app("Member/favoriteGetBrandList", this::brandList);
        server.app("Member/favoriteDeleteBrand", call -> delete(call, "favorite_brands", "brand_id"));
        server.app("Member/favoriteSnsGetList", this::snsList);
        server.app("Member/favoriteSnsDel", this::snsDelete);
    }

    /** Removes the member's rows of table whose key is value; returns how many. */
    private static int removeOwn(Store store, String table, Object userId, String key, String value) {
        List<JSONObject> gone = new ArrayList<>();
        for (JSONObject row : store.<JSONObject>where(table, "user_id", userId)) {
            if (value.equals(row.getString(key))) {
                gone.add(row);
            }
        }
        store.<JSONObject>rows(table).removeAll(gone);
        return gone.size();
    }

    /** AddProductListData: DeleteResult; a favourite the member does not have is refused. */
    private Object delete(Call call, String table, String key) {
        if (removeOwn(call.store(), table, call.user().get("id"), key, call.need(key)) == 0) {
            throw new ApiError(ApiError.FAIL, "该收藏不存在").data("DeleteResult", "该收藏不存在");
        }
        return new JSONObject().fluentPut("DeleteResult", "删除成功");
    }

    /** The member's rows of table, newest first, the page asked for (page, page_num). */
    private static List<JSONObject> page(Call call, String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : call.store().<JSONObject>where(table, "user_id", call.user().get("id"))) {
            rows.add(0, row);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", 20));
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    /** FavoriteProductListData: {"list": goods_id, special_id, goods_name, goods_price, goods_image}. */
    private Object goodsList(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject row : page(call, "favorite_goods")) {
            JSONObject goods = call.store().get("goods", row.get("goods_id"));
            JSONObject item = new JSONObject(true);
            item.put("goods_id", row.get("goods_id"));
            item.put("special_id", row.get("special_id"));
            item.put("goods_name", goods.get("name"));
            item.put("goods_price", goods.get("price"));
            item.put("goods_image", goods.get("thumbnail"));
            list.add(item);
        }
        return new JSONObject().fluentPut("list", list);
    }

    /** GetBrandListData: {"list": brand_id, brand_name, brand_logo}. */
    private Object brandList(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject row : page(call, "favorite_brands")) {
            JSONObject brand = call.store().get("brands", row.get("brand_id"));
            JSONObject item = new JSONObject(true);
            item.put("brand_id", row.get("brand_id"));
            item.put("brand_name", brand.get("name"));
            item.put("brand_logo", brand.get("pic"));
            list.add(item);
        }
        return new JSONObject().fluentPut("list", list);
    }

    /** SnsLikeBean: page, page_num, count, jump_url and the liked shares. */
    private Object snsList(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject row : page(call, "sns_likes")) {
            Map<String, Object> share = call.store().get("sns_shares", row.get("share_id"));
            JSONObject item = new JSONObject(true);
            item.put("member_id", share.get("member_id"));
            item.put("share_id", share.get("id"));
            item.put("share_title", share.get("title"));
            item.put("cover_url", share.get("cover_url"));
            item.put("create_time", share.get("create_time"));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("page", Math.max(1, call.intParam("page", 1)));
        data.put("page_num", call.intParam("page_num", 20));
        data.put("count", String.valueOf(list.size()));
        data.put("list", list);
        data.put("jump_url", call.store().url() + "web/Sns/detail?id=");
        return data;
    }

    private Object snsDelete(Call call) {
        String shareId = call.need("share_id");
        if (removeOwn(call.store(), "sns_likes", call.user().get("id"), "share_id", shareId) == 0) {
            throw new ApiError(ApiError.FAIL, "该收藏不存在");
        }
        JSONObject share = call.store().get("sns_shares", shareId);
        share.put("total_likes", Math.max(0, share.getIntValue("total_likes") - 1));
        return true;
    }
}
