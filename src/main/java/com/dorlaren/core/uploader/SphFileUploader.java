/*
 * Exposes the Qiniu uploader under this name with the same constructor and behaviour.
 */
package com.dorlaren.core.uploader;

import android.content.Context;

public class SphFileUploader extends QiNiuUploader implements ISphUploader {

    public SphFileUploader(Context context) {
        super(context);
    }
}
