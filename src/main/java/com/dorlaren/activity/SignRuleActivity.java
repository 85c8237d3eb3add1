/*
 * Shows the sign-in rule text passed by the caller under the SIGN_RULE extra and closes when the
 * close button is tapped; a missing extra leaves the text view empty.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sph.R;

/**
 * 签到规则
 */
public class SignRuleActivity extends BaseActivity {

    public static final String SIGN_RULE = "rule";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_rule);
        String rule = getIntent().getStringExtra(SIGN_RULE);
        TextView mRuleView = (TextView) findViewById(R.id.tv_sign_rule_detial);
        mRuleView.setText(rule);
        findViewById(R.id.btn_sign_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
