/*
 * Hosts a ShopCartFragment in fl_shop_cart and asks it to show its back button every time the
 * screen starts.
 */
package com.android.sph.activity;

import android.os.Bundle;

import com.android.sph.R;
import com.android.sph.fragment.ShopCartFragment;
import com.dorlaren.activity.SphBaseActivity;

/**
 * 购物车（独立页面）：承载与主页购物车标签相同的 ShopCartFragment，并显示返回按钮
 */
public class ShopActivity extends SphBaseActivity {

    /**
     * Kept so onStart can reach the same fragment instance that onCreate added.
     */
    private ShopCartFragment mShopCartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        mShopCartFragment = new ShopCartFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_shop_cart, mShopCartFragment)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fragment 的视图在 onStart 中创建，此后才能显示返回按钮
        mShopCartFragment.showBackUp();
    }
}
