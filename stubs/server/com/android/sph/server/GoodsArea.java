// Part of the API stand-in (see ApiServer): a goods' detail and what its screen and the spec
// dialog ask for. goods/detail (ProductDetailBean: the goods row with common_id, discount,
// is_favorite for the member, rush_info of its special), goods/detail/specsku (its spec and skus),
// goods/evaluate/list (the "evaluations" of the goods or its skus, 20 a page), a member's goods
// favourites ("favorite_goods": user_id, goods_id, special_id; member/favorite/add and delete,
// type 3; Product/isfavorite), adding to the member's cart ("cart": user_id, goods_id (a sku),
// special_id, goods_num; refused above the sku's stock; answers the cart's count) and the share
// texts of goods and of the app (Setting/getGoodsShare, Setting/getAppShare: the seed's "share").
// The old screens read the same detail (goods/detail on the a2 host) and their V1 paths:
// Evaluate/getGoodsEvaluateList, Cart/add (quantity), Member/favoriteAddProduct (FavoriteArea
// removes), Special/getSpecialTime (the special's times) and Ecoupons/receiveEcoupon (taking a
// coupon the store issues; WalletArea lists the member's).
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class GoodsArea {

    /** Comments a page of goods/evaluate/list holds. */
    static final int COMMENTS_PAGE = 20;
    private static final String TYPE_GOODS = "3";

    void register(ApiServer server) {
        server.a2("goods/detail", this::detail);
        server.a2("goods/detail/specsku", this::specSku);
        server.a2("goods/evaluate/list", this::comments);
        server.a2("member/favorite/add", call -> favorite(call, true));
        server.a2("member/favorite/delete", call -> favorite(call, false));
        server.app("Product/isfavorite", call -> new JSONObject().fluentPut("flag",
                isFavorite(call.store(), call.user().get("id"), call.need("goods_id"))));
        server.a2("cart/add", this::addToCart);
        server.app("Setting/getGoodsShare", call -> share(call, "goods"));
        server.app("Setting/getAppShare", call -> share(call, "app"));
        server.app("Cart/add", call -> new JSONObject(true).fluentPut("cartid", addToCart(call, call.intParam("quantity", 0)).get("id"))
                .fluentPut("AddResult", "加入购物车成功"));
        server.app("Member/favoriteAddProduct", call -> oldFavorite(call, true));
        server.app("Evaluate/getGoodsEvaluateList", this::oldComments);
        server.app("Special/getSpecialTime", call -> {
            JSONObject special = call.store().find("specials", "special_id", call.need("special_id"));
            if (special == null) {
                throw new ApiError(ApiError.FAIL, "专场不存在");
            }
            return new JSONObject(true).fluentPut("start_time", date(special.getLongValue("start_time")))
                    .fluentPut("end_time", date(special.getLongValue("end_time")));
        });
        server.app("Ecoupons/receiveEcoupon", this::receiveCoupon);
    }

    /** The goods row of an id that names the goods or one of its skus. */
    static JSONObject goodsOf(Store store, Object id) {
        for (JSONObject goods : store.<JSONObject>rows("goods")) {
            if (String.valueOf(id).equals(goods.getString("id"))) {
                return goods;
            }
            JSONArray skus = goods.getJSONArray("sku");
            for (int i = 0; skus != null && i < skus.size(); i++) {
                if (String.valueOf(id).equals(skus.getJSONObject(i).getString("goods_id"))) {
                    return goods;
                }
            }
        }
        throw new ApiError(ApiError.FAIL, "商品不存在");
    }

    private static JSONObject skuOf(JSONObject goods, Object id) {
        for (Object sku : goods.getJSONArray("sku")) {
            if (String.valueOf(id).equals(((JSONObject) sku).getString("goods_id"))) {
                return (JSONObject) sku;
            }
        }
        return goods.getJSONArray("sku").getJSONObject(0);
    }

    private Object detail(Call call) {
        Store store = call.store();
        JSONObject goods = goodsOf(store, call.need("goods_id"));
        JSONObject detail = (JSONObject) goods.clone();
        detail.put("common_id", goods.getString("id"));
        detail.put("discount", new BigDecimal(goods.getString("price")).multiply(BigDecimal.TEN)
                .divide(new BigDecimal(goods.getString("market_price")), 1, RoundingMode.HALF_UP).toPlainString());
        JSONObject user = call.userOrNull();
        detail.put("is_favorite", user != null && isFavorite(store, user.get("id"), goods.get("id")) ? 1 : 0);
        oldDetail(goods, detail);
        JSONObject special = store.find("specials", "special_id", goods.get("special_id"));
        if (special != null) {
            JSONObject rush = new JSONObject(true);
            rush.put("rush_id", special.get("special_id"));
            rush.put("rush_name", special.get("special_name"));
            rush.put("rush_type", special.get("sale_type"));
            rush.put("start_time", special.get("start_time"));
            rush.put("end_time", special.get("end_time"));
            detail.put("rush_info", rush);
        }
        return detail;
    }

    /**
     * What the old screens read beside it (GetProductDetailData): spec_value_list (each spec's values
     * under "A", "B", ...), spec_name_list (status "true" when there are specs), sku_list (goods_id,
     * price, market_price, stock and the values as a, b) and goods_images_list.
     */
    private static void oldDetail(JSONObject goods, JSONObject detail) {
        JSONArray values = new JSONArray();
        for (Object spec : goods.getJSONArray("spec")) {
            JSONObject letters = new JSONObject(true);
            JSONArray data = ((JSONObject) spec).getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                letters.put(String.valueOf((char) ('A' + i)), data.get(i));
            }
            values.add(letters);
        }
        detail.put("spec_value_list", values);
        detail.put("spec_name_list", new JSONObject().fluentPut("status", String.valueOf(!values.isEmpty())));
        JSONArray skus = new JSONArray();
        for (Object item : goods.getJSONArray("sku")) {
            JSONObject sku = (JSONObject) item;
            JSONObject old = new JSONObject(true);
            for (String key : new String[]{"goods_id", "price", "market_price", "stock"}) {
                old.put(key, sku.getString(key));
            }
            JSONArray spec = sku.getJSONArray("spec");
            for (int i = 0; i < spec.size() && i < 2; i++) {
                old.put(i == 0 ? "a" : "b", spec.getJSONObject(i).get("value"));
            }
            skus.add(old);
        }
        detail.put("sku_list", skus);
        JSONArray images = new JSONArray();
        for (Object album : goods.getJSONArray("album_list")) {
            images.add(new JSONObject().fluentPut("image", ((JSONObject) album).get("image")));
        }
        detail.put("goods_images_list", images);
    }

    /** ProductSpecRootBean: spec and sku. */
    private Object specSku(Call call) {
        JSONObject goods = goodsOf(call.store(), call.need("goods_id"));
        return new JSONObject(true).fluentPut("spec", goods.get("spec")).fluentPut("sku", goods.get("sku"));
    }

    /** GoodsCommentBean list, newest first; no data past the last page. */
    private Object comments(Call call) {
        JSONArray all = comments(call.store(), call.need("common_id"));
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", COMMENTS_PAGE));
        List<Object> result = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return result.isEmpty() ? null : new JSONArray(result);
    }

    /** Unix seconds as the old screens read times: yyyy-MM-dd HH:mm:ss. */
    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** GetgoodsEvaluateListData of the old screens: list (member_name, content, explain, update_time, goods_image), count. */
    private Object oldComments(Call call) {
        String image = goodsOf(call.store(), call.need("goods_id")).getString("thumbnail");
        JSONArray list = new JSONArray();
        for (Object item : comments(call.store(), call.need("goods_id"))) {
            JSONObject row = (JSONObject) item;
            list.add(new JSONObject(true).fluentPut("member_name", row.get("member_name")).fluentPut("content", row.get("content"))
                    .fluentPut("explain", row.get("explain")).fluentPut("update_time", date(row.getLongValue("create_time")))
                    .fluentPut("goods_image", image));
        }
        return new JSONObject(true).fluentPut("list", list).fluentPut("count", String.valueOf(list.size()));
    }

    /** The evaluations of a goods (or of its skus), newest first, with their authors. */
    private static JSONArray comments(Store store, String goodsId) {
        JSONObject goods = goodsOf(store, goodsId);
        JSONArray all = new JSONArray();
        for (JSONObject row : store.<JSONObject>rows("evaluations")) {
            if (goods == goodsOf(store, row.get("goods_id"))) {
                JSONObject item = (JSONObject) row.clone();
                JSONObject author = store.get("users", row.get("user_id"));
                boolean anonymous = row.getIntValue("isAnonymous") == 1;
                item.put("member_name", anonymous || author == null ? "匿名用户" : author.get("name"));
                item.put("logo", anonymous || author == null ? "" : author.get("logo"));
                all.add(0, item);
            }
        }
        return all;
    }

    static boolean isFavorite(Store store, Object userId, Object goodsId) {
        for (JSONObject row : store.<JSONObject>where("favorite_goods", "user_id", userId)) {
            if (String.valueOf(goodsId).equals(row.getString("goods_id"))) {
                return true;
            }
        }
        return false;
    }

    private Object favorite(Call call, boolean add) {
        if (!TYPE_GOODS.equals(call.need("type"))) {
            throw new ApiError(ApiError.FAIL, "不支持的收藏类型");
        }
        favorite(call, call.need("id"), add);
        return null;
    }

    /** AddProductListData of the old screens: AddResult or DeleteResult. */
    private Object oldFavorite(Call call, boolean add) {
        favorite(call, call.need("goods_id"), add);
        return new JSONObject().fluentPut(add ? "AddResult" : "DeleteResult", add ? "收藏成功" : "删除成功");
    }

    private static void favorite(Call call, String goodsId, boolean add) {
        Object userId = call.user().get("id");
        JSONObject goods = goodsOf(call.store(), goodsId);
        boolean exists = isFavorite(call.store(), userId, goods.get("id"));
        if (add && !exists) {
            JSONObject row = new JSONObject(true);
            row.put("user_id", userId);
            row.put("goods_id", goods.getString("id"));
            row.put("special_id", goods.getString("special_id"));
            call.store().insert("favorite_goods", row);
        } else if (!add && exists) {
            call.store().<JSONObject>rows("favorite_goods").removeIf(row -> String.valueOf(userId).equals(row.getString("user_id"))
                    && goods.getString("id").equals(row.getString("goods_id")));
        }
    }

    /** Adds goods_num of a sku to the member's cart (the same sku adds up); answers the cart's count. */
    private Object addToCart(Call call) {
        addToCart(call, call.intParam("goods_num", 0));
        return call.store().where("cart", "user_id", call.user().get("id")).size();
    }

    /** The cart row of goods_id after adding num of it. */
    private static JSONObject addToCart(Call call, int num) {
        Store store = call.store();
        Object userId = call.user().get("id");
        String goodsId = call.need("goods_id");
        JSONObject sku = skuOf(goodsOf(store, goodsId), goodsId);
        JSONObject row = null;
        for (JSONObject r : store.<JSONObject>where("cart", "user_id", userId)) {
            row = goodsId.equals(r.getString("goods_id")) ? r : row;
        }
        int total = num + (row == null ? 0 : row.getIntValue("goods_num"));
        if (num < 1) {
            throw new ApiError(ApiError.FAIL, "购买数量不能小于1");
        }
        if (total > sku.getIntValue("stock")) {
            throw new ApiError(ApiError.FAIL, "库存不足");
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("user_id", userId);
            row.put("goods_id", goodsId);
            row.put("special_id", call.param("special_id"));
            store.insert("cart", row);
        }
        row.put("goods_num", total);
        return row;
    }

    /** GoodsShareBean (goods) or GetAppShereData (app) of the store's "share". */
    private Object share(Call call, String kind) {
        return call.store().<JSONObject>object("share").get(kind);
    }

    /** The member takes a coupon of ec_id (one the store issues, the "coupons" row without user_id); once each. */
    private Object receiveCoupon(Call call) {
        Object userId = call.user().get("id");
        String ecId = call.need("ec_id");
        JSONObject issued = null;
        for (JSONObject coupon : call.store().<JSONObject>where("coupons", "ec_id", ecId)) {
            if (String.valueOf(userId).equals(coupon.getString("user_id"))) {
                throw new ApiError(ApiError.FAIL, "已经领取过了");
            }
            issued = coupon.get("user_id") == null ? coupon : issued;
        }
        if (issued == null) {
            throw new ApiError(ApiError.FAIL, "优惠券不存在");
        }
        JSONObject coupon = (JSONObject) issued.clone();
        coupon.remove("id");
        coupon.put("user_id", userId);
        call.store().insert("coupons", coupon);
        return new JSONObject().fluentPut("ReceiveResult", "领取成功");
    }
}
