// Part of the API stand-in (see ApiServer): what the home, web and push jobs ask for beside
// module/index (StartArea). The product's web pages (web/<path>, where the app's m.shop.example
// addresses go under sph.api.url): a plain HTML page naming the page and the user the query names
// (the placeholder art for a .png, such as the logo that shares show);
// the play address of a video (Mvideo/getplayurl: GetPlayUrlData, the same address for each
// definition).
package com.android.sph.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class HomeArea {

    void register(ApiServer server) {
        server.raw("web/*", this::page);
        server.app("Mvideo/getplayurl", this::playUrl);
    }

    private Object page(Call call) throws IOException {
        String path = call.path().substring("web/".length());
        if (path.endsWith(".png")) {
            try (InputStream in = HomeArea.class.getResourceAsStream("placeholder.png")) {
                return new ApiServer.Reply(200, "image/png", in.readAllBytes());
            }
        }
        String user = call.param("userid");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>视品汇</title></head><body><p>"
                + path.replace("<", "&lt;") + "</p>"
                + (user == null || user.isEmpty() ? "" : "<p>" + user.replace("<", "&lt;") + "</p>") + "</body></html>";
        return new ApiServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** GetPlayUrlData of a stored video: id, cover_url, trans_status, video_play_url {f10, f20, f30}. */
    private Object playUrl(Call call) {
        JSONObject video = call.store().get("videos", call.need("video_id"));
        if (video == null) {
            throw new ApiError(ApiError.FAIL, "视频不存在");
        }
        JSONObject urls = new JSONObject(true);
        urls.put("f10", video.get("url"));
        urls.put("f20", video.get("url"));
        urls.put("f30", video.get("url"));
        JSONObject data = new JSONObject(true);
        data.put("id", video.get("id"));
        data.put("cover_url", video.get("cover_url"));
        data.put("video_play_time", "0");
        data.put("trans_status", new JSONObject(true).fluentPut("f10", 1).fluentPut("f20", 1).fluentPut("f30", 1));
        data.put("video_play_url", urls);
        return data;
    }
}
