// Stand-in for Qiniu's UploadManager (cloud storage upload). The file goes by HTTP POST to the
// app's API stand-in, not to Qiniu: <sph.api.url>upload/qiniu?token=<token>&name=<file name>
// [&key=<key>][&<each UploadOptions param>=<value>], the body being the file's bytes
// (Content-Type application/octet-stream, or the options' mime type).
// Reply (JSON, status 2xx): {"key": "<stored key>", "url": "<file url>", ...}. As Qiniu hands on
// the body its token asks for, the whole reply goes to the completion handler; this app reads
// {"code": 0, "data": ..., "message": "SUCCESS"} from it, where data is the url for a token from
// the image-token call and {"id": <video id>} for a token from the video-token call.
// Progress (0 to 1) and completion come on the main thread. Without the system property
// sph.api.url, a failed request, a reply that is not 2xx JSON or a cancel, completion gets a
// ResponseInfo with the error and a null JSON.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UploadManager {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(filePath, key, token, completionHandler, options);
            }
        }, "qiniu-upload").start();
    }

    private void send(String filePath, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        String base = System.getProperty("sph.api.url");
        if (base == null || base.isEmpty()) {
            complete(completionHandler, key, new ResponseInfo(-1, "sph.api.url is not set"), null);
            return;
        }
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);
            StringBuilder url = new StringBuilder(base).append("upload/qiniu?token=").append(encode(token))
                    .append("&name=").append(encode(file.getName()));
            if (key != null) {
                url.append("&key=").append(encode(key));
            }
            if (options != null && options.params != null) {
                for (Map.Entry<String, String> e : options.params.entrySet()) {
                    url.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                }
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
            conn.setRequestProperty("Content-Type", mimeType);
            long total = file.length();
            conn.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            byte[] buf = new byte[16 * 1024];
            long sent = 0;
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                        complete(completionHandler, key, new ResponseInfo(-2, "cancelled by user"), null);
                        return;
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    progress(options, key, (double) sent / total);
                }
            } finally {
                in.close();
            }
            out.close();
            int status = conn.getResponseCode();
            String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (status / 100 != 2) {
                complete(completionHandler, key, new ResponseInfo(status, body), null);
                return;
            }
            JSONObject json = new JSONObject(body);
            complete(completionHandler, json.optString("key", key), new ResponseInfo(status, null), json);
        } catch (Exception e) {
            complete(completionHandler, key, new ResponseInfo(-1, e.toString()), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final UploadOptions options, final String key, final double percent) {
        if (options == null || options.progressHandler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                options.progressHandler.progress(key, percent);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }

    private static String encode(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
