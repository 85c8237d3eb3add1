// Part of the API stand-in (see ApiServer): what the start asks for. The home modules
// (module/index) as the store's "modules" lay them out, the shop window's goods and the specials
// on sale now filled in from the store; the app version (Setting/checkUpdate); the ads of an ad
// position (Adposition/getAdvPage).
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class StartArea {

    /** Specials a page of module/index holds. */
    static final int SPECIALS_PAGE = 10;

    void register(ApiServer server) {
        server.a2("module/index", this::index);
        server.app("Setting/checkUpdate", this::checkUpdate);
        server.app("Adposition/getAdvPage", this::advPage);
    }

    /** GetIndexData list: {module, name, data}; after page 1 only the next specials. */
    private Object index(Call call) {
        Store store = call.store();
        int page = Math.max(1, call.intParam("page", 1));
        JSONArray result = new JSONArray();
        for (JSONObject module : store.<JSONObject>rows("modules")) {
            String type = module.getString("module");
            if (page > 1 && !"special_list".equals(type)) {
                continue;
            }
            JSONObject item = (JSONObject) module.clone();
            if ("special_list".equals(type)) {
                item.put("data", specials(store, page));
            } else if ("m1_goods".equals(type)) {
                JSONObject data = (JSONObject) item.getJSONObject("data").clone();
                JSONArray goods = new JSONArray();
                for (Object id : data.getJSONArray("goods")) {
                    goods.add(productListItem(store.get("goods", id)));
                }
                data.put("goods", goods);
                item.put("data", data);
            }
            result.add(item);
        }
        return result;
    }

    /** GetlistListBean: a special on sale now, with its goods and video. */
    private static JSONArray specials(Store store, int page) {
        List<JSONObject> onSale = new ArrayList<>();
        long now = Store.now();
        for (JSONObject special : store.<JSONObject>rows("specials")) {
            if (special.getLongValue("start_time") <= now && now < special.getLongValue("end_time")) {
                onSale.add(special);
            }
        }
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * SPECIALS_PAGE; i < Math.min(onSale.size(), page * SPECIALS_PAGE); i++) {
            JSONObject item = (JSONObject) onSale.get(i).clone();
            JSONObject goods = store.get("goods", item.get("goods_id"));
            if (goods != null) {
                JSONObject info = new JSONObject(true);
                info.put("name", goods.get("name"));
                info.put("price", goods.get("price"));
                info.put("market_price", goods.get("market_price"));
                info.put("video", goods.get("video_id"));
                item.put("goods_info", info);
            }
            JSONObject video = store.get("videos", item.get("video_id"));
            if (video != null) {
                JSONObject v = new JSONObject(true);
                v.put("video_id", video.get("id"));
                v.put("video_coverurl", video.get("cover_url"));
                v.put("realPlayurl", video.get("url"));
                item.put("video", v);
            }
            result.add(item);
        }
        return result;
    }

    /** ProductListBean: goods_id, special_id, name, price, market_price, thumbnail_app. */
    static JSONObject productListItem(JSONObject goods) {
        JSONObject item = new JSONObject(true);
        item.put("goods_id", goods.get("id"));
        item.put("special_id", goods.get("special_id"));
        item.put("name", goods.get("name"));
        item.put("price", goods.get("price"));
        item.put("market_price", goods.get("market_price"));
        item.put("thumbnail_app", goods.get("thumbnail"));
        return item;
    }

    /** AppUpdateBean: the store's version, isUpdate when it is newer than clientVer. */
    private Object checkUpdate(Call call) {
        JSONObject app = (JSONObject) call.store().<JSONObject>object("app").clone();
        app.put("isUpdate", compareVersions(app.getString("androidVer"), call.need("clientVer")) > 0);
        return app;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** AdPmtInfoBean list: the ads of ad_code whose time is now. */
    private Object advPage(Call call) {
        JSONArray result = new JSONArray();
        long now = Store.now();
        for (JSONObject ad : call.store().<JSONObject>where("ads", "ad_code", call.need("ad_code"))) {
            if (ad.getLongValue("start_time") <= now && now < ad.getLongValue("end_time")) {
                result.add(ad);
            }
        }
        return result;
    }
}
