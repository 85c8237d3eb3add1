// Part of the API stand-in (see ApiServer): the member's delivery addresses, rows of "addresses"
// (MemberAddressBean's fields and the user_id). V2 member/address/list, add (answers the new id),
// edit and del (ids: a JSON array); the older screen's V1 Member/receiverAdd? and
// Member/receiverUpdate? (isDefault "2" for the default one). Name, contact and address must be
// given; an address of another member is not found. Setting one as default clears the others'.
package com.android.sph.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class AddressArea {

    private static final String[] FIELDS = {"name", "contact", "provinceid", "cityid", "areaid", "area", "address", "zipcode"};

    void register(ApiServer server) {
        server.a2("member/address/list", this::list);
        server.a2("member/address/add", call -> add(call, "1".equals(call.param("default"))));
        server.a2("member/address/edit", call -> edit(call, "1".equals(call.param("default"))));
        server.a2("member/address/del", this::delete);
        server.app("Member/receiverAdd", call -> add(call, "2".equals(call.param("isDefault"))));
        server.app("Member/receiverUpdate", call -> edit(call, "2".equals(call.param("isDefault"))));
    }

    private Object list(Call call) {
        return call.store().where("addresses", "user_id", call.user().get("id"));
    }

    private Object add(Call call, boolean isDefault) {
        JSONObject user = call.user();
        JSONObject address = new JSONObject(true);
        address.put("user_id", user.get("id"));
        fill(call, address, isDefault);
        call.store().insert("addresses", address);
        return new JSONObject().fluentPut("id", String.valueOf(address.get("id")));
    }

    private Object edit(Call call, boolean isDefault) {
        fill(call, owned(call, call.need("id")), isDefault);
        return null;
    }

    private Object delete(Call call) {
        for (Object id : JSON.parseArray(call.need("ids"))) {
            call.store().rows("addresses").remove(owned(call, String.valueOf(id)));
        }
        return null;
    }

    /** The member's address with this id; another's or an unknown one is refused. */
    private static JSONObject owned(Call call, String id) {
        JSONObject address = call.store().find("addresses", "id", id);
        if (address == null || !String.valueOf(address.get("user_id")).equals(String.valueOf(call.user().get("id")))) {
            throw new ApiError(ApiError.FAIL, "收货地址不存在");
        }
        return address;
    }

    private static void fill(Call call, JSONObject address, boolean isDefault) {
        for (String field : new String[]{"name", "contact", "address"}) {
            call.need(field);
        }
        for (String field : FIELDS) {
            if (call.param(field) != null) {
                address.put(field, call.param(field));
            }
        }
        if (isDefault) {
            for (JSONObject other : call.store().<JSONObject>where("addresses", "user_id", address.get("user_id"))) {
                other.put("address_default", 0);
            }
        }
        address.put("address_default", isDefault ? 1 : 0);
    }
}
