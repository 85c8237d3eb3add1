/*
 * Shows a drop-down popup with two sort choices, price and discount, and reports each tap to a
 * listener. A tap flips that choice's direction, which is kept as a string tag on its TextView,
 * swaps its arrow icon, resets the other choice's icon to the neutral one and calls
 * onSpecSortChanged. The last chosen type, 1 for price or 2 for discount, is kept for later reads.
 */
package com.dorlaren.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;

public class SpecSortPopupWindow implements View.OnClickListener {
    /**
     * Stays 0 until the first tap, so isOrderDesc() reads the price view until then.
     */
    private int mCurrentSwitchType;

    public interface SpecSortListener {
        void onSpecSortChanged(SpecSortPopupWindow w, int switchType, boolean desc);
    }

    private SpecSortListener mSpecSortListener;

    public void setSpecSortListener(SpecSortListener specSortListener) {
        this.mSpecSortListener = specSortListener;
    }

    private PopupWindow mWindow;
    private final TextView mDiscountView;
    private final TextView mPriceView;

    public SpecSortPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_newgoodslist_change, null);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.ll_pop_spec_sort_price).setOnClickListener(this);
        view.findViewById(R.id.ll_pop_spec_sort_discount).setOnClickListener(this);
        mDiscountView = (TextView)view.findViewById(R.id.tv_pop_spec_sort_discount);
        mPriceView = (TextView)view.findViewById(R.id.tv_pop_spec_sort_price);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        mWindow.setOnDismissListener(l);
    }

    /**
     * A null anchor is ignored; otherwise each call alternates between showing below the anchor
     * and dismissing.
     */
    public void toggle(View anchorView) {
        if (anchorView != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            } else {
                mWindow.showAsDropDown(anchorView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_pop_spec_sort_price) {
            switchPrice();
        }
        if (id == R.id.ll_pop_spec_sort_discount) {
            switchDiscount();
        }
    }

    private boolean isOrderDesc(TextView view) {
        Object obj = view.getTag();
        // Only a tag equal to "desc", in any case, means descending; a missing tag or the "acs"
        // written by switchOrder reads as ascending.
        return obj == null ? false : "desc".equalsIgnoreCase(obj.toString());
    }

    public int getCurrentSwitchType() {
        return mCurrentSwitchType;
    }

    public boolean isOrderDesc() {
        // Any other type, including the initial 0, reports the price view's direction.
        if (2 == mCurrentSwitchType) {
            return isOrderDesc(mDiscountView);
        } else {
            return isOrderDesc(mPriceView);
        }
    }

    /**
     * With no tag yet a view counts as ascending, so the first tap on a choice gives descending,
     * the second ascending, and so on.
     */
    private boolean switchOrder(int switchType, TextView view) {
        // Set before the listener runs, so getCurrentSwitchType and isOrderDesc already reflect
        // this tap inside the callback.
        mCurrentSwitchType = switchType;
        boolean desc;
        if (isOrderDesc(view)) {
            desc = false;
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_acs, 0);
            view.setTag("acs");
        } else {
            desc = true;
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_desc, 0);
            view.setTag("desc");
        }
        if (mSpecSortListener != null) {
            mSpecSortListener.onSpecSortChanged(this, mCurrentSwitchType, desc);
        }
        return desc;
    }

    private void switchDiscount() {
        switchOrder(2, mDiscountView);
        // Only the other choice's icon is reset; its tag stays, so going back to price later
        // continues from its last direction.
        mPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort, 0);
    }

    private void switchPrice() {
        switchOrder(1, mPriceView);
        mDiscountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort, 0);
    }

}
