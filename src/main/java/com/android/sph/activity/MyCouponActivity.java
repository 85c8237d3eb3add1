/*
 * Shows the user's coupon wallet as two tabs of CouponCouponFragemnt, typed "1" and "2",
 * configured from the launching intent's extras. When launched with an INTENT_COUPON_TYPE extra it
 * also acts as a picker: the latest MessageEventCoupon posted on EventBus is kept and returned as
 * the activity result when the use button is pressed. Exchanging a code goes from the dialog's
 * String event to the presenter, which calls back onRefreshCoupon or onExchangeError. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetEcouponsListDataList;
import com.android.sph.class_.message.MessageEventCoupon;
import com.android.sph.fragment.CouponCouponFragemnt;
import com.android.sph.view.ExchangeECouponDialog;
import com.dorlaren.activity.BaseActivity;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IMyCouponContract;
import com.dorlaren.protocol.impl.MyCouponPresenter;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, IMyCouponContract.IView {
    private ExchangeECouponDialog mDialog;
    private SphFragmentAdapter mAdapter;
    private ImageButton back;
    private TextView title_bar_tv;
    private ViewPager vp;
    private IMyCouponContract mMyCouponContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        // Setup does not stop here when the user is not logged in; the login screen is started and
        // the rest of onCreate still runs.
        if (isNotLogin()) {
            SphActivityManager.jumpToLoginForResult(this);
        }
        // The presenter reports its results through this activity's IView callbacks.
        mMyCouponContract = new MyCouponPresenter(this, this);
        Intent intent = getIntent();
        String where = intent.getStringExtra("INTENT_COUPON_TYPE");
        String cardIds = intent.getStringExtra("cardIds");
        String storeEcid = intent.getStringExtra("type");

        title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
        vp = (ViewPager) findViewById(R.id.vp);
        back = (ImageButton) findViewById(R.id.back);
        Button btnUseCoupon = (Button) findViewById(R.id.btn_coupon_use);
        btnUseCoupon.setOnClickListener(this);
        // For example, a launch without INTENT_COUPON_TYPE gives a null where, so the use button
        // is hidden and the screen is browse-only.
        btnUseCoupon.setVisibility(where == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_right).setOnClickListener(this);
        title_bar_tv.setText("我的券包");
        List<String> mTittles = new ArrayList<>();
        mTittles.add("优惠券");
        mTittles.add("红包");
        mAdapter = new SphFragmentAdapter(getSupportFragmentManager(), mTittles);
        // This is null when the extra is absent; both fragments get the same list.
        ArrayList<GetEcouponsListDataList> selectList = getIntent().getParcelableArrayListExtra("INTENT_SELECTED_LIST_DATA");
        mAdapter.addFragment(CouponCouponFragemnt.newInstance("1", storeEcid, where, selectList, cardIds));
        mAdapter.addFragment(CouponCouponFragemnt.newInstance("2", storeEcid, where, selectList, cardIds));
        vp.setAdapter(mAdapter);
        // The default of 0 opens the coupon tab, and 1 opens the red packet tab.
        int currentItem = getIntent().getIntExtra("INTENT_TAB_INDEX", 0);
        vp.setCurrentItem(currentItem);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab);
        mTabLayout.setupWithViewPager(vp);
        back.setOnClickListener(this);
        // Registration is what makes the onEventMainThread methods receive posts from the default
        // bus.
        EventBus.getDefault().register(this);
    }

    /**
     * 将结果转发给所有子 Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every non-null fragment receives every result, whatever its request code, so each
        // fragment must check requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                exChangeEcoupon();
                break;
            case R.id.btn_coupon_use:
                doSelectReturn();
                break;
        }
    }

    /**
     * Holds the last selection posted on the bus, or null if none has arrived yet.
     */
    private MessageEventCoupon mEventCoupon;

    /**
     * 选择使用优惠券完成 返回事件
     */
    private void doSelectReturn() {
        // 0 is RESULT_CANCELED. With no selection the caller gets 0 and ec_type "-1"; with one it
        // gets RESULT_OK, the selected list and its ec type.
        int resultCode = 0;
        Intent intent = new Intent();
        if (mEventCoupon == null || mEventCoupon.getSelectList() == null) {
            intent.putExtra("ec_type", "-1");
        } else {
            intent.putExtra("INTENT_SELECTED_LIST_DATA", mEventCoupon.getSelectList());
            intent.putExtra("ec_type", mEventCoupon.getEcType());
            resultCode = RESULT_OK;
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 兑换优惠券事件
     */
    private void exChangeEcoupon() {
        // A new dialog is built on each tap, and the field keeps the latest so onRefreshCoupon can
        // dismiss it.
        mDialog = new ExchangeECouponDialog(this);
        mDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * @param code 兑换的验证码
     */
    public void onEventMainThread(String code) {
        // Any String posted on the default bus lands here and is sent to the presenter as an
        // exchange code.
        mMyCouponContract.exchangeEcoupon(code);
    }
    public void onEventMainThread(MessageEventCoupon eventCoupon) {
        // Only the latest selection is kept, for doSelectReturn to read.
        mEventCoupon = eventCoupon;
    }
    @Override
    public void onRefreshCoupon() {
        UIProgress.showToast(this, "兑换成功");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Posts Boolean true so that any subscriber taking Boolean events can reload after the
        // exchange.
        EventBus.getDefault().post(true);
    }

    @Override
    public void onExchangeError(String error) {
        // The dialog is left open on failure; only the error text is shown.
        UIProgress.showToast(this, error);
    }

}
