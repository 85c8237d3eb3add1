/*
 * Shows after-sale progress entries as a vertical timeline. The entry at position 0 gets the red
 * dot and primary color, every later entry is gray, and the connecting line is hidden on the last
 * row, so list order decides which step looks current. Times are passed through
 * SphActivityManager.getPHPTime before display.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoStatusBean;

import java.util.ArrayList;

/**
 * 售后进度Adapter
 */
public class AfterSaleProgressAdapter extends SphBaseAdapter<AfterSaleInfoStatusBean> {
    public AfterSaleProgressAdapter(Context context, ArrayList<AfterSaleInfoStatusBean> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_after_sale_progress, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AfterSaleInfoStatusBean bean = getItem(position);
        // Both branches set the icon and both colors, because a recycled row may come from a
        // position of the other kind.
        if (position == 0) {
            holder.imgProgress.setImageResource(R.drawable.progress_icon_round_red);
            holder.progressName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.progressTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.imgProgress.setImageResource(R.drawable.progress_icon_round_gray);
            holder.progressName.setTextColor(mContext.getResources().getColor(R.color.ph3));
            holder.progressTime.setTextColor(mContext.getResources().getColor(R.color.ph3));
        }
        holder.progressName.setText(bean.getContent());
        holder.progressTime.setText(SphActivityManager.getPHPTime(bean.getTime()));
        // With three entries, rows 0 and 1 show the line and row 2 hides it; a single entry is
        // both first and last, so it is red with no line.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's two text views, dot icon and connecting line, found once per inflated row.
     */
    class ViewHolder {
        public TextView progressName;
        public TextView progressTime;
        public ImageView imgProgress;
        public View line;


        public ViewHolder(View convertView) {
            this.progressName = (TextView) convertView.findViewById(R.id.tv_after_progress);
            this.progressTime = (TextView) convertView.findViewById(R.id.tv_after_progress_time);
            this.imgProgress = (ImageView) convertView.findViewById(R.id.img_progress_icon);
            this.line = convertView.findViewById(R.id.vertical_line);
        }
    }

}
