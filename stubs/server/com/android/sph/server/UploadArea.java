// Part of the API stand-in (see ApiServer): uploads and files. Qiniu tokens for images and videos
// (qiniu/token/img, qiniu/token/video; a member's), the uploads of the Qiniu, Tencent and Aliyun
// stand-ins of stubs/sdk (upload/qiniu, upload/qcloud, upload/oss: raw bytes in, {"key","url"}
// out; Qiniu's reply also {"code":0,"data": the url for an image token, {"id": video id} for a
// video token}), the stored files (upload/file/<key>) and the seed's placeholder art (media/<name>:
// one plain image, and an MP4 with no tracks for a name ending in .mp4).
package com.android.sph.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

final class UploadArea {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final byte[] mPlaceholder;

    UploadArea() {
        try (InputStream in = UploadArea.class.getResourceAsStream("placeholder.png")) {
            mPlaceholder = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(ApiServer server) {
        server.a2("qiniu/token/img", call -> token(call, "img"));
        server.a2("qiniu/token/video", call -> token(call, "video"));
        server.raw("upload/qiniu", this::qiniu);
        server.raw("upload/qcloud", call -> stored(call, call.need("bucket") + "/" + name(call.need("path"), call.param("name"))));
        server.raw("upload/oss", call -> stored(call, call.need("bucket") + "/" + call.need("key")));
        server.raw("upload/file/*", this::file);
        server.raw("media/*", call -> call.path().endsWith(".mp4")
                ? new ApiServer.Reply(200, "video/mp4", emptyMp4()) : new ApiServer.Reply(200, "image/png", mPlaceholder));
    }

    private static String random() {
        return new BigInteger(64, RANDOM).toString(16);
    }

    /** A Qiniu upload token of one kind, for the logged-in member. */
    private Object token(Call call, String kind) {
        JSONObject token = new JSONObject(true);
        token.put("token", kind + ":" + random());
        token.put("kind", kind);
        token.put("user_id", call.user().get("id"));
        call.store().insert("upload_tokens", token);
        return token.getString("token");
    }

    private Object qiniu(Call call) {
        JSONObject token = call.store().find("upload_tokens", "token", call.need("token"));
        if (token == null) {
            throw new ApiError(401, "bad token");
        }
        String key = call.param("key") != null ? call.param("key") : random() + "_" + call.need("name");
        JSONObject reply = stored(call, key);
        reply.put("code", 0);
        reply.put("message", "SUCCESS");
        if ("video".equals(token.getString("kind"))) {
            JSONObject video = new JSONObject(true);
            video.put("url", reply.get("url"));
            video.put("user_id", token.get("user_id"));
            reply.put("data", new JSONObject().fluentPut("id", call.store().insert("videos", video).get("id")));
        } else {
            reply.put("data", reply.get("url"));
        }
        return reply;
    }

    /** A destination path ending in "/" takes the file's name. */
    private static String name(String path, String name) {
        return path.endsWith("/") && name != null ? path + name : path;
    }

    /** Keeps the body under key; returns {"key","url"}. */
    private static JSONObject stored(Call call, String key) {
        key = key.replaceAll("^/+|/+(?=/)", "");
        call.store().putFile(key, call.body());
        JSONObject reply = new JSONObject(true);
        reply.put("key", key);
        reply.put("url", call.store().url() + "upload/file/" + key);
        return reply;
    }

    private Object file(Call call) {
        byte[] bytes = call.store().file(call.path().substring("upload/file/".length()));
        if (bytes == null) {
            throw new ApiError(404, "no such file");
        }
        return new ApiServer.Reply(200, "application/octet-stream", bytes);
    }

    /** An MP4 holding only its file type box. */
    private static byte[] emptyMp4() {
        return ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes()).putInt(0x200)
                .put("isommp41".getBytes()).array();
    }
}
