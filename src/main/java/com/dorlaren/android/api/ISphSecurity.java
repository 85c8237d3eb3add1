/*
 * Supplies values named nonce, timestamp and HttpAuthSha, each as a String.
 */
package com.dorlaren.android.api;

public interface ISphSecurity {

    public String getNonce();

    public String getTimestamp();

    public String getHttpAuthSha();
}
