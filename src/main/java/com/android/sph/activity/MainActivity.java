/*
 * Hosts the app's four bottom tabs and swaps one fragment at a time into R.id.main_frag. The
 * fragments come from a list built once in initData, and its order (home, discover, shop cart,
 * mine) is the index used by setCurrentItem, onCheckedChanged and the INTENT_TAB_INDEX extra.
 * Radio-button check changes drive the switch, and onNewIntent can also pick a tab. EventBus
 * messages keep the cart badge in step with the local cart store and can slide the tab bar away. A
 * second back press within three seconds closes the screen, and on creation the screen also asks
 * the server for an update and for promotion dialogs.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.fragment.MineFragment;
import com.android.sph.fragment.ShopCartFragment;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.event.MessageUIEvent;
import com.dorlaren.fragment.HomeFragment;
import com.dorlaren.fragment.TabMainDiscoverFragment;
import com.dorlaren.sdk.bean.AdPmtInfoBean;
import com.dorlaren.sdk.bean.AppUpdateBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.sdk.impl.SphJavaScript;
import com.dorlaren.view.SphCheckUpdateDialog;
import com.dorlaren.view.SphPmtInfoDialog;
import com.dorlaren.widget.SphBadgeView;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SphFragmentBaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private RadioButton mTabHomeView;
	private RadioButton mTabDiscoverView;
	private RadioButton mTabShopCartView;
	private RadioButton mTabMineView;
	private SphBadgeView mShopBadgeView;
	private IDbShopCart mDbShopCart;
	private List<Fragment> mFragments;
	/**
	 * True for three seconds after a first back press; a second press while it is set finishes the
	 * activity.
	 */
	private boolean isFinish = false;
	private View mTabMainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
		// only receive events while this activity exists.
		EventBus.getDefault().register(this);
		initView();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Must be set before shopCountChange below, which reads the cart count from this store
		// into the badge bound by initView.
		mDbShopCart = SphDbFactoryManager.getFactory(this).getShopCart();
		initData();
		shopCountChange();
		checkVersionUpdate();
		loadPmtInfo();
	}

	/**
	 * 隐藏或显示底部TAB
	 * 
	 * @param hided
	 */
	private void hideHomeTab(final boolean hided) {
		// Posting defers the change to the tab layout's message queue. Showing is instant, while
		// hiding plays tab_hide_to_bottom and only sets GONE when the animation ends, so the bar
		// stays laid out while it slides.
		mTabMainLayout.post(new Runnable() {
			@Override
			public void run() {
				if (!hided) {
					mTabMainLayout.setVisibility(View.VISIBLE);
				} else {
					Animation anim = AnimationUtils.loadAnimation(getContext(),
							R.anim.tab_hide_to_bottom);
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mTabMainLayout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
					mTabMainLayout.startAnimation(anim);
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent == null) {
			return;
		}
		// Gives -1 when the extra is absent, which falls to default and leaves the current tab as
		// it is.
		int tag = intent.getIntExtra("INTENT_TAB_INDEX", -1);
		switch (tag) {
		case 0:
			mTabHomeView.performClick();
			break;
		case 1:
			// setChecked only fires the listener when the state changes, so the explicit
			// onCheckedChanged call still swaps in the fragment when this tab was already checked.
			mTabDiscoverView.setChecked(true);
			onCheckedChanged(mTabDiscoverView, true);
			break;
		case 2:
			mTabShopCartView.setChecked(true);
			onCheckedChanged(mTabShopCartView, true);
			break;
		case 3:
			mTabMineView.setChecked(true);
			onCheckedChanged(mTabMineView, true);
			break;
		default:
			break;
		}
	}

	private void checkVersionUpdate() {
		// Update-check failures are ignored; on success a dialog for the returned data is shown
		// with its ignore option enabled.
		SphApiFactory.getInstance(this).getSettingApi().checkUpdate(null,
				new ApiUiListener<AppUpdateBean>() {
					@Override
					public void onSphFailed(ApiException ex, String msg) {
					}

					@Override
					public void onSphApiSuccess(AppUpdateBean data) {
						SphCheckUpdateDialog dialog = new SphCheckUpdateDialog(
								getContext(), data);
						dialog.enableIgnore(true).show();

					}
				});
	}

	private void loadPmtInfo() {
		SphApiFactory.getInstance(this).getAdApi()
				.getPmtInfo(new ApiUiListener<List<AdPmtInfoBean>>() {

					@Override
					public void onSphFailed(ApiException ex, String msg) {

					}

					@Override
					public void onSphApiSuccess(List<AdPmtInfoBean> data) {
						// One dialog is built and shown per returned item, so an empty list shows
						// nothing.
						for (AdPmtInfoBean item : data) {
							SphPmtInfoDialog dialog = new SphPmtInfoDialog(
									getContext(), item);
							dialog.beginShow();
						}
					}
				});
	}

	/**
	 * Reads the current count from the cart store and passes it to the badge; it runs at start-up
	 * and after each cart or login event.
	 */
	public void shopCountChange() {
		int count = mDbShopCart.count();
		mShopBadgeView.show(count);
	}

	/****************
	 * initView and initData
	 *******************************************/

	private void initData() {
		// The add order fixes each tab's index: 0 home, 1 discover, 2 shop cart, 3 mine.
		mFragments = new ArrayList<Fragment>();
		mFragments.add(HomeFragment.newInstance());
		mFragments.add(TabMainDiscoverFragment.newInstance());
		mFragments.add(new ShopCartFragment());
		mFragments.add(new MineFragment());
		setCurrentItem(0);
	}

	private void initView() {
		mTabHomeView = (RadioButton) findViewById(R.id.mainpage);
		mTabDiscoverView = (RadioButton) findViewById(R.id.discover);
		mTabShopCartView = (RadioButton) findViewById(R.id.shop);
		mTabMineView = (RadioButton) findViewById(R.id.mine);
		mShopBadgeView = (SphBadgeView) findViewById(R.id.shop_count);
		mTabMainLayout = findViewById(R.id.ll_main_tab);

		// Checked before the listeners are attached, so no callback fires here; initData shows the
		// home fragment itself.
		mTabHomeView.setChecked(true);
		mTabHomeView.setOnCheckedChangeListener(this);
		mTabDiscoverView.setOnCheckedChangeListener(this);
		mTabShopCartView.setOnCheckedChangeListener(this);
		mTabMineView.setOnCheckedChangeListener(this);

		findViewById(R.id.img_main_record).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SphActivityManager.jumpToRecord(MainActivity.this);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) { // 监控/拦截/屏蔽返回键
			if (!isFinish) {
				// On a first press this shows the hint, arms isFinish and clears it 3000 ms later.
				// For example, presses at 0 s and 2 s close the screen, but presses at 0 s and 4 s
				// only show the hint twice. Returning false skips the default back handling.
				UIProgress.showToast(getContext(), "再按一次退出程序");
				isFinish = true;
				mTabMainLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						isFinish = false;
					}
				}, 3000);
				return false;
			} else {
				// On a second press within the window, this finishes and then falls through to the
				// default key handling.
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setCurrentItem(int index) {
		// Does nothing before initData has built the list. The index is taken modulo the list
		// size, so 5 gives 5 % 4 = 1 (discover); a negative index stays negative under Java's %
		// and must not be passed.
		if (mFragments != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// The same fragment instances are reused on every switch, and replace removes whatever
			// main_frag holds first.
			transaction.replace(R.id.main_frag,
					mFragments.get(index % (mFragments.size())));
			transaction.commit();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each switch fires this twice, once with false for the tab being unchecked; only the
		// newly checked button is acted on.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.shop:
				setCurrentItem(2);
				break;
			case R.id.mainpage:
				setCurrentItem(0);
				break;
			case R.id.discover:
				// Marks the discover page as reached through a normal tab switch before it is
				// shown.
				SphJavaScript.setJumpFromType("normal");
				setCurrentItem(1);
				break;
			case R.id.mine:
				setCurrentItem(3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 购物车商品数量变化
	 * 
	 * @param event
	 */
	public void onEventMainThread(MessageEventShopCount event) {
		// The badge is refreshed first, and an event of type 100 then hides it whatever the count.
		shopCountChange();
		if (event != null && event.getType() == 100) {
			mShopBadgeView.hide();
		}
	}

	public void onEventMainThread(MessageEventWxLogin event) {
		// Re-reads the cart count into the badge after a login event.
		shopCountChange();
	}

	public void onEventMainThread(MessageEventLogin event) {
		shopCountChange();
	}

	public void onEventMainThread(MessageUIEvent uiEvent) {
		// True hides the tab bar with the slide animation; false shows it at once.
		hideHomeTab(uiEvent.getBooleanValue());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
