/*
 * Binds account detail records to list rows. Each row shows the record's description, its creation
 * time as a year-month-day date, and its amount followed by the yuan sign. A row is inflated from
 * item_detail only when no recycled view is offered, and the three text views are looked up
 * through ViewHolderHelper on every call.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetAccountDetailDataList;

import java.text.SimpleDateFormat;
import java.util.List;

public class AccountDetailAdapter extends SphBaseAdapter<GetAccountDetailDataList> {

    private SimpleDateFormat msdf = new SimpleDateFormat("yyyy-MM-dd");

    public AccountDetailAdapter(Context context, List<GetAccountDetailDataList> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View mConvertView, ViewGroup parent) {
        if (mConvertView == null) {
            mConvertView = mInflater.inflate(R.layout.item_detail, null);
        }
        TextView mDetail = ViewHolderHelper.get(mConvertView, R.id.tv_detail);
        TextView mDetalValue = ViewHolderHelper.get(mConvertView, R.id.tv_detail_value);
        TextView mTime = ViewHolderHelper.get(mConvertView, R.id.tv_time);

        GetAccountDetailDataList mDetailDataList = mData.get(position);

        mDetail.setText(mDetailDataList.getDesc());
        // getCreate_time() goes straight into DateFormat.format(Object), so it must be a Date or a
        // Number of milliseconds, or format throws IllegalArgumentException.
        mTime.setText(msdf.format(mDetailDataList.getCreate_time()));
        mDetalValue.setText(mDetailDataList.getAmount() + "元");

        return mConvertView;
    }
}
