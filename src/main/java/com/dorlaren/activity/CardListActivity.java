/*
 * Hosts a CardFragment for one special, named by the INTENT_SPECAIL_ID extra, together with sort
 * check boxes, a brand-favourite toggle and a shop-cart button with a badge. The sort boxes call
 * the fragment's reload with a sort kind and the checked state. The favourite toggle reads the
 * brand id that the fragment puts into its own arguments, and SphLikeUtils reports the outcome
 * back through onLike. The badge is refreshed from the local cart table on each
 * MessageEventShopCount, between the EventBus registration at the end of onCreate and the
 * unregistration in onDestroy.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.utils.SphLikeUtils;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.fragment.CardFragment;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

/**
 * 专场卡片列表：CardFragment 一张张翻看专场商品，可按价格、折扣排序，收藏专场品牌，进入购物车。
 * 参数：INTENT_SPECAIL_ID 专场Id，isTobe 是否开售预告，INTENT_TITLE 标题。
 */
public class CardListActivity extends SphBaseActivity {

    private CardFragment mCardFragment;
    private CheckBox mCollectView;
    private TextView mShopCartBadgeView;
    /**
     * Local cart table; its row count is the number shown on the badge.
     */
    private IDbShopCart mDbShopCart;
    private SphLikeUtils mLikeUtils;
    /**
     * Special id given both to the fragment and to the brand-like request.
     */
    private String mSpecId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        Intent intent = getIntent();
        mSpecId = intent.getStringExtra(SphActivityManager.INTENT_SPECAIL_ID);
        boolean isTobe = intent.getBooleanExtra(SphActivityManager.INTENT_IS_TOBE, false);
        setTitle(intent.getStringExtra(SphActivityManager.INTENT_TITLE));

        mDbShopCart = SphDbFactoryManager.getFactory(this).getShopCart();
        mLikeUtils = new SphLikeUtils(this);
        mShopCartBadgeView = (TextView) findViewById(R.id.badge_card_list_shop_cart);

        // On a fresh start the fragment is created and added. After a re-creation the fragment
        // manager has already restored it, so it is looked up by container id rather than added a
        // second time.
        if (savedInstanceState == null) {
            mCardFragment = CardFragment.newInstance(mSpecId, isTobe);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_card_list_content, mCardFragment).commit();
        } else {
            mCardFragment = (CardFragment) getSupportFragmentManager().findFragmentById(R.id.fl_card_list_content);
        }

        // 2：按折扣排序，1：按价格排序；选中为降序
        ((CheckBox) findViewById(R.id.chb_card_list_price)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCardFragment.reload(1, isChecked);
            }
        });
        ((CheckBox) findViewById(R.id.chb_card_list_discount)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCardFragment.reload(2, isChecked);
            }
        });

        mCollectView = (CheckBox) findViewById(R.id.chb_card_list_collect);
        mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 品牌Id在专场商品加载完后由 CardFragment 放进它的参数
                String brandId = mCardFragment.getArguments().getString("brandId");
                if (TextUtils.isEmpty(brandId)) {
                    // A CheckBox toggles itself before onClick runs, so toggling it again undoes
                    // the tap while no brand id is known yet.
                    mCollectView.setChecked(!mCollectView.isChecked());
                    UIProgress.showToast(CardListActivity.this, "专场商品还没有加载完");
                    return;
                }
                // The box's state after the tap is the requested like state; the listener passed
                // here forwards whatever state SphLikeUtils reports to onLike.
                mLikeUtils.likeBrand(mCollectView.isChecked(), brandId, mSpecId, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        onLike(isChecked);
                    }
                });
            }
        });

        findViewById(R.id.btn_card_list_shop_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SphActivityManager.jumpToShopCart(CardListActivity.this);
            }
        });

        // Registration comes after the badge view and cart table are set, so an event never finds
        // them null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购物车数量变化：本地购物车表的条数
     */
    public void onShopCartChange() {
        // A count of 0 leaves the badge blank rather than showing 0.
        int count = mDbShopCart.count();
        mShopCartBadgeView.setText(count > 0 ? String.valueOf(count) : "");
    }

    /**
     * 专场品牌的收藏状态
     */
    public void onLike(boolean isLike) {
        mCollectView.setChecked(isLike);
    }

    /**
     * Under the EventBus naming convention, onEventMainThread receives each MessageEventShopCount
     * on the main thread, so the badge view can be updated directly.
     */
    public void onEventMainThread(MessageEventShopCount event) {
        onShopCartChange();
    }
}
