/*
 * Mutable event object carrying a UI code, an int message and a boolean flag. HIDE_HOME_TAB is the
 * one UI code defined here, and the other two fields are plain values set and read alongside it.
 */
package com.dorlaren.event;

public class MessageUIEvent {
    public static final int HIDE_HOME_TAB = 1;
    private int mUICode;
    private int mMessage;
    private boolean mBooleanValue;

    public int getUICode() {
        return mUICode;
    }

    public void setUICode(int UICode) {
        mUICode = UICode;
    }

    public int getMessage() {
        return mMessage;
    }

    public void setMessage(int message) {
        mMessage = message;
    }

    public boolean getBooleanValue() {
        return mBooleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        mBooleanValue = booleanValue;
    }
}
