/*
 * Shows selectable social tags as checkable rows and tracks the selected ones in a separate list,
 * comparing tags by id rather than by object identity. Tapping a row toggles its tag in that
 * selection, asking the optional ItemClickerListener before adding. It then rebinds every row so
 * check state and background follow the selection. Callers load tags with setTagList, seed or add
 * selections with setSelectData and addSelectTag, and read the result as a JSON string from
 * getSelectTags.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.dorlaren.sdk.bean.sns.SnsTagBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
  private List<SnsTagBean> mDataList = new ArrayList<>();
  private List<SnsTagBean> mSelectData = new ArrayList<>();
  private Context mContext;

  public interface ItemClickerListener {
    boolean canSelectMore();
  }

  private ItemClickerListener mItemClickerListener;

  @Override public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The context is cached here for onBindViewHolder's drawable lookups, so binding relies on a
    // holder having been created first.
    mContext = parent.getContext();
    return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_selecting, null));
  }

  @Override public void onBindViewHolder(TagViewHolder holder, int position) {
    SnsTagBean item = getDataItem(position);

    holder.name.setText(item.getTag_name_cn());
    holder.selectStatus.setChecked(isContain(item));
    holder.name.setChecked(holder.selectStatus.isChecked());
    // The bean stored as the view tag is what the click listener reads back to know which tag was
    // tapped.
    holder.itemView.setTag(item);

    View parent = (View) holder.name.getParent();
    if (!holder.name.isChecked()) {
      parent.setBackground(mContext.getResources().getDrawable(R.drawable.item_tag_background_normal));
    } else {
      parent.setBackground(mContext.getResources().getDrawable(R.drawable.item_tag_background_selected));
    }
  }

  /**
   * Matches by id with TextUtils.equals, so two null ids count as equal. A null argument returns
   * false.
   */
  private boolean isContain(SnsTagBean data) {
    boolean isContain = false;

    if (data != null) {
      for (int i = mSelectData.size() - 1; i >= 0; i--) {
        SnsTagBean item = mSelectData.get(i);
        if (TextUtils.equals(item.getId(), data.getId())) {
          isContain = true;
          break;
        }
      }
    }

    return isContain;
  }

  private void reMoveData(SnsTagBean data) {
    for (int i = mSelectData.size() - 1; i >= 0; i--) {
      SnsTagBean item = mSelectData.get(i);
      if (TextUtils.equals(item.getId(), data.getId())) {
        mSelectData.remove(item);
        break;
      }
    }
  }

  public SnsTagBean getDataItem(int position) {
    // The modulo wraps positions past the end back into range; for example, position 7 with 5 tags
    // reads index 2. An empty list would divide by zero, but getItemCount then reports no rows.
    return mDataList.get(position % mDataList.size());
  }

  @Override public int getItemCount() {
    return mDataList.size();
  }

  public void setTagList(List<SnsTagBean> data) {
    // The given list is held by reference. Null becomes an empty list so counting and binding
    // never see null.
    mDataList = data;
    if (mDataList == null) {
      mDataList = new ArrayList<SnsTagBean>();
    }
  }

  public void setSelectData(List<SnsTagBean> data) {
    // Unlike addSelectTag, this adds without an id check, so duplicates are kept as given.
    mSelectData.addAll(data);
  }

  public String getSelectTags() {
    return JSON.toJSONString(mSelectData);
  }

  public void addSelectTag(SnsTagBean tagBean) {
    if (!isContain(tagBean)) {
      mSelectData.add(tagBean);
    }
  }

  public int getSelectCount() {
    return mSelectData.size();
  }

  public void setItemClickerListener(ItemClickerListener itemClickerListener) {
    mItemClickerListener = itemClickerListener;
  }

  public class TagViewHolder extends RecyclerView.ViewHolder {
    public CheckBox selectStatus;
    public CheckBox name;

    public TagViewHolder(View itemView) {
      super(itemView);

      selectStatus = (CheckBox) itemView.findViewById(R.id.chb_status);
      name = (CheckBox) itemView.findViewById(R.id.chb_name);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          SnsTagBean item = (SnsTagBean) v.getTag();
          if (item != null) {
            if (!isContain(item)) {
              // With a listener set, a new tag is added only while canSelectMore returns true;
              // without one, selection is unlimited. Deselecting is never gated.
              if (mItemClickerListener != null) { //判断是否还可以多选
                if (mItemClickerListener.canSelectMore()) {
                  mSelectData.add(item);
                }
              } else {
                mSelectData.add(item);
              }
            } else {
              reMoveData(item);
            }

            notifyDataSetChanged();
          }
        }
      });
    }
  }
}
