/*
 * A list adapter for topic search results, using the platform two-line list item: text1 holds the
 * topic name and text2 holds its intro.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.List;

/**
 * 发布视频时搜索话题的结果列表：话题名和简介
 */
public class SnsSearchAdapter extends SphBaseAdapter<SnsTopicBean> {

    public SnsSearchAdapter(Context context, List<SnsTopicBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses a layout built into Android, so no app layout is needed for this list.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SnsTopicBean item = getItem(position);
        TextView nameView = ViewHolderHelper.get(convertView, android.R.id.text1);
        TextView introView = ViewHolderHelper.get(convertView, android.R.id.text2);
        nameView.setText(item.getName());
        introView.setText(item.getIntro());
        return convertView;
    }
}
