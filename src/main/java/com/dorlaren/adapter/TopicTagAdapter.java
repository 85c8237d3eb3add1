/*
 * Shows chosen tags and topics as removable chips in a RecyclerView. mDataList holds both kinds in
 * display order, while mTags and mTopics hold each kind for the getters that build request strings
 * and JSON. setTagList and setTopicData replace only their own kind in the combined list and keep
 * the other kind. Tapping a chip's delete icon removes the item from both the combined list and
 * its own list. The setters do not notify, so the caller has to refresh the view after using them.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.dorlaren.sdk.bean.sns.SnsTagBean;
import com.dorlaren.sdk.bean.sns.SnsTopicBean;

import java.util.ArrayList;
import java.util.List;

public class TopicTagAdapter extends RecyclerView.Adapter<TopicTagAdapter.TagViewHolder> {

    public static final int VIEW_TYPE_SELECTING = 0;

    public static final int VIEW_TYPE_SELECTED = 1;

    private int mViewType;

    /**
     * Mixed list of SnsTagBean and SnsTopicBean objects that the rows render.
     */
    private List<Object> mDataList = new ArrayList<>();

    private List<SnsTagBean> mTags = new ArrayList<>();

    private List<SnsTopicBean> mTopics = new ArrayList<>();

    public TopicTagAdapter() {

    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the viewType argument is ignored.
        TagViewHolder holder = new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_tag, null));
        return holder;
    }


    /**
     * The modulo keeps an index inside the list; for positions below the size it returns the same
     * index.
     */
    public Object getDataItem(int currentItem) {
        return mDataList.get(currentItem % mDataList.size());
    }


    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        Object item = getDataItem(position);
        // Only the two bean types set text; a row holding any other object keeps whatever text the
        // recycled view had.
        if(item instanceof SnsTopicBean){
            holder.mTagView.setText(((SnsTopicBean)item).getName());
        }else if(item instanceof SnsTagBean){
            holder.mTagView.setText(((SnsTagBean) item).getTag_name_cn());
        }
        // The item itself goes into the tag, so a tap removes the object bound to the row and not
        // whatever sits at its old position.
        holder.mDeleteView.setTag(item);
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getTag()!=null){
                    Object item=view.getTag();
                    mDataList.remove(item);
                    if(item instanceof SnsTagBean){
                        mTags.remove(item);
                    }else{
                        mTopics.remove(item);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Keeps the caller's list as mTags, so later delete taps remove from that same list. Walking
     * backwards lets removals happen without skipping entries: [tagA, topicB, tagC] with new tags
     * [tagD] becomes [topicB, tagD].
     */
    public void setTagList(List<SnsTagBean> dataList) {
        this.mTags = dataList;
        if (getItemCount() > 0) {
            int count = getItemCount() - 1;
            for (int i = count; i >= 0; i--) {
                Object item = getDataItem(i);
                if (item instanceof SnsTagBean) {
                    mDataList.remove(item);
                }
            }
        }
        mDataList.addAll(mTags);
    }

    /**
     * Same replacement as setTagList but for topics, with the new topics appended after the
     * remaining tags.
     */
    public void setTopicData(List<SnsTopicBean> data) {
        this.mTopics = data;
        if (getItemCount() > 0) {
            int count = getItemCount() - 1;
            for (int i = getItemCount() - 1; i >= 0; i--) {
                Object item = getDataItem(i);
                if (item instanceof SnsTopicBean) {
                    mDataList.remove(item);
                }
            }

        }
        mDataList.addAll(mTopics);


    }

    /**
     * Collects the tag ids and passes them to SphParamterHelper.getParamString.
     */
    public String getSelectTags() {
        List<String> stringList = new ArrayList<>();
        for (SnsTagBean item : mTags) {
            stringList.add(item.getId());
        }
        return SphParamterHelper.getParamString(stringList);
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }


    public String getSelectTopic() {
        List<String> stringList = new ArrayList<>();
        for (SnsTopicBean item : mTopics) {
            // Topics with id "0" are skipped, so they never reach the id parameter string.
            if(!TextUtils.equals(item.getId(),"0")){
                stringList.add(item.getId());
            }
        }
        return SphParamterHelper.getParamString(stringList);
    }

    public String getCustomerList(){
        List<String> litTopic=new ArrayList<>();
        for(SnsTopicBean item:mTopics){
            // Topics marked with intro "CUSTOMER_TOPIC" are user-entered, so only their names are
            // sent, as a JSON array of strings.
            if(TextUtils.equals(item.getIntro(),"CUSTOMER_TOPIC")){
                litTopic.add(item.getName());
            }
        }
        return JSON.toJSONString(litTopic);
    }

    public String getTags() {
        return JSON.toJSONString(mTags);
    }

    /**
     * Complement of getCustomerList: every topic not marked "CUSTOMER_TOPIC", serialised as full
     * beans.
     */
    public String getTopic() {
        List<SnsTopicBean> litTopic=new ArrayList<>();
        for(SnsTopicBean item:mTopics){
            if(!TextUtils.equals(item.getIntro(),"CUSTOMER_TOPIC")){
                litTopic.add(item);
            }
        }
        return JSON.toJSONString(litTopic);
    }


    public void setSelectedTag(String tags) {
        if(!TextUtils.isEmpty(tags)){
            tags.split(",");
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView mTagView;

        public ImageView mDeleteView;

        public TagViewHolder(View itemView) {
            super(itemView);
            mTagView = (TextView) itemView.findViewById(R.id.tv_name);
            mDeleteView = (ImageView) itemView.findViewById(R.id.img_delete);
        }
    }
}
