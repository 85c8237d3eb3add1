/*
 * Order list for status "2", shown through an OrderDeliverAdapter over all the loaded data. It
 * reloads itself when an after-sale event with the same status is posted while its view exists.
 */
package com.android.sph.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.android.sph.adapter.OrderDeliverAdapter;
import com.android.sph.class_.message.MessageEventApllyAfterSale;
import com.ypy.eventbus.EventBus;

public class OrderDeliverFragment extends OrderBaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Registered here and unregistered in onDestroyView, as OrderAllFragment does.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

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
	  * Only an event whose status equals "2" causes a reload, which starts from page 1 and
	  * replaces the rows shown.
	  */
	 public void onEventMainThread(MessageEventApllyAfterSale event) {
		 if(getOrderStatus().equals(event.getStatus())) {
			page = 1;
		    getData();
		 }
    }
}
