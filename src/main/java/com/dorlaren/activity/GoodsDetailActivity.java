/*
 * Product detail screen: it reads a goods id from the launching intent, asks a presenter to load
 * the product, and fills its views from the IGoodsDetailContract.View callbacks the presenter
 * makes. Callbacks for image-text detail, parameters and comments each add a fragment to
 * mDetailFragmentAdapter, and the adapter is attached to the detail pager only in
 * onLoadGoodsFinish. A scroll listener collapses and expands the gallery, pins the top menu and
 * fades its background, with separate sizing rules while a gallery video plays; mVideoPlayStatus
 * is set from EventBus video events. The buy and add-to-cart dialog is built from the loaded
 * product and sku the first time it is needed, and the cart badge is refreshed from the local shop
 * cart database on each count event.
 */
package com.dorlaren.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.class_.message.MessageEventVideoPlay;
import com.android.sph.utils.SphAnimationUtils;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.adapter.GoodsPmtDescAdapter;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.app.SphUMengAgent;
import com.dorlaren.core.contract.goods.IGoodsDetailContract;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.model.goods.GoodsDetailAlbumInfo;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.fragment.GoodsAlbumFragment;
import com.dorlaren.fragment.GoodsDetailCommentFragment;
import com.dorlaren.fragment.GoodsDetailFragment;
import com.dorlaren.fragment.GoodsDetailParameterFragment;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.goods.GoodsPmtDescInfo;
import com.dorlaren.sdk.bean.goods.GoodsShareBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;
import com.dorlaren.view.BuyNowNormalDialog;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.dorlaren.view.CustomScrollView;
import com.dorlaren.view.GoodsPromiseDialog;
import com.dorlaren.view.ShareWindow;
import com.dorlaren.widget.SphBadgeView;
import com.dorlaren.widget.UIProgress;
import com.viewpagerindicator.CirclePageIndicator;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends SphBaseActivity implements View.OnClickListener, IGoodsDetailContract.View {
    private static final String TAG = "GoodsDetailActivity";
    private TextView mTittle;
    private IDbShopCart mDbShopCart;
    //广告图
    private View mGalleryContainer;
    private CustomScrollView mScrollView;
    private TextView mGoodsNameView;
    private TextView mGoodsPriceView;
    private TextView mGoodsMarketPriceView;
    private TextView mGoodsDiscount;
    private ViewPager mGalleryViewPager;
    private CheckBox mFavoriteView;
    /**
     * Runs the delayed gallery resize that onWindowFocusChanged schedules.
     */
    private Handler mHandler = new Handler();
    /**
     * Full gallery height, set to the screen width (a square gallery) on window focus and 0 until
     * then. It caps changeGalleryPagerHeight, is the scroll threshold for the collapse logic, and
     * is the Y at which the other-info block is pinned.
     */
    private int mGalleryViewPagerNormalHeight;
    private View mStickTopView;
    private View mGoodsOtherInfoView;
    private View mTopMenu;
    private View mBrandView;
    private View mServiceView;
    private ImageButton mBackNormalView;
    private ImageButton mShareNormalView;
    private TabLayout mTab;
    private ViewPager mGoodsDetailViewPager;
    private View mShopCartView;
    private Button mAddShopCartView;
    private Button mBuyNowView;
    private ImageView mShopCartAnimView;
    private SphBadgeView mShopCountView;
    private TextView mLastTimeView;
    private View mShareView;
    private IGoodsDetailContract.Presenter mPresenter;
    private ListView mDiscountView;
    /**
     * Created on the first buy or add-to-cart click and then reused; later clicks only switch its
     * type.
     */
    private BuyNowNormalDialog mBuySelectorWindow;
    //详情
    private ProductDetailBean mProductDetailBean;
    private ProductDetailSkuBean mProductDetailSkuBean;
    //页面适配器
    private SphFragmentAdapter mDetailFragmentAdapter;
    private String mGoodsId;
    private ShareWindow mShareDialog;
    private SphFragmentAdapter galleryAdapter;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so the gallery sizing in
     * onWindowFocusChanged does not rerun on every later focus change.
     */
    private boolean isInitialed;
    /**
     * True while a gallery video plays at a non-negative position. It switches the scroll,
     * gallery-height and detail-pager sizing rules and hides the page indicator.
     */
    private boolean mVideoPlayStatus;
    private CirclePageIndicator mCirclePageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        //shopCart DB
        mDbShopCart = SphDbFactoryManager.getFactory(this).getShopCart();
        //初始化 Present
        mPresenter = SphPresenterFactory.getInstance(this).getGoodsDetailPresenter(this);
        //params
        mGoodsId = getIntent().getStringExtra("goods_id");
        // A missing or empty id ends the screen before any view lookup, adapter creation or
        // presenter start.
        if (TextUtils.isEmpty(mGoodsId)) {
            UIProgress.showToast(this, "参数错误");
            finish();
            return;
        }
        initialView();
        //初始化 adapter
        mDetailFragmentAdapter = new SphFragmentAdapter(getSupportFragmentManager());
        // Starts loading. The loading dialog shown next is dismissed in onLoadGoodsDetail or
        // onLoadDataFailed.
        mPresenter.start();
        UIProgress.showLoading(this);
        //监听
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            isInitialed = savedInstanceState.getBoolean("isInitialed");
        }
        // 首次加载
        onEventMainThread(new MessageEventShopCount("", true));
    }

    /**
     * Fades the top menu background with its Y. The menu is moved to scrollY after this call, so
     * getY() still holds the previous scroll position. Alpha is (y % h) / h * 255 in float math:
     * with h = 100 and y = 150 it is 127. That is at least 100, so the back and share icons turn
     * gray.
     */
    private void switchTopMenu(int detY) {
        // Fades in only while scrolling down the content (detY > 0), once the menu is more than
        // one menu height down, and never while a video plays.
        if (detY > 0 && mTopMenu.getY() > mTopMenu.getMeasuredHeight() && !mVideoPlayStatus) {
            // 上滑
            mTopMenu.setBackgroundResource(R.drawable.bottom_divider);
            mTittle.setVisibility(View.VISIBLE);
            // Between one and two menu heights the alpha ramps up; beyond that the background is
            // fully opaque.
            if (mTopMenu.getY() <= mTopMenu.getMeasuredHeight() * 2) {
                int alp = (int) (mTopMenu.getY() % mTopMenu.getMeasuredHeight() / mTopMenu.getMeasuredHeight() * 255);
                mTopMenu.getBackground().setAlpha(alp);
                if (alp >= 100) {
                    mBackNormalView.setImageResource(R.drawable.public_btn_back_30);
                    mShareNormalView.setImageResource(R.drawable.product_btn_share_gray);
                }
            } else {
                mTopMenu.getBackground().setAlpha(255);
            }
        } else if (mTopMenu.getY() < mTopMenu.getMeasuredHeight()) {
            // 下滑
            //y只能是0-mTopMenu.getMeasuredHeight 之间
            int alp = (int) (mTopMenu.getY() % mTopMenu.getMeasuredHeight() / mTopMenu.getMeasuredHeight() * 255);
            // The remainder of a negative Y is negative, so the alpha is clamped to 0.
            if (alp < 0) {
                alp = 0;
            }
            mTopMenu.getBackground().setAlpha(alp);
            // Below 100 the menu goes back to the transparent background and red icons, and the
            // title is hidden. With h = 100 and y = 30 the alpha is 76, which is below 100, so
            // this branch runs.
            if (alp < 100) {
                mTopMenu.setBackgroundResource(R.drawable.transport_bk);
                mBackNormalView.setImageResource(R.drawable.public_btn_return_red);
                mShareNormalView.setImageResource(R.drawable.public_btn_share_red);
                mTittle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isInitialed", isInitialed);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // isInitialed is saved in onSaveInstanceState. After recreation the normal height is 0
            // again, so the gallery sizing still runs. Focus can return many times, so without
            // the flag every return would reset the layout and scroll back to the top.
            if (!isInitialed || mGalleryViewPagerNormalHeight == 0) {
                //将图片和按钮设置到最大
                mGalleryViewPagerNormalHeight = getResources().getDisplayMetrics().widthPixels;
                // The normal height was just set to the screen width. The resize runs 15 ms later
                // on the main thread and reads measured heights at that moment.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetGalleryPagerHeight();
                    }
                }, 15);
                isInitialed = true;
            }
            Log.d(TAG, "onWindowFocusChanged width=" + getResources().getDisplayMetrics().widthPixels + "X height=" + getResources().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * Lays out the page from scratch. The gallery gets its normal height, the spacer above the tab
     * covers the gallery plus the other-info block, the tab and detail pager are stacked below it,
     * and the page scrolls to the top.
     */
    private void resetGalleryPagerHeight() {
        ViewGroup.LayoutParams params = mGalleryContainer.getLayoutParams();
        params.height = mGalleryViewPagerNormalHeight;
        mGalleryContainer.setLayoutParams(params);
        ViewGroup.LayoutParams layoutParams = mStickTopView.getLayoutParams();
        layoutParams.height = mGalleryViewPagerNormalHeight + mGoodsOtherInfoView.getMeasuredHeight();
        mStickTopView.setLayoutParams(layoutParams);
        //tab 内容滑动范围
        Log.d(TAG, "resetGalleryPagerHeight");
        // The measured height read here comes from the last layout pass, not from the height just
        // set on the spacer.
        mTab.setY(mStickTopView.getMeasuredHeight());
        mGoodsDetailViewPager.setY(mTab.getY() + mTab.getMeasuredHeight());
        mScrollView.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams mGoodsDetailViewPagerLayoutParams = mGoodsDetailViewPager.getLayoutParams();
        // The detail pager fills the viewport below the tab and either the gallery (video mode) or
        // the top menu. With a 1800 px scroll view, a 120 px tab and a 150 px menu it gets 1530
        // px.
        if (mVideoPlayStatus) {
            mGoodsDetailViewPagerLayoutParams.height = mScrollView.getHeight() - mGalleryContainer.getMeasuredHeight() - mTab.getMeasuredHeight();
        } else {
            mGoodsDetailViewPagerLayoutParams.height = mScrollView.getHeight() - mTab.getMeasuredHeight() - mTopMenu.getMeasuredHeight();
            mGoodsOtherInfoView.setY(mGalleryViewPagerNormalHeight);
        }
        mGoodsDetailViewPager.setLayoutParams(mGoodsDetailViewPagerLayoutParams);
    }

    /**
     * The argument y is the scroll delta. While a video plays, or when scrolling toward the top (y
     * <= 0), the height changes by -y: a delta of -40 grows the gallery by 40 px.
     */
    private void changeGalleryPagerHeight(float y) {
        ViewGroup.LayoutParams params = mGalleryContainer.getLayoutParams();
        if (mVideoPlayStatus || y <= 0) {
            // 高度限制在 16:9 与默认高度之间
            params.height -= (int) y;
            // The lower bound is 16:9 of the window width. With width 1080 the gallery stays
            // between 607 px and the normal height of 1080 px.
            int targetHeight = getWindow().getDecorView().getMeasuredWidth() * 9 / 16;
            if (params.height < targetHeight) {
                params.height = targetHeight;
            }
            if (params.height > mGalleryViewPagerNormalHeight) {
                params.height = mGalleryViewPagerNormalHeight;
            }
        } else {
            params.height += (int) y;
        }
        mGalleryContainer.setLayoutParams(params);
        // The detail pager depends on the new gallery height, so its size is recomputed after
        // every change.
        resetGoodsPagerScrollRange();
    }

    private void resetGoodsPagerScrollRange() {
        // Posted to the scroll view, so it runs after the caller returns and reads the sizes
        // present at that time. It uses the same sizing rule as the end of
        // resetGalleryPagerHeight.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams mGoodsDetailViewPagerLayoutParams = mGoodsDetailViewPager.getLayoutParams();
                if (mVideoPlayStatus) {
                    mGoodsDetailViewPagerLayoutParams.height = mScrollView.getHeight() - mGalleryContainer.getMeasuredHeight() - mTab.getMeasuredHeight();
                } else {
                    mGoodsDetailViewPagerLayoutParams.height = mScrollView.getHeight() - mTab.getMeasuredHeight() - mTopMenu.getMeasuredHeight();
                    mGoodsOtherInfoView.setY(mGalleryViewPagerNormalHeight);
                }
                mGoodsDetailViewPager.setLayoutParams(mGoodsDetailViewPagerLayoutParams);
            }
        });
    }

    /**
     * Looks up every view and wires click handlers. It must run before any presenter callback,
     * since those write to these fields.
     */
    private void initialView() {
        mTittle = (TextView) findViewById(R.id.tv_title);
        mGalleryContainer = findViewById(R.id.rl_gallery);
        mScrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.vp_indicator);
        mScrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The delta is positive when scrolling down the content and negative when
                // scrolling back toward the top.
                int detY = scrollY - oldScrollY;
                if (mVideoPlayStatus) {
                    // In video mode the gallery is pinned to the top of the viewport and shrinks
                    // toward 16:9, or grows back, with each scroll step.
                    mGalleryContainer.setY(scrollY);
                    //video view 展开ani
                    changeGalleryPagerHeight(detY);
                } else {
                    if (detY < 0) {
                        // 下滑
                        if (scrollY <= mGalleryViewPagerNormalHeight) {
                            changeGalleryPagerHeight(detY);
                            float newY = mGalleryContainer.getY() + detY;
                            mGalleryContainer.setY(newY >= 0 ? newY : 0);
                        } else {
                            // Further down, a gallery left off zero is pinned to the current
                            // scroll position.
                            if (mGalleryContainer.getY() != 0) {
                                mGalleryContainer.setY(scrollY);
                            }
                        }
                    } else {
                        // 上滑
                        if (scrollY == mTab.getY() - mTopMenu.getMeasuredHeight()) {
                            mGalleryContainer.setY(0);
                            resetGoodsPagerScrollRange();
                        }
                    }
                }
                switchTopMenu(detY);
                // Keeps the top menu at the top of the viewport.
                mTopMenu.setY(scrollY);
            }
        });
        mGoodsOtherInfoView = findViewById(R.id.ll_goods_detail_other_info);
        mDiscountView = (ListView) findViewById(R.id.lv_discount_info);
        mStickTopView = findViewById(R.id.stick_top);
        mGoodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        mGoodsPriceView = (TextView) findViewById(R.id.tv_goods_current_price);
        mGoodsMarketPriceView = (TextView) findViewById(R.id.tv_market_price);
        mGoodsDiscount = (TextView) findViewById(R.id.tv_discount);
        mGalleryViewPager = (ViewPager) findViewById(R.id.vp_goods_detail_gallery);
        mFavoriteView = (CheckBox) findViewById(R.id.chb_favorite);
        mFavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled before onClick, so isChecked() is the requested
                // state. Without login the toggle is undone and the login screen opens.
                if (isLogin()) {
                    mPresenter.likeGoods(mFavoriteView.isChecked());
                } else {
                    mFavoriteView.setChecked(!mFavoriteView.isChecked());
                    SphActivityManager.jumpToLogin(getContext());
                }
            }
        });
        mTopMenu = findViewById(R.id.rl_goods_detail_top_menu);
        mBackNormalView = (ImageButton) findViewById(R.id.back_normal);
        mBackNormalView.setOnClickListener(this);
        mShareNormalView = (ImageButton) findViewById(R.id.img_share_normal);
        mShareNormalView.setOnClickListener(this);
        // Enabled in onLoadGoodsFinish. The share window itself is built in onLoadGoodsShareInfo.
        mShareNormalView.setEnabled(false);
        mLastTimeView = (TextView) findViewById(R.id.tv_last_time);
        mBrandView = findViewById(R.id.ll_brand);
        mBrandView.setOnClickListener(this);
        mTab = (TabLayout) findViewById(R.id.stick_tab);
        mGoodsDetailViewPager = (ViewPager) findViewById(R.id.stick_bottom);
        mServiceView = findViewById(R.id.goods_details_service);
        mServiceView.setOnClickListener(this);
        mShopCartView = findViewById(R.id.ll_shop_cart);
        mShopCartView.setOnClickListener(this);
        mAddShopCartView = (Button) findViewById(R.id.tv_add_shop);
        mAddShopCartView.setOnClickListener(this);
        mBuyNowView = (Button) findViewById(R.id.tv_buy_now);
        mBuyNowView.setOnClickListener(this);
        mShopCartAnimView = (ImageView) findViewById(R.id.img_goods_detail_shop_cart_anim);
        mShopCountView = (SphBadgeView) findViewById(R.id.count_titlebar);
    }

    /**
     * Attaches the adapter that the load callbacks filled. setupWithViewPager runs after
     * setAdapter so the tabs are built from the adapter's titles.
     */
    private void initialDetailFragments() {
        resetGoodsPagerScrollRange();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("详情");
        titles.add("参数");
        titles.add("评价");
        mDetailFragmentAdapter.setTitles(titles);
        mGoodsDetailViewPager.setAdapter(mDetailFragmentAdapter);
        mGoodsDetailViewPager.setVisibility(View.VISIBLE);
        mTab.setupWithViewPager(mGoodsDetailViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_details_service:
                // Without loaded product data, the customer-service entry opens login in a new
                // task instead.
                if (mProductDetailBean != null) {
                    SphActivityManager.jumpToCustomerService(this, null, mProductDetailBean);
                } else {
                    SphActivityManager.jumpToLoginNewTask(this);
                }
                break;
            case R.id.ll_shop_cart://购物车
                SphActivityManager.jumpToShopCart(this);
                break;
            case R.id.tv_buy_now:
                showBuySelectorWindow(true);
                break;
            case R.id.tv_add_shop:
                showBuySelectorWindow(false);
                break;
            case R.id.ll_brand:
                GoodsPromiseDialog dialog = new GoodsPromiseDialog(getContext());
                dialog.show();
                break;
            case R.id.back_normal:
                // Back closes an open buy dialog first and finishes the screen only when none is
                // showing.
                if (mBuySelectorWindow != null && mBuySelectorWindow.isShowing()) {
                    mBuySelectorWindow.dismiss();
                } else {
                    finish();
                }
                break;
            case R.id.img_share_normal:
                mShareDialog.showAtBottom(getWindow().getDecorView());
                break;
            default:
                break;
        }
    }

    /**
     * 显示加入购物车/立即购买窗口
     *
     * @param isBuyNow true 立即购买 false 加入购物车
     */
    private void showBuySelectorWindow(boolean isBuyNow) {
        // Clicking buy before the product has loaded shows a toast and closes the screen.
        if (mProductDetailBean == null) {
            UIProgress.showToast(this, "没有数据哦");
            finish();
            return;
        }
        // 2: 立即购买, 1: 加入购物车
        int type = isBuyNow ? 2 : 1;
        // Spec and sku come from the product at first creation and are not refreshed on later
        // clicks. mProductDetailSkuBean is whatever onLoadGoodsSku stored by then.
        if (mBuySelectorWindow == null) {
            ProductSpecRootBean bean = new ProductSpecRootBean();
            bean.setSpec(mProductDetailBean.getSpec());
            bean.setSku(mProductDetailBean.getSku());
            mBuySelectorWindow = new BuyNowNormalDialog(this, mProductDetailSkuBean, type, null, bean);
            // The dialog reports through three overloads. A chosen sku item means buy now: it goes
            // to order confirmation, or to login if not logged in. A boolean reports the
            // add-to-cart result, and success plays the cart animation.
            mBuySelectorWindow.setOnDismissListener(new BuyNowSimpleDialog.BuyNowDismissListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onDismiss(ProductDetailSkuBean item) {
                    //立即购买
                    if (isLogin()) {
                        SphActivityManager.jumpToOrderConfirm(GoodsDetailActivity.this, item);
                    } else {
                        SphActivityManager.jumpToLoginForResult(GoodsDetailActivity.this);
                    }
                }

                @Override
                public void onDismiss(boolean isSuccess) {
                    //加入购物车
                    if (isSuccess) {
                        startShopCartAnim();
                    }
                }
            });
        }
        mBuySelectorWindow.setType(type);
        mBuySelectorWindow.show();
    }

    private void startShopCartAnim() {
        // Tosses the animation image toward the title-bar cart button.
        SphAnimationUtils.startTossAnim(mShopCartAnimView, findViewById(R.id.ib_shop_titlebar));
    }

    /**
     * 购物车增加或者减少
     */
    public void onEventMainThread(MessageEventShopCount event) {
        // The count is read from the local database on every event rather than taken from the
        // event. onCreate also calls this directly to set the first badge.
        int count = mDbShopCart.count();
        mShopCountView.show(count);
        // Event type 100 hides the badge after it has been shown.
        if (event != null && event.getType() == 100) {
            mShopCountView.hide();
        }
    }

    /**
     * 视频播放
     */
    public void onEventMainThread(MessageEventVideoPlay event) {
        if (TextUtils.equals(event.getMessage(), "play")) {
            // A "play" message turns on video mode only for a non-negative position. Any other
            // message turns it off but does not recompute the pager range.
            mVideoPlayStatus = event.getPosition() >= 0;
            mCirclePageIndicator.setVisibility(mVideoPlayStatus ? View.INVISIBLE : View.VISIBLE);
            resetGoodsPagerScrollRange();
        } else {
            mVideoPlayStatus = false;
            mCirclePageIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getGoodsId() {
        return mGoodsId;
    }

    @Override
    public void onLoadDataFailed(String msg) {
        UIProgress.dismissLoading();
        UIProgress.showToast(this, msg);
    }

    @Override
    public void onLoadGoodsDetail(ProductDetailBean data) {
        // Stores the product used later by the buy dialog, customer service and album fragments.
        // Prices are prefixed with the yen sign, and the market price is struck through.
        UIProgress.dismissLoading();
        mProductDetailBean = data;
        mGoodsNameView.setText(data.getName());
        mGoodsPriceView.setText("\u00A5" + data.getPrice());
        mGoodsMarketPriceView.setText("\u00A5" + data.getMarket_price());
        mGoodsMarketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        mGoodsDiscount.setText(data.getDiscount() + "折");
        /** 添加购物车按钮*/
        setBuyEnable(true);
        SphUMengAgent.onEventGoodsDetail(mContext, mProductDetailBean.getName());
        Log.d(TAG, "onLoadGoodsDetail");
    }

    @Override
    public void onLoadGoodsSku(ProductDetailSkuBean goods, ProductSpecRootBean sku) {
        mProductDetailSkuBean = goods;
    }

    @Override
    public void onLoadGoodsAlbumList(ArrayList<GoodsDetailAlbumInfo> data) {
        // Each call builds a new adapter with one album fragment per item, numbered from 0. It
        // passes mProductDetailBean, which is null if the album list arrives before
        // onLoadGoodsDetail.
        galleryAdapter = new SphFragmentAdapter(getSupportFragmentManager(), null);
        int index = 0;
        for (GoodsDetailAlbumInfo item : data) {
            galleryAdapter.addFragment(GoodsAlbumFragment.newInstance(item, index, mProductDetailBean));
            index++;
        }
        mGalleryViewPager.setAdapter(galleryAdapter);
        mCirclePageIndicator.setViewPager(mGalleryViewPager);
    }

    @Override
    public void onEmptyGoodsAlbumList() {
        //no data
    }

    @Override
    public void onLoadGoodsImageDetail(String html) {
        mDetailFragmentAdapter.addFragment(GoodsDetailFragment.newInstance(GoodsDetailFragment.DATA_IMAGE_TEXT, html));
    }

    @Override
    public void onEmptyGoodsProperty() {
        // An empty map still adds a parameter fragment.
        mDetailFragmentAdapter.addFragment(GoodsDetailParameterFragment.newInstance(new
                HashMap<String, String>()));
    }

    @Override
    public void onLoadGoodsProperty(HashMap<String, String> property) {
        mDetailFragmentAdapter.addFragment(GoodsDetailParameterFragment.newInstance(property));

    }

    @Override
    public void onEmptyPmtDescList() {
        //no data
    }

    @Override
    public void onLoadPmtDescList(ArrayList<GoodsPmtDescInfo> pmtDescList) {
        GoodsPmtDescAdapter adapter = new GoodsPmtDescAdapter(this, pmtDescList);
        mDiscountView.setAdapter(adapter);
        mDiscountView.setVisibility(View.VISIBLE);
        Log.d(TAG, "onLoadPmtDescList");
    }

    @Override
    public void onLoadGoodsShareInfo(GoodsShareBean data, ProductDetailSkuBean goods) {
        // The share entity takes its title and URL from the share info, and its text and thumbnail
        // from the goods.
        ShareEntity ename = new ShareEntity(data.getGoodsDetailTitle(), "all");
        ename.url = data.getGoodsDetailUrl();
        ename.content = goods.getName();
        ename.thumbUrl = goods.getThumbnail();
        mShareDialog = new ShareWindow(this);
        mShareDialog.setShareEntity(ename);
    }

    @Override
    public void onLikeGoodsFailed(ApiException e, String msg) {
        // A not-logged-in error replaces the message and opens login, keeping the checkbox state.
        // Any other error reverts the checkbox to its state before the click.
        if (e.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
            msg = "您未登录或者登陆过期";
            SphActivityManager.jumpToLogin(this);
        } else {
            mFavoriteView.setChecked(!mFavoriteView.isChecked());
        }
        UIProgress.showToast(this, msg);

    }

    @Override
    public void onLikeGoodsSuccess() {
        // The message follows the checkbox state that was sent to the presenter.
        UIProgress.showToast(this, mFavoriteView.isChecked() ? "收藏成功" : "取消收藏");
    }

    @Override
    public void onLoadGoodsFavorite(boolean isFavorite) {
        mFavoriteView.setChecked(isFavorite);
    }

    @Override
    public void onEmptySpecTime() {
        mLastTimeView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSpecTime(boolean isCountDown, long time, String formatTime) {
        mLastTimeView.setText(formatTime);
        mLastTimeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadSpecTimeOut(boolean isCountDown) {
        // When the countdown ends, the timer is hidden and loading restarts with a fresh adapter.
        // The new callbacks fill that adapter, and onLoadGoodsFinish attaches it again.
        mLastTimeView.setVisibility(View.GONE);
        //重新加载内容
        mDetailFragmentAdapter = new SphFragmentAdapter(getSupportFragmentManager());
        mPresenter.start();
    }

    @Override
    public void onLoadGoodsExpired() {
        //已经下架
    }

    @Override
    public void onLoadGoodsUpComing() {
        //未开抢
    }

    @Override
    public void onLoadGoodsFinish() {
        // Runs after the fragment-adding callbacks, so the adapter is set with the fragments they
        // added. Share and favorite become usable only from here.
        initialDetailFragments();
        mShareNormalView.setEnabled(true);
        mFavoriteView.setEnabled(true);
    }

    @Override
    public void onLoadComment(String commonId) {
        //评价列表
        mDetailFragmentAdapter.addFragment(GoodsDetailCommentFragment.newInstance(commonId));
    }

    /**
     * Enables or disables both purchase buttons together.
     */
    private void setBuyEnable(boolean enable) {
        mAddShopCartView.setEnabled(enable);
        mBuyNowView.setEnabled(enable);
    }
}
