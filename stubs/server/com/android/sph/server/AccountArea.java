// Part of the API stand-in (see ApiServer): log in (V2 passport/user/login, V1 Passport/login)
// against the users of the store, opening a session whose access key later calls carry as
// userid + AccessKeys; the member's profile (member/profile) needs one.
// SMS codes (V2 sms/send type 1 register, 2 reset, 3 WeChat bind, 4 login; V1 Security/sms type
// Reg, Reset, Authwxlogin) are kept in "sms_codes" for the number (a test reads them there, as a
// phone would) and used up by the call they are for: SMS login, register, password reset and the
// WeChat bind. A password change needs the current one. WeChat: the store's "wechat" is the
// account signed in to WeChat on this device; Open/wxAuthLogin takes a one-time code of the
// WeChat stand-in and answers that account, with the login of the user it is bound to. At login
// the guest cart is merged into the member's (cart/sync, rows of "cart"; CartArea lists them).
package com.android.sph.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class AccountArea {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** What a code of sms/send's type 1..4 is for. */
    private static final String[] SMS_USES = {"", "reg", "reset", "wechat", "login"};

    void register(ApiServer server) {
        server.a2("passport/user/login", this::login);
        server.app("Passport/login", this::login);
        server.a2("member/profile", this::profile);
        server.a2("sms/send", call -> sendSms(call, SMS_USES[Math.max(0, Math.min(4, call.intParam("type", 0)))]));
        server.app("Security/sms", call -> sendSms(call,
                "Reg".equals(call.param("type")) ? "reg" : "Reset".equals(call.param("type")) ? "reset"
                        : "Authwxlogin".equals(call.param("type")) ? "wechat" : ""));
        server.a2("passport/sms/login", this::smsLogin);
        server.app("Passport/register", this::register);
        server.app("Security/passwordReset", this::passwordReset);
        server.app("Security/passwordUpdate", this::passwordUpdate);
        server.app("Open/wxAuthLogin", this::wxAuthLogin);
        server.app("Open/wxAuthBindLogin", this::wxAuthBindLogin);
        server.app("Open/wxAuthRegister", this::wxAuthRegister);
        server.a2("cart/sync", this::cartSync);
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
        return loginResult(call.store(), user);
    }

    private static JSONObject loginResult(Store store, JSONObject user) {
        JSONObject result = new JSONObject(true);
        result.put("Userid", user.getString("id"));
        result.put("mobile", user.getString("mobile"));
        result.put("name", user.getString("name"));
        result.put("LoginResult", "登录成功");
        result.put("access_keys", openSession(store, user.get("id")));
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

    /** A new six-digit code for this number and use; SmsBean's data. */
    private Object sendSms(Call call, String use) {
        String mobile = call.need("mobile");
        if (!mobile.matches("1\\d{10}") || use.isEmpty()) {
            throw new ApiError(ApiError.FAIL, "发送失败：手机号或类型不正确");
        }
        boolean known = call.store().find("users", "mobile", mobile) != null;
        if ("reg".equals(use) && known) {
            throw new ApiError(ApiError.FAIL, "该手机号已注册");
        }
        if (("reset".equals(use) || "login".equals(use)) && !known) {
            throw new ApiError(ApiError.FAIL, "该手机号尚未注册");
        }
        Store store = call.store();
        for (JSONObject old : store.<JSONObject>where("sms_codes", "mobile", mobile)) {
            if (use.equals(old.getString("use"))) {
                store.rows("sms_codes").remove(old);
            }
        }
        JSONObject code = new JSONObject(true);
        code.put("mobile", mobile);
        code.put("use", use);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.put("time", Store.now());
        store.insert("sms_codes", code);
        JSONObject data = new JSONObject(true);
        data.put("sendresult", "发送成功");
        return data;
    }

    /** Uses up the code sent to this number for this use; a wrong one is refused. */
    static void useCode(Call call, String to, String use, String code, String resultKey) {
        for (JSONObject row : call.store().<JSONObject>where("sms_codes", "mobile", to)) {
            if (use.equals(row.getString("use")) && row.getString("code").equals(code)) {
                call.store().rows("sms_codes").remove(row);
                return;
            }
        }
        throw new ApiError(ApiError.FAIL, "验证码错误").data(resultKey, "验证码错误");
    }

    private Object smsLogin(Call call) {
        String mobile = call.need("mobile");
        useCode(call, mobile, "login", call.need("code"), "LoginResult");
        return loginResult(call.store(), call.store().find("users", "mobile", mobile));
    }

    /** SubmitData: Userid, mobile, RegResult, access_keys. */
    private Object register(Call call) {
        String mobile = call.need("mobile");
        String password = call.need("password");
        if (call.store().find("users", "mobile", mobile) != null) {
            throw new ApiError(ApiError.FAIL, "该手机号已注册").data("RegResult", "该手机号已注册");
        }
        useCode(call, mobile, "reg", call.need("authCode"), "RegResult");
        return registered(call, newUser(call.store(), mobile, password));
    }

    private static JSONObject registered(Call call, JSONObject user) {
        JSONObject result = loginResult(call.store(), user);
        result.put("RegResult", "注册成功");
        return result;
    }

    /** A new member with this number; an empty password is one not set yet. */
    private static JSONObject newUser(Store store, String mobile, String password) {
        JSONObject user = new JSONObject(true);
        store.insert("users", user);
        user.put("user", "sph_" + mobile);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("name", "");
        user.put("sex", 0);
        user.put("birthday", "");
        user.put("logo", "");
        user.put("email", "");
        user.put("email_verify", 0);
        user.put("mobile_verify", 1);
        user.put("setpassword", password.isEmpty() ? 0 : 1);
        user.put("area", "");
        user.put("cash", "0.00");
        user.put("points", 0);
        user.put("grade", "普通会员");
        user.put("role", "member");
        user.put("reg_device", "android");
        user.put("wx_unionid", "");
        user.put("app_open_id", "");
        user.put("app_alias", "sph_" + user.get("id"));
        return user;
    }

    /** PwResetData: ResetResult. */
    private Object passwordReset(Call call) {
        String mobile = call.need("mobile");
        JSONObject user = call.store().find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError(ApiError.FAIL, "该手机号尚未注册").data("ResetResult", "该手机号尚未注册");
        }
        useCode(call, mobile, "reset", call.need("authCode"), "ResetResult");
        user.put("password", call.need("password"));
        user.put("setpassword", 1);
        return new JSONObject().fluentPut("ResetResult", "密码重置成功");
    }

    /** PasswordUpdateData: UpdateResult; currentPassword may be empty only while none is set. */
    private Object passwordUpdate(Call call) {
        JSONObject user = call.userOrNull();
        if (user == null) {
            throw ApiError.notLogin().data("UpdateResult", ApiError.NOT_LOGIN_TEXT);
        }
        String current = call.param("currentPassword");
        if (user.getIntValue("setpassword") == 1 && !user.getString("password").equals(current)) {
            throw new ApiError(ApiError.FAIL, "当前密码错误").data("UpdateResult", "当前密码错误");
        }
        user.put("password", call.need("password"));
        user.put("setpassword", 1);
        return new JSONObject().fluentPut("UpdateResult", "修改成功");
    }

    /** The device's WeChat account for a one-time code, with the login of its user if bound. */
    private Object wxAuthLogin(Call call) {
        String code = call.need("code");
        if (!code.matches("[0-9a-f]{32}") || call.store().find("wx_codes", "code", code) != null) {
            throw new ApiError(ApiError.FAIL, "微信授权码无效");
        }
        call.store().insert("wx_codes", new JSONObject().fluentPut("code", code));
        JSONObject wechat = call.store().object("wechat");
        JSONObject user = call.store().find("users", "wx_unionid", wechat.getString("wx_unionid"));
        JSONObject data = user == null ? new JSONObject(true) : loginResult(call.store(), user);
        data.putAll(wechat);
        return data;
    }

    /** Binds the WeChat account to the number's member (a new one without password) and logs in. */
    private Object wxAuthBindLogin(Call call) {
        String mobile = call.need("mobile");
        useCode(call, mobile, "wechat", call.need("authCode"), "LoginResult");
        JSONObject user = call.store().find("users", "mobile", mobile);
        return loginResult(call.store(), bindWeChat(call, user != null ? user : newUser(call.store(), mobile, "")));
    }

    /** A new member with number, password and the WeChat account; SubmitData. */
    private Object wxAuthRegister(Call call) {
        String mobile = call.need("mobile");
        String password = call.need("password");
        if (call.store().find("users", "mobile", mobile) != null) {
            throw new ApiError(ApiError.FAIL, "该手机号已注册").data("RegResult", "该手机号已注册");
        }
        useCode(call, mobile, "wechat", call.need("authCode"), "RegResult");
        return registered(call, bindWeChat(call, newUser(call.store(), mobile, password)));
    }

    private static JSONObject bindWeChat(Call call, JSONObject user) {
        String unionId = call.need("wx_unionid");
        JSONObject holder = call.store().find("users", "wx_unionid", unionId);
        if (holder != null && holder != user) {
            throw new ApiError(ApiError.FAIL, "该微信已绑定其他账号");
        }
        user.put("wx_unionid", unionId);
        user.put("app_open_id", call.param("app_open_id"));
        return user;
    }

    /** Adds the guest cart's goods (data: [{goods_id, special_id, goods_num}]) to the member's. */
    private Object cartSync(Call call) {
        JSONObject user = call.user();
        for (Object o : JSON.parseArray(call.need("data"))) {
            JSONObject item = (JSONObject) o;
            JSONObject goods = CartArea.goods(call.store(), item.getString("goods_id"));
            JSONObject row = null;
            for (JSONObject r : call.store().<JSONObject>where("cart", "user_id", user.get("id"))) {
                row = item.getString("goods_id").equals(r.getString("goods_id")) ? r : row;
            }
            if (row == null) {
                row = call.store().insert("cart", new JSONObject(true).fluentPut("user_id", user.get("id"))
                        .fluentPut("goods_id", goods.get("goods_id")).fluentPut("special_id", item.getString("special_id"))
                        .fluentPut("goods_num", 0));
            }
            row.put("goods_num", row.getIntValue("goods_num") + item.getIntValue("goods_num"));
        }
        return null;
    }
}
