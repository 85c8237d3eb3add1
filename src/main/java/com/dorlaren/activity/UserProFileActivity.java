/*
 * Shows the member profile passed in the launching intent's "data" extra, lets the user change the
 * avatar, sex and birthday in place, and opens other screens for nickname, email, password,
 * address and account binding. Each local edit writes into mUserInfo and calls onUserInfoChange,
 * which sets a dirty flag. The back key goes through goBack: with no change it finishes at once;
 * otherwise it sends the whole bean to the member API and finishes when the loading dialog is
 * dismissed. Results from the sub-screens arrive in onActivityResult, which first passes every
 * result to the avatar window.
 */
package com.dorlaren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.ChangeNameActivity;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.uploader.ISphUploadListener;
import com.dorlaren.core.uploader.ISphUploader;
import com.dorlaren.core.uploader.SphFileUploader;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.view.DatePickSelectionDialog;
import com.dorlaren.view.MediaSelectionWindow;
import com.dorlaren.view.SelectionWindow;
import com.dorlaren.widget.RaeLoadingDialog;
import com.dorlaren.widget.UIProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 个人资料 实例
 * 
 * 
 */
public class UserProFileActivity extends SphBaseActivity {
	public static final int REQUEST_CODE_EDIT = 10;
	/**
	 * Request codes matched against requestCode in onActivityResult; the nickname case uses
	 * ChangeNameActivity's own constant instead.
	 */
	public static final int REQUEST_CODE_EMAIL = 11;
	public static final int REQUEST_CODE_CHANGE_PWD = 12;
	/**** 头部 ******/
	@ViewInject(R.id.img_profile_cover)
	private ImageView mHeadCoverView;
	/**** 具体内容 开始******/
	@ViewInject(R.id.tv_profile_nickname)
	private TextView mNickNameView;
	@ViewInject(R.id.tv_profile_sex)
	private TextView mSexView;
	@ViewInject(R.id.tv_profile_email)
	private TextView mEMailView;
	@ViewInject(R.id.tv_profile_email_verify)
	private TextView mEmailVerifyView;
	@ViewInject(R.id.tv_profile_phone)
	private TextView mPhoneView;
	@ViewInject(R.id.tv_profile_birthday)
	private TextView mBirthdayView;
	@ViewInject(R.id.tv_profile_pwd)
	private TextView mPassWordView;
	/**** 具体内容 结束 ******/
	/*** 用户信息 **/
	private UserProFileBean mUserInfo;

	// 头像选择编辑窗口
	private MediaSelectionWindow mHeaderWindow;
	// 性别选择窗口
	private SelectionWindow mSexSelectionWindow;
	// 生日选择窗口
	private DatePickSelectionDialog mDatePickDialog;

	/**
	 * Set only by onUserInfoChange and read by goBack to decide whether the server must be updated
	 * before leaving.
	 */
	private boolean mIsUserInfoChanged;// 用户信息是否发生改变

	/**
	 * Obtained in onCreate only after the intent data check passes, so it stays null if the screen
	 * finishes early.
	 */
	private ISphMemberApi mMemberApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user_profile);

		PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.pull_to_zoom_profile);
		View zoomView = getLayoutInflater().inflate(R.layout.item_user_profile_header, null);
		View contentView = getLayoutInflater().inflate(R.layout.item_user_profile_content, null);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Forces a 4:3 header from the screen width, e.g. width 1080 gives 12 * (1080 / 16) = 810
		// pixels high.
		metrics.heightPixels = (int) (12 * (metrics.widthPixels / 16f));
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);

		scrollView.setHeaderLayoutParams(localObject);

		// Binds the @ViewInject fields and @OnClick methods against the inflated header and
		// content views, so it must run after they are attached and before loadUserInfo touches
		// any field.
		ViewUtils.inject(this, scrollView.getRootView());
		mUserInfo = getIntent().getParcelableExtra("data");
		if (mUserInfo == null) {
			UIProgress.showToast(mContext, "用户信息错误！");
			// The return is needed so no API, window or view setup runs once the screen is
			// closing.
			finish();
			return;
		}
		// 加载用户信息
		mMemberApi = SphApiFactory.getInstance(this).getMemberApi();
		loadUserInfo(mUserInfo);
		// 头像选择窗口 初始化
		mHeaderWindow = new MediaSelectionWindow(this, 1);
		mHeaderWindow.setMediaSelectionListener(new MediaSelectionWindow.MediaSelectionListener() {
			@Override
			public void onMediaSelected(File srcFile) {
				// 准备上传头像
				uploadUserHeader(srcFile.getPath());
			}
		});

	}

	/**
	 * 加载用户信息到界面
	 * 
	 * @param userInfo
	 */
	private void loadUserInfo(UserProFileBean userInfo) {
		ImageLoader.getInstance().displayImage(userInfo.getLogo(), mHeadCoverView);
		mNickNameView.setText(userInfo.getName());
		// Only 1 shows male; any other value, including 0, shows female, while sexClick writes
		// back only 1 or 2.
		mSexView.setText(userInfo.getSex() == 1 ? "男" : "女");
		mEMailView.setText(userInfo.getEmail());
		mPhoneView.setText(userInfo.getMobile());
		mBirthdayView.setText(userInfo.getBirthday());
		// 刷新邮箱验证状态提示
		if (!TextUtils.isEmpty(userInfo.getEmail()) && userInfo.getEmail_verify() == 0) {
			mEmailVerifyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上传用户头像
	 * 
	 * @param filePath
	 */
	private void uploadUserHeader(String filePath) {
		final ISphUploader uploader = new SphFileUploader(this);
		// If no dialog is returned, nothing links dismissal to cancelling, and the upload simply
		// runs to its end.
		RaeLoadingDialog dialog = UIProgress.showLoading(mContext, "正在上传头像...", false);
		if (dialog != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Dismissing the loading dialog cancels the upload, so the dialog also acts as
					// the user's cancel control.
					uploader.cancel();
				}
			});
		}
		uploader.upload(filePath, new ISphUploadListener() {
			@Override
			public void onUploadFinish() {
				UIProgress.dismissLoading();
			}

			@Override
			public void onUploadSuccess(String filePath, String fileUrl, int mediaType) {
				// The new URL goes into the bean and the flag is set, so the avatar is sent with
				// the rest of the profile on back, not right away.
				mUserInfo.setLogo(fileUrl);
				ImageLoader.getInstance().displayImage(fileUrl, mHeadCoverView);
				onUserInfoChange();
			}

			@Override
			public void onUploadProgress(long currentSize, long fileSize, int percent, String absolutePath,
					int mediaType) {
				// Called again for each progress report to refresh the text, e.g. percent 40 shows
				// "正在上传头像..(40%)".
				UIProgress.showLoading(mContext, "正在上传头像..(" + percent + "%)");
			}

			@Override
			public void onUploadFailed(int errorCode, String msg, String absolutePath, int mediaType) {
				UIProgress.dismissLoading(msg);
			}

			@Override
			public void onUploadCancel() {
				logDebug("用户放弃上传头像");
			}
		});
	}

	@OnClick(R.id.btn_logout)
	public void logoutClick(View v) {
		// Finishes without calling goBack, so unsent profile edits are not pushed to the server.
		getApp().logout();
		finish();
	}

	@Override
	public void onBackPressed() {
		// The hardware back key is consumed in onKeyDown, so that path never reaches this method.
		super.onBackPressed();
	}

	@Override
	protected void goBack() {
		if (!mIsUserInfoChanged) { // 用户信息没有改变 直接返回
			finish();
			return;
		}
		// 刷新用户信息
		updateUserProfile();

	}

	/**
	 * 刷新更改用户信息到服务器
	 */
	private void updateUserProfile() {
		// Finishing is tied to the dialog's dismissal, and both API callbacks dismiss it, so the
		// screen closes on success and on failure alike; failure shows the message first.
		RaeLoadingDialog dialog = UIProgress.showLoading(mContext);
		if (dialog != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
		}
		mMemberApi.updateProFileInfo(mUserInfo, new ApiUiListener<Void>() {
			@Override
			public void onSphFailed(ApiException apiException, String msg) {
				UIProgress.dismissLoading(msg);
			}

			@Override
			public void onSphApiSuccess(Void result) {
				UIProgress.dismissLoading();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling never runs and leaving
			// always goes through goBack.
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({ R.id.btn_change_cover, R.id.img_profile_cover })
	public void changeHeaderClick(View view) {
		mHeaderWindow.show();
	}

	@OnClick(R.id.btn_change_nickname)
	public void changeNickNameClick(View view) {
		SphActivityManager.jumpToChangeNickName(this, mUserInfo, true);
	}

	@OnClick(R.id.btn_change_sex)
	public void sexClick(View view) {
		// The window and its listener are built once and reused on later clicks.
		if (mSexSelectionWindow == null) {
			mSexSelectionWindow = new SelectionWindow(this);
			List<SelectionWindow.SelectionInfo> infos = new ArrayList<SelectionWindow.SelectionInfo>();
			infos.add(new SelectionWindow.SelectionInfo("男", null, "#457DD7"));
			infos.add(new SelectionWindow.SelectionInfo("女", null, "#EA323C"));
			mSexSelectionWindow.setDataList(infos);
			mSexSelectionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					SelectionWindow.SelectionInfo selectInfo = mSexSelectionWindow.getCurrentItem();
					// Nothing changes when no item was picked or the cancel entry was chosen; "男"
					// maps to 1 and any other title to 2.
					if (selectInfo != null && !mSexSelectionWindow.currentItemIsCancel()) {
						String title = selectInfo.title;
						mSexView.setText(title);
						mUserInfo.setSex("男".equals(title) ? 1 : 2);
						onUserInfoChange();
					}
				}
			});
		}
		mSexSelectionWindow.show(getWindow().getDecorView());
	}

	@OnClick(R.id.btn_change_email)
	public void emailClick(View view) {
		// 跳转到修改邮件页面
		SphActivityManager.jumpToEmailVerify(this, mUserInfo);
	}

	@OnClick(R.id.btn_change_birthday)
	public void birthdayClick(View view) {
		// Built once; each open reloads the current birthday so the picker starts from the saved
		// value.
		if (mDatePickDialog == null) {
			mDatePickDialog = new DatePickSelectionDialog(this);
			mDatePickDialog.setOnDismissListener(new DatePickSelectionDialog.DatePickSelectionDismissListener() {
				@Override
				public void onDismiss(String time, String year, String month, String day) {
					// Every dismissal writes the returned time string into the view and the bean
					// and sets the dirty flag.
					mBirthdayView.setText(time);
					mUserInfo.setBirthday(time);
					onUserInfoChange();
				}
			});
		}
		mDatePickDialog.load(mUserInfo.getBirthday());
		mDatePickDialog.show();
	}

	@OnClick(R.id.btn_change_address)
	public void addressClick(View view) {
		SphActivityManager.jumpToAddressList(this, false, null);
	}

	@OnClick(R.id.btn_change_pwd)
	public void passwordClick(View view) {
		// Passes true when the account has no password set, i.e. getSetpassword() is 0.
		SphActivityManager.jumpToChangePassword(this, mUserInfo.getSetpassword() == 0);
	}

	@OnClick(R.id.btn_change_binder)
	public void binderClick(View view) {
		SphActivityManager.jumpToBindSetting(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mHeaderWindow != null) {
			// Runs before the result check, so the avatar window sees every result, including
			// cancelled ones.
			mHeaderWindow.handleIntent(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The nickname screen answers with ChangeNameActivity's REQUEST_CODE_EDIT, not this
			// class's own.
			case ChangeNameActivity.REQUEST_CODE_EDIT: // 修改昵称
				UserProFileBean userProFileBean = data.getParcelableExtra("data");
				if (userProFileBean != null) {
					mUserInfo.setName(userProFileBean.getName());
					mNickNameView.setText(userProFileBean.getName());
					onUserInfoChange();
				}
				break;
			case REQUEST_CODE_EMAIL:
				// The email is stored but onUserInfoChange is not called, so this edit alone does
				// not make goBack send an update.
				String emailAddress = data.getStringExtra("data");
				mUserInfo.setEmail(emailAddress);
				mEMailView.setText(emailAddress);
				break;
			case REQUEST_CODE_CHANGE_PWD:
				// Only the label changes; the bean is not touched and the dirty flag stays as it
				// was.
				mPassWordView.setText("修改密码");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The flag is never cleared here, so once set every later back press goes through the server
	 * update.
	 */
	private void onUserInfoChange() {
		this.mIsUserInfoChanged = true;
	}
}
