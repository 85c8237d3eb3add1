/*
 * Declares after-sale presenter calls for return reasons, committing an apply and teardown. Its
 * nested IView supplies the refund items and takes back the reasons or an error text.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.GetReturnresonDataResult;
import com.android.sph.bean.WaitRefundData;

import java.util.List;

public interface IAfterSaleContract {
  void loadReturnReason();

  void CommitAfterSaleApply();

  void onDestroy();

  interface IView {
    void loadReturnReason(List<GetReturnresonDataResult> data);

    void onloadError(String msg);

    List<WaitRefundData> getRefundDatas();
  }
}
