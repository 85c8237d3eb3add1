/*
 * Holds the topics picked for a video, at most three, each shown as "#name#", and removes one when
 * it is tapped. Beside the shown list it keeps the ids of regular topics in mSelectedList and the
 * names of custom topics, those with a negative id, in mCustomerList. addItem and the click
 * listener keep both lists in step with mlitData.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.bean.TopicData;
import com.dorlaren.app.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTopicAdapter extends RecyclerView.Adapter<VideoTopicAdapter.TopicHolder> {
    private List<TopicData> mlitData;
    private final LayoutInflater mInflater;
    private List<String> mSelectedList;
    private List<String> mCustomerList;

    /**
     * A null list becomes an empty one, so later size and get calls need no null check; a list
     * passed in is used directly.
     */
    public VideoTopicAdapter(Context context, List<TopicData> litData) {
        mlitData = litData;
        mSelectedList = new ArrayList<String>();
        mCustomerList = new ArrayList<String>();
        if (mlitData == null)
            mlitData = new ArrayList<TopicData>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public VideoTopicAdapter.TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_topic_add, null);
        TopicHolder holder = new TopicHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoTopicAdapter.TopicHolder holder, final int position) {
        TopicData data = mlitData.get(position);
        holder.TopicName.setText("#" + data.getName() + "#");
        holder.TopicName.setTag(data);
        // The listener captures the position it was bound at; removal calls notifyDataSetChanged,
        // so every row rebinds with current positions.
        holder.TopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicData data = mlitData.get(position);
                mlitData.remove(position);
                // A negative id marks a custom topic, tracked by name instead of id.
                if (data.getId() < 0) {
                    mCustomerList.remove(data.getName());
                } else {
                    mSelectedList.remove(String.valueOf(data.getId()));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mlitData.size();
    }

    public TopicData getItem(int pos) {
        // Wraps the position with modulo: position 4 with 3 items returns item 1.
        return mlitData.get(pos % mlitData.size());
    }

    public void addItem(TopicData data) {
        String id = String.valueOf(data.getId());
        // Adds only while fewer than three items are shown and the id is not already selected.
        // Custom topics all share negative ids that never enter mSelectedList, so two custom
        // topics named "x" both appear while mCustomerList holds "x" once.
        if (mlitData.size() < 3 && !mSelectedList.contains(id)) {
            mlitData.add(data);
            if (data.getId() < 0) {
                if (!mCustomerList.contains(data.getName()))
                    mCustomerList.add(data.getName());
            } else {
                mSelectedList.add(id);
            }
            // Only the appended last row is announced.
            notifyItemInserted(mlitData.size() - 1);

        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSelectedList() {
        return mSelectedList;
    }

    public List<String> getCustomerList() {
        return mCustomerList;
    }

    public class TopicHolder extends RecyclerView.ViewHolder
    {
        public TextView TopicName;

        public TopicHolder(View itemView) {
            super(itemView);
            TopicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
        }
    }
}
