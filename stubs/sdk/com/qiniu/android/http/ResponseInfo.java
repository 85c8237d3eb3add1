// Stand-in for Qiniu's ResponseInfo: the HTTP status of an upload (-1 no answer, -2 cancelled)
// and its error, if any.
package com.qiniu.android.http;

/**
 * Only status and error are kept; Qiniu's class also offers isOK() and isCancelled().
 */
public class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{ResponseInfo:status:" + statusCode + ", error:" + error + "}";
    }
}
