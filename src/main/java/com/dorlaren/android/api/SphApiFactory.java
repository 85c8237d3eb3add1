/*
 * Final class with no members, so it holds nothing and cannot be subclassed.
 */
package com.dorlaren.android.api;

public final class  SphApiFactory{
}
