/*
 * Loads the red-packet coupon list once in onCreate into CouponAdapter's list. Each row's button
 * sends a receive request for that coupon. A successful receive removes the coupon, refreshes the
 * list and the empty label, and sets RESULT_OK, so the caller sees OK if any coupon was taken
 * during the visit. Both requests show a loading indicator and dismiss it in every callback. A
 * failed load puts the server message in the empty label instead.
 */
package com.android.sph.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetEcouponsListData;
import com.android.sph.bean.GetEcouponsListDataList;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.sdk.IEcouponsApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取优惠券：列出可领取的红包（Member/getEcouponsList?，ec_type 2），点“领取”提交
 * Ecoupons/receiveEcoupon?。领到过券时返回 RESULT_OK。
 */
public class TakeCouponActivity extends SphBaseActivity {

    /**
     * Comes from the base activity's API factory and is used for both listing and receiving.
     */
    private IEcouponsApi mEcouponsApi;
    /**
     * Serves as the empty-list label and, after a failed load, as the error text.
     */
    private TextView mEmptyView;
    private CouponAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_coupon);
        setTitle("领取优惠券");
        mEcouponsApi = getApiFactory().getEcouponsApi();
        mEmptyView = (TextView) findViewById(R.id.tv_take_coupon_empty);
        mAdapter = new CouponAdapter();
        ((ListView) findViewById(R.id.lv_take_coupon)).setAdapter(mAdapter);
        loadData();
    }

    /**
     * Clears the list before adding, so a reload replaces rows rather than appending them. A null
     * response or null list leaves the list empty and shows the empty label.
     */
    private void loadData() {
        UIProgress.showLoading(this);
        mEcouponsApi.getEcouponsList(IEcouponsApi.EC_TYPE_HONG_BAO, new SphUiListener<GetEcouponsListData>() {
            @Override
            public void onSphApiSuccess(GetEcouponsListData data) {
                UIProgress.dismissLoading();
                mAdapter.mDataList.clear();
                if (data != null && data.getList() != null) {
                    mAdapter.mDataList.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(mAdapter.mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSphFailed(SphApiException e, String msg) {
                UIProgress.dismissLoading();
                mEmptyView.setText(msg);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * item is final so the callback can remove the exact row that was tapped; List.remove(Object)
     * drops the first element equal to it.
     */
    private void receive(final GetEcouponsListDataList item) {
        UIProgress.showLoading(this);
        mEcouponsApi.receiveEcoupon(item.getEc_id(), new SphUiListener<Boolean>() {
            @Override
            public void onSphApiSuccess(Boolean results) {
                UIProgress.dismissLoading();
                UIProgress.showToast(TakeCouponActivity.this, "领取成功");
                // setResult only records the code for when the screen finishes. Failures never
                // reset it, so one success is enough for RESULT_OK.
                setResult(RESULT_OK);
                mAdapter.mDataList.remove(item);
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(mAdapter.mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSphFailed(SphApiException e, String msg) {
                UIProgress.dismissLoading();
                UIProgress.showToast(TakeCouponActivity.this, msg);
            }
        });
    }

    /**
     * Adapter over mDataList, which the activity edits directly and then refreshes with
     * notifyDataSetChanged.
     */
    private class CouponAdapter extends BaseAdapter {
        private final List<GetEcouponsListDataList> mDataList = new ArrayList<>();

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public GetEcouponsListDataList getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the row id, so ids shift when a coupon above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. The layout is inflated only when convertView is null, and every
            // text and the click listener are rebound each time, so a reused row never acts on a
            // previous coupon.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_coupon, parent, false);
            }
            // For example, a price of 10 shows as "￥10", and the validity is the start and end
            // dates joined by " - ".
            final GetEcouponsListDataList item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_take_coupon_price)).setText("￥" + item.getPrice());
            ((TextView) convertView.findViewById(R.id.tv_take_coupon_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_take_coupon_validity)).setText(item.getStart_date() + " - " + item.getEnd_date());
            Button take = (Button) convertView.findViewById(R.id.btn_take_coupon);
            take.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receive(item);
                }
            });
            return convertView;
        }
    }
}
