/*
 * Shows one list of special-price goods, chosen by the int extra under INDXE: either the
 * time-limited deals or the upcoming sales. A share button sits in the title bar. onCreate builds
 * a pager with a single GoodsListFragment for the chosen type, names its only tab after that list
 * and starts loading the share data. The share button uses that data once it has arrived, and the
 * chosen index also decides which link and text are shared.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetGoodsShareData;
import com.android.sph.utils.IpUtil;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.fragment.GoodsListFragment;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.api.ISphSpecialApi;
import com.dorlaren.view.ShareWindow;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;

/**
 * 特价列表
 */
public class SpecialActivity extends BaseActivity {
    private GetGoodsShareData mGoodsShareData;

    private TabLayout mTabLayout;
    private TextView mTittle;
    private ArrayList<String> mTittles;
    private String mTitle;
    private ShareWindow mShareWindow;
    private static final String INDXE = "index";
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only 0 and 1 are valid; any other value, such as 2 or -1, falls back to 0, the
        // time-limited list.
        mIndex = getIntent().getIntExtra(INDXE, 0);
        if (mIndex > 1 || mIndex < 0) {
            mIndex = 0;
        }
        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_special_upcoming);
        mTittles = new ArrayList<>();
        mTittles.add(getString(R.string.time_special));//限时特惠
        mTittles.add(getString(R.string.upcoming));//预告
        mTittle = (TextView) findViewById(R.id.title_bar_tv);
        // The title text is cleared and the logo drawable is shown at its left instead.
        mTittle.setText("");
        mTittle
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo, 0, 0, 0);
        SphFragmentAdapter adatper = new SphFragmentAdapter(getSupportFragmentManager(),mTittles);
        // Only one fragment is added for the chosen index.
        if (mIndex == 0) {
            adatper.addFragment(GoodsListFragment.newInstance(ISphSpecialApi.TYPE_ALL_BUYING));
            mTitle = getString(R.string.time_special);
        } else {
            adatper.addFragment(GoodsListFragment.newInstance(ISphSpecialApi.TYPE_UP_COMING));
            mTitle = getString(R.string.upcoming);
        }
        mViewPager.setAdapter(adatper);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mTabLayout.setupWithViewPager(mViewPager);
        // 唯一的一页标题是所选列表的
        mTabLayout.getTabAt(0).setText(mTitle);

        findViewById(R.id.img_share_titlebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow(v);
            }
        });
        // Share data arrives asynchronously; until onSphApiSuccess stores it, mGoodsShareData is
        // null and the share button only shows a wait toast.
        getApiFactory().getProductApi().getGoodsShare(new SphUiListener<GetGoodsShareData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {

            }

            @Override
            public void onSphApiSuccess(GetGoodsShareData data) {
                mGoodsShareData = data;
            }
        });
    }

    private void showShareWindow(View v) {
        if (mGoodsShareData == null) {
            UIProgress.showToast(this,"请稍等数据加载完成");
        } else {
            mShareWindow = new ShareWindow(this);
            // The entity takes the goods list tag from the loaded data; url and content then
            // follow the same index that chose the list, so the shared link matches the page
            // shown.
            ShareEntity entity = new ShareEntity(mGoodsShareData.getGoodslisttag(), "all");
            if (mIndex == 0) {
                entity.url = IpUtil.SHEARE_SPECIAL;
                entity.content = "视品汇-限时特惠";
            } else {
                entity.url = IpUtil.SHEARE_UPCOMING;
                entity.content = "视品汇-开售预告";
            }
            entity.thumbUrl = getString(R.string.url_logo);
            mShareWindow.setShareEntity(entity);
            mShareWindow.showAtBottom(v);
        }
    }
}
