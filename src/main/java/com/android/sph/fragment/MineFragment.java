/*
 * Builds the user's account screen. On every resume it asks the member API whether a user is
 * logged in, then either shows the login and register prompts or fetches the profile. A fetched
 * profile is saved to the local user database, drawn into the header, and followed by a request
 * for per-status order counts that fill the badges. Most click targets go through checkLoginState,
 * which opens the login screen instead of the target when nobody is logged in. EventBus events,
 * registered in onCreateView and unregistered in onDestroy, update the order and unread-message
 * badges and reload the profile after a login. The share dialog is built once from server data and
 * reused on later taps.
 */
package com.android.sph.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.ChangeNameActivity;
import com.android.sph.activity.RegistPhoneActivity;
import com.android.sph.bean.GetAppShereData;
import com.android.sph.class_.message.MessageEventChat;
import com.android.sph.class_.message.MessageEventComment;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventReceiver;
import com.android.sph.class_.message.MessageEventTopay;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.share.ShareClass;
import com.android.sph.utils.ChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbUser;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.UserInfoDbModel;
import com.dorlaren.fragment.SphBaseFragment;
import com.dorlaren.sdk.ISettingApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.sdk.bean.order.OrderCountBean;
import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.widget.SphBadgeView;
import com.dorlaren.widget.UIProgress;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.util.List;

/*
 * 我的界面
 */
public class MineFragment extends SphBaseFragment implements
		View.OnClickListener{

	/**
	 * Request code that register() passes to startActivityForResult and that onActivityResult
	 * matches to handle the registration result.
	 */
	private final int REGISTERREQUESTCODE = 53;
	private final int ORDERREQUESTCODE = 55;

	private LinearLayout mLoginLayout;
	private LinearLayout ll_mine_goods_manage;
	private View mUserInfoLayout;
	private ImageView mHeanderView;
	private TextView mUserTagView;
	private TextView mFollowCountView, mFansCountView;
	private TextView mNickNameView;
	private Context mContext;
	/**
	 * Badges for orders to pay, to receive and to comment on. loadOrderCount hides them and then
	 * shows them from server counts, and the EventBus handlers below can also set them.
	 */
	private SphBadgeView mOrderWaitBageView, mOrderRecBageView,
			mOrderCommentBageView;

	private ISphMemberApi mMemberApi;
	private ISphOrderApi mOrderApi;
	private ISettingApi mSettingApi;

	/**
	 * Last profile returned by loadUserInfo. It stays null until the first successful fetch, so
	 * jumpToChangeName does nothing before then.
	 */
	private UserProFileBean mUserInfo;

	// 分享
	private ShareClass mShareClass;
	/**
	 * Created lazily by showShareWindow and kept for the fragment's lifetime. Once it is set,
	 * loadAppShare shows it again without a network call.
	 */
	private AlertDialog mShareDialog;

	private IDbUser mDbUser;

	private View mMessageView;
	private SphBadgeView mBadgeMessageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The settings API comes from one factory, while the order and member APIs come from the
		// impl factory. The database user accessor is used to persist fetched profiles.
		mSettingApi = SphApiFactory.getInstance(getActivity()).getSettingApi();
		com.dorlaren.sdk.impl.SphApiFactory factory = com.dorlaren.sdk.impl.SphApiFactory.getInstance(getContext());
		mOrderApi = factory.getOrderApi();
		mMemberApi = factory.getMemberApi();
		mDbUser = SphDbFactoryManager.getFactory(getContext()).getUser();
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.mobc_mine_center));

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// 这里给dialog添加一个key字段，并赋值空字段
			outState.putString("dialog", "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mine, null);
		// The application context backs the register intent, toasts and the loading indicator.
		mContext = getActivity().getApplicationContext();
		// This guard stops a repeated onCreateView from registering the same subscriber to the
		// event bus twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView(v);
		mShareClass = new ShareClass(getActivity());
		return v;
	}

	/**
	 * Chooses between the logged-in and logged-out layouts. In the logged-in case the layout
	 * switch happens only after the profile request succeeds.
	 */
	private void loadData() {
		if (mMemberApi.isLogin()) {
			loadUserInfo();
		} else {
			onIsNotLogin();
		}
	}

	private void initView(View v) {
		mLoginLayout = (LinearLayout) v.findViewById(R.id.ll_login_register);
		mUserInfoLayout = v.findViewById(R.id.rl_user_info_layout);
		ll_mine_goods_manage = (LinearLayout) v.findViewById(R.id.ll_mine_goods_manage);
		
		v.findViewById(R.id.login).setOnClickListener(this);
		v.findViewById(R.id.register).setOnClickListener(this);

		mNickNameView = (TextView) v.findViewById(R.id.name);
		mNickNameView.setOnClickListener(this);

		mHeanderView = (ImageView) v.findViewById(R.id.img_mine_head_photo);
		mHeanderView.setOnClickListener(this);
		v.findViewById(R.id.img_mine_setting).setOnClickListener(this);
		mMessageView = v.findViewById(R.id.img_mine_message);
		mMessageView.setOnClickListener(this);

		// 分享，喜欢，粉丝，关注
		v.findViewById(R.id.ll_mine_share).setOnClickListener(this);
		v.findViewById(R.id.ll_mine_like).setOnClickListener(this);
		v.findViewById(R.id.ll_mine_fans).setOnClickListener(this);
		v.findViewById(R.id.ll_mine_follow).setOnClickListener(this);


		//订单
		v.findViewById(R.id.mine_tab_collect).setOnClickListener(this);
		v.findViewById(R.id.mine_tab_history).setOnClickListener(this);
		v.findViewById(R.id.all_order).setOnClickListener(this);
		mFansCountView = (TextView) v.findViewById(R.id.tv_mine_fans_count);
		mFollowCountView = (TextView) v
				.findViewById(R.id.tv_mine_follow_count);
		mUserTagView = (TextView) v.findViewById(R.id.tv_mine_user_tag);

		mOrderWaitBageView = (SphBadgeView) v
				.findViewById(R.id.mine_tab_topay_tv);
		mOrderRecBageView = (SphBadgeView) v
				.findViewById(R.id.mine_tab_receiving_tv);
		mOrderCommentBageView = (SphBadgeView) v
				.findViewById(R.id.mine_tab_evaluate_tv);
		// 待付款，待收货，评价订单，退款、售后
		v.findViewById(R.id.mine_tab_topay).setOnClickListener(this);
		v.findViewById(R.id.mine_tab_receiving).setOnClickListener(this);
		v.findViewById(R.id.mine_tab_evaluate).setOnClickListener(this);
		v.findViewById(R.id.mine_tab_changing_or_refunding).setOnClickListener(
				this);
		// 未读消息
		mBadgeMessageView = (SphBadgeView) v.findViewById(R.id.cv_message_count);
		// Seeds the unread badge from ChatManager when the view is built. Later changes arrive
		// through MessageEventChat.
		showMessageCount(ChatManager.getUnReaderMessageCount());

		// 优惠券、钱包、积分
		v.findViewById(R.id.tv_mine_coupon).setOnClickListener(this);
		v.findViewById(R.id.tv_mine_blank).setOnClickListener(this);
		v.findViewById(R.id.tv_mine_integral).setOnClickListener(this);
		
		v.findViewById(R.id.tv_mine_customer_service).setOnClickListener(this);
		v.findViewById(R.id.tv_mine_markget_comment).setOnClickListener(this);
		v.findViewById(R.id.tv_mine_share_friend).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Setting, customer-service selector, app-store and share-friend entries work without a
		// login. The other targets are gated by checkLoginState.
		switch (v.getId()) {
		//注册登录
		case R.id.register:
			register();
			break;
		case R.id.login:
			jumpToLogin();
			break;
		
		//消息
		case R.id.img_mine_message:
			if (checkLoginState()) {
				SphActivityManager.jumpToCustomerService(getContext());
			}
			break;
			//设置、个人信息、昵称
		case R.id.img_mine_setting:
			SphActivityManager.jumpToSetting(getActivity());
			break;
		case R.id.img_mine_head_photo:
			if (checkLoginState()) {
				SphActivityManager.jumpToProFileInfo(getActivity(), mUserInfo);
			}
			break;
		case R.id.name:
			if (checkLoginState()) {
				jumpToChangeName();
			}
			break;
			
			//分享，点赞，粉丝，关注
		case R.id.ll_mine_share:
			if (checkLoginState()) {
				jumpToH5Web(R.string.url_discover_home_me);
			}
			break;
		case R.id.ll_mine_like:
			if (checkLoginState()) {
				jumpToH5Web(R.string.url_discover_home_like);
			}
			break;
		case R.id.ll_mine_fans:
			if (checkLoginState()) {
				jumpToH5Web(R.string.url_discover_home_fans);
			}
			break;
		case R.id.ll_mine_follow:
			if (checkLoginState()) {
				jumpToH5Web(R.string.url_discover_home_follow);
			}
			break;
			
			//收藏、浏览  
		case R.id.mine_tab_collect:
			if (checkLoginState()) {
				SphActivityManager.jumpToFavorites(getContext());
			}
			break;
		case R.id.mine_tab_history:
			if (checkLoginState()) {
				SphActivityManager.jumpToFootPrint(getContext());
			}
			break;
			
			//全部订单多个订单状态
		case R.id.all_order:
			if (checkLoginState()) {
				// The integer picks the order-center tab: 0 for all orders, 1 for to-pay and 2 for
				// to-receive, as used by the cases below.
				SphActivityManager.jumpToOrderCenter(getContext(), 0);
			}
			break;
		// order turn
		case R.id.mine_tab_topay:
			if (checkLoginState()) {
				SphActivityManager.jumpToOrderCenter(getContext(), 1);
			}
			break;
		case R.id.mine_tab_receiving:
			if (checkLoginState()) {
				SphActivityManager.jumpToOrderCenter(getContext(), 2);
			}
			break;
		case R.id.mine_tab_evaluate:
			if (checkLoginState()) {
				SphActivityManager.jumpToOrderCommentList(getContext(),0);
			}
			break;
		case R.id.mine_tab_changing_or_refunding:
			if (checkLoginState()) {
				SphActivityManager.jumpToAfterSale(getContext(),0);
			}
			break;

			//钱包,优惠券,积分
		case R.id.tv_mine_blank:
			if (checkLoginState()) {
				SphActivityManager.jumpToMyBlank(getContext());
			}
			break;
		case R.id.tv_mine_coupon:
			if (checkLoginState()) {
				// The coupon and points entries open the same screen, distinguished by the second
				// argument (0 and 1).
				SphActivityManager.jumpToCoupon(getActivity(),0);
			}
			break;
		case R.id.tv_mine_integral:
			if (checkLoginState()) {
				SphActivityManager.jumpToCoupon(getActivity(),1);
			}
			break;
			
			//客服,去评论,邀请好友
		case R.id.tv_mine_customer_service:
			SphActivityManager.jumpToCustomerServiceSelector(getContext());
			break;
		case R.id.tv_mine_markget_comment:
			SphActivityManager.jumpToAppStore(getContext());
			break;
		case R.id.tv_mine_share_friend:
			loadAppShare();
			break;
		default:
			break;
		}

	}

	/**
	 * Opens an in-app web page tagged "userCenter", taking the URL from the given string resource.
	 */
	private void jumpToH5Web(int urlResId) {
		SphActivityManager.jumpToH5Web(getContext(), "userCenter", getString(urlResId));
	}

	private void jumpToChangeName() {
		if (mUserInfo != null) {
			SphActivityManager.jumpToChangeNickName(getActivity(), mUserInfo, false);
		}
	}

	private void register() {
		Intent intent = new Intent(mContext, RegistPhoneActivity.class);
		// Passes an empty "type" extra so the registration screen always receives the key.
		intent.putExtra("type", "");
		startActivityForResult(intent, REGISTERREQUESTCODE);
	}

	private void jumpToLogin() {
		SphActivityManager.jumpToLoginForResult(getActivity());
	}

	/**
	 * Returns true when logged in. Otherwise it opens the login screen as a side effect and
	 * returns false, so callers only need to test the result.
	 */
	private boolean checkLoginState() {
		if (!mMemberApi.isLogin()) {
			jumpToLogin();
			return false;
		}
		return true;
	}

	/**
	 * Resets the avatar to the default head drawable so a previous user's picture does not stay
	 * visible after logout or session expiry.
	 */
	private void onIsNotLogin() {
		mLoginLayout.setVisibility(View.VISIBLE);
		mUserInfoLayout.setVisibility(View.GONE);
		mHeanderView.setImageResource(R.drawable.head);
		ll_mine_goods_manage.setVisibility(View.GONE);
	}

	/**
	 * Leaves the avatar alone, because showUserInfo has already set it by the time this runs.
	 */
	private void onIsLogin() {
		mLoginLayout.setVisibility(View.GONE);
		mUserInfoLayout.setVisibility(View.VISIBLE);
		ll_mine_goods_manage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.mobc_mine_center));
		// Loading on every resume refreshes the profile and counts after returning from login,
		// settings or order screens.
		loadData();
	}

	private void loadUserInfo() {
		// Both callbacks dismiss the loading indicator.
		UIProgress.showLoading(mContext);
		mMemberApi.getProFileInfo(new ApiUiListener<UserProFileBean>() {

			@Override
			public void onSphFailed(ApiException e, String msg) {
				UIProgress.dismissLoading();
				// An expired session logs the app out, switches to the logged-out layout, shows a
				// toast and opens login. Any other error only shows its message.
				if (e.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
					getApp().logout();
					onIsNotLogin();
					UIProgress.showToast(mContext, "登录过期，重新登录。");
					jumpToLogin();
					return;
				} else {
					UIProgress.showToast(mContext, msg);
				}
			}

			@Override
			public void onSphApiSuccess(UserProFileBean data) {
				UIProgress.dismissLoading();
				// Caches the profile, persists it, updates the chat header logo, renders it and
				// requests order counts. Only then does it swap to the logged-in layout.
				mUserInfo = data;
				mDbUser.add(new UserInfoDbModel(data));
				getConfig().setChatUserHeader(null,data.getLogo());
				showUserInfo(data);
				loadOrderCount();
				onIsLogin();
			}
		});

	}

	private void showUserInfo(UserProFileBean data) {
		// An empty or null name shows the placeholder string resource instead.
		if (TextUtils.isEmpty(data.getName())) {
			mNickNameView.setText(R.string.empty_name);
		} else {
			mNickNameView.setText(data.getName());
		}
		// Uses the default head drawable while loading, on failure and for an empty URL. Images
		// are cached in memory and on disk and decoded as RGB_565. The rounded displayer is given
		// a 300 px corner radius.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.head)
				.showImageForEmptyUri(R.drawable.head)
				.showImageOnLoading(R.drawable.head).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(300)).build();
		ImageLoader.getInstance().displayImage(data.getLogo(), mHeanderView,
				options);
		mHeanderView.setVisibility(View.VISIBLE);

		// 1为男，否则为女
		boolean isMan = data.getSex() == 1;
		// Puts the sex icon in the right-hand compound drawable slot of the nickname view, after
		// the text.
		mNickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isMan ? R.drawable.ic_sex_man : R.drawable.ic_sex_women,  0);
		mFansCountView.setText(String.valueOf(data.getTotal_fans()));
		mFollowCountView.setText(String.valueOf(data.getTotal_follow()));

		String userTag = data.getGrade();
		// INVISIBLE keeps the tag's space in the layout, so the header does not shift when a user
		// has no grade.
		if (TextUtils.isEmpty(userTag)) {
			mUserTagView.setVisibility(View.INVISIBLE);
		} else {
			mUserTagView.setVisibility(View.VISIBLE);
			mUserTagView.setText(userTag);
		}
	}

	private void loadOrderCount() {
		// Hides all three badges before the request, so counts from an earlier load or user do not
		// linger. Statuses missing from the response stay hidden.
		mOrderWaitBageView.hide();
		mOrderRecBageView.hide();
		mOrderCommentBageView.hide();
		mOrderApi.getOrderCount(new ApiUiListener<List<OrderCountBean>>() {

			@Override
			public void onSphFailed(ApiException e, String msg) {
				// An empty-data error means there are no orders and passes silently. Other
				// failures show a toast with the message.
				if (e.getErrorCode() != ApiErrorCode.ERROR_EMPTY_DATA) {
					UIProgress.showToast(mContext, "获取订单数量失败！" + msg);
				}
			}

			@Override
			public void onSphApiSuccess(List<OrderCountBean> data) {
				for (OrderCountBean item : data) {
					OrderStatus status = OrderStatus.valueOf(item
							.getOrder_status());
					int count = item.getCount();
					// Wait-ship, shipped and received items all feed the receiving badge, each
					// calling show with its own count. This loop does not add the counts together.
					switch (status) {
					case ORDER_TYPE_WAIT_TO_PAY:
						mOrderWaitBageView.show(count);
						break;
					case ORDER_TYPE_WAIT_SHIP:
					case ORDER_TYPE_SHIPPED:
					case ORDER_TYPE_REC:
						mOrderRecBageView.show(count);
						break;
					case ORDER_TYPE_COMMENT:
						mOrderCommentBageView.show(count);
					default:
						break;
					}
				}
			}
		});
	}

	/*
	 * 加载App分享数据
	 */
	private void loadAppShare() {
		// On the first tap the share data is fetched and the dialog is built. Later taps reuse the
		// dialog.
		if (mShareDialog != null) {
			mShareDialog.show();
		} else {
			UIProgress.showLoading(mContext);
			mSettingApi.getAppShare(new SphUiListener<GetAppShereData>() {

				@Override
				public void onSphApiSuccess(GetAppShereData data) {
					UIProgress.dismissLoading();
					showShareWindow(data);
				}

				@Override
				public void onSphFailed(SphApiException ex, String msg) {
					// mShareDialog stays null after a failure, so the next tap fetches again.
					UIProgress.dismissLoading(msg);
				}
			});
		}
	}

	/*
	 * 展示分享窗口的界面
	 */
	private void showShareWindow(GetAppShereData data) {
		if (mShareDialog != null) {
			mShareDialog.show();
		} else {
			mShareDialog = new AlertDialog.Builder(getActivity()).create();
			// show() is called before setContentView because the AlertDialog sets up its own
			// content when first shown, which would replace a layout set earlier.
			mShareDialog.show();
			Window window = mShareDialog.getWindow();
			window.setContentView(R.layout.share2);
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			mShareDialog.setCancelable(true);
			ImageView close = ((ImageView) window.findViewById(R.id.close));
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mShareDialog.dismiss();
				}
			});

			// The entity starts with type "all". ShareClickListener overwrites the type with the
			// channel that was tapped.
			ShareEntity entity = new ShareEntity(data.getApp_share_title(), "all");
			entity.url = data.getApp_share_link();
			entity.content = data.getApp_share_desc();
			entity.thumbUrl = data.getApp_share_pic();

			// All five channel buttons share one listener and therefore one entity, whose type
			// field changes on each tap.
			ShareClickListener listener = new ShareClickListener(entity);
			// qq，qq空间，微信，朋友圈，新浪
			window.findViewById(R.id.qq).setOnClickListener(listener);
			window.findViewById(R.id.qq_space).setOnClickListener(listener);
			window.findViewById(R.id.weicat).setOnClickListener(listener);
			window.findViewById(R.id.friends).setOnClickListener(listener);
			window.findViewById(R.id.weibo).setOnClickListener(listener);
		}
	}

	/**
	 * Sets the share channel on the shared entity from the tapped view's id, then hands the entity
	 * to ShareClass.share.
	 */
	private class ShareClickListener implements View.OnClickListener {

		ShareEntity mShareEntity;

		ShareClickListener(ShareEntity entity) {
			mShareEntity = entity;
		}

		@Override
		public void onClick(View view) {
			// An id that matches no case leaves the type as it was, either "all" or the last
			// channel used.
			switch (view.getId()) {
			case R.id.weicat:
				mShareEntity.type = "wx_friend";
				break;
			case R.id.friends:
				mShareEntity.type = "wx_sns";
				break;
			case R.id.qq:
				mShareEntity.type = "qq";
				break;
			case R.id.qq_space:
				mShareEntity.type = "qzone";
				break;
			case R.id.weibo:
				mShareEntity.type = "weibo";
				break;
			}
			ShareClass.share(getActivity(), mShareEntity);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REGISTERREQUESTCODE:
			// A result code of 24 from registration hides the login prompts, shows goods
			// management and loads the profile.
			if (resultCode == 24) {
				mLoginLayout.setVisibility(View.GONE);
				ll_mine_goods_manage.setVisibility(View.VISIBLE);
				loadUserInfo();
			}
			break;
		case 10:
			// For request code 10, a RESULT_OK carries a full profile in the "data" extra, which
			// is rendered through showUserInfo.
			if(resultCode == Activity.RESULT_OK){
				UserProFileBean m = data
						.getParcelableExtra("data");
				showUserInfo(m);
			}
			break;
		// The nickname screen's result expects a UserProFileBean in the "data" extra, but only its
		// name is applied.
		case ChangeNameActivity.REQUEST_CODE_EDIT:
			if(resultCode == Activity.RESULT_OK){
				UserProFileBean m = data
						.getParcelableExtra("data");
				mNickNameView.setText(m.getName());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share helper and unregisters from the event bus, pairing with the
		// registration in onCreateView.
		mShareClass.destroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(MessageEventTopay event) {
		// When the flag is set, the badge shows the event's message text. When it is clear, the
		// badge is hidden.
		if (event.isFlag()) {
			mOrderWaitBageView.setText(event.getMessage());
			mOrderWaitBageView.setVisibility(View.VISIBLE);
		} else {
			mOrderWaitBageView.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(MessageEventReceiver event) {// 我的fragment显示待收货数量
		if (event.isFlag()) {
			mOrderRecBageView.setText(event.getMessage());
			mOrderRecBageView.setVisibility(View.VISIBLE);
		} else {
			mOrderRecBageView.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(MessageEventComment event) {// 我的fragment显示待评论数量
		if (event.isFlag()) {
			mOrderCommentBageView.setText(event.getMessage());
			mOrderCommentBageView.setVisibility(View.VISIBLE);
		} else {
			mOrderCommentBageView.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(MessageEventWxLogin event) {// 微信登录通知
		// Starts the profile reload, then shows the logged-in sections. The success callback later
		// shows the user-info layout too.
		loadUserInfo();
		mLoginLayout.setVisibility(View.GONE);
		ll_mine_goods_manage.setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(MessageEventLogin event) {
		loadUserInfo();
		mLoginLayout.setVisibility(View.GONE);
		ll_mine_goods_manage.setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(MessageEventChat event) {
		// The unread count comes straight from the chat event.
		showMessageCount(event.unReadMessageCount);
	}

	private void showMessageCount(int count) {
		// A count of zero or less hides the badge. For example, 3 shows "3" and 0 hides it.
		if (count > 0) {
			mBadgeMessageView.show(count);
		} else {
			mBadgeMessageView.hide();
		}
	}
}
