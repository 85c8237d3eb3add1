/*
 * Lets the user edit a nickname carried in the launching intent and returns the updated profile
 * bean as the activity result. With isLocal set, the new name is returned without a server call.
 * Otherwise the profile is sent through the member API first, and the old name is restored if that
 * call fails. An unchanged name finishes the screen without setting a result.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.widget.UIProgress;

public class ChangeNameActivity extends SphBaseActivity {

    public final static int REQUEST_CODE_EDIT = 123;

    @ViewInject(R.id.et_change_nick_name)
    private EditText mNameView;

    private ISphMemberApi mMemberApi;

    private boolean mIsLocal;
    private UserProFileBean mUserInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_change_nick_name);

        ViewUtils.inject(this);

        setTitle("修改昵称");

        mMemberApi = SphApiFactory.getInstance(this).getMemberApi();

        mUserInfo = getIntent().getParcelableExtra("data");
        // Without a profile bean there is nothing to edit, so the screen closes at once.
        if (null == mUserInfo) {
            finish();
        } else {
            mIsLocal = getIntent().getBooleanExtra("isLocal", false);

            if (!TextUtils.isEmpty(mUserInfo.getName())) {
                mNameView.setText(mUserInfo.getName());
                mNameView.setSelection(mUserInfo.getName().length());
            }
        }
    }

    @OnClick(R.id.tv_change_nick_name)
    public void saveClick(View v) {
        String cName = mNameView.getText().toString();

        // An empty field is ignored and the screen stays open.
        if (TextUtils.isEmpty(cName))
            return;

        if (!TextUtils.equals(cName, mUserInfo.getName())) {
            final String oName = mUserInfo.getName();
            // The bean is changed before the request goes out; oName is kept so the failure
            // callback can roll the change back.
            mUserInfo.setName(cName);

            if (mIsLocal) {
                onChangeSuccess();
            } else {
                UIProgress.showLoading(mContext);

                // The loading dialog is dismissed in both callbacks; on failure the screen stays
                // open so the user can try again.
                mMemberApi.updateProFileInfo(mUserInfo, new ApiUiListener<Void>() {

                    @Override
                    public void onSphFailed(ApiException e, String msg) {
                        mUserInfo.setName(oName);
                        UIProgress.dismissLoading();
                        UIProgress.showToast(mContext, msg);
                    }

                    @Override
                    public void onSphApiSuccess(Void aVoid) {
                        UIProgress.dismissLoading();
                        onChangeSuccess();
                    }
                });
            }
        } else {
            // The name is the same as before, so the screen finishes without calling setResult and
            // the caller sees the default cancelled result.
            finish();
        }
    }

    /**
     * Returns the modified bean under the same extra key, data, that onCreate reads it from.
     */
    private void onChangeSuccess() {
        Intent data = new Intent();
        data.putExtra("data", mUserInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
