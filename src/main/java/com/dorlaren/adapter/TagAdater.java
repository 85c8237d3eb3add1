/*
 * Shows tags as checkboxes in a RecyclerView and records which are checked, by tag id as a string.
 * onBindViewHolder stores the TagData on each checkbox and restores its state from mCheckedList,
 * and the listener set in onCreateViewHolder updates that list as the user toggles. setSelectedTag
 * preloads ids from a comma-separated string, and getCheckedList returns the live list.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.sph.bean.TagData;
import com.dorlaren.app.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdater extends RecyclerView.Adapter<TagAdater.TagViewHolder> {

    private List<TagData> mDataList = new ArrayList<TagData>();
    private List<String> mCheckedList = new ArrayList<String>();

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagViewHolder holder = new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, null));
        // One listener per holder reads the bound item from the checkbox tag, so it follows the
        // holder as it is recycled.
        holder.mTagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TagData data = (TagData) buttonView.getTag();
                String dataId = String.valueOf(data.getId());
                // Removing first and adding only when checked keeps each id in the list at most
                // once.
                if (mCheckedList.contains(dataId)) {
                    mCheckedList.remove(dataId);
                }
                if (isChecked) {
                    mCheckedList.add(dataId);
                }
            }
        });

        return holder;
    }

    public TagData getDataItem(int position) {
        // The position wraps with modulo, so position 5 with 4 tags returns item 1.
        return mDataList.get(position % mDataList.size());
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        TagData data = getDataItem(position);
        holder.mTagView.setText(data.getTagName());
        holder.mTagView.setTag(data);
        // The tag is set before setChecked, so if the listener fires on a recycled holder it
        // updates this item's id; because the state matches mCheckedList, membership does not
        // change.
        holder.mTagView.setChecked(mCheckedList.contains(String.valueOf(data.getId())));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setDataList(List<TagData> dataList) {
        this.mDataList = dataList;
    }

    public List<String> getCheckedList() {
        return mCheckedList;
    }

    public void setSelectedTag(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            // The parts are stored as given with no trimming: "3,7,3" adds "3" and "7" once each,
            // but " 7" would not match a tag with id 7.
            String[] arrTags = tags.split(",");
            for (String str : arrTags) {
                if (mCheckedList.contains(str)) {
                    continue;
                } else {
                    mCheckedList.add(str);
                }
            }
        }

    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox mTagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            mTagView = (CheckBox) itemView.findViewById(R.id.chk_tag);
        }
    }
}
