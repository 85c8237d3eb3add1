/*
 * Renders point-detail records as rows that show a description, the point amount with a "视豆"
 * suffix, and the creation date. Rows are reused, and their child views are fetched through
 * ViewHolderHelper instead of a holder class.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetPointsDetailDataList;

import java.text.SimpleDateFormat;
import java.util.List;

public class PointAdapter extends SphBaseAdapter<GetPointsDetailDataList> {
    /**
     * Formats to year-month-day only; one instance serves every bind on this adapter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public PointAdapter(Context context, List<GetPointsDetailDataList> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_detail, null);
        }
        GetPointsDetailDataList item = mData.get(position);
        // An empty or null description falls back to the plain point-class text. Otherwise the
        // description is parsed as HTML, so its markup shows as styled spans.
        CharSequence detailSpan = TextUtils.isEmpty(item.getDesc()) ? item.getPoint_class() : Html.fromHtml(item.getDesc());
        TextView mDetail = (TextView) ViewHolderHelper.get(convertView, R.id.tv_detail);
        TextView mDetalValue = (TextView) ViewHolderHelper.get(convertView, R.id.tv_detail_value);
        TextView mTime = (TextView) ViewHolderHelper.get(convertView, R.id.tv_time);

        mDetail.setText(detailSpan);
        // The amount gets the suffix appended directly; for example, 20 points displays as "20视豆".
        mDetalValue.setText(item.getPoints() + "视豆");
        // SimpleDateFormat.format accepts either a Date or a Number of epoch milliseconds.
        mTime.setText(dateFormat.format(item.getCreate_time()));


        return convertView;
    }
}
