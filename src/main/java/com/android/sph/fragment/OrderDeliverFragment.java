package com.android.sph.fragment;

import android.widget.ListAdapter;

import com.android.sph.adapter.OrderDeliverAdapter;
import com.android.sph.class_.message.MessageEventApllyAfterSale;

public class OrderDeliverFragment extends OrderBaseFragment{

	@Override
	public ListAdapter getAdapter() {
		mAdater = new OrderDeliverAdapter(getActivity(),
				orderGetlistData, mQueue);
		return mAdater;
	}
	
	@Override
	public String getOrderStatus() {
		return "2";
	}
	
	 /**
	  * Reloads from page 1 when an after-sale event carries this fragment's status "2". Events
	  * with other statuses are ignored.
	  */
	 public void onEventMainThread(MessageEventApllyAfterSale event) {
		 if(getOrderStatus().equals(event.getStatus())) {
			page = 1;
		    getData();
		 }
    }
}
