/*
 * Gathers the app's screen navigation into static helpers, each of which builds an explicit
 * Intent, fills extras under shared key strings and starts the target screen; three helpers that
 * format PHP-style times into text sit alongside them. Targets are named either by a class literal
 * or by a class-name string, and strings that start with "." are appended to the caller's package
 * name through createPackageNameIntent and getActivity. Many overloads narrow into a single worker
 * per screen, as the jumpToWeb and jumpToFullVideo chains do. autoJump maps a numeric type and a
 * Bundle onto one of these jumps, so the screen can be chosen at run time. The methods that take
 * an Activity end in startActivityForResult, so the caller's onActivityResult must match their
 * request codes, and several of those codes are shared; the class holds no state beyond its
 * constants.
 */
package com.dorlaren.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.BindingSetActivity;
import com.android.sph.activity.ChangeNameActivity;
import com.android.sph.activity.ChangePwActivity;
import com.android.sph.activity.MainActivity;
import com.android.sph.activity.PostboxHasVerifyActivity;
import com.android.sph.activity.PostboxVerifyActivity;
import com.android.sph.activity.WebviewActivity;
import com.galvaren.core.share.ShareEntity;
import com.galvaren.core.utils.RMath;
import com.galvaren.core.utils.RaeDateUtil;
import com.dorlaren.activity.AddressEditActivity;
import com.dorlaren.activity.AddressListActivity;
import com.dorlaren.activity.AfterSaleActivity;
import com.dorlaren.activity.AfterSaleCreateActivity;
import com.dorlaren.activity.AfterSaleListActivity;
import com.dorlaren.activity.ChatServiceActivity;
import com.dorlaren.activity.CreateOrderCommentActivity;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.activity.ImageViewerActivity;
import com.dorlaren.activity.OrderCommentListActivity;
import com.dorlaren.activity.PaymentActivity;
import com.dorlaren.activity.SphFullScreenActivity;
import com.dorlaren.activity.UserProFileActivity;
import com.dorlaren.activity.VideoFullPlayActivity;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.Date;

/**
 * 页面跳转，Activity快速启动管理中心
 *
 */
public final class SphActivityManager {
	/**
	 * 获取登录对象返回值
	 */
	public final static int RESULT_LOGIN_ACTIVITY = 1001;
	/**
	 * 登录成功后页面返回
	 */
	public final static int RESULT_CODE_LOGIN_BACK=2001;
	/**
	 * 优惠券返回标识
	 */
	public final static int RESULT_COUPON_ACTIVITY = 1003;
	/** 获取视频返回值 */
	public final static int RESULT_CODE_VIDEO_CAPTURE = 2002;

	/** 拍照 */
	public final static int RESULT_CODE_TAKE_PICK = 2003;
	/** 相册选择图片 */
	public final static int RESULT_CODE_OPEN_PICK = 2004;
	/**
	 * Extra key for the cart line list passed to the order confirmation screen by
	 * jumpToOrderConfirm.
	 */
	public final static String INTENT_DATA = "data";
	/**
	 * 优惠券类型
	 */

	public final static String INTENT_COUPON_TYPE = "INTENT_COUPON_TYPE";
	/**
	 * 头部标题
	 */
	public final static String INTENT_TITLE = "INTENT_TITLE";
	/**
	 * 当前页面所在主tab索引值
	 */
	public final static String INTENT_TAB_INDEX = "INTENT_TAB_INDEX";

	/** 当前分享列表tab索引值 */
	public final static String INTENT_TAB_CHILD_INDEX = "INTENT_TAB_CHILD_INDEX";

	/**
	 * 类id索引
	 */
	public final static String INTENT_ID = "INTENT_ID";
	/**
	 * Lower-case key for the goods id, used by jumpToProductDetail next to INTENT_SPECAIL_ID.
	 */
	public final static String INTENT_GOODS_ID = "goods_id";
	/**
	 * 专场id
	 */
	public final static String INTENT_SPECAIL_ID = "INTENT_SPECAIL_ID";
	/**
	 * 类型
	 */
	public final static String INTENT_TYPE = "INTENT_TYPE";

	/** 是否预售 */
	public final static String INTENT_IS_TOBE = "isTobe";

	/**
	 * 选择值
	 */
	public final static String INTENT_SELECTED_LIST_DATA = "INTENT_SELECTED_LIST_DATA";

	/** ImageLoader 本地文件路径前缀 */
	public final static String IMAGE_LOADER_LOCAL_FILE_PRE = "file:///";

	/** 视频全屏播放传递list数据 */
	public final static String INTENT_FULL_VIDEO_LIST = "lists";
	/** 视频全屏播放详情传递 */
	public final static String INTENT_FULL_VIDEO_DETAIL = "details";
	/** 主框架播放视频 */
	public final static String INTENT_FULL_VIDEO_MAIN = "main";

	/*--------------------------------------用户相关----------------------------------------*/
	/**
	 * 第一次启动，未登录跳转登录页面
	 * @param context
	 */
	public static void jumpToLogin(Context context) {
		Log.i("login","bug 啊 jumpToLogin");
		Intent intent = new Intent();
		// The component resolves inside the caller's own package, so ".activity.LoginActivity"
		// becomes "<package>.activity.LoginActivity" whatever package name the build uses.
		intent.setClassName(context, context.getPackageName() + ".activity.LoginActivity");
		context.startActivity(intent);
	}

	/**
	 * Same login screen as jumpToLogin, but with FLAG_ACTIVITY_NEW_TASK, which Android requires
	 * when startActivity is called from a Context that is not an Activity.
	 */
	public static void jumpToLoginNewTask(Context context) {
		Log.i("login","bug 啊 jumpToLoginNewTask");
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(context, context.getPackageName() + ".activity.LoginActivity");
		context.startActivity(intent);
	}

	/**
	 * Parameters do not map onto keys by name: big_type goes under INTENT_ID and keywords under
	 * INTENT_TYPE, while tag_id and is_best_video use the plain keys "topicId" and "isBest". The
	 * receiving screen must read them with the same keys.
	 */
	public static void jumpToSNSVideoList(Context context,String title,String big_type,String tag_id,String is_best_video,String keywords){
		Intent intent = new Intent();
		intent.setClassName(context,"com.dorlaren.activity.SNSVideoListActivity");
		// These literal keys hold the same text as the INTENT_TITLE, INTENT_ID and INTENT_TYPE
		// constants, so readers may use either form.
		intent.putExtra("INTENT_TITLE", title);
		intent.putExtra("INTENT_ID", big_type);
		intent.putExtra("INTENT_TYPE", keywords);
		intent.putExtra("topicId",tag_id);
		intent.putExtra("isBest", is_best_video);
		context.startActivity(intent);
	}

	/**
	 * 启动注册界面
	 * @param context
	 */
	public static void jumpToReg(Context context) {
		Intent intent = new Intent();
		// Registration and password reset share this screen; jumpToForgetPassword tells them apart
		// with a "type" extra of "reset", which this method leaves out.
		intent.setClassName(context, context.getPackageName() + ".activity.RegistPhoneActivity");
		context.startActivity(intent);
	}

	/**
	 * 跳转至登录界面
	 * @param context
	 */
	public static void jumpToLoginForResult(Activity context) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName()
				+ ".activity.LoginActivity");
		// The login result comes back to this Activity's onActivityResult with request code
		// RESULT_LOGIN_ACTIVITY (1001).
		context.startActivityForResult(intent, RESULT_LOGIN_ACTIVITY);
	}


	/*--------------------------------------订单相关----------------------------------------*/

	/**
	 * 订单生成确认
	 * @param context
	 * @param from_type
	 * @param list
	 */
	public static void jumpToOrderConfirm(Activity context, int from_type, ArrayList<ShopCartGoodsBean> list) {
		// Worker for both purchase paths: from_type 1 is used by the cart overload and 2 by the
		// single-SKU overload. The result returns with request code 2.
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.CreateOrderActivity");
		intent.putExtra("type", from_type);
		// Sent as an extra under INTENT_DATA, so the receiver must read the same ArrayList type
		// back.
		intent.putExtra(INTENT_DATA, list);
		context.startActivityForResult(intent, 2);
	}

	/**
	 * 购物车直接购买
	 * @param context
	 * @param list
	 */
	public static void jumpToOrderConfirm(Activity context, ArrayList<ShopCartGoodsBean> list) {
		// The cart passes its selected lines unchanged with source type 1.
		jumpToOrderConfirm(context, 1, list);
	}
	/**
	 * 商品详情直接购买
	 * @param context
	 * @param sku
	 */
	public static void jumpToOrderConfirm(Activity context, ProductDetailSkuBean sku) {
		// Wraps the one SKU in a single-element cart list so the detail page can reuse the
		// cart-based confirmation screen, tagged with source type 2.
		ArrayList<ShopCartGoodsBean> list = new ArrayList<ShopCartGoodsBean>();
		ShopCartGoodsBean item= new ShopCartGoodsBean();
		item.setGoods_id(String.valueOf(sku.getGoods_id()));
		item.setGoods_count(sku.getStock());
		list.add(item);

		jumpToOrderConfirm(context, 2,list);
	}

	/**
	 * 订单生成时优惠券选择
	 * @param context
	 */
	public static void jumpToCouponForResult(Activity context, int tabIndex,ArrayList<ECouponsBean> selectedList, boolean fromSelected) {
		// Coupon selection during checkout shares request code RESULT_COUPON_ACTIVITY (1003) with
		// jumpToCoupon, so the caller cannot tell the two apart by code alone.
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName()
				+ ".activity.UserCouponActivity");
		// The coupons already chosen travel as a parcelable list, so the screen can show them as
		// selected; fromSelected marks that the screen was opened for picking.
		intent.putParcelableArrayListExtra(INTENT_SELECTED_LIST_DATA,
				selectedList);
		intent.putExtra(INTENT_TAB_INDEX, tabIndex);
		intent.putExtra("fromSelected", fromSelected);
		context.startActivityForResult(intent, RESULT_COUPON_ACTIVITY);
	}

	/**
	 * 跳转至优惠券界面
	 *
	 * @param context
	 * @param tabIndex
	 */
	public static void jumpToCoupon(Activity context, int tabIndex) {
		// Same coupon screen and request code as jumpToCouponForResult, but with no preselected
		// list and no fromSelected extra.
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName()
				+ ".activity.UserCouponActivity");
		intent.putExtra(INTENT_TAB_INDEX, tabIndex);
		context.startActivityForResult(intent, RESULT_COUPON_ACTIVITY);
	}

	/*--------------------------------------首页相关----------------------------------------*/

	/**
	 * 加载包名
	 * @param className
	 * @return
	 */
    private static Intent createPackageNameIntent(Context context,
            String className) {
              // className must begin with "."; for example ".activity.MainActivity" in a package
              // "a.b" resolves to "a.b.activity.MainActivity".
              Intent intent = new Intent();
              intent.setClassName(context, context.getPackageName()
                                + className);
              return intent;
      }

	/**
	 * 跳转至tab页面
	 * @param context
	 * @param tabIndex
	 */
	public static void jumpToMainTab(Context context, int tabIndex) {
		// Defaults isReset to false, so from an Activity context no flags are added.
		jumpToMainTab(context, tabIndex, false);
	}

	/**
	 * Opens MainActivity on the given tab. isReset only adds FLAG_ACTIVITY_NEW_TASK; no clear-task
	 * flag is set.
	 */
	public static void jumpToMainTab(Context context, int tabIndex,boolean isReset){
		Intent intent=new Intent(context, MainActivity.class);
		intent.putExtra(INTENT_TAB_INDEX, tabIndex);
		if(isReset){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	/**
	 * 跳转至首页
	 * @param context
	 */
	public static void jumpToHomeTab(Context context) {
		// Tab 0 is the home tab.
		jumpToMainTab(context, 0);
	}

	/**
	 * Opens MainActivity on the user center tab through the two-argument jumpToMainTab, so no task
	 * flag is set.
	 */
	public static void jumpToUserCenter(Context context) {
		// Tab index 3 is the user center (Mine) tab of MainActivity, and index 0 is home.
		jumpToMainTab(context, 3);
	}

	/**
	 * 跳转商品限时抢购
	 * @param context
	 * @param tabIndex
	 */
	public static void jumpToSpecial(Context context, int tabIndex) {
		// MainActivity is resolved here from the package name rather than from the imported class;
		// tab 0 plus a child index selects the sub-tab inside home.
		Intent intent = createPackageNameIntent(context, ".activity.MainActivity");
		intent.putExtra(INTENT_TAB_INDEX, 0);
		intent.putExtra(INTENT_TAB_CHILD_INDEX, tabIndex);
		context.startActivity(intent);
	}

	/**
	 * 跳转至分享列表
	 *
	 * @param context
	 * @param index
	 */
	public static void jumpToSNS(Context context, int index) {
		Intent intent = createPackageNameIntent(context, ".activity.MainActivity");
		// Tab 1 with a child index picks the sub-list inside the sharing tab; jumpToWebDiscover
		// uses the same tab 1.
		intent.putExtra(INTENT_TAB_INDEX, 1);
		intent.putExtra(INTENT_TAB_CHILD_INDEX, index);
		context.startActivity(intent);
	}

	/**
	 * 跳转至商品详情页面
	 * @param context
	 * @param itemId
	 * @param goodsId
	 */
	public static void jumpToProductDetail(Context context, String itemId,String goodsId) {
		Intent intent=new Intent(context, GoodsDetailActivity.class);
		intent.putExtra(INTENT_SPECAIL_ID, itemId);
		intent.putExtra(INTENT_GOODS_ID, goodsId);
		// Always starts in a new task, so callers holding only an application Context can open
		// product detail too.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转商品普通列表页
	 * @param context
	 * @param title 页面标题
	 * @param keyId id标识
	 * @param listType 列表类型
	 * @param isTobe 是否预售
	 */
	public static void jumpToProductList(Context context,String title,String keyId,int listType,boolean isTobe){
		// Convenience overload with isReset false; only the card-list branch reads that flag.
		jumpToProductList(context, title, keyId, listType, isTobe, false);
	}
	/**
	 * 跳转商品列表界面
	 *
	 * @param context
	 * @param keyId
	 */
	public static void jumpToProductList(Context context,String title,String keyId,int listType,boolean isTobe,boolean isReset){
		// Only list type 2 gets the card layout and honours isTobe and isReset. Every other value
		// opens the sort list as the special type, passes no thumbnail, and always starts a new
		// task.
		if(listType==2){
			jumpToProductCardList(context, title, keyId,isTobe,isReset);
		}else{
			// The non-card branch hands an empty thumbnail, and keyId serves as the sort key.
			jumpToGoodsSortListActivity(context, IGoodsSortListContract.SORTTYPE_SPECIAL, keyId, title,"");
		}
	}
	/**
	 *
	 * @param context
	 * @param title
	 * @param specialId
	 * @param isTobe
	 */
	public static void jumpToProductCardList(Context context,String title,String specialId,boolean isTobe){
		// Defaults isReset to false.
		jumpToProductCardList(context, title, specialId, isTobe,false);
	}
	/**
	 * 跳转卡片式商品列表页面
	 *
	 * @param context
	 * @param specialId
	 */
	public static void jumpToProductCardList(Context context,String title,String specialId,boolean isTobe,boolean isReset){
		Intent intent=new Intent();
		// Target named by a full class string, independent of the caller's package name.
		intent.setClassName(context, "com.dorlaren.activity.CardListActivity");
		intent.putExtra(INTENT_SPECAIL_ID, specialId);
		// The presale flag travels under "isTobe", the same key autoJump reads back from its
		// Bundle.
		intent.putExtra(INTENT_IS_TOBE, isTobe);
		intent.putExtra(INTENT_TITLE, title);
		if(isReset){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	/**
	 * 普通界面  有左侧边栏的列表界面
	 * @param context
	 * @param brandId
	 * @param brandName
	 */
	public static void jumpToBrandList(Context context,String brandId,String brandName,String logo){
		// The logo becomes the list header thumbnail.
		jumpToGoodsSortListActivity(context, IGoodsSortListContract.SORTTYPE_BRAND,brandId, brandName,logo);
	}

	/*--------------------------------------用户中心相关----------------------------------------*/

	/**
	 * 我的
	 */
	public static void jumpToMine(Context context) {
		Intent intent = new Intent();
		// Resolved from the caller's package as ".activity.PersonalActivity".
		intent.setClassName(context, context.getPackageName()
				+ ".activity.PersonalActivity");
		context.startActivity(intent);
	}

	/**
	 * 跳转至设置界面
	 * @param context
	 */
	public static void jumpToSetting(Context context) {
		Intent intent = new Intent();
		// getActivity expands "SetActivity" to "<package>.activity.SetActivity".
		context.startActivity(getActivity(context,"SetActivity"));
	}
	/*--------------------------------------全屏播放相关----------------------------------------*/

	/**
	 * 跳转至分享界面
	 * @param context
	 * @param bean
	 */
	public static void jumpToShare(Context context, ShareEntity bean) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName()
				+ ".activity.AutoShareActivity");
		// The share entity is sent under INTENT_TYPE, not INTENT_DATA, so the share screen must
		// read that key.
		intent.putExtra(INTENT_TYPE, bean);
		context.startActivity(intent);
	}

	/**
	 * 跳转至视频全屏播放界面
	 * @param context
	 * @param title
	 * @param videoId
	 * @param specId
	 * @param isTobe
	 */
	public static void jumpToFullVideo(Context context, String title,
									   String videoId, String specId, boolean isTobe) {
		// Single-video form: videoUrls is passed as null, so the player receives a null
		// "videoUrls" extra.
		jumpToFullVideo(context, title, videoId, null, specId, isTobe);
	}

	/**
	 * 跳转至视频全屏播放界面
	 * @param context
	 * @param title
	 * @param videoUrls
	 * @param specId
	 * @param isTobe
	 */
	public static void jumpToFullVideo(Context context, String title,
									   ArrayList<String> videoUrls, String specId, boolean isTobe) {
		// URL-list form: videoId is passed as null, the opposite of the single-video overload.
		jumpToFullVideo(context, title, null, videoUrls, specId, isTobe);
	}

	/**
	 * 跳转至视频全屏播放界面
	 * @param context
	 * @param title
	 * @param videoId
	 * @param videoUrls
	 * @param specId
	 * @param isTobe
	 */
	public static void jumpToFullVideo(Context context, String title,
									   String videoId, ArrayList<String> videoUrls,
									   final String specId, boolean isTobe) {
		// Worker for both overloads; exactly one of videoId and videoUrls is set when called
		// through them.
		Intent intent = new Intent(context, SphFullScreenActivity.class);
		// Always a new task, so this can be called from any Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		intent.putExtra("videoId", videoId);
		intent.putExtra("videoUrls", videoUrls);
		// specId is stored under the key "goodsId", not under INTENT_SPECAIL_ID.
		intent.putExtra("goodsId", specId);
		intent.putExtra(INTENT_IS_TOBE, isTobe);
		context.startActivity(intent);
	}
	/*--------------------------------------购物车相关----------------------------------------*/

	/**
	 * 跳转至购物车页面
	 * @param context
	 */
	public static void jumpToShopCart(Context context) {
		Intent intent = new Intent();
		// Cart screen resolved from the caller's package name.
		intent.setClassName(context, context.getPackageName()
				+ ".activity.ShopActivity");
		context.startActivity(intent);
	}
	/*--------------------------------------搜索相关----------------------------------------*/

	/**
	 * 从首页跳转至综合搜索界面
	 * @param context
	 */
	public static void jumpToHomeSearch(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.TermActivity");
		context.startActivity(intent);
	}

	/*--------------------------------------赚钱试玩----------------------------------------*/
	/**
	 * 跳转至录制视频界面
	 * @param context
	 */
	public static void jumpToRecord(Context context) {
		Intent intent = new Intent();
		// Recording starts at the cover-edit screen named here by a full class string.
		intent.setClassName(context, "com.dorlaren.activity.VideoCoverEditActivity");
		context.startActivity(intent);
	}

	/**
	 * Passes the PublishVideo model under "VIDEO"; the model must be storable as an Intent extra
	 * for this overload of putExtra to compile.
	 */
	public static void jumpToVideoPublish(Context context,PublishVideo m){
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.PublishVideoActivity");
		intent.putExtra("VIDEO", m);
		context.startActivity(intent);
	}

	/*--------------------------------------瀑布流视频列表界面----------------------------------------*/

	/**
	 * 跳转至搜索结果页面
	 * @param context
	 */
	public static void jumpToSearchActivity(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.SearchActivity");
		context.startActivity(intent);
	}

	/*--------------------------------------登录注册相关----------------------------------------*/

	/**
	 * 跳转至忘记密码
	 * @param context
	 */
	public static void jumpToForgetPassword(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName()
				+ ".activity.RegistPhoneActivity");
		// The "reset" type switches the registration screen into password-reset mode.
		intent.putExtra("type", "reset");
		context.startActivity(intent);
	}

	/**
	 * 跳转至应用市场评分
	 * @param context
	 */
	public static void jumpToAppStore(Context context) {
		try {
			// Builds a market: URI for this app's own package id, so any installed store that
			// handles that scheme can open the rating page.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is needed because the store runs in another app and context may not be an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			UIProgress.showToast(context, "您的手机还没有安装应用市场。");
		}
	}


	/*--------------------------------------个人中心相关----------------------------------------*/

	/**
	 * 我的钱包(余额)
	 * @param context
	 */
	public static void jumpToMyBlank(Context context) {
		Intent intent = new Intent();
		// Balance screen named by a full class string.
		intent.setClassName(context, "com.dorlaren.activity.BalanceActivity");
		context.startActivity(intent);
	}

	/*--------------------------------------反馈相关----------------------------------------*/
	/**
	 * 在线客服
	 * @param context
	 */


	public static void jumpToCustomerService(Context context) {
		// Plain entry to the chat screen with no goods card and no message extras.
		Intent intent = new Intent(context, ChatServiceActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转至商品详情页客服聊天界面
	 *
	 * @param context
	 *            上下文
	 * @param bean
	 *            商品详情bean
	 */
	public static void jumpToCustomerService(Context context, String spec_id,
								ProductDetailBean bean) {
		// Builds a goods card for the chat from the detail bean; title and desc both take the
		// product name.
		GoodsDetailAttribute attr = new GoodsDetailAttribute();
		// An empty or null spec_id becomes "-1" in the link, so spec "" with goods id 42 gives the
		// path segment "-1_42.html".
		String uri = String.format("http://m.shop.example/detail/%s_%s.html",
				(TextUtils.isEmpty(spec_id) ? "-1" : spec_id), bean.getId());
		attr.desc = bean.getName();
		attr.image_url = bean.getThumbnail();
		attr.item_url = uri;
		attr.price = bean.getPrice();
		attr.title = attr.desc;
		attr.setGoodsId(String.valueOf(bean.getId()));
		// The raw spec_id is stored as given, so the card can hold an empty spec id while its link
		// shows "-1".
		attr.setSpecId(spec_id);
		jumpToCustomerService(context, attr);
	}

	/**
	 * 跳转至聊天界面--个人提交商品信息
	 *
	 * @param context
	 * @param gds
	 */
	public static void jumpToCustomerService(Context context,
			GoodsDetailAttribute gds) {
		// Passes a null message, so the chat opens with only the goods card.
		jumpToCustomerService(context, gds, null);
	}

	/**
	 * 跳转至聊天界面--个人提交商品信息
	 *
	 * @param context
	 * @param gds
	 * @param message
	 */
	public static void jumpToCustomerService(Context context,
			GoodsDetailAttribute gds, String message) {
		// Worker for the goods-card overloads: the card goes under "goods" and the optional
		// message under "message".
		Intent intent = new Intent(context, ChatServiceActivity.class);
		intent.putExtra("goods", gds);
		intent.putExtra("message", message);
		context.startActivity(intent);
	}


	/*--------------------------------------订单相关----------------------------------------*/

	/**
	 * 跳转至订单中心
	 * @param context
	 * @param param
	 */
	public static void jumpToOrderCenter(Context context, int param) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.OrderListActivity");
		// param selects the starting position of the order list and is passed through unchanged.
		intent.putExtra("position", param);
		context.startActivity(intent);
	}

	/**
	 * 收藏界面
	 * @param context
	 */
	public static void jumpToFavorites(Context context) {
		// Resolves to "<package>.activity.UserFavoritesActivity".
		context.startActivity(getActivity(context, "UserFavoritesActivity"));
	}

	/**
	 * 获取包名路径
	 * @param className
	 * @return
	 */
	public static Intent getActivity(Context context,String className){
		// Takes a simple class name only; it adds ".activity." itself, so callers must not include
		// the package or a leading dot.
		return createPackageNameIntent(context, ".activity."+className);
	}

	/**
	 * 跳转至浏览历史
	 * @param context
	 */
	public static void jumpToFootPrint(Context context) {
		// Resolves to "<package>.activity.BrowseHistoryActivity".
		context.startActivity(getActivity(context,"BrowseHistoryActivity"));
	}
	/**
	 * 跳转绑定帐户
	 * @param context
	 */
	public static void jumpToBindSetting(Context context){
		// Account binding screen, started without extras.
		Intent intent = new Intent(context, BindingSetActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转至密码修改页面
	 *
	 * @param activity
	 * @param isFirstSetPassword
	 *            是否为第三方首次设置密码
	 */
	public static void jumpToChangePassword(Activity activity,
												boolean isFirstSetPassword) {
		Intent intent = new Intent(activity, ChangePwActivity.class);
		// Tells the screen whether this is a first password setup after a third-party login
		// instead of a change.
		intent.putExtra("isFirstSetPassword", isFirstSetPassword);
		// The result returns under UserProFileActivity.REQUEST_CODE_CHANGE_PWD.
		activity.startActivityForResult(intent, UserProFileActivity.REQUEST_CODE_CHANGE_PWD);
	}

	/**
	 * 邮箱验证
	 * @param activity
	 * @param data
	 */
	public static void jumpToEmailVerify(Activity activity, UserProFileBean data){
		Intent intent = null;
		// Only an email_verify of exactly 1 counts as verified; any other value opens the
		// verification screen.
		if (data.getEmail_verify() == 1) {
			intent = new Intent(activity, PostboxHasVerifyActivity.class);// 已验证的邮箱
		} else {
			intent = new Intent(activity, PostboxVerifyActivity.class);// 未验证的邮箱
		}
		// Both screens get the current email and answer with the same request code,
		// REQUEST_CODE_EMAIL.
		intent.putExtra("email", data.getEmail());
		activity.startActivityForResult(intent, UserProFileActivity.REQUEST_CODE_EMAIL);
	}
	/**
	 * 用户资料修改界面
	 * @param activity
	 * @param data
	 */
	public static void jumpToProFileInfo(Activity activity, UserProFileBean data){
		Intent intent = new Intent(activity, UserProFileActivity.class);
		// The profile bean travels under "data"; the result uses request code 10, the same code
		// jumpToAfterSaleCreate uses.
		intent.putExtra("data", data);
		activity.startActivityForResult(intent, 10);
	}
	/*--------------------------------------在线客服----------------------------------------*/
	/**
	 * 跳转到客服选择界面
	 * @param context
	 */
	public static void jumpToCustomerServiceSelector(Context context) {
		// Customer-service selector resolved from the caller's package name.
		Intent intent = createPackageNameIntent(context,".activity.ServerCenterActivity");
		context.startActivity(intent);
	}
	/**
	 * 最终跳转实现
	 *
	 * @param context
	 * @param url
	 *            完整url前缀
	 */
	public static void jumpToWebDiscover(Context context, String url) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName()+".activity.MainActivity");
		// Reuses MainActivity tab 1 and adds "homeUrl" so that tab loads the given page.
		intent.putExtra(INTENT_TAB_INDEX,1);//发现
		intent.putExtra("homeUrl", url);
		context.startActivity(intent);
	}
	/**
	 * 最终跳转实现
	 *
	 * @param context
	 * @param url
	 *            完整url前缀
	 */
	public static void jumpToWeb(Context context, String url) {
		// Shortest form: null title, no task flag, and the default share thumbnail from
		// R.string.url_logo.
		jumpToWeb(context, url, null);
	}
	/**
	 * 最终跳转实现
	 *
	 * @param context
	 * @param url
	 *            完整url前缀
	 * @param title
	 *            页面标题
	 * @param isClearTask
	 *            是否重构任务栈
	 */
	public static void jumpToWeb(Context context, String url,
			String title, boolean isClearTask) {
		// Fills the share thumbnail from the app's R.string.url_logo resource.
		jumpToWeb(context, url, title, context.getString(R.string.url_logo), isClearTask);
	}
	/**
	 * 最终跳转实现
	 *
	 * @param context
	 * @param url
	 *            完整url前缀
	 * @param title
	 *            页面标题
	 * @param shareThumbUrl
	 *            分享小图
	 * @param isClearTask
	 *            是否重构任务栈
	 */
	public static void jumpToWeb(Context context, String url,
			String title, String shareThumbUrl, boolean isClearTask) {
		// Empty or null URLs are logged and ignored, so no screen opens for them.
		if (TextUtils.isEmpty(url)) {
			Log.e("sphActivityManager", "网页跳转路径为空！");
			return;
		}
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra(INTENT_TITLE, title);
		intent.putExtra("shareThumbUrl", shareThumbUrl);
		if (isClearTask) {
			// isClearTask only adds FLAG_ACTIVITY_NEW_TASK; nothing clears the existing stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The page address goes in the Intent data rather than in an extra, so the web screen
		// reads it with getData().
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * Defaults isClearTask to false and passes on to the overload that adds the default share
	 * thumbnail.
	 */
	public static void jumpToWeb(Context context, String url, String title) {
		jumpToWeb(context, url, title, false);
	}

    /**
     * Opens the H5 web screen with the URL as Intent data and fromType as an extra. An empty URL
     * is ignored, and any exception while parsing or launching is logged rather than thrown.
     */
    public static void jumpToH5Web(Context context,String fromType, String url){
        if (TextUtils.isEmpty(url)) {
            Log.e("sphActivityManager", "网页跳转路径为空！");
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setClassName(context, "com.dorlaren.activity.SphH5WebActivity");
            intent.setData(uri);
            intent.putExtra("fromType",fromType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sphActivityManager", "网页跳转失败");
        }
    }


	/**
	 * Dispatches on transType: 0 opens a native page named by "url", 1 a web page, 2 product
	 * detail and 3 a product list. For example, type 2 with specId "7" and goodsId "42" calls
	 * jumpToProductDetail(context, "7", "42"). Any other code is only logged.
	 */
	public static void autoJump(Context context,int transType,Bundle data){
		switch(transType){
		case 0:
			autoJumpToNative(context,data);
			break;
		case 1://web
			// Type 1 reads "url" and INTENT_TITLE; an empty url ends in jumpToWeb's empty check.
			jumpToWeb(context,data.getString("url"),data.getString(INTENT_TITLE));
			break;
		case 2:
			// Keys missing from the Bundle come back as null from getString and are passed on as
			// null.
			jumpToProductDetail(context,data.getString("specId"),data.getString("goodsId"));
			break;
		case 3:
			// "specType" chooses the list layout, and 2 opens the card list. A missing int or
			// boolean reads as 0 or false.
			jumpToProductList(context, data.getString(INTENT_TITLE), data.getString("specId"), data.getInt("specType"),data.getBoolean("isTobe"));
			break;
		default:
			Log.e("sphActivityManager", "不支持自动跳转，请检查数据格式。type="+transType);
			break;
		}
	}
	/**
	 * 原生界面自动跳转支持
	 *
	 * @param context
	 * @param bundle
	 */
	private static void autoJumpToNative(Context context, Bundle bundle) {
		// The "url" value works as a page name here. The checks ignore case, and a null or unknown
		// name falls through to the final error log.
		String url = bundle.getString("url");
		if ("SphSign".equalsIgnoreCase(url)) {
			Log.i("sphActivityManager", "每日签到!");
			jumpToSignActivity(context);
		} else if("TopVideoShow".equalsIgnoreCase(url)){
			jumpToTopshow(context);
		}else if ("SpecialListPage".equalsIgnoreCase(url)) {
			Log.i("sphActivityManager", "限时特惠!");
			// "SpecialListPage" opens the special list at index 0 and "UpComing" at index 1.
			jumpToGoodsListActivity(context, 0);
		} else if ("UpComing".equalsIgnoreCase(url)) {
			Log.i("sphActivityManager", "开售预告!");
			jumpToGoodsListActivity(context, 1);
		}  else {
			Log.e("sphActivityManager", "不支持跳转原生界面：" + url);
		}
	}
	/**
	 * Packs the loose arguments under the keys autoJump reads, including INTENT_IS_TOBE whose text
	 * "isTobe" matches the key read in type 3, then dispatches.
	 */
	public static void autoJump(Context context,String title,int transType,String url,String specId,String goodsId,int specType,boolean isTobe){
		Bundle bundle=new Bundle();
		bundle.putString("url", url);
		bundle.putString("specId", specId);
		bundle.putInt("specType", specType);
		bundle.putString("goodsId", goodsId);
		bundle.putString(INTENT_TITLE, title);
		bundle.putBoolean(INTENT_IS_TOBE, isTobe);
		SphActivityManager.autoJump(context, transType,bundle);
	}

	/**
	 * 跳转至抢签
	 * @param context
	 */
	public static void jumpToTopshow(Context context){
		Intent intent = new Intent();
		// The class name string is used exactly as written here, so it must match the declared
		// activity name character for character.
		intent.setClassName(context, "com.dorlaren.activity.TopshowAcitivity");
		context.startActivity(intent);
	}
	/**
	 * 跳转至签到页面
	 *
	 * @param context
	 */
	public static void jumpToSignActivity(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.SignActivity");
		context.startActivity(intent);
	}

	/** 跳转至限时特惠/开售预告列表 */
	public static void jumpToGoodsListActivity(Context context, int status) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.SpecialActivity");
		// status becomes the "index" extra: 0 for the special list and 1 for upcoming, as
		// autoJumpToNative uses it.
		intent.putExtra("index", status);
		context.startActivity(intent);
	}
	/**
	 * 跳转商品列表界面
	 * @param context
	 * @param sort_type 商品列表类型
	 * @param sort_key
	 * @param sort_name
	 * @param thumb_url
	 */
	public static void jumpToGoodsSortListActivity(Context context,
			int sort_type, String sort_key, String sort_name, String thumb_url) {
		// Shared worker for brand lists and non-card special lists; sort_type selects how the
		// screen reads sort_key.
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.GoodsSortListActivity");
		intent.putExtra("sort_type", sort_type);
		intent.putExtra("sort_key", sort_key);
		intent.putExtra("sort_name", sort_name);
		intent.putExtra("thumb_url", thumb_url);
		// Always a new task, so autoJump and other callers may pass any Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转至订单详情界面
	 *
	 * @param context
	 * @param bean
	 */
	public static void jumpToOrderDetail(Context context, OrderInfoBean bean) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.OrderDetailActivity");
		// The whole order bean travels under INTENT_ID.
		intent.putExtra(INTENT_ID, bean);
		context.startActivity(intent);
	}

	/**
	 * 跳转至商品评价列表，或直接进入商品评价页面
	 *
	 * @param bean
	 */
	public static void jumpToOrderGoodsCommentList(Activity context,
			OrderInfoBean bean) {
		// An order with exactly one item goes straight to the review form. Zero or several items
		// open the list in comment mode (type 1). bean and its goods list must be non-null, or
		// size() throws.
		if (bean.getGoods().size() == 1) {// 单个商品
			jumpToCreateOrderComment(context, bean.getGoods().get(0));
		} else {// 商品列表
			jumpToAfterSaleAndCommentList(context, bean, 1);
		}
	}

	/**
	 * 跳转至订单物流界面
	 *
	 * @param express_id
	 * @param express_url
	 * @param code
	 */
	public static void jumpToOrderLogistics(Context context,
			String express_id, String express_url, String code) {
		// Extras carry the express company id, its code name and the tracking code under
		// shipping_* keys.
		Intent intent = getActivity(context, "LogisticsActivity");
		intent.putExtra("shipping_express_id", express_id);
		intent.putExtra("shipping_express_en", express_url);
		intent.putExtra("shipping_code", code);
		context.startActivity(intent);
	}
	/*--------------------------------------售后相关----------------------------------------*/
	/**
	 * 售后管理
	 * @param context
	 * @param to
	 */
	public static void jumpToAfterSale(Context context,int to){
		Intent intent = new Intent(context, AfterSaleActivity.class);
		// to selects the starting tab of the after-sale screen.
		intent.putExtra(INTENT_TAB_INDEX, to);
		context.startActivity(intent);
	}
	/**
	 * 跳转至售后详情界面
	 *
	 * @param context
	 * @param bean
	 */
	public static void jumpToAfterSaleDetail(Context context,
			AfterSaleInfoBean bean) {
		Intent intent = new Intent();
		// Unlike the other screens keyed by INTENT_ID, this one receives the bean as a fastjson
		// string, so the detail screen must parse JSON back.
		intent.putExtra(INTENT_ID, JSON.toJSONString(bean));
		intent.setClassName(context, "com.dorlaren.activity.AfterSaleDetailActivity");
		context.startActivity(intent);
	}

	/**
	 * 跳转至售后列表，或直接进入售后服务页面
	 *
	 * @param bean
	 */
	public static void jumpToAfterSaleList(Activity context,
									OrderInfoBean bean) {
		// Same one-item shortcut as the comment path: a single item opens the after-sale form
		// directly, otherwise the list opens with type 0.
		if (bean.getGoods().size() == 1) {// 单个商品
			jumpToAfterSaleCreate(context, bean.getGoods().get(0));
		} else {// 商品列表
			jumpToAfterSaleAndCommentList(context, bean, 0);
		}
	}

	/**
	 * 跳转售后及评论列表
	 * @param context
	 * @param bean
	 * @param type 0：为售后，1：为评论
	 */
	public static void jumpToAfterSaleAndCommentList(Activity context,
			OrderInfoBean bean, int type) {
		// One list screen serves both flows, with type 0 for after-sale and 1 for comments, and
		// returns under request code 12.
		Intent intent = new Intent(context, AfterSaleListActivity.class);
		intent.putExtra(INTENT_ID, bean);
		intent.putExtra(INTENT_TYPE, type);
		context.startActivityForResult(intent, 12);
	}

	/**
	 * 跳转至创建商品评价界面
	 *
	 * @param context
	 * @param bean
	 *            商品信息
	 */
	public static void jumpToCreateOrderComment(Activity context,
			OrderGoodsBean bean) {
		Intent intent = new Intent(context, CreateOrderCommentActivity.class);
		intent.putExtra("data", bean);
		// Review results return under request code 11.
		context.startActivityForResult(intent, 11);
	}

	/**
	 * 跳转至创建售后申请界面
	 *
	 * @param context
	 * @param bean
	 *            商品信息
	 */
	public static void jumpToAfterSaleCreate(Activity context,
			OrderGoodsBean bean) {
		Intent intent = new Intent(context, AfterSaleCreateActivity.class);
		intent.putExtra(INTENT_ID, bean);
		// After-sale creation returns under request code 10, which jumpToProFileInfo also uses.
		context.startActivityForResult(intent, 10);
	}


	/**
	 * 跳转至操作页面，编辑或新增地址
	 * @param activity
	 * @param model 地址实体
	 */
	public static void jumpToEditAddress(Activity activity,
												MemberAddressBean model) {
		// Defaults isFirst to false.
		jumpToEditAddress(activity, model, false);
	}

	/**
	 * 跳转至操作页面，编辑或新增地址
	 * @param activity
	 * @param model 地址实体
	 * @param isFirst 是否是第一个编辑
	 */
	public static void jumpToEditAddress(Activity activity,
			MemberAddressBean model, boolean isFirst) {
		Intent intent = new Intent(activity, AddressEditActivity.class);
		// A null model is still put under "data"; which case means adding and which means editing
		// is decided by the edit screen.
		intent.putExtra("data", model);
		intent.putExtra("isFirst", isFirst);
		// Request code 10086 is shared with jumpToAddressList and jumpToSelectContacts, so a
		// caller using more than one must track which it started.
		activity.startActivityForResult(intent, 10086);
	}

	/**
	 * 跳转至地址列表页
	 * @param activity
	 */
	public static void jumpToAddressList(Activity activity,boolean isSelected,MemberAddressBean data) {
		Intent intent = new Intent(activity, AddressListActivity.class);
		// isSelectAddress turns the list into a picker; data carries the address currently chosen.
		intent.putExtra("isSelectAddress", isSelected);
		intent.putExtra("data", data);
		activity.startActivityForResult(intent, 10086);
	}

	/*--------------------------------------系统服务相关----------------------------------------*/

	/**
	 * 跳转至通讯录选择联系人
	 *
	 * @param context
	 */
	public static void jumpToSelectContacts(Activity context) {
		try {
			// Hands off to whatever system app answers ACTION_PICK on the contacts content URI;
			// the picked contact comes back under request code 10086.
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			context.startActivityForResult(intent, 10086);
		} catch (Exception e) {
			UIProgress.showToast(context, "没有找到通讯录软件，请手动输入吧。");
		}
	}

	/*--------------------------------------其他相关----------------------------------------*/

	/**
	 * 展示大图控件
	 *
	 * @param context
	 *            上下文
	 * @param url
	 *            路径
	 */
	public static void jumpToShowImage(Context context, String url) {
		Intent intent = null;
		try {
			// Failures while parsing the URL or starting the viewer are printed and swallowed, so
			// the user sees nothing.
			intent = new Intent(context, ImageViewerActivity.class);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转至视频全屏播放界面
	 *
	 * @param context
	 *            上下文
	 * @param url
	 *            路径
	 */
	public static void jumpToPlayVideo(Context context, String url) {
		// Empty or null URLs return before any Intent is built.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = null;
		try {
			intent = new Intent(context, VideoFullPlayActivity.class);
			// The video address is passed as Intent data, as with the image viewer.
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 格式化php时间
	 * @param time
	 * @return
	 */
	public static String getPHPTime(long time) {
		// The value goes through RMath.parseTime, and java.util.Date treats the result as
		// milliseconds since the epoch before RaeDateUtil.format renders it.
		time = RMath.parseTime(time);
		return RaeDateUtil.format(new Date(time));
	}
	/**
	 * 格式化php时间
	 * @param time
	 * @return 年月日 如2014-09-15
	 */
	public static String  getPHPDate(long time) {
		// Same conversion as getPHPTime, but formatDate keeps only the year, month and day.
		time = RMath.parseTime(time);
		return RaeDateUtil.formatDate(new Date(time));
	}
	/**
	 * 格式化php时间
	 * @param time
	 * @return
	 */
	public static String  getPHPDate(String time) {
		// String input is converted by the String overload of RMath.parseTime before date
		// formatting.
		long  t= RMath.parseTime(time);
		return RaeDateUtil.formatDate(new Date(t));
	}
	/**
	 * 跳转到用户评论列表
	 * @param context
	 * @param index 索引
	 */
	public static void jumpToOrderCommentList(Context context,int index){
		Intent intent = new Intent(context, OrderCommentListActivity.class);
		// index picks the starting tab of the comment list.
		intent.putExtra(INTENT_TAB_INDEX, index);
		context.startActivity(intent);
	}
    /**
     * Opens payment for one trade; the price string is passed on as given.
     */
    public static void jumpToPay(Activity context,String tradeId,String price){
        Intent intent=new Intent(context, PaymentActivity.class);
        intent.putExtra(INTENT_ID, tradeId);
        intent.putExtra("price", price);
        // REQUEST_CODE_PAY carries the payment result, and the trade id travels under INTENT_ID.
        context.startActivityForResult(intent,PaymentActivity.REQUEST_CODE_PAY);
    }
	/**
	 * Tags and topics are passed through as raw strings, and the result returns under request code
	 * 0.
	 */
	public static void jumpToSnsActivity(Activity context,String tags ,String topics ){
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.SnsActivity");
		intent.putExtra("tags", tags);
		intent.putExtra("topics", topics);
		context.startActivityForResult(intent,0);
	}
	/**
	 * 跳转至开发者工具主页
	 * @param context
	 */
	public static void jumpToDevTool(Context context) {
		Intent intent = new Intent();
		// Developer tool screen addressed by a full class name that is not built from the package
		// name.
		intent.setClassName(context, "com.android.sph.activity.RaeTestActivity");
		context.startActivity(intent);
	}

	/**
	 * Opens nickname editing with the profile bean under "data"; an Activity is needed because a
	 * result is expected.
	 */
	public static void jumpToChangeNickName(Activity activity,UserProFileBean proFileBean,boolean isLocal){
		Intent intent = new Intent(activity, ChangeNameActivity.class);
		intent.putExtra("data", proFileBean);
		intent.putExtra("isLocal", isLocal);
		// REQUEST_CODE_EDIT carries the nickname result. "isLocal" is passed through unchanged.
		activity.startActivityForResult(intent,ChangeNameActivity.REQUEST_CODE_EDIT);
	}
}
