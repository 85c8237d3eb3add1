// Stand-in for Aliyun OSS's OSSClient (cloud object storage). The object goes by HTTP POST to the
// app's API stand-in, not to the endpoint given:
// <sph.api.url>upload/oss?bucket=<bucket>&key=<object key>, the body being the file's bytes
// (Content-Type application/octet-stream).
// Reply (JSON, status 2xx): {"key": "<object key>", "url": "<object url>"}; PutObjectResult
// holds them (this app builds the url itself from the service domain and the key). Progress and
// completion come on the upload's own thread, as the SDK does. Without the system property
// sph.api.url or without an answer, onFailure gets a ClientException; a reply that is not 2xx
// JSON gives a ServiceException with the HTTP status as its error code.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OSSClient {

    private final ClientConfiguration mConf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        // The credential provider is ignored, while the SDK signs each request with it.
        mConf = conf != null ? conf : new ClientConfiguration();
    }

    /**
     * Returns nothing here, while the SDK returns an OSSAsyncTask to cancel or wait on.
     */
    public void asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                put(request, callback);
            }
        }, "oss-upload").start();
    }

    private void put(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String base = System.getProperty("sph.api.url");
        if (base == null || base.isEmpty()) {
            callback.onFailure(request, new ClientException("sph.api.url is not set"), null);
            return;
        }
        HttpURLConnection conn = null;
        PutObjectResult result;
        try {
            File file = new File(request.getUploadFilePath());
            String url = base + "upload/oss?bucket=" + URLEncoder.encode(request.getBucketName(), "UTF-8")
                    + "&key=" + URLEncoder.encode(request.getObjectKey(), "UTF-8");
            InputStream in = new FileInputStream(file);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(mConf.connectionTimeout);
            conn.setReadTimeout(mConf.socketTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            conn.setFixedLengthStreamingMode(total);
            OutputStream out = conn.getOutputStream();
            byte[] buf = new byte[16 * 1024];
            long sent = 0;
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, sent, total);
                    }
                }
            } finally {
                in.close();
            }
            out.close();
            int status = conn.getResponseCode();
            String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            JSONObject json = null;
            if (status / 100 == 2) {
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    json = null;
                }
            }
            if (json == null) {
                // The request id is empty here, while the SDK takes it from the OSS error reply.
                callback.onFailure(request, null, new ServiceException(String.valueOf(status), "", url, body));
                return;
            }
            result = new PutObjectResult(json.optString("key"), json.optString("url"));
        } catch (Exception e) {
            callback.onFailure(request, new ClientException(e.toString()), null);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        callback.onSuccess(request, result);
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
