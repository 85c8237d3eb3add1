/*
 * Hands an incoming ShareEntity, read from the "INTENT_TYPE" extra, to ShareClass.share and then
 * finishes at once without setting a layout; with no entity it only finishes.
 */
package com.android.sph.activity;

import android.os.Bundle;

import com.android.sph.share.ShareClass;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.activity.SphBaseActivity;

public class AutoShareActivity extends SphBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareEntity shareEntity = getIntent().getParcelableExtra("INTENT_TYPE");
        if(shareEntity != null){
            ShareClass.share(this,shareEntity);
        }
        finish();
    }
}
