/*
 * Counts app launches in the private preferences file "VideoStoreConfig" under "RunFrequency";
 * first run means that count is still zero or below.
 */
package com.dorlaren.android.config;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoStoreConfig {
    private SharedPreferences mConfig;
    public VideoStoreConfig(Context context){
        mConfig = context.getSharedPreferences("VideoStoreConfig",Context.MODE_PRIVATE);
    }
    public boolean isFirstRun(){
        int nRunTimes = mConfig.getInt("RunFrequency",0);
        return nRunTimes <= 0 ;
    }
    public void addRunFrequency(){
        int times = mConfig.getInt("RunFrequency",0) + 1;
        // commit writes synchronously, so the new count is already stored when this returns.
        mConfig.edit().putInt("RunFrequency",times).commit();
    }
}
