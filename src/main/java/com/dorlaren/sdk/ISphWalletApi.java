/*
 * Wallet calls: paged points and account history for a user, and the account balance.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.GetAccountData;

public interface ISphWalletApi {

    // user
    void getPointDetail(String userID, int page, int size, SphUiListener listener);

    /**
     * Raw listener: the result type is not checked.
     */
    void getAcountDetail(String userID, int page, int size, SphUiListener listener);

    /**
     * 获取用户账户余额
     *
     * @param listener
     */
    void getAccountBalance(SphUiListener<GetAccountData> listener);

}
