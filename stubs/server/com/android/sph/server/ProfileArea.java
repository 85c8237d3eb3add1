// Part of the API stand-in (see ApiServer): the member's own data. The profile edit (V2
// member/profile/edit: the fields sent; the region, provinceid/cityid/areaid, only with its area
// text) and the older screen's V1 calls (Member/profileEdit? reads the profile,
// Member/profileUpdate? sex or birthday, Member/updateAvatar? the logo, Setting/getOSS? the Aliyun
// upload settings whose service domain is this server's upload/file/<bucket>). Email: a code sent
// for an address (Security/email?, kept in "email_codes" as a mailbox would) verifies that address
// as the member's (Member/checkEmailAuthCode?). WeChat binding: Open/wxIsAuthBind? answers success
// only while a WeChat account is bound, Open/authUnBind? removes it.
package com.android.sph.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class ProfileArea {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] FIELDS = {"sex", "name", "birthday", "logo", "hobby"};

    void register(ApiServer server) {
        server.a2("member/profile/edit", this::edit);
        server.app("Member/profileEdit", this::profile);
        server.app("Member/profileUpdate", this::edit);
        server.app("Member/updateAvatar", this::edit);
        server.app("Setting/getOSS", this::oss);
        server.app("Security/email", this::sendEmailCode);
        server.app("Member/checkEmailAuthCode", this::checkEmailCode);
        server.app("Open/wxIsAuthBind", this::weChatBound);
        server.app("Open/authUnBind", this::unbind);
    }

    private Object edit(Call call) {
        JSONObject user = call.user();
        for (String field : FIELDS) {
            if (call.param(field) != null) {
                user.put(field, "sex".equals(field) ? call.intParam(field, 0) : call.param(field));
            }
        }
        if (call.param("area") != null) {
            user.put("area", call.param("area"));
            for (String id : new String[]{"provinceid", "cityid", "areaid"}) {
                user.put(id, call.intParam(id, 0));
            }
        }
        return null;
    }

    /** ProfileEditData: the profile without the password; sex, email_verify, setpassword as text. */
    private Object profile(Call call) {
        JSONObject profile = new JSONObject(true);
        profile.putAll(call.user());
        profile.remove("password");
        return profile;
    }

    /** AliYunOSSBean: where the Aliyun stand-in's uploads are then read. */
    private Object oss(Call call) {
        JSONObject oss = new JSONObject(true);
        oss.put("accessId", "sph-oss");
        oss.put("accessKey", Long.toHexString(RANDOM.nextLong()));
        oss.put("endpoint", call.store().url() + "upload/oss");
        oss.put("bucket_name", "sph");
        oss.put("service_domain", call.store().url() + "upload/file/sph");
        return oss;
    }

    private Object sendEmailCode(Call call) {
        JSONObject user = call.user();
        String email = call.need("to");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ApiError.FAIL, "邮箱地址格式不正确");
        }
        call.store().delete("email_codes", "user_id", user.get("id"));
        JSONObject code = new JSONObject(true);
        code.put("user_id", user.get("id"));
        code.put("email", email);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        call.store().insert("email_codes", code);
        return new JSONObject().fluentPut("sendResult", "邮件已发送");
    }

    private Object checkEmailCode(Call call) {
        JSONObject user = call.user();
        JSONObject code = call.store().find("email_codes", "user_id", user.get("id"));
        if (code == null || !code.getString("code").equals(call.param("authCode"))) {
            throw new ApiError(ApiError.FAIL, "验证码错误").data("checkRes", "验证码错误");
        }
        call.store().delete("email_codes", "user_id", user.get("id"));
        user.put("email", code.getString("email"));
        user.put("email_verify", 1);
        return new JSONObject().fluentPut("checkRes", "验证成功");
    }

    private Object weChatBound(Call call) {
        JSONObject user = call.user();
        if (user.getString("wx_unionid") == null || user.getString("wx_unionid").isEmpty()) {
            throw new ApiError(ApiError.FAIL, "未绑定微信");
        }
        return new JSONObject(true).fluentPut("wx_unionid", user.get("wx_unionid"))
                .fluentPut("app_open_id", user.get("app_open_id"));
    }

    private Object unbind(Call call) {
        Object bound = weChatBound(call);
        JSONObject user = call.user();
        user.put("wx_unionid", "");
        user.put("app_open_id", "");
        return bound;
    }
}
