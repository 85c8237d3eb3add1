/*
 * Sorts coupons into usable and expired-or-used groups, rebuilds the list with a divider item
 * between them, and tracks the user's selection. start() fetches coupons for the view's type and
 * passes them to start(List), which reorders that list in place and keeps it in mData. onItemClick
 * then edits flags on items of that same list and redraws it, so it relies on start(List) having
 * run.
 */
package com.dorlaren.core.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IECouponContract;
import com.dorlaren.sdk.api.ISphECouponsApi;
import com.dorlaren.sdk.bean.ECouponsBean;

import java.util.ArrayList;
import java.util.List;

public class ECouponPresenterImpl extends BasePresenter<IECouponContract.View>
        implements IECouponContract.Presenter {

    private ISphECouponsApi mECouponsApi = null;

    /**
     * The list passed to start(List) after reordering, with the divider included when any expired
     * items exist.
     */
    private List<ECouponsBean> mData;

    public ECouponPresenterImpl(Context context, IECouponContract.View view) {
        super(context, view);
        mECouponsApi = mApiFactory.getCouponsApi();
    }

    @Override
    public void start (List<ECouponsBean> data) {
        if (isEmpty(data)) {
            mView.onEmptyData();
        } else {
            ArrayList<ECouponsBean> normalList = new ArrayList<>();
            ArrayList<ECouponsBean> usedList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ECouponsBean item = data.get(i);
                // 分隔项的 ec_id 为 0，需要移除
                if (TextUtils.equals(item.getEc_id(), "0")) {
                    // Dropping the divider lets start(List) run again on a list it already rebuilt
                    // without doubling the divider, which is added back below.
                    continue;
                }
                long time = parseTime(item.getEnd_date());
                long value = time - System.currentTimeMillis();

                // An item is expired when its end time is now or earlier and its end date is
                // non-empty, so items without an end date stay usable; within the expired group,
                // items with state "1" are put first.
                if (value <= 0 && !TextUtils.isEmpty(item.getEnd_date())) {
                    // 过期或使用后的数据
                    if (TextUtils.equals("1", item.getState()))
                        usedList.add(0, item);
                    else
                        usedList.add(item);
                    item.setExpire(true);
                } else {
                    // Picked items (max or checked equal to 1) go to the top, each at index 0, so
                    // input A(max 1), B, C(checked 1) becomes C, A, B.
                    if (item.getMax() == 1 || item.getChecked() == 1) {
                        normalList.add(0, item);
                    } else {
                        normalList.add(item);
                    }
                    item.setExpire(false);
                }
            }
            data.clear();
            data.addAll(normalList);
            mView.onLoadNormalList(normalList);
            if (usedList.size() > 0) {
                ECouponsBean divider = new ECouponsBean();
                divider.setState("divider");
                divider.setEc_id("0");
                data.add(divider);
                data.addAll(usedList);
                mView.onLoadExpireList(usedList);
            }
            mData = data;
            mView.onLoadDataSuccess(data);
        }
    }

    @Override
    public boolean isDividerData(ECouponsBean data) {
        return TextUtils.equals(data.getState(), "divider");
    }

    @Override
    public void onItemClick(ECouponsBean data, boolean isChecked) {
        // Type "2" toggles each coupon's own checked flag; other types keep max set on at most one
        // coupon, matched by identity, so data must be an item of mData.
        if ("2".equalsIgnoreCase(mView.getType())) {
            // 类型 2 可多选，只切换当前项
            data.setChecked(isChecked ? 1 : 0);
        } else {
            // 其他类型只能选择一个优惠
            for (ECouponsBean item : mData) {
                if (data == item) {
                    item.setMax(isChecked ? 1 : 0);
                } else {
                    item.setMax(0);
                }
            }
        }
        mView.onLoadDataSuccess(mData);
    }

    @Override
    public void start() {
        // 请求数据
        String type = mView.getType();
        mECouponsApi.getEcouponsList(type, new ApiUiListener<List<ECouponsBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                if (ex.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                    mView.onNotLogin();
                } else if (ex.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    mView.onEmptyData();
                } else {
                    mView.onLoadDataFailed(msg);
                }
            }

            @Override
            public void onSphApiSuccess(List<ECouponsBean> data) {
                start(data);
            }
        });
    }
}
