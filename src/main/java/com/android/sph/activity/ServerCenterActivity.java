/*
 * Customer service menu with four actions: go back, open chat, open the dialer, or show a feedback
 * dialog. Chat is opened only for a user id stored in shared preferences, and without one the user
 * is sent to LoginActivity.
 */
package com.android.sph.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.utils.SharedPreferencesUtil;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;

public class ServerCenterActivity extends SphBaseActivity implements View.OnClickListener {
	private ImageButton back;
	private TextView title_bar_tv;
	private RelativeLayout talk, phone, somethingback;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servercenter);
		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		title_bar_tv.setText("客服中心");
		talk = (RelativeLayout) findViewById(R.id.talk);
		phone = (RelativeLayout) findViewById(R.id.phone);
		somethingback = (RelativeLayout) findViewById(R.id.somethingback);
		back.setOnClickListener(this);
		talk.setOnClickListener(this);
		phone.setOnClickListener(this);
		somethingback.setOnClickListener(this);
		// The user id is read at creation and read again when chat is tapped, so a later
		// login is seen.
		userid = SharedPreferencesUtil.getString(this, "userid");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.talk:
			userid = SharedPreferencesUtil.getString(this, "userid");
			// An empty stored id counts as logged out and opens the login screen instead of chat.
			if (!userid.equals("")) {
				SphActivityManager.jumpToCustomerService(this);
			} else {
				Intent login = new Intent(getApplicationContext(),LoginActivity.class);
				startActivity(login);
			}
			break;
		case R.id.phone:
			// ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
			// no call permission is needed.
			Intent phone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
			startActivity(phone);
			break;
		case R.id.somethingback:
			// Final so the positive-button listener can reach the field.
			final EditText et = new EditText(this);
			new AlertDialog.Builder(this)
					.setTitle("意见反馈")
					.setView(et)
					.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton("提交",
							new DialogInterface.OnClickListener() {
								// Submitting clears the field, and the AlertDialog button then
								// closes the dialog as usual.
								public void onClick(DialogInterface dialog,int which) {
									et.setText("");
								}
							}).show();
			break;
		default:
			break;
		}
	}
}
