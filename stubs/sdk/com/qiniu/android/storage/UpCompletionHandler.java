// Stand-in for Qiniu's UpCompletionHandler: the end of an upload, with the reply's JSON (null on
// failure).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
