// Part of the API stand-in (see ApiServer): finding goods. The categories (goods/cat/list:
// GoodsTermBean, "all" = the level-1 categories with their children, "best" = the best ones) and
// brands (goods/brand/list: BrandBean, 20 a page); the goods lists of a category (class/goods/list,
// the category or its children), a brand (brand/goods/list), a keyword in the name
// (keyword/goods/list) and a special (special/goods/list: SpecialGoodsInfoBean with goods_list), as
// GoodsInfoBean: sorted by "property" price or discount ("sort" asc/desc; none: the store's order),
// only goods in stock with stock=1, the page asked for (page, page_num); no data past the last page.
// The specials on sale now (special/list type 1) and upcoming (type 2); a special's goods in the
// V1 form (Special/getProductList: GetProductListData, price or discount asc/desc, type=1 in stock);
// the hot keywords (Search/getHotKeywords: Keyword, joined by commas); a member's liked brands
// ("favorite_brands": user_id, brand_id; Member/favoriteAddBrand, Brand/isfavorite; FavoriteArea
// removes). The old screens' categories (Category/getList) and brands (Brand/getOnlineList).
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GoodsListArea {

    void register(ApiServer server) {
        server.a2("goods/cat/list", this::categories);
        server.a2("goods/brand/list", this::brands);
        server.a2("class/goods/list", call -> page(call, goodsOfCategory(call.store(), call.need("class_id"))));
        server.a2("brand/goods/list", call -> page(call, call.store().where("goods", "brand_id", call.need("brand_id"))));
        server.a2("keyword/goods/list", this::keywordGoods);
        server.a2("special/goods/list", this::specialGoods);
        server.a2("special/list", this::specials);
        server.app("Special/getProductList", this::oldSpecialGoods);
        server.app("Search/getHotKeywords", this::hotKeywords);
        server.app("Member/favoriteAddBrand", call -> likeBrand(call, true));
        server.app("Brand/isfavorite", call -> new JSONObject().fluentPut("flag",
                String.valueOf(likesBrand(call.store(), call.user().get("id"), call.need("brand_id")))));
        server.app("Category/getList", this::oldCategories);
        server.app("Brand/getOnlineList", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject brand : call.store().<JSONObject>rows("brands")) {
                list.add(new JSONObject(true).fluentPut("brand_id", brand.getString("id")).fluentPut("name", brand.get("name"))
                        .fluentPut("pic", brand.get("pic")));
            }
            return list;
        });
    }

    /** CategoryGoodsData list of the old screens: the level-1 categories with their children. */
    private Object oldCategories(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject cat : call.store().<JSONObject>where("categories", "level", "1")) {
            list.add(new JSONObject(true).fluentPut("catid", cat.get("catid")).fluentPut("name", cat.get("name"))
                    .fluentPut("children", call.store().where("categories", "parent", cat.get("catid"))));
        }
        return list;
    }

    /** GoodsTermBean: all (level 1 with their children as data), best. */
    private Object categories(Call call) {
        List<JSONObject> rows = call.store().rows("categories");
        JSONArray all = new JSONArray();
        JSONArray best = new JSONArray();
        for (JSONObject cat : rows) {
            if ("1".equals(cat.getString("level"))) {
                all.add(new JSONObject(true).fluentPut("name", cat.get("name"))
                        .fluentPut("data", call.store().where("categories", "parent", cat.get("catid"))));
            }
            if (cat.getIntValue("best") == 1) {
                best.add(cat);
            }
        }
        return new JSONObject(true).fluentPut("all", all).fluentPut("best", best);
    }

    /** BrandBean: all (the page asked for, 20 a page), best. */
    private Object brands(Call call) {
        List<JSONObject> rows = call.store().rows("brands");
        JSONArray best = new JSONArray();
        for (JSONObject brand : rows) {
            if (brand.getIntValue("best") == 1) {
                best.add(brand);
            }
        }
        return new JSONObject(true).fluentPut("all", slice(rows, call)).fluentPut("best", best);
    }

    private static List<JSONObject> slice(List<JSONObject> rows, Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", 20));
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
    }

    private static List<JSONObject> goodsOfCategory(Store store, String catId) {
        List<JSONObject> goods = new ArrayList<>(store.<JSONObject>where("goods", "class_id", catId));
        for (JSONObject child : store.<JSONObject>where("categories", "parent", catId)) {
            goods.addAll(goodsOfCategory(store, child.getString("catid")));
        }
        return goods;
    }

    private Object keywordGoods(Call call) {
        String keyword = call.need("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : call.store().<JSONObject>rows("goods")) {
            if (goods.getString("name").contains(keyword)) {
                found.add(goods);
            }
        }
        return page(call, found);
    }

    /** The goods filtered (stock=1), sorted (property, sort) and paged as GoodsInfoBean; null when none. */
    private static Object page(Call call, List<JSONObject> goods) {
        JSONArray items = items(call, goods);
        return items.isEmpty() ? null : items;
    }

    private static JSONArray items(Call call, List<JSONObject> goods) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : goods) {
            if (call.intParam("stock", 0) != 1 || row.getIntValue("stock") > 0) {
                rows.add(row);
            }
        }
        Comparator<JSONObject> order = null;
        if ("price".equals(call.param("property"))) {
            order = Comparator.comparing(row -> new BigDecimal(row.getString("price")));
        } else if ("discount".equals(call.param("property"))) {
            order = Comparator.comparing(GoodsListArea::discount);
        }
        if (order != null) {
            rows.sort("desc".equals(call.param("sort")) ? order.reversed() : order);
        }
        JSONArray items = new JSONArray();
        for (JSONObject row : slice(rows, call)) {
            items.add(item(row));
        }
        return items;
    }

    private static BigDecimal discount(JSONObject goods) {
        return new BigDecimal(goods.getString("price")).multiply(BigDecimal.TEN)
                .divide(new BigDecimal(goods.getString("market_price")), 1, RoundingMode.HALF_UP);
    }

    /** GoodsInfoBean: the goods with its cover and its video's play urls. */
    private static JSONObject item(JSONObject goods) {
        JSONObject item = new JSONObject(true);
        item.put("goods_id", goods.get("id"));
        item.put("goods_name", goods.get("name"));
        item.put("goods_image", goods.get("thumbnail"));
        item.put("cover_image", goods.get("goods_image_cover"));
        item.put("price", goods.get("price"));
        item.put("market_price", goods.get("market_price"));
        item.put("discount", discount(goods).toPlainString());
        item.put("stock", goods.get("stock"));
        JSONArray album = goods.getJSONArray("album_list");
        for (int i = 0; album != null && i < album.size(); i++) {
            if ("video".equals(album.getJSONObject(i).getString("type"))) {
                String url = album.getJSONObject(i).getString("play_url");
                item.put("play_list", new JSONObject(true).fluentPut("f0", url).fluentPut("f10", url)
                        .fluentPut("f20", url).fluentPut("f30", url));
            }
        }
        return item;
    }

    private static JSONObject special(Store store, String id) {
        JSONObject special = store.find("specials", "special_id", id);
        if (special == null) {
            throw new ApiError(ApiError.FAIL, "专场不存在");
        }
        return special;
    }

    private static List<JSONObject> goodsOfSpecial(Store store, JSONObject special) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object id : special.getJSONArray("goods")) {
            goods.add(store.get("goods", id));
        }
        return goods;
    }

    /** SpecialGoodsInfoBean: the special's header and its goods (of catid when given). */
    private Object specialGoods(Call call) {
        JSONObject special = special(call.store(), call.need("special_id"));
        List<JSONObject> goods = goodsOfSpecial(call.store(), special);
        String catId = call.param("catid");
        if (catId != null && !catId.isEmpty()) {
            goods.retainAll(goodsOfCategory(call.store(), catId));
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"special_id", "special_name", "special_small_img", "brand_id", "brand_logo"}) {
            info.put(key, special.get(key));
        }
        info.put("special_top_img", special.get("special_banner_img"));
        info.put("goods_list", items(call, goods));
        return info;
    }

    /** SpecialBean list: type 1 on sale now, 2 upcoming; 20 a page; null when none. */
    private Object specials(Call call) {
        long now = Store.now();
        boolean upcoming = call.intParam("type", 1) == 2;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject special : call.store().<JSONObject>rows("specials")) {
            boolean started = special.getLongValue("start_time") <= now;
            if (upcoming ? !started : started && now < special.getLongValue("end_time")) {
                found.add(special);
            }
        }
        List<JSONObject> page = slice(found, call);
        return page.isEmpty() ? null : page;
    }

    /** GetProductListData: pageInfo, the special's goods (price or discount asc/desc, type=1 in stock). */
    private Object oldSpecialGoods(Call call) {
        JSONObject special = special(call.store(), call.need("special_id"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject goods : goodsOfSpecial(call.store(), special)) {
            if (!"1".equals(call.param("type")) || goods.getIntValue("stock") > 0) {
                rows.add(goods);
            }
        }
        String price = call.param("price");
        String discount = call.param("discount");
        Comparator<JSONObject> order = price != null && !price.isEmpty() ? Comparator.comparing(row -> new BigDecimal(row.getString("price")))
                : discount != null && !discount.isEmpty() ? Comparator.comparing(GoodsListArea::discount) : null;
        if (order != null) {
            rows.sort("desc".equals(price) || "desc".equals(discount) ? order.reversed() : order);
        }
        JSONArray list = new JSONArray();
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pageNum", 20));
        for (JSONObject goods : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JSONObject item = StartArea.productListItem(goods);
            item.put("special_id", special.get("special_id"));
            item.put("brand_id", goods.get("brand_id"));
            item.put("image", goods.get("image"));
            item.put("goods_image_cover", goods.get("goods_image_cover"));
            item.put("stock", goods.getString("stock"));
            item.put("video_id", goods.get("video_id"));
            list.add(item);
        }
        return new JSONObject().fluentPut("pageInfo", list);
    }

    private Object hotKeywords(Call call) {
        List<String> words = new ArrayList<>();
        for (JSONObject row : call.store().<JSONObject>rows("hot_keywords")) {
            words.add(row.getString("keyword"));
        }
        return new JSONObject().fluentPut("keywords", String.join(",", words));
    }

    private static boolean likesBrand(Store store, Object userId, Object brandId) {
        for (JSONObject row : store.<JSONObject>where("favorite_brands", "user_id", userId)) {
            if (String.valueOf(brandId).equals(row.getString("brand_id"))) {
                return true;
            }
        }
        return false;
    }

    /** AddProductListData: AddResult or DeleteResult. */
    private Object likeBrand(Call call, boolean like) {
        Object userId = call.user().get("id");
        String brandId = call.need("brand_id");
        if (call.store().get("brands", brandId) == null) {
            throw new ApiError(ApiError.FAIL, "品牌不存在");
        }
        boolean liked = likesBrand(call.store(), userId, brandId);
        if (like && !liked) {
            call.store().insert("favorite_brands", new JSONObject(true).fluentPut("user_id", userId).fluentPut("brand_id", brandId));
        } else if (!like && liked) {
            call.store().<JSONObject>rows("favorite_brands").removeIf(row -> String.valueOf(userId).equals(row.getString("user_id"))
                    && brandId.equals(row.getString("brand_id")));
        }
        return new JSONObject().fluentPut(like ? "AddResult" : "DeleteResult", like ? "收藏成功" : "删除成功");
    }
}
