// Stand-in for the Tencent cloud upload SDK's VideoUploadTask (video cloud upload). The file goes
// by HTTP POST to the app's API stand-in, not to Tencent:
// <sph.api.url>upload/qcloud?bucket=<bucket>&path=<destination path>&name=<file name>&title=<title>,
// the body being the file's bytes (Content-Type application/octet-stream).
// Reply (JSON, status 2xx): {"key": "<file id>", "url": "<video url>"}; they become
// FileInfo.fileId and FileInfo.url. The listener gets SENDING, progress after each piece sent,
// then onUploadSucceed and SUCCEED. Without the system property sph.api.url, a failed request or
// a reply that is not 2xx JSON, it gets onUploadFailed(-1 or the HTTP status, message) and
// FAILED.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.data.FileInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class VideoUploadTask extends ITask {

    private final String mBucket;
    private final String mSrcFilePath;
    private final String mDestFilePath;
    private final VideoAttr mVideoAttr;
    private final IUploadTaskListener mListener;

    /**
     * bizAttr is dropped here, whereas the cloud SDK sends it along with the upload.
     */
    public VideoUploadTask(String bucket, String srcFilePath, String destFilePath, String bizAttr,
            VideoAttr videoAttr, IUploadTaskListener listener) {
        mBucket = bucket;
        mSrcFilePath = srcFilePath;
        mDestFilePath = destFilePath;
        mVideoAttr = videoAttr;
        mListener = listener;
    }

    /** The signature the cloud checks; nothing checks it here. */
    public void setAuth(String sign) {
    }

    /** Data the cloud hands back to the app's server; there is none here. */
    public void setBusiMsg(String busiMsg) {
    }

    @Override
    public void run() {
        String base = System.getProperty("sph.api.url");
        if (base == null || base.isEmpty()) {
            fail(-1, "sph.api.url is not set");
            return;
        }
        HttpURLConnection conn = null;
        FileInfo info = new FileInfo();
        try {
            File file = new File(mSrcFilePath);
            // Only the title is sent; desc and coverUrl are dropped, whereas the cloud SDK sends
            // them as the video's attributes.
            String title = mVideoAttr != null ? mVideoAttr.title : null;
            String url = base + "upload/qcloud?bucket=" + encode(mBucket) + "&path=" + encode(mDestFilePath)
                    + "&name=" + encode(file.getName()) + "&title=" + encode(title);
            InputStream in = new FileInputStream(file);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            conn.setFixedLengthStreamingMode(total);
            mListener.onUploadStateChange(TaskState.SENDING);
            OutputStream out = conn.getOutputStream();
            byte[] buf = new byte[16 * 1024];
            long sent = 0;
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    mListener.onUploadProgress(total, sent);
                }
            } finally {
                in.close();
            }
            out.close();
            int status = conn.getResponseCode();
            String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (status / 100 != 2) {
                fail(status, body);
                return;
            }
            JSONObject json = new JSONObject(body);
            info.fileId = json.optString("key");
            info.url = json.optString("url");
        } catch (Exception e) {
            fail(-1, e.toString());
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        mListener.onUploadSucceed(info);
        mListener.onUploadStateChange(TaskState.SUCCEED);
    }

    private void fail(int code, String message) {
        mListener.onUploadFailed(code, message);
        mListener.onUploadStateChange(TaskState.FAILED);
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
