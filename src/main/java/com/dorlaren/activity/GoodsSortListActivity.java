/*
 * Shows a goods list for one category, brand or special as a two-page ViewPager, one
 * GoodsSortListFragment per browsing mode, with a sort popup, an in-stock filter, a shop-cart
 * badge and, depending on the type, a collect or share button. Launch extras give the type, key,
 * title and thumbnail, and onCreate reads them before initialView builds the fragments from them.
 * Sort and filter choices are not handed to the fragments directly but posted as
 * GoodsSortListFragment.OrderMessage on the default EventBus. The activity subscribes to
 * MessageEventShopCount from onCreate to onDestroy, so the cart badge is recounted from the
 * shop-cart database whenever that event arrives.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.utils.SphLikeUtils;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.fragment.GoodsSortListFragment;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.bean.goods.GoodsShareBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.view.ShareWindow;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class GoodsSortListActivity extends SphBaseActivity {

    /**
     * Intent extra names read in onCreate; the sort type and key are also passed on to every
     * fragment.
     */
    public static final String SORT_KEY = "sort_key";
    public static final String SORT_TYPE = "sort_type";
    private static final String SORT_NAME = "sort_name";
    private static final String SORT_THUMB_URL = "thumb_url";
    private String mSortKey;
    private int mSortType;

    private TextView mShopCartBadgeView;
    private CheckBox mOrderType;

    private PopupWindow mPopOrderType;
    private ArrayList<String> mTitles;

    private ViewPager mViewPager;
    private SphFragmentAdapter mAdapter;

    private CheckBox mViewModel; // 浏览模式

    private CheckBox mGoodsStatusView; // 有货 View
    /**
     * "1" while the in-stock box is checked, otherwise null; it is attached to every sort message,
     * so a later price or discount choice keeps the current filter.
     */
    private String mGoodsStatus;

    private CheckBox mColectView;
    private View mShareView;
    private IDbShopCart mDbShopCart;
    private View mShopCartView;
    private View mShopCartEmptyView;
    private View mShopCartLayout;
    private String mTittleName;
    private String mThmbUrl;

    private ISphProductApi mProductApi;
    private ShareWindow mShareWindow;
    private SphLikeUtils mlikeUtils;
    private View mShopCartTipsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_list);

        // This popup is replaced by the inflated one in initPopup, which initialView calls, so
        // noteOrderPop always works on the initPopup instance.
        mPopOrderType = new PopupWindow(this);
        mShareWindow = new ShareWindow(getContext());

        mProductApi = SphApiFactory.getInstance(getContext()).getProductApi();

        Intent intent = getIntent();
        // SORTTYPE_CLASS is the default when the caller passes no type; any value other than
        // SORTTYPE_BRAND or SORTTYPE_SPECIAL hides both the collect and share buttons in
        // initialView.
        mSortType = intent.getIntExtra(SORT_TYPE, IGoodsSortListContract.SORTTYPE_CLASS);
        mSortKey = intent.getStringExtra(SORT_KEY);
        mTittleName = intent.getStringExtra(SORT_NAME);
        mThmbUrl = intent.getStringExtra(SORT_THUMB_URL);

        mDbShopCart = SphDbFactoryManager.getFactory(this).getShopCart();

        // Must run after the extras are read, because it uses mSortType and mSortKey to create the
        // fragments and choose which buttons stay visible.
        initialView();
        setTitle(mTittleName);
        mlikeUtils = new SphLikeUtils(this);

        // Registration is paired with unregister in onDestroy; onEventMainThread is the handler
        // this subscribes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initialView() {
        // initialize top bar view
        mShopCartBadgeView = (TextView) findViewById(R.id.badge_sort_list_shop_cart);
        // initialize order type view
        mOrderType = (CheckBox) findViewById(R.id.chb_goods_order_type);
        // Any change of checked state, on or off, only toggles the popup; the button text is
        // rewritten later by the chosen popup item.
        mOrderType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                noteOrderPop();
            }
        });

        // The index of each title matches the fragment index built below: 0 is picture-and-text
        // mode, 1 is video mode. The same list labels mViewModel.
        mTitles = new ArrayList<>();
        mTitles.add("图文模式");
        mTitles.add("视频模式");

        // 是否显示有货view
        mGoodsStatusView = (CheckBox) findViewById(R.id.chb_youhuo);
        mGoodsStatusView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts only the filter change, with empty order and field values and the new
                // status.
                mGoodsStatus = (isChecked) ? "1" : null;
                EventBus.getDefault().post(new GoodsSortListFragment.OrderMessage("", "", mGoodsStatus));
            }
        });

        // initialize shop cart view
        mShopCartTipsLayout = findViewById(R.id.ll_sort_list_shop_cart);
        mShopCartView = findViewById(R.id.btn_sort_list_shop_cart);
        mShopCartEmptyView = findViewById(R.id.tv_sort_list_empty_shop_cart);
        mShopCartLayout = findViewById(R.id.layout_sort_list_shop_cart);
        mShopCartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SphActivityManager.jumpToShopCart(mContext);
            }
        });

        // initialize viewpager
        mViewPager = (ViewPager) findViewById(R.id.vp_goods_view_model);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the mode box in step with the page. For example, selecting page 1 sets the
                // video-mode label and unchecks the box, while page 0 checks it. This listener
                // dereferences mViewModel, so that field must be found before any page change is
                // requested.
                mViewModel.setText(mTitles.get(position));
                mViewModel.setChecked(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mColectView = (CheckBox) findViewById(R.id.chb_collect);
        mShareView = findViewById(R.id.img_sort_list_share);
        mShareView.setOnClickListener(new View.OnClickListener() {
            // Share info cached for this listener: the first click fetches it, and later clicks
            // reuse it without another request.
            public GoodsShareBean mShareInfo;

            @Override
            public void onClick(View v) {
                if (mShareInfo != null) {
                    showShareWindow();
                } else {
                    mProductApi.getGoodsShareInfo(new ApiUiListener<GoodsShareBean>() {
                        @Override
                        public void onSphFailed(ApiException ex, String msg) {
                            // fall back to default share info
                            GoodsShareBean shareInfo = new GoodsShareBean();
                            shareInfo.setGoodsDetailTitle("限时抢购，速来围观>>");
                            shareInfo.setGoodsDetailUrl("https://m.goods.example/detail/");
                            shareInfo.setGoodsListTitle("怎么把持住！速来购买>>");
                            shareInfo.setGoodsListUrl("https://m.goods.example/show_list/");

                            onSphApiSuccess(shareInfo);
                        }

                        @Override
                        public void onSphApiSuccess(GoodsShareBean data) {
                            mShareInfo = data;
                            showShareWindow();
                        }
                    });
                }
            }

            private void showShareWindow() {
                ShareEntity entity = new ShareEntity(mShareInfo.getGoodsListTitle(), "all");
                entity.content = mTittleName;
                entity.thumbUrl = mThmbUrl;
                // The list URL is joined with the sort key and ".html"; for example, with key
                // "123" the shared link ends in "123.html".
                entity.url = mShareInfo.getGoodsListUrl() + mSortKey + ".html";
                mShareWindow.setShareEntity(entity);
                mShareWindow.showAtBottom(getWindow().getDecorView());
            }
        });

        mColectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the special id from the arguments of the first fragment under the key
                // "INTENT_SPECAIL_ID". This needs mAdapter, which is built later in this method,
                // before any click can arrive.
                String special_id = mAdapter.mFragments.get(0).getArguments().getString("INTENT_SPECAIL_ID");
                mlikeUtils.likeBrand(mColectView.isChecked(), mSortKey, special_id, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The non-short-circuit AND leaves the box checked only when it is still
                        // checked and the callback also reports true.
                        setLike(mColectView.isChecked() & isChecked);
                    }
                });
            }
        });

        // Shows the collect button early for the brand type; the type check at the end of
        // initialView decides the final visibility of both buttons.
        if (mSortType == IGoodsSortListContract.SORTTYPE_BRAND) {
            mColectView.setVisibility(View.VISIBLE);
        }

        mAdapter = new SphFragmentAdapter(getSupportFragmentManager(), mTitles);
        // Exactly two fragments, one per title, each told its mode index.
        for (int index = 0; index < 2; index++) {
            mAdapter.addFragment(GoodsSortListFragment.newInstance(mSortType, mSortKey, index));
        }
        mViewPager.setAdapter(mAdapter);

        // initialize goods view model
        mViewModel = (CheckBox) findViewById(R.id.chb_goods_view_model);
        mViewModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = mViewPager.getCurrentItem();
                // Flips between the two pages: from 1 it goes to 0, and from any other page it
                // goes to 1.
                position = (position == 0) ? 1 : 0;
                mViewPager.setCurrentItem(position);
            }
        });
        // Opens on page 1, the video mode. This comes after mViewModel is assigned because the
        // page listener writes to it.
        mViewPager.setCurrentItem(1);
        initPopup();
        // Sets the initial badge state; later updates come only through onEventMainThread.
        showShopCount();

        // Special shows only share, brand shows only collect, any other type shows neither.
        if (mSortType == IGoodsSortListContract.SORTTYPE_SPECIAL) {
            mColectView.setVisibility(View.GONE);
        } else if (mSortType == IGoodsSortListContract.SORTTYPE_BRAND) {
            mShareView.setVisibility(View.GONE);
        } else {
            mColectView.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
        }
    }

    public View getShopCartLayout() {
        return mShopCartLayout;
    }

    /**
     * Only sets the check state of the collect box; it sends no request.
     */
    public void setLike(boolean isLike) {
        mColectView.setChecked(isLike);
    }

    /**
     * Reads the live count from the shop-cart database on each call; nothing is cached.
     */
    public int getShopCount() {
        return mDbShopCart.count();
    }

    private void showShopCount() {
        int count = getShopCount();
        // A count of zero or less hides the tips layout and cart button and shows the empty view.
        // A count of 3 sets the badge to "3" and shows both.
        if (count <= 0) {
            mShopCartTipsLayout.setVisibility(View.GONE);
            mShopCartView.setVisibility(View.GONE);
            mShopCartEmptyView.setVisibility(View.VISIBLE);
        } else {
            mShopCartBadgeView.setText(String.valueOf(count));
            mShopCartTipsLayout.setVisibility(View.VISIBLE);
            mShopCartView.setVisibility(View.VISIBLE);
            mShopCartEmptyView.setVisibility(View.GONE);
        }
    }

    private void noteOrderPop() {
        if (mPopOrderType.isShowing()) {
            mPopOrderType.dismiss();
        } else {
            // Anchored under the order-type box with a 10-pixel downward offset.
            mPopOrderType.showAsDropDown(mOrderType, 0, 10);
        }
    }

    private void initPopup() {
        View window = LayoutInflater.from(this).inflate(R.layout.price_sort, null);
        // The popup is as wide as its parent and as tall as its content.
        mPopOrderType = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopOrderType.setBackgroundDrawable(GoodsSortListActivity.this.getResources().getDrawable(
                R.drawable.popup_bg));

        window.findViewById(R.id.price_low_to_high).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each item follows the same steps: post the order and field with the current
                // stock status, dismiss the popup and relabel the order-type box with the chosen
                // order.
                EventBus.getDefault().post(new GoodsSortListFragment.OrderMessage("asc", "price", mGoodsStatus));
                mPopOrderType.dismiss();
                mOrderType.setText("价格↓");
            }
        });

        window.findViewById(R.id.price_high_to_low).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoodsSortListFragment.OrderMessage("desc", "price", mGoodsStatus));
                mPopOrderType.dismiss();
                mOrderType.setText("价格↑");
            }
        });

        window.findViewById(R.id.discount_low_to_high).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoodsSortListFragment.OrderMessage("desc", "discount", mGoodsStatus));
                mOrderType.setText("折扣↓");
                mPopOrderType.dismiss();
            }
        });

        window.findViewById(R.id.discount_high_to_low).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoodsSortListFragment.OrderMessage("asc", "discount", mGoodsStatus));
                mPopOrderType.dismiss();
                mOrderType.setText("折扣↑");
            }
        });

    }

    /**
     * EventBus finds this handler by its name and calls it on the main thread, so it can touch
     * views. It recounts the cart rather than reading anything from the event.
     */
    public void onEventMainThread(MessageEventShopCount eventShopCount) {
        showShopCount();
    }
}
