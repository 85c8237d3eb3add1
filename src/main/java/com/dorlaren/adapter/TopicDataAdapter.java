/*
 * A RecyclerView adapter for topics. Each topic is shown as its name wrapped in "#", and a tap
 * hands the topic to the listener. setDataList does not notify the adapter, so the caller must
 * refresh after swapping the list.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.bean.TopicData;
import com.dorlaren.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题选择列表（TopicActivity）：每个话题显示为 #名称#，点一个即交给 TopicAdapterClickListener
 */
public class TopicDataAdapter extends RecyclerView.Adapter<TopicDataAdapter.TopicHolder> {

    /**
     * Never null: both the initializer and setDataList replace null with an empty list, so
     * getItemCount needs no check.
     */
    private List<TopicData> mDataList = new ArrayList<TopicData>();
    private TopicAdapterClickListener mTopicAdapterClickListener;

    public interface TopicAdapterClickListener {
        void onTopicItemClick(TopicData topic);
    }

    public void setTopicAdapterClickListener(TopicAdapterClickListener listener) {
        mTopicAdapterClickListener = listener;
    }

    /**
     * Only swaps the list; the caller notifies the adapter.
     */
    public void setDataList(List<TopicData> dataList) {
        mDataList = dataList == null ? new ArrayList<TopicData>() : dataList;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up its text view once here, and binding then only updates it.
        return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_add, null));
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        final TopicData data = mDataList.get(position);
        // A name "Travel" is shown as "#Travel#".
        holder.topicName.setText("#" + data.getName() + "#");
        // The listener is replaced on each bind, so a reused holder reports the topic at its
        // current position. Taps do nothing until a listener is set.
        holder.topicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicAdapterClickListener != null) {
                    mTopicAdapterClickListener.onTopicItemClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class TopicHolder extends RecyclerView.ViewHolder {
        public TextView topicName;

        public TopicHolder(View itemView) {
            super(itemView);
            topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
        }
    }
}
