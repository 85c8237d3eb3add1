/*
 * Coupon wallet screen with a tab per coupon type, used either for browsing or for choosing
 * coupons to hand back to the caller. onCreate reads a tab index, a selected-coupon list and a
 * selection flag from the launching intent, then builds one or two ECouponFragment pages.
 * Exchanging a code goes through the EventBus. The activity is registered between onCreate and
 * onDestroy, receives a String event on the main thread and passes it to the presenter. On success
 * it dismisses the dialog and posts true; on failure it shows the presenter's message.
 * doSelectReturn hands the list and type back to the caller.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.fragment.ECouponFragment;
import com.android.sph.view.ExchangeECouponDialog;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.protocol.IMyCouponContract;
import com.dorlaren.protocol.impl.MyCouponPresenter;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:我的券包
 */
public class UserCouponActivity extends SphBaseActivity implements View.OnClickListener,IMyCouponContract.IView
{
    private ImageButton back;
    private TextView title_bar_tv;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mUserCouponView;

    private String mType;//1:优惠券 2:红包
    private SphFragmentAdapter mAdapter;
    private ArrayList<ECouponsBean> mDataList;

    private ExchangeECouponDialog mDialog;
    private IMyCouponContract mMyCouponContract;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        setTitle("我的券包");

        mViewPager = (ViewPager) findViewById(R.id.vp);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mUserCouponView = findViewById(R.id.ll_coupon_use);
        findViewById(R.id.btn_coupon_use).setOnClickListener(this);

        findViewById(R.id.tv_right).setOnClickListener(this);
        mDialog = new ExchangeECouponDialog(this);
        // This activity is passed as the view side of the contract, whose callbacks are
        // onRefreshCoupon and onExchangeError.
        mMyCouponContract = new MyCouponPresenter(this,this);

        List<String> mTittles = new ArrayList<String>();
        mTittles.add("优惠券");
        mTittles.add("红包");
        mAdapter = new SphFragmentAdapter(getSupportFragmentManager(), mTittles);

        Intent intent = getIntent();
        int position = getIntent().getIntExtra("INTENT_TAB_INDEX", 0);
        mDataList = intent.getParcelableArrayListExtra("INTENT_SELECTED_LIST_DATA");
        boolean fromSelected = intent.getBooleanExtra("fromSelected", false);
        // Tab index 0 maps to type "1"; any other index, such as 1, maps to "2".
        mType = position == 0 ? "1" : "2";

        // In selection mode only the page for the requested type is built, with its selection flag
        // set. The tab strip is hidden, so the title names the type instead.
        if(fromSelected)
        {
            mAdapter.addFragment(ECouponFragment.newInstance(mType, mDataList,true));
            setTitle(mTittles.get(position));
            mTabLayout.setVisibility(View.GONE);
        }
        else
        {
            // Browsing builds both pages, and each gets the same list reference from the intent,
            // which may be null.
            mAdapter.addFragment(ECouponFragment.newInstance("1", mDataList, false));
            mAdapter.addFragment(ECouponFragment.newInstance("2", mDataList, false));
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        mTabLayout.setupWithViewPager(mViewPager);

        // This registration is balanced by the unregister in onDestroy; without it
        // onEventMainThread would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The result is forwarded to every non-null fragment the manager holds, so a page that
        // started an activity for a result receives it.
        if(fragments != null && fragments.size() > 0)
        {
            for(Fragment fragment : fragments)
            {
                if(fragment != null)
                {
                    //把结果转发给各个子Fragment
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_right:
                exChangeEcoupon();
                break;
            case R.id.btn_coupon_use:
                doSelectReturn();
                break;
        }
    }

    /**
     * 是否选择模式
     */
    public void showSelectButton()
    {
        mUserCouponView.setVisibility(View.VISIBLE);
    }

    private void doSelectReturn()
    {
        int resultCode = RESULT_CANCELED;
        Intent intent = new Intent();
        // With no list from the intent, the caller gets RESULT_CANCELED and an empty intent;
        // otherwise it gets RESULT_OK with the list and the current type.
        if(mDataList != null)
        {
            resultCode = RESULT_OK;
            intent.putExtra("INTENT_SELECTED_LIST_DATA", mDataList);
            intent.putExtra("type",mType);
        }
        setResult(resultCode, intent);
        finish();
    }

    private void exChangeEcoupon()
    {
        mDialog.show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String code)
    {
        mMyCouponContract.exchangeEcoupon(code);
    }

    @Override
    public void onRefreshCoupon()
    {
        UIProgress.showToast(UserCouponActivity.this, "兑换成功");
        if(mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        EventBus.getDefault().post(true);
    }

    @Override
    public void onExchangeError(String msg)
    {
        UIProgress.showToast(UserCouponActivity.this,msg);
    }
}
