/*
 * A full-screen popup that shows an order's title and price with OK and cancel buttons. Cancel or
 * a tap on the dimmed backdrop fades the backdrop and closes the window. OK only passes the click
 * to the listener from setOnConfirmClickListener and leaves the window open. Set the title and
 * price before show.
 */
package com.dorlaren.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;

public class OrderConfirmDialog extends PopupWindow implements View.OnClickListener
{
	private final Context mContext;
	private final View mAlphaView;
	private final View mContentView;
	private final TextView mPriceView;
	private final TextView mTitleView;
	private View.OnClickListener mOnConfirmClickListener;

	public OrderConfirmDialog(Context context)
	{
		super(context);
		mContext = context;
		View rootView = LayoutInflater.from(context).inflate(R.layout.order_pay_receive_verify, null);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		mPriceView = (TextView) rootView.findViewById(R.id.tv_goods_cost);
		mTitleView = (TextView) rootView.findViewById(R.id.tv_goods_name);
		mContentView = rootView.findViewById(R.id.ll_order_confirm_content);
		rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
		rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		mAlphaView = rootView.findViewById(R.id.view_order_confirm_alpha);
		// A transparent background drawable lets the popup handle outside touches and the back key
		// without drawing any color.
		setBackgroundDrawable(new ColorDrawable(0));
		mAlphaView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		setFocusable(true);
		setOutsideTouchable(true);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(rootView);
	}

	@Override
	public void dismiss()
	{
		// The fade-out starts just as the window is removed; dismissal does not wait for the
		// animation.
		Animation outAnim = AnimationUtils.loadAnimation(mAlphaView.getContext(), android.R.anim.fade_out);
		mAlphaView.startAnimation(outAnim);
		super.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		// Confirm does not dismiss; the caller's listener decides what happens next.
		if (v.getId() == R.id.tv_ok)
		{
			doConfirmOrder(v);
		}

		if (v.getId() == R.id.tv_cancel)
		{
			dismiss();
		}
	}

	public void setTitle(String title)
	{
		mTitleView.setText(title);
	}

	public void setPrice(String price)
	{
		// Adds the yuan sign, so "99" is shown as "￥99".
		mPriceView.setText("￥" + price);
	}

	public void show(View v)
	{
		// Calls while the window is already showing do nothing; it is anchored at the bottom of
		// v's window with no offset.
		if (!isShowing())
		{
			showAtLocation(v, Gravity.BOTTOM, 0, 0);
			mAlphaView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
			mContentView.setVisibility(View.VISIBLE);
		}
	}

	private void doConfirmOrder(View view)
	{
		if (mOnConfirmClickListener != null)
		{
			mOnConfirmClickListener.onClick(view);
		}
	}

	public void setOnConfirmClickListener(View.OnClickListener listener)
	{
		this.mOnConfirmClickListener = listener;
	}
}
