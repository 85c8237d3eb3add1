/*
 * Contract for after-sale requests: the presenter loads return reasons and submits the view's
 * refund items, and the view receives the reasons or an error message.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.GetReturnresonDataResult;
import com.android.sph.bean.WaitRefundData;

import java.util.List;

public interface IApplyAfterSaleContract {
	
	interface IView{
		void loadReturnReason(List<GetReturnresonDataResult> mReturnRasonList);
		void onloadError(String error);
		List<WaitRefundData> getRefundDatas();
	}
	
	void loadReturnReason();
	void CommitAfterSaleApply();
	void onDestroy();
}
