package com.android.sph.activity;

import com.dorlaren.activity.BaseActivity;

/**
 * Fragment-hosting base of the app module's screens (the main tabs): the same FragmentActivity
 * base, context and login helpers as the current screens.
 */
public class SphFragmentBaseActivity extends BaseActivity {
}
