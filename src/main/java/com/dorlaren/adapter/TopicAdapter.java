package com.dorlaren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends SphBaseAdapter<SnsTopicBean> {


    /**
     * Selection is kept apart from the displayed data, and its membership is decided by topic id.
     */
    private List<SnsTopicBean> mSelectedData = new ArrayList<>();

    /**
     * Consulted only when a tap would add a topic; returning false blocks the add, while removals
     * always go through.
     */
    public interface ItemSelectListener {

        boolean canSelectMore();

    }


    public TopicAdapter(Context context, List<SnsTopicBean> mData) {
        super(context, mData);
    }



    /**
     * Returns false for null input; ids are compared with TextUtils.equals, so two null ids also
     * match.
     */
    private boolean isContain(SnsTopicBean data) {
        boolean bResult = false;
        if (data != null) {
            for (int i = mSelectedData.size() - 1; i >= 0; i--) {
                SnsTopicBean item = mSelectedData.get(i);
                if (TextUtils.equals(item.getId(), data.getId())) {
                    bResult = true;
                    break;
                }
            }
        }
        return bResult;
    }

    /**
     * Removes only the last entry with a matching id, scanning from the end and stopping at the
     * first hit.
     */
    private void reMoveData(SnsTopicBean data) {
        for (int i = mSelectedData.size() - 1; i >= 0; i--) {
            SnsTopicBean item = mSelectedData.get(i);
            if (TextUtils.equals(item.getId(), data.getId())) {
                mSelectedData.remove(item);
                break;
            }
        }
    }

    /**
     * Wraps the position with a modulo, so with 5 topics position 7 reads index 2; an empty list
     * throws ArithmeticException.
     */
    public SnsTopicBean getDataItem(int currentItem) {
        return mData.get(currentItem % mData.size());
    }

    /**
     * Appends without checking ids, unlike addSelectTopic, and does not refresh the list.
     */
    public void setSelectedData(List<SnsTopicBean> data) {
        mSelectedData.addAll(data);
    }

    public String getSelectTopics() {
        return JSON.toJSONString(mSelectedData);
    }

    /**
     * Rows are recycled through the holder tag. The checkbox is set from the selection list on
     * every bind, and a new click listener bound to this item replaces the old one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SnsTopicBean item = getDataItem(position);
        final TopicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_selecting, null);
            holder = new TopicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        holder.topicName.setText(item.getName());
        holder.topicIntro.setText(item.getIntro());
        ImageLoader.getInstance().displayImage(item.getLogo(), holder.topicLogo);

        holder.selectState.setChecked(isContain(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isContain(item)) {
                    reMoveData(item);
                } else {
                    if (mItemSelectListener != null) {
                        if (mItemSelectListener.canSelectMore()) {
                            mSelectedData.add(item);
                        }
                    } else {
                        mSelectedData.add(item);
                    }
                }
                // Redraws every row so the checkbox states are read again from mSelectedData.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Adds only when no selected topic has the same id; the list is not refreshed here.
     */
    public void addSelectTopic(SnsTopicBean data) {
        if (!isContain(data)) {
            mSelectedData.add(data);
        }
    }

    public int getSelectCount() {
        return mSelectedData.size();
    }

    /**
     * Uses List.remove(Object), which matches by the bean's equals and not by id as reMoveData
     * does, then refreshes the rows.
     */
    public void reMoveSelectItem(SnsTopicBean dataItem) {
        mSelectedData.remove(dataItem);
        notifyDataSetChanged();
    }


    /**
     * Null by default, and then no limit applies to how many topics can be selected.
     */
    private ItemSelectListener mItemSelectListener;

    public void setItemSelectListener(ItemSelectListener itemClickerListener) {
        this.mItemSelectListener = itemClickerListener;
    }

    public class TopicViewHolder {
        public ImageView topicLogo;

        public TextView topicName;

        public TextView topicIntro;

        public CheckBox selectState;

        public TopicViewHolder(View itemView) {
            topicLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            topicName = (TextView) itemView.findViewById(R.id.tv_name);
            topicIntro = (TextView) itemView.findViewById(R.id.tv_topic_intro);
            selectState = (CheckBox) itemView.findViewById(R.id.chb_status);
        }
    }
}
