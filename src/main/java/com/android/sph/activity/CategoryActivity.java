/*
 * Shows the category screen by inflating its layout on top of the fragment base activity's setup.
 */
package com.android.sph.activity;

import android.os.Bundle;

import com.android.sph.R;

public class CategoryActivity extends SphFragmentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_category);

    }
}
