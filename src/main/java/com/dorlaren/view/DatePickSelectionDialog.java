/*
 * Shows three scrolling pickers for year, month and day, and reports the chosen date only when the
 * confirm button is pressed. The constructor sets up the close and confirm buttons, then calls
 * load() to fill the three value lists and select the first entry of each. load(String) can be
 * called afterwards to preselect a date. Confirm calls notifyDismiss before dismiss, so the
 * listener reads the pickers while they still hold the user's choice. The close button dismisses
 * without notifying.
 */
package com.dorlaren.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.sph.R;
import com.android.sph.city.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择 dialog。
 */

public class DatePickSelectionDialog extends SphSelectAlertDialog {

    /**
     * dialog 关闭接口
     *
     */
    public interface DatePickSelectionDismissListener {
        /**
         * valueActual joins the three picker texts with hyphens, e.g. "2020-03-07"; year, month
         * and day are those same texts passed separately.
         */
        void onDismiss(String valueActual, String year, String month, String day);
    }

    private ScrollerNumberPicker mYearView;
    private ScrollerNumberPicker mMonthView;
    private ScrollerNumberPicker mDayView;

    private final Context mContext;

    /**
     * These lists hold exactly the strings shown in each picker; load(String) matches against
     * them, so load() must have filled them first.
     */
    private ArrayList<String> snpYearData = new ArrayList<String>();
    private ArrayList<String> snpMonthData = new ArrayList<String>();
    private ArrayList<String> snpDayData = new ArrayList<String>();

    private DatePickSelectionDismissListener mListener;

    public DatePickSelectionDialog(Context context) {
        super(context);
        mContext = context;

        setContentView(R.layout.select_city);

        // The layout ids are province, city and area pickers, reused here to hold year, month and
        // day.
        mYearView = (ScrollerNumberPicker) findViewById(R.id.snp_province);
        mMonthView= (ScrollerNumberPicker) findViewById(R.id.snp_city);
        mDayView = (ScrollerNumberPicker) findViewById(R.id.snp_areas);

        findViewById(R.id.tv_province_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_province_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss so it reads the current picker selections.
                notifyDismiss();
                dismiss();
            }
        });

        load();
    }

    /**
     * This takes the nested listener type, so it overloads rather than replaces the base dialog's
     * dismiss listener; passing null turns off notification.
     */
    public void setOnDismissListener(DatePickSelectionDialog.DatePickSelectionDismissListener l) {
        mListener = l;
    }

    private void notifyDismiss() {
        if (mListener != null) {
            String year = mYearView.getSelectedText();
            String month = mMonthView.getSelectedText();
            String day = mDayView.getSelectedText();
            mListener.onDismiss(String.format("%s-%s-%s", year, month, day), year, month, day);
        }

    }

    private void load() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int currYear = cal.get(Calendar.YEAR);
        // The loop runs from the current year down to startYear + 1, which gives 80 years with the
        // newest first; in 2024 that is 2024 down to 1945.
        int startYear = currYear - 80;
        for (int i = currYear; i > startYear; i--) {
            snpYearData.add(String.format("%02d", i));
        }

        for (int i = 1; i <= 12; i++) {
            snpMonthData.add(String.format("%02d", i));
        }

        // Days are always 01 to 31 whatever the month, so a value such as "02-31" can be returned.
        for (int i = 1; i <= 31; i++) {
            snpDayData.add(String.format("%02d", i));
        }

        mYearView.setData(snpYearData);
        // Index 0 selects the current year, month 01 and day 01.
        mYearView.setDefault(0);

        mMonthView.setData(snpMonthData);
        mMonthView.setDefault(0);

        mDayView.setData(snpDayData);
        mDayView.setDefault(0);
    }

    /**
     * Expects "yyyy-MM-dd" with zero-padded parts. Empty input, or input that does not split into
     * exactly three parts, returns without changing anything. A part that matches no entry, such
     * as "3" instead of "03" or a year older than the list, leaves that picker as it was.
     */
    public void load(String date) {
        if (TextUtils.isEmpty(date)){
            return;
        }

        String[] ds = date.split("-");
        if (ds.length != 3){
            return;
        }

        String year = ds[0];
        String month = ds[1];
        String day = ds[2];

        for (String s : snpYearData) {
            if (TextUtils.equals(s, year)) {
                // The entries are unique, so indexOf returns the position where the loop found the
                // match.
                mYearView.setDefault(snpYearData.indexOf(s));
                break;
            }
        }

        for (String s : snpMonthData) {
            if (TextUtils.equals(s, month)) {
                mMonthView.setDefault(snpMonthData.indexOf(s));
                break;
            }
        }

        for (String s : snpDayData) {
            if (TextUtils.equals(s, day)) {
                mDayView.setDefault(snpDayData.indexOf(s));
                break;
            }
        }
    }


}
