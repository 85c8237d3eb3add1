/*
 * Base fragment that caches the host activity in onCreate and offers shared helpers: the
 * application object, a lazily built AppConfig, and formatting of time strings by parsing them
 * with RMath.parseTime and formatting the resulting Date through RaeDateUtil.
 */
package com.dorlaren.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.android.sph.ShiPinHuiApplication;
import com.galvaren.core.utils.RMath;
import com.galvaren.core.utils.RaeDateUtil;
import com.dorlaren.config.AppConfig;

import java.util.Date;

public class SphBaseFragment extends Fragment {

    /**
     * Null until onCreate has run.
     */
    protected Activity mContext;
    private AppConfig mConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    public ShiPinHuiApplication getApp(){
        return (ShiPinHuiApplication)getActivity().getApplication();
    }

    protected String parserTime(String time, String pattern){
        long t = RMath.parseTime(time);
        return RaeDateUtil.format(new Date(t),pattern);
    }

    /**
     * Built on first use and reused after that.
     */
    protected AppConfig getConfig(){
        if(mConfig==null){
            mConfig = new AppConfig(getContext());
        }

        return mConfig;
    }

    protected String parserDate(String time) {
        return parserTime(time,"yyyy-MM-dd");
    }
}
