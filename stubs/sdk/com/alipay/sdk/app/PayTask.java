// Stand-in for the Alipay SDK's PayTask (payment through the Alipay app). No payment is made and
// nothing leaves the machine: payV2 answers as Alipay does when the user backs out of the
// payment, resultStatus "6001" (cancelled), so an order stays unpaid. Only a test's own call to
// setResultStatus (e.g. "9000" paid, "4000" failed) changes that answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus every later payV2 answers with. */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    /** Blocks like the SDK (call it off the main thread); keys resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        // On a paid status this echoes the order string, where the SDK gives Alipay's signed
        // reply.
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户取消" : "支付失败");
        return result;
    }
}
