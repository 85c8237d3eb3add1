// Stand-in for Qupai's QupaiAuthListener: the answer to the recorder SDK's licence check.
package com.duanqu.qupai.auth;

public interface QupaiAuthListener {

    void onAuthError(int errorCode, String message);

    void onAuthComplte(int responseCode, String responseMessage);
}
