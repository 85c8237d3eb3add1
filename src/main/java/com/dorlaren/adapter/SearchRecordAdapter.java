/*
 * Shows search-history records in a RecyclerView, each row displaying one record's search name.
 * Tapping a row sends that record to the inherited item-click listener. deleteItem removes one
 * record from the shared list and rebinds every row.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.SearchRecord;

import java.util.List;

/**
 * 搜索历史记录
 * 
 */
public class SearchRecordAdapter extends SphBaseRecyclerAdapter<SearchRecord> {

    public SearchRecordAdapter(Context context, List<SearchRecord> litData) {
	super(context, litData);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
	    int viewType) {
	// With a null parent, the root layout_* attributes of the item layout are not applied to the
	// row.
	ViewHolder holder = new ViewHolder(LayoutInflater.from(
		parent.getContext()).inflate(R.layout.item_search_record, null));
	return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	// getDataItem wraps the position modulo the list size.
	final SearchRecord item = getDataItem(position);
	ViewHolder mholder = (ViewHolder) holder;
	// A null record skips the text update, but the click listener below is still attached.
	if (item != null) {
	    mholder.SearchRecord.setText(item.getSearchName());
	}
	mholder.itemView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(item);
			}
		}
	});
    }

    /**
     * 删除某一条搜索的历史记录
     * 
     * @param searchRecord
     *            历史搜索记录
     */
    public void deleteItem(SearchRecord searchRecord) {
	// Removes the first record equal to the argument. Because no position is known,
	// notifyDataSetChanged refreshes all rows.
	mDataList.remove(searchRecord);
	notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView SearchRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            SearchRecord = (TextView) itemView
                    .findViewById(R.id.tv_search_record);
        }
    }
}
