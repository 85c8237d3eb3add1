// Part of the API stand-in (see ApiServer): customer service. Open/getEasemodAccount gives the
// logged-in member's account on the chat server (the Easemob stand-in of stubs/sdk): the user's
// name ("user") there, a password made the first time it is asked for and kept in the store's
// "chat_accounts", and the user's logo.
package com.android.sph.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class ServiceArea {

    private static final SecureRandom RANDOM = new SecureRandom();

    void register(ApiServer server) {
        server.app("Open/getEasemodAccount", this::easemodAccount);
    }

    /** GetEasemodAccountData: username, password, logo. */
    private Object easemodAccount(Call call) {
        JSONObject user = call.user();
        JSONObject account = call.store().find("chat_accounts", "user_id", user.get("id"));
        if (account == null) {
            account = new JSONObject(true);
            account.put("user_id", user.get("id"));
            account.put("username", user.getString("user"));
            account.put("password", String.format("%016x", RANDOM.nextLong()));
            call.store().insert("chat_accounts", account);
        }
        JSONObject result = new JSONObject(true);
        result.put("username", account.get("username"));
        result.put("password", account.get("password"));
        result.put("logo", user.get("logo"));
        return result;
    }
}
