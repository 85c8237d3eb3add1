// Part of the API stand-in (see ApiServer): a member's coupons and red packets
// (Member/getEcouponsList; Ecoupons/exchangeEcoupon against the store's "coupon_codes": a code,
// case aside, is taken once by each member), the wallet (Wallet/getWalletBalance from the user's
// row; Wallet/getAccountDetail and Wallet/getPointsDetail from "account_logs" and "points_logs",
// newest first, create_time in milliseconds as the lists format it) and the daily sign-in
// (SphBeans/getSignRules from "sign_rules"; SphBeans/addSign once a day: single_points, plus
// continuity_points on each continuity_days-th day in a row, added to the user's points and
// logged in "points_logs" as point_class "sign"; SphBeans/getSignDetail lists those logs).
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class WalletArea {

    private static final long DAY = 24 * 3600;

    void register(ApiServer server) {
        server.app("Member/getEcouponsList", this::coupons);
        server.app("Ecoupons/exchangeEcoupon", this::exchange);
        server.app("Wallet/getWalletBalance", this::balance);
        server.app("Wallet/getAccountDetail", call -> logs(call, "account_logs", null));
        server.app("Wallet/getPointsDetail", call -> logs(call, "points_logs", null));
        server.app("SphBeans/getSignRules", call -> {
            call.user();
            return call.store().object("sign_rules");
        });
        server.app("SphBeans/getSignDetail", call -> logs(call, "points_logs", "sign"));
        server.app("SphBeans/addSign", this::addSign);
    }

    /** ECouponsRootBean: {"list": the member's coupons of ec_type}. */
    private Object coupons(Call call) {
        Object userId = call.user().get("id");
        JSONArray list = new JSONArray();
        for (JSONObject coupon : call.store().<JSONObject>where("coupons", "user_id", userId)) {
            if (coupon.getString("ec_type").equals(call.need("ec_type"))) {
                JSONObject item = (JSONObject) coupon.clone();
                item.remove("user_id");
                list.add(item);
            }
        }
        return new JSONObject().fluentPut("list", list);
    }

    /** A code of coupon_codes becomes a coupon of the member, valid for its days from now. */
    private Object exchange(Call call) {
        Object userId = call.user().get("id");
        String code = call.need("code");
        JSONObject found = null;
        for (JSONObject row : call.store().<JSONObject>rows("coupon_codes")) {
            if (row.getString("code").equalsIgnoreCase(code)) {
                found = row;
            }
        }
        if (found == null) {
            throw new ApiError(ApiError.FAIL, "兑换码不存在").data("result", "兑换码不存在");
        }
        for (JSONObject coupon : call.store().<JSONObject>where("coupons", "user_id", userId)) {
            if (found.getString("code").equals(coupon.getString("code"))) {
                throw new ApiError(ApiError.FAIL, "该兑换码已兑换过").data("result", "该兑换码已兑换过");
            }
        }
        JSONObject coupon = new JSONObject(true);
        coupon.put("user_id", userId);
        for (String key : new String[]{"ec_id", "ec_type", "title", "price", "limit", "desc", "ec_img", "code"}) {
            coupon.put(key, found.get(key));
        }
        coupon.put("state", "1");
        coupon.put("start_date", String.valueOf(Store.now()));
        coupon.put("end_date", String.valueOf(Store.now() + found.getLongValue("days") * DAY));
        call.store().insert("coupons", coupon);
        return new JSONObject().fluentPut("result", "兑换成功");
    }

    /** GetAccountData: cash, points, freeze_cash, freeze_points. */
    private Object balance(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"cash", "points", "freeze_cash", "freeze_points"}) {
            data.put(key, user.getString(key));
        }
        return data;
    }

    /** {"page","page_num","count","total_page","list"}: the member's rows (of one point_class), newest first. */
    private Object logs(Call call, String table, String pointClass) {
        Object userId = call.user().get("id");
        List<JSONObject> rows = new ArrayList<>();
        String type = call.param("type");
        for (JSONObject row : call.store().<JSONObject>where(table, "user_id", userId)) {
            boolean typed = type == null || type.isEmpty() || !row.containsKey("type") || type.equals(row.getString("type"));
            if (typed && (pointClass == null || pointClass.equals(row.getString("point_class")))) {
                rows.add(0, row);
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_num", call.intParam("pageNum", 10)));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject item = (JSONObject) rows.get(i).clone();
            item.remove("user_id");
            // the lists format create_time as a date, in milliseconds
            item.put("create_time", rows.get(i).getLongValue("create_time") * 1000);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("page", page);
        data.put("page_num", size);
        data.put("count", String.valueOf(rows.size()));
        data.put("total_page", (rows.size() + size - 1) / size);
        data.put("list", list);
        return data;
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** SignAddExtends: total_points, single_points, continuity {count, points}. */
    private Object addSign(Call call) {
        JSONObject user = call.user();
        LocalDate today = day(Store.now());
        List<LocalDate> signed = new ArrayList<>();
        for (JSONObject row : call.store().<JSONObject>where("points_logs", "user_id", user.get("id"))) {
            if ("sign".equals(row.getString("point_class"))) {
                signed.add(day(row.getLongValue("create_time")));
            }
        }
        if (signed.contains(today)) {
            throw new ApiError(ApiError.FAIL, "今天已经签到过了");
        }
        int count = 1;
        while (signed.contains(today.minusDays(count))) {
            count++;
        }
        JSONObject rules = call.store().object("sign_rules");
        int single = rules.getIntValue("single_points");
        int days = rules.getIntValue("continuity_days");
        int bonus = days > 0 && count % days == 0 ? rules.getIntValue("continuity_points") : 0;
        user.put("points", user.getIntValue("points") + single + bonus);

        JSONObject log = new JSONObject(true);
        log.put("user_id", user.get("id"));
        log.put("desc", bonus > 0 ? "每日签到（连续" + count + "天）" : "每日签到");
        log.put("points", String.valueOf(single + bonus));
        log.put("point_class", "sign");
        log.put("create_time", String.valueOf(Store.now()));
        call.store().insert("points_logs", log);

        JSONObject result = new JSONObject(true);
        result.put("total_points", single + bonus);
        result.put("single_points", single);
        result.put("continuity", new JSONObject(true).fluentPut("count", count).fluentPut("points", bonus));
        return result;
    }
}
