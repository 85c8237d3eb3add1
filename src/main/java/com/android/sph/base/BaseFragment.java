/*
 * An empty class that declares no superclass, fields or methods.
 */
package com.android.sph.base;

public class BaseFragment {

}
