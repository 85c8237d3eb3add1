/*
 * Keeps a launch counter in the private VideoStoreConfig preferences file; isFirstRun stays true
 * until addRunFrequency has been called once.
 */
package com.dorlaren.app;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoStoreConfig {
    private SharedPreferences mConfig;

    public VideoStoreConfig(Context context) {
        mConfig = context.getSharedPreferences("VideoStoreConfig", Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        int result = mConfig.getInt("RunFrequency", 0);
        return result > 0 ? false : true;
    }

    public void addRunFrequency() {
        int add = mConfig.getInt("RunFrequency", 0);
        add++;
        // commit writes synchronously, so the new count is stored before this returns.
        mConfig.edit().putInt("RunFrequency", add).commit();
    }
}
