// Stand-in for Easemob's EMCallBack: the answer to a chat login or send.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
