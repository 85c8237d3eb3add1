/*
 * Empty subclass of BaseActivity that adds nothing of its own.
 */
package com.android.sph.activity;

import com.android.sph.base.BaseActivity;

public class SphBaseActivity extends BaseActivity {
}
