/*
 * Order list for status "4", shown through an OrderCommentAdapter that is built over the loaded
 * rows on each response.
 */
package com.android.sph.fragment;

import android.widget.ListAdapter;

import com.android.sph.adapter.OrderCommentAdapter;

public class OrderCommentFragment extends OrderBaseFragment{

	@Override
	public ListAdapter getAdapter() {
		mAdater = new OrderCommentAdapter(getActivity(), orderGetlistData.getList());
		return mAdater;
	}
	
	@Override
	public String getOrderStatus() {
		return "4";
	}
}
