// Part of the API stand-in (see ApiServer): log in (V2 passport/user/login, V1 Passport/login)
// against the users of the store, opening a session whose access key later calls carry as
// userid + AccessKeys; the member's profile (member/profile) needs one.
package com.android.sph.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class AccountArea {

    private static final SecureRandom RANDOM = new SecureRandom();

    void register(ApiServer server) {
        server.a2("passport/user/login", this::login);
        server.app("Passport/login", this::login);
        server.a2("member/profile", this::profile);
    }

    /** LoginResultBean: Userid, mobile, name, LoginResult, access_keys, alias, tags. */
    private Object login(Call call) {
        String mobile = call.need("mobile");
        String password = call.need("password");
        JSONObject user = call.store().find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError(ApiError.FAIL, "该手机号尚未注册").data("LoginResult", "该手机号尚未注册");
        }
        if (!password.equals(user.getString("password"))) {
            throw new ApiError(ApiError.FAIL, "密码错误").data("LoginResult", "密码错误");
        }
        JSONObject result = new JSONObject(true);
        result.put("Userid", user.getString("id"));
        result.put("mobile", mobile);
        result.put("name", user.getString("name"));
        result.put("LoginResult", "登录成功");
        result.put("access_keys", openSession(call.store(), user.get("id")));
        result.put("alias", "sph_" + user.get("id"));
        result.put("tags", new JSONArray().fluentAdd("member"));
        return result;
    }

    /** A new session of this user; returns its access key. */
    static String openSession(Store store, Object userId) {
        String key = String.format("%032x", new java.math.BigInteger(128, RANDOM));
        JSONObject session = new JSONObject(true);
        session.put("user_id", userId);
        session.put("access_key", key);
        session.put("time", Store.now());
        store.insert("sessions", session);
        return key;
    }

    /** UserProFileBean: the user's row without the password. */
    private Object profile(Call call) {
        JSONObject profile = new JSONObject(true);
        profile.putAll(call.user());
        profile.remove("password");
        profile.put("userid", profile.get("id"));
        profile.put("access_keys", call.param("AccessKeys"));
        return profile;
    }
}
