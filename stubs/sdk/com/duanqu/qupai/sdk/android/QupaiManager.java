// Stand-in for Qupai's QupaiManager: hands out the recorder service.
package com.duanqu.qupai.sdk.android;

import android.content.Context;

public class QupaiManager {

    private static final QupaiService SERVICE = new QupaiService();

    public static QupaiService getQupaiService(Context context) {
        return SERVICE;
    }
}
