// Part of the API stand-in (see ApiServer): orders, rows of "orders" ({id, order_id, sys_trade_id,
// user_id, create_time, order_status, goods_amount, shipping_fee, pmt_coupon, pmt_bonus,
// order_amount, receiver_*, payment_name, desc, express_id, express_en, shipping_code, tracking:
// [{time, context}], goods: [OrderGoodsBean]}). An order is confirmed (order/create/pre: the
// member's default address, the goods of cart rows or one buy-now item, usable coupons) and made
// (order/create: goods out of stock and out of the cart, coupons used); it is paid through the
// payment stand-ins (payment/list, order/pay/alipay, order/pay/wxpay give what they need; no
// payment service reports back here, so an order stays to pay); listed by status (order/list,
// order/list/count), shown (order/detail), readdressed and cancelled while to pay
// (order/edit/receiver, order/cancel), reminded while waiting to ship (order/remind) and received
// once shipped (order/confirm). Shipping: the couriers (Express/getExpress), the tracking
// service's account (Setting/getickd) and the tracking service itself (ickd/, where the app's
// courier-tracking host is pointed), which answers with the order's tracking steps. The older
// screens' V1 calls: Order/getList, Order/cancelOrder, Order/confirmOrder.
// Statuses: 10 to pay, 21 to ship, 22 shipped, 30 to comment, 31 commented, 40 done, 41/42
// returned in part/all, 0 cancelled. A list's status 20 is 21 and 22, 32 (after-sale) the received
// ones.
package com.android.sph.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class OrderArea {

    static final int TO_PAY = 10, TO_SHIP = 21, SHIPPED = 22, TO_COMMENT = 30, COMMENTED = 31, CANCELLED = 0;

    void register(ApiServer server) {
        server.a2("order/create/pre", this::preOrder);
        server.a2("order/create", this::create);
        server.a2("payment/list", call -> call.store().rows("payments"));
        server.a2("order/pay/alipay", this::alipay);
        server.a2("order/pay/wxpay", this::wxpay);
        server.a2("order/list", this::list);
        server.a2("order/list/count", this::count);
        server.a2("order/detail", this::detail);
        server.a2("order/edit/receiver", this::editReceiver);
        server.a2("order/cancel", call -> cancel(call.store(), order(call, "sys_trade_id")));
        server.a2("order/remind", call -> remind(order(call, "order_id")));
        server.a2("order/confirm", call -> confirm(order(call, "order_id")));
        server.app("Order/getList", this::oldList);
        server.app("Order/cancelOrder", call -> {
            cancel(call.store(), order(call, "sys_trade_id"));
            return new JSONObject().fluentPut("CancelResult", true);
        });
        server.app("Order/confirmOrder", call -> {
            confirm(order(call, "order_id"));
            return new JSONObject().fluentPut("Result", "确认收货成功");
        });
        server.app("Express/getExpress", call -> call.store().get("expresses", call.need("id")));
        server.app("Setting/getickd", call -> call.store().object("ickd"));
        server.raw("ickd/", this::tracking);
    }

    static String statusText(int status) {
        switch (status) {
            case TO_PAY: return "待付款";
            case TO_SHIP: return "待发货";
            case SHIPPED: return "已发货";
            case TO_COMMENT: return "待评价";
            case COMMENTED: return "已评价";
            case 40: return "已完成";
            case 41: return "部分退货";
            case 42: return "全部退货";
            default: return "已取消";
        }
    }

    /** The statuses a list's order_status stands for. */
    static List<Integer> statuses(int listStatus) {
        switch (listStatus) {
            case 0: return null;
            case 20: return Arrays.asList(TO_SHIP, SHIPPED);
            case 32: return Arrays.asList(TO_COMMENT, COMMENTED, 40, 41);
            default: return Collections.singletonList(listStatus);
        }
    }

    /** The member's orders of a list status (0: all), the newest first. */
    static List<JSONObject> orders(Call call, int listStatus) {
        List<Integer> statuses = statuses(listStatus);
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : call.store().<JSONObject>where("orders", "user_id", call.user().get("id"))) {
            if (statuses == null || statuses.contains(order.getIntValue("order_status"))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        return orders;
    }

    /** The member's order whose key (order_id or sys_trade_id) is the parameter of that name. */
    static JSONObject order(Call call, String key) {
        String id = call.need(key);
        for (JSONObject order : call.store().<JSONObject>where("orders", key, id)) {
            if (order.getString("user_id").equals(call.user().getString("id"))) {
                return order;
            }
        }
        throw new ApiError(ApiError.FAIL, "订单不存在");
    }

    private static void need(JSONObject order, int status, String refusal) {
        if (order.getIntValue("order_status") != status) {
            throw new ApiError(ApiError.FAIL, refusal);
        }
    }

    private static void setStatus(JSONObject order, int status) {
        order.put("order_status", status);
        order.put("order_status_text", statusText(status));
    }

    // ------------------------------------------------------------------ confirm and create

    /** The goods lines of an order call: cart rows (type 1, ids = their ids) or one item (type 2). */
    private static List<JSONObject> lines(Call call) {
        JSONArray ids = JSON.parseArray(call.need("ids"));
        List<JSONObject> lines = new ArrayList<>();
        for (Object id : ids) {
            JSONObject line;
            if ("1".equals(call.param("type"))) {
                line = call.store().get("cart", id);
                if (line == null || !line.getString("user_id").equals(call.user().getString("id"))) {
                    throw new ApiError(ApiError.FAIL, "购物车中没有该商品");
                }
            } else {
                line = (JSONObject) id;
            }
            JSONObject goods = CartArea.goods(call.store(), line.get("goods_id"));
            int number = line.getIntValue("goods_num");
            if (number < 1 || number > goods.getIntValue("stock")) {
                throw new ApiError(ApiError.FAIL, goods.getString("name") + " 库存不足了");
            }
            JSONObject item = new JSONObject(true);
            item.put("goods_id", goods.getIntValue("goods_id"));
            item.put("goods_name", goods.get("name"));
            item.put("goods_image", goods.get("thumbnail"));
            item.put("goods_price", goods.get("price"));
            item.put("goods_num", number);
            item.put("return_num", 0);
            item.put("evaluation_status", 0);
            item.put("cart_id", line.get("id"));
            lines.add(item);
        }
        if (lines.isEmpty()) {
            throw new ApiError(ApiError.FAIL, "没有任何商品可以结算");
        }
        return lines;
    }

    private static double amount(List<JSONObject> lines) {
        double amount = 0;
        for (JSONObject line : lines) {
            amount += line.getDoubleValue("goods_price") * line.getIntValue("goods_num");
        }
        return amount;
    }

    /** The member's unused coupons (ec_type 1) or red packets (2) usable on this amount. */
    private static JSONArray coupons(Call call, String type, double amount) {
        JSONArray list = new JSONArray();
        for (JSONObject coupon : call.store().<JSONObject>where("coupons", "user_id", call.user().get("id"))) {
            if (type.equals(coupon.getString("ec_type")) && "1".equals(coupon.getString("state"))
                    && coupon.getLongValue("end_date") > Store.now() && coupon.getDoubleValue("limit") <= amount) {
                JSONObject item = (JSONObject) coupon.clone();
                item.remove("user_id");
                list.add(item);
            }
        }
        return list;
    }

    private static JSONObject address(Call call, Object id) {
        for (JSONObject address : call.store().<JSONObject>where("addresses", "user_id", call.user().get("id"))) {
            if (id == null ? address.getIntValue("address_default") == 1 : String.valueOf(id).equals(address.getString("id"))) {
                JSONObject bean = (JSONObject) address.clone();
                bean.remove("user_id");
                return bean;
            }
        }
        return null;
    }

    /** PreOrderBean. */
    private Object preOrder(Call call) {
        List<JSONObject> lines = lines(call);
        double amount = amount(lines);
        JSONObject pre = new JSONObject(true);
        pre.put("address", address(call, null));
        pre.put("goods_list", lines);
        pre.put("goods_amount", amount);
        pre.put("shipping_fee", 0);
        pre.put("order_amount", amount);
        pre.put("pmt_coupon", coupons(call, "1", amount));
        pre.put("pmt_bonus", coupons(call, "2", amount));
        pre.put("pmt_list", new JSONArray().fluentAdd(pmt("pmt_coupon", "优惠券", 0)).fluentAdd(pmt("pmt_bonus", "红包", 0)));
        return pre;
    }

    private static JSONObject pmt(String code, String name, double price) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("name", name).fluentPut("price", price);
    }

    /** Takes a chosen coupon (by its id) off the order: its price, and it is used. */
    private static double useCoupon(Call call, Object id, String type, double amount) {
        for (Object o : coupons(call, type, amount)) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getString("id").equals(String.valueOf(id))) {
                call.store().get("coupons", coupon.get("id")).put("state", "2");
                return coupon.getDoubleValue("price");
            }
        }
        return 0;
    }

    /** CreateOrderBean: one order of the goods, to the address; the goods leave the stock and the cart. */
    private Object create(Call call) {
        JSONObject address = address(call, call.need("receiver_id"));
        if (address == null) {
            throw new ApiError(ApiError.FAIL, "请填写收货地址");
        }
        List<JSONObject> lines = lines(call);
        double amount = amount(lines);
        JSONObject ids = JSON.parseObject(call.param("ecoupons_ids"));
        double coupon = ids == null ? 0 : useCoupon(call, ids.get("coupon"), "1", amount);
        double bonus = 0;
        for (Object id : ids == null || ids.getJSONArray("bonus") == null ? new JSONArray() : ids.getJSONArray("bonus")) {
            bonus += useCoupon(call, id, "2", amount);
        }
        for (JSONObject line : lines) {
            JSONObject sku = CartArea.goods(call.store(), line.get("goods_id")).getJSONObject("sku");
            sku.put("stock", sku.getIntValue("stock") - line.getIntValue("goods_num"));
            call.store().delete("cart", "id", line.remove("cart_id"));
        }
        JSONObject order = call.store().insert("orders", new JSONObject(true));
        long id = order.getLongValue("id");
        order.put("order_id", String.valueOf(20000 + id));
        order.put("sys_trade_id", "T" + (80000 + id));
        order.put("user_id", call.user().get("id"));
        order.put("create_time", Store.now());
        setStatus(order, TO_PAY);
        order.put("goods_amount", String.format("%.2f", amount));
        order.put("shipping_fee", "0.00");
        order.put("pmt_coupon", String.format("%.2f", coupon));
        order.put("pmt_bonus", String.format("%.2f", bonus));
        order.put("order_amount", String.format("%.2f", Math.max(0, amount - coupon - bonus)));
        receiver(order, address);
        order.put("desc", call.param("desc"));
        order.put("invoice", call.param("invoice"));
        order.put("goods", lines);
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).put("order_goods_id", String.valueOf(id * 100 + i + 1));
        }
        JSONObject bean = new JSONObject(true);
        bean.put("id", id);
        bean.put("sys_trade_id", order.get("sys_trade_id"));
        bean.put("member_id", order.get("user_id"));
        bean.put("order_status", TO_PAY);
        bean.put("goods_amount", amount);
        bean.put("pmt_coupon", coupon);
        bean.put("pmt_bonus", bonus);
        bean.put("order_amount", order.getDoubleValue("order_amount"));
        bean.put("real_amount", order.get("order_amount"));
        bean.put("cash", order.get("order_amount"));
        bean.put("create_time", order.get("create_time"));
        return bean;
    }

    private static void receiver(JSONObject order, JSONObject address) {
        order.put("receiver_id", address.get("id"));
        order.put("receiver_name", address.get("name"));
        order.put("receiver_contact", address.get("contact"));
        order.put("receiver_address", address.getString("area") + " " + address.getString("address"));
    }

    // ------------------------------------------------------------------ pay

    private static JSONObject payable(Call call) {
        JSONObject order = order(call, "sys_trade_id");
        need(order, TO_PAY, "该订单已支付或已取消");
        return order;
    }

    /** AliPayInfo: the signed order string the Alipay app takes. */
    private Object alipay(Call call) {
        JSONObject order = payable(call);
        String info = "out_trade_no=\"" + order.get("sys_trade_id") + "\"&subject=\"视品汇订单\"&total_fee=\""
                + order.get("order_amount") + "\"";
        // The sign is the hex of Java's String.hashCode over the order string, not the RSA
        // signature of the merchant key that Alipay checks, so the Alipay app cannot accept this
        // order string as a real payment.
        return new JSONObject().fluentPut("sign", info + "&sign=\"" + Integer.toHexString(info.hashCode()) + "\"");
    }

    /** WeChatPayInfo: a prepay order of WeChat Pay. */
    private Object wxpay(Call call) {
        JSONObject order = payable(call);
        JSONObject info = new JSONObject(true);
        info.put("appid", "wx_sph_app");
        info.put("mch_id", "sph_mch");
        // WeChat Pay issues a prepay_id from its own order call; this one is made up from the
        // trade id, so the WeChat app has no real order behind it.
        info.put("prepay_id", "wx_prepay_" + order.get("sys_trade_id"));
        info.put("nonce_str", String.valueOf(Store.now() % 100000));
        info.put("timeStamp", String.valueOf(Store.now()));
        // The sign is the hex of Java's String.hashCode over these fields as JSON, not the WeChat
        // Pay signature computed with the merchant key, so WeChat Pay cannot verify it.
        info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
        return info;
    }

    // ------------------------------------------------------------------ lists and detail

    /** OrderInfoBean. */
    static JSONObject info(JSONObject order) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"order_id", "sys_trade_id", "create_time", "order_status", "order_status_text",
                "order_amount", "express_id", "express_en", "shipping_code", "goods"}) {
            info.put(key, order.get(key));
        }
        return info;
    }

    /** A page of the member's orders of a status; none when the page is empty. */
    private Object list(Call call) {
        List<JSONObject> orders = orders(call, call.intParam("order_status", 0));
        int size = Math.max(1, call.intParam("page_num", 20));
        int from = (Math.max(1, call.intParam("page", 1)) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < orders.size() && i < from + size; i++) {
            list.add(info(orders.get(i)));
        }
        return list.isEmpty() ? null : list;
    }

    /** The older screens' order list (OrderGetlistData): status 1 to pay, 2 to ship, 3 shipped, 4 to comment, else all; page 0 is all. */
    private Object oldList(Call call) {
        int status = new int[]{0, TO_PAY, TO_SHIP, SHIPPED, TO_COMMENT, 0}[Math.min(5, Math.max(0, call.intParam("order_status", 0)))];
        List<JSONObject> orders = orders(call, status);
        int size = call.intParam("page_num", 0) > 0 ? call.intParam("page_num", 0) : Math.max(1, orders.size());
        int page = Math.max(1, call.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < orders.size() && i < page * size; i++) {
            JSONObject order = orders.get(i);
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"order_id", "sys_trade_id", "order_amount", "shipping_fee", "payment_name",
                    "create_time", "receiver_name", "receiver_contact", "receiver_address", "shipping_code"}) {
                item.put(key, order.get(key));
            }
            int code = order.getIntValue("order_status");
            item.put("order_status", code == TO_PAY ? "ORDER_WAIT_PAY" : code == TO_SHIP ? "ORDER_PAYED"
                    : code == SHIPPED ? "ORDER_WAIT_CONFIRM_GOODS" : "ORDER_FINISH");
            item.put("shipping_express_id", order.get("express_id"));
            item.put("shipping_express_en", order.get("express_en"));
            JSONArray goods = new JSONArray();
            for (Object o : order.getJSONArray("goods")) {
                JSONObject line = (JSONObject) o;
                goods.add(new JSONObject(true).fluentPut("id", line.get("order_goods_id")).fluentPut("order_id", order.get("order_id"))
                        .fluentPut("goods_id", line.get("goods_id")).fluentPut("goods_name", line.get("goods_name"))
                        .fluentPut("goods_image", line.get("goods_image")).fluentPut("goods_price", line.get("goods_price"))
                        .fluentPut("goods_num", line.get("goods_num")).fluentPut("goods_returnnum", line.get("return_num")));
            }
            item.put("goods", goods);
            list.add(item);
        }
        if (list.isEmpty()) {
            return null;
        }
        JSONObject data = new JSONObject(true);
        data.put("page", String.valueOf(page));
        data.put("page_num", String.valueOf(size));
        data.put("count", String.valueOf(orders.size()));
        data.put("page_total", String.valueOf((orders.size() + size - 1) / size));
        data.put("list", list);
        return data;
    }

    /** OrderCountBean list: to pay, to receive, to comment. */
    private Object count(Call call) {
        JSONArray list = new JSONArray();
        for (int status : new int[]{TO_PAY, 20, TO_COMMENT}) {
            list.add(new JSONObject(true).fluentPut("order_status", status).fluentPut("count", orders(call, status).size()));
        }
        return list;
    }

    /** OrderDetailBean of an order by sys_trade_id (type 1) or order_id (type 2). */
    private Object detail(Call call) {
        String key = "1".equals(call.param("type")) ? "sys_trade_id" : "order_id";
        JSONObject order = call.store().find("orders", key, call.need("code"));
        if (order == null || !order.getString("user_id").equals(call.user().getString("id"))) {
            throw new ApiError(ApiError.FAIL, "订单不存在");
        }
        JSONObject detail = (JSONObject) order.clone();
        detail.remove("tracking");
        detail.put("pmt_list", new JSONArray().fluentAdd(pmt("pmt_coupon", "优惠券", -order.getDoubleValue("pmt_coupon")))
                .fluentAdd(pmt("pmt_bonus", "红包", -order.getDoubleValue("pmt_bonus"))));
        return detail;
    }

    private Object editReceiver(Call call) {
        JSONObject order = order(call, "sys_trade_id");
        need(order, TO_PAY, "该订单状态不允许修改收货地址");
        JSONObject address = address(call, call.need("receiver_id"));
        if (address == null) {
            throw new ApiError(ApiError.FAIL, "收货地址不存在");
        }
        receiver(order, address);
        return null;
    }

    // ------------------------------------------------------------------ cancel, remind, confirm

    /** A to-pay order is cancelled: its goods go back to stock. */
    static Object cancel(Store store, JSONObject order) {
        need(order, TO_PAY, "订单当前状态不能取消");
        setStatus(order, CANCELLED);
        for (Object o : order.getJSONArray("goods")) {
            JSONObject sku = CartArea.goods(store, ((JSONObject) o).get("goods_id")).getJSONObject("sku");
            sku.put("stock", sku.getIntValue("stock") + ((JSONObject) o).getIntValue("goods_num"));
        }
        return null;
    }

    static Object remind(JSONObject order) {
        need(order, TO_SHIP, "订单当前状态不能提醒发货");
        order.put("remind_time", Store.now());
        return null;
    }

    static Object confirm(JSONObject order) {
        need(order, SHIPPED, "订单尚未发货");
        setStatus(order, TO_COMMENT);
        order.put("receive_time", Store.now());
        return null;
    }

    // ------------------------------------------------------------------ tracking

    /** The tracking service (its own JSON: errCode "0" and data [{time, context}], else a message). */
    private Object tracking(Call call) {
        JSONObject account = call.store().object("ickd");
        JSONObject answer = new JSONObject(true);
        if (!account.getString("express_app_id").equals(call.param("id"))
                || !account.getString("express_api_sceret").equals(call.param("secret"))) {
            return answer.fluentPut("errCode", "3").fluentPut("message", "授权失败");
        }
        for (JSONObject order : call.store().<JSONObject>where("orders", "shipping_code", call.param("nu"))) {
            if (order.getString("express_en").equals(call.param("com"))) {
                JSONArray steps = new JSONArray();
                steps.addAll(order.getJSONArray("tracking"));
                Collections.reverse(steps);
                return answer.fluentPut("errCode", "0").fluentPut("message", "").fluentPut("data", steps);
            }
        }
        return answer.fluentPut("errCode", "2").fluentPut("message", "没有找到该单号的物流信息");
    }
}
