/*
 * Shows the outcome of an Alipay payment from the int extra "code". A code of 0 shows the success
 * view and posts a MessageEventTopayOrderReturn on the default EventBus. A code of -1 or -2 shows
 * a toast, opens the order centre on tab 1 and finishes. Any other code leaves the layout as
 * inflated. Each button opens a destination, sets a result code and closes this screen.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventTopayOrderReturn;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

public class AliPayResultActivity extends SphBaseActivity implements View.OnClickListener {

	private ImageView iv;
	private TextView status;
	private TextView content;
	private TextView detail;
	private TextView continue_;
	private TextView retry;
	private LinearLayout ll;
	private ImageButton back;
	private TextView title_bar_tv;
	private Intent order;
	private int code;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		iv = (ImageView) findViewById(R.id.iv);
		status = (TextView) findViewById(R.id.status);
		content = (TextView) findViewById(R.id.content);
		detail = (TextView) findViewById(R.id.detail);
		detail.setOnClickListener(this);
		continue_ = (TextView) findViewById(R.id.continue_);
		continue_.setOnClickListener(this);
		retry = (TextView) findViewById(R.id.retry);
		retry.setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.ll);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		title_bar_tv.setText("支付信息");
		// Defaults to -2, so a launch without a "code" extra is handled as a failed payment.
		code = getIntent().getIntExtra("code", -2);
		if (code == 0) {
			// 支付成功
			iv.setImageResource(R.drawable.pay_ok);
			status.setText("恭喜你，支付成功");
			content.setText("我们将在24小时之内为你发货，谢谢你的惠顾");
			ll.setVisibility(View.VISIBLE);
			retry.setVisibility(View.GONE);
			// Posted with an empty string so other screens that subscribe can react to the
			// completed payment.
			EventBus.getDefault().post(new MessageEventTopayOrderReturn(""));

		} else if (code == -2 || code == -1) {
			// 支付失败
			UIProgress.showToast(this, "支付失败，请再尝试一下吧！");
			// finish() only marks the activity to close, so the view updates below still run
			// before onCreate returns.
			SphActivityManager.jumpToOrderCenter(this, 1);
			finish();
			iv.setImageResource(R.drawable.pay_wrong);
			status.setText("对不起，支付失败");
			content.setText("返回待付款订单继续支付");
			ll.setVisibility(View.GONE);
			retry.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail:
			// Order details open tab 2 of the order centre and report result 0, while continue and
			// retry report -1.
			SphActivityManager.jumpToOrderCenter(this, 2);
			setResult(0);
			break;
		case R.id.continue_:
			Intent main = new Intent(this, MainActivity.class);
			startActivity(main);
			setResult(-1);
			break;
		case R.id.retry:
			SphActivityManager.jumpToOrderCenter(this, 1);
			setResult(-1);
			break;
		}
		// Runs after every case, including back, so any click closes this screen after its action.
		finish();
	}
}
