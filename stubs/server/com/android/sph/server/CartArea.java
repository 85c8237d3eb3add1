// Part of the API stand-in (see ApiServer): a member's cart, rows of "cart" ({id, user_id,
// goods_id, special_id, goods_num}; goods_id names a sku of a goods row, or the goods row itself).
// The list (V2 cart/list, V1 Cart/getList), a quantity (V2 cart/update, V1 Cart/updateGoodsNum:
// refused above the sku's stock) and a delete (V1 Cart/delCartGoods, which both SDKs call).
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CartArea {

    void register(ApiServer server) {
        server.a2("cart/list", this::list);
        server.a2("cart/update", call -> update(call, call.intParam("goods_num", 0)));
        server.app("Cart/getList", this::oldList);
        server.app("Cart/updateGoodsNum", call -> update(call, row(call).getIntValue("goods_num") + call.intParam("quantity", 0)));
        server.app("Cart/delCartGoods", this::delete);
    }

    /** A sku (or a goods row without skus) as one goods: id, name, price, stock, image and its goods' shop. */
    static JSONObject goods(Store store, Object goodsId) {
        for (JSONObject goods : store.<JSONObject>rows("goods")) {
            JSONArray skus = goods.getJSONArray("sku");
            for (int i = 0; skus != null && i < skus.size(); i++) {
                JSONObject sku = skus.getJSONObject(i);
                if (String.valueOf(goodsId).equals(sku.getString("goods_id"))) {
                    JSONObject item = (JSONObject) goods.clone();
                    item.putAll(sku);
                    item.put("sku", sku);
                    return item;
                }
            }
            if (String.valueOf(goodsId).equals(goods.getString("id"))) {
                JSONObject item = (JSONObject) goods.clone();
                item.put("goods_id", goods.get("id"));
                item.put("sku", goods);
                return item;
            }
        }
        throw new ApiError(ApiError.FAIL, "商品不存在：" + goodsId);
    }

    /** ShopCartGoodsBean: a cart row with its goods. */
    static JSONObject item(Store store, JSONObject row) {
        JSONObject goods = goods(store, row.get("goods_id"));
        JSONObject item = new JSONObject(true);
        item.put("id", row.getString("id"));
        item.put("member_id", row.getString("user_id"));
        item.put("goods_id", row.getString("goods_id"));
        item.put("special_id", row.getString("special_id"));
        item.put("goods_num", row.getString("goods_num"));
        item.put("goods_name", goods.get("name"));
        item.put("goods_image", goods.get("thumbnail"));
        item.put("goods_price", goods.get("price"));
        item.put("price", goods.get("price"));
        item.put("goods_market_price", goods.get("market_price"));
        item.put("stock", goods.getString("stock"));
        item.put("shop_id", goods.get("shop_id"));
        item.put("shop_name", goods.get("shop_name"));
        item.put("brand_id", goods.get("brand_id"));
        item.put("brand_name", goods.get("brand_name"));
        item.put("status", "1");
        return item;
    }

    /** The member's cart; none (no data) when it is empty. */
    private Object list(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject row : call.store().<JSONObject>where("cart", "user_id", call.user().get("id"))) {
            list.add(item(call.store(), row));
        }
        return list.isEmpty() ? null : list;
    }

    /** GetcartlistData: one group of the cart's goods, count = their total price. */
    private Object oldList(Call call) {
        JSONArray goods = (JSONArray) list(call);
        if (goods == null) {
            return null;
        }
        double total = 0;
        for (Object o : goods) {
            JSONObject item = (JSONObject) o;
            total += item.getDoubleValue("goods_price") * item.getIntValue("goods_num");
        }
        JSONObject data = new JSONObject(true);
        data.put("count", String.format("%.2f", total));
        data.put("list", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("goods", goods)));
        return data;
    }

    private static JSONObject row(Call call) {
        String goodsId = call.need("goods_id");
        for (JSONObject row : call.store().<JSONObject>where("cart", "user_id", call.user().get("id"))) {
            if (goodsId.equals(row.getString("goods_id"))) {
                return row;
            }
        }
        throw new ApiError(ApiError.FAIL, "购物车中没有该商品");
    }

    /** Sets a row's quantity; answers the new quantity. */
    private Object update(Call call, int number) {
        JSONObject row = row(call);
        if (number < 1) {
            throw new ApiError(ApiError.FAIL, "商品数量至少为1");
        }
        if (number > goods(call.store(), row.get("goods_id")).getIntValue("stock")) {
            throw new ApiError(ApiError.FAIL, "库存不足了");
        }
        row.put("goods_num", number);
        return number;
    }

    /** ShopCartDeleteBean / DelCartGoodsData: DeleteResult. */
    private Object delete(Call call) {
        call.store().rows("cart").remove(row(call));
        return new JSONObject().fluentPut("DeleteResult", "true");
    }
}
