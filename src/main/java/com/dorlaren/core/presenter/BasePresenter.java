/*
 * Shared base for the presenters: it keeps the context and view, gets the API factory for
 * subclasses, and wraps the member API for the user id and login checks. It also offers lenient
 * number and time parsing that falls back to a default instead of throwing. Alongside these are a
 * null-safe test for empty lists and two log helpers.
 */
package com.dorlaren.core.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.impl.SphApiFactory;

import java.util.List;

public abstract class BasePresenter<V extends ISphView> implements ISphPresenter{

    protected Context mContext;
    protected V mView;
    protected SphApiFactory mApiFactory;
    private ISphMemberApi mMemberApi;

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
        mApiFactory = SphApiFactory.getInstance(context);
        mMemberApi = mApiFactory.getMemberApi();
    }

    protected float parseFloat(String val, float defVal) {
        // Any exception, including one from a null or malformed string, is swallowed and defVal is
        // returned. For example, "3.5" yields 3.5f and "x" yields defVal; parseInt below works the
        // same way.
        try {
            return Float.parseFloat(val);
        } catch (Exception e) {

        }
        return defVal;
    }

    protected int parseInt(String val, int defVal) {
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {

        }
        return defVal;
    }

    protected String getUserId() {
        return mMemberApi.getUserId();
    }

    protected boolean isLogin() {
        return mMemberApi.isLogin();
    }

    protected <T>boolean isEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }

    protected void logWarn(String message) {
        Log.w("sphCore", message);
    }

    protected void logDebug(String message) {
        Log.d("test", message);
    }

    protected long parseTime(String strTime) {
        long timeDate;
        try {
            if (TextUtils.isEmpty(strTime)) {
                timeDate = System.currentTimeMillis();
            } else {
                // 10 digits means seconds; convert to milliseconds
                if (strTime.length() == 10) {
                    // For example, "1000000000" becomes 1000000000000; a string of any other
                    // length is taken as milliseconds as it stands.
                    timeDate = Long.parseLong(strTime + "000");
                } else {
                    timeDate = Long.parseLong(strTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable input falls back to the current time rather than failing.
            timeDate = System.currentTimeMillis();
        }
        return timeDate;
    }

    protected long parseTime(long time) {
        return parseTime(String.valueOf(time));
    }

}
