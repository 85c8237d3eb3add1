/*
 * Holds the HTTP endpoint addresses the app calls, as static strings built once when the class is
 * first loaded. The static block first picks the production or development hosts by DEBUG. It then
 * lets the system property sph.api.url replace both. Only after that do the endpoint field
 * initializers below run, because Java runs static initializers in textual order, so each endpoint
 * joins its resource path to whichever prefix won. Every endpoint built from a prefix ends in ?,
 * so callers append the query string directly. The two share page addresses are fixed and ignore
 * both the prefix and the property.
 */
package com.android.sph.utils;

public class IpUtil {

	/*
	 * 为true时使用开发环境接口，为false时使用生产环境接口
	 */
	private static boolean DEBUG = false;

	/**
	 * Prefix for nearly every endpoint below. Each endpoint string copies its value at class load,
	 * so assigning it afterwards leaves the built strings unchanged.
	 */
	public static String BASE_URL;

	/**
	 * Second host prefix. Of the endpoints here, only GETSPECIALGOODSLISTDETAIL is built from it.
	 */
	public static String BASE_URL_A2;

	static {
		// DEBUG is declared above this block, so its initializer has already run when it is read
		// here. Nothing in the class assigns it again, so with false the production hosts are
		// chosen.
		if (DEBUG) {
			switchApiToDevelopment();
		} else {
			switchApiToProduction();
		}
		// 系统属性 sph.api.url（如 http://127.0.0.1:PORT/）指向本机的接口替身
		String url = System.getProperty("sph.api.url");
		// When the property is absent, the hosts from the branch above stay. When it is present,
		// it replaces both prefixes whatever DEBUG says.
		if (url != null) {
			BASE_URL = url + "app/";
			BASE_URL_A2 = url + "a2/";
		}
	}

	/**
	 * 切换API至开发环境
	 */
	public static void switchApiToDevelopment() {
		// Public and callable at any time, but it only reassigns the two prefixes. Endpoint
		// strings already built at class load keep the host they were made with.
		BASE_URL = "https://a1.api-dev.example/";
		BASE_URL_A2 = "https://a2.api-dev.example/";
	}

	/**
	 * 切换API至生产环境
	 */
	public static void switchApiToProduction() {
		// Runs from the static block in the default case. Any later call likewise changes only the
		// two prefixes, not the endpoint strings.
		BASE_URL = "https://app.api.example/";
		BASE_URL_A2 = "https://a2.api.example/";
	}

	// 专题列表接口
	public static String GETSPECIALLIST = BASE_URL + "Special/getlist?";
	/**
	 * A separate action on the same Special resource as GETSPECIALLIST, so the two fields hold
	 * different URLs.
	 */
	public static String NEW_GETSPECIALLIST = BASE_URL + "Special/getSpecialList?";
	// 专题商品列表接口
	public static String GETSPECIALGOODSLIST = BASE_URL + "Special/getProductList?";
	// 商品详情接口
	public static String GETSPECIALGOODSLISTDETAIL = BASE_URL_A2 + "goods/detail?";
	// 专题时间接口
	public static String GETSPECIALTIME = BASE_URL + "Special/getSpecialTime?";
	// 获取验证码接口
	public static String GETSMS = BASE_URL + "Security/sms?";
	// 用户注册接口
	public static String REGISTER = BASE_URL + "Passport/register?";
	// 用户登陆接口
	public static String LOGIN = BASE_URL + "Passport/login?";
	// 个人信息查询
	public static String QUERYPERSONAL = BASE_URL + "Member/profileEdit?";
	// 个人信息修改
	public static String UPDATEPERSONAL = BASE_URL + "Member/profileUpdate?";
	// 个人收货地址
	public static String RECEIVERGETLIST = BASE_URL + "Member/receiverGetList?";
	// 新增收货地址
	public static String RECEIVERADD = BASE_URL + "Member/receiverAdd?";
	// 更新收货地址
	public static String RECEIVERUPDATE = BASE_URL + "Member/receiverUpdate?";
	// 删除收货地址
	public static String RECEIVERDALETE = BASE_URL + "Member/receiverDelete?";
	// 焦点图接口
	public static String INDEXFOCUS = BASE_URL + "Adposition/homePage?";

	// 导航接口
	public static String GUIDE = BASE_URL + "Adposition/homePage?";
	// 品牌获取全部品牌接口
	public static String GETLIST = BASE_URL + "Brand/getOnlineList?";
	// 分类列表接口
	public static String CATEGORYGETLIST = BASE_URL + "Category/getList?";

	// 获取频道下面的品牌
	public static String GETCATEGORYBRAND = BASE_URL + "Brand/getCategoryBrand?";
	// 收藏品牌
	public static String ADDBRAND = BASE_URL + "Member/favoriteAddBrand?";
	// 获取收藏的品牌列表
	public static String GETBRANDLIST = BASE_URL + "Member/favoriteGetBrandList?";
	// 收藏商品
	public static String ADDPRODUCT = BASE_URL + "Member/favoriteAddProduct?";
	// 获取收藏的商品列表
	public static String GETPRODUCTLIST = BASE_URL + "Member/favoriteGetProductList?";

	// 删除收藏的品牌
	public static String DELETEBRAND = BASE_URL + "Member/favoriteDeleteBrand?";
	// 删除收藏的商品
	public static String DELETEPRODUCT = BASE_URL + "Member/favoriteDeleteProduct?";

	// 重置密码
	public static String PASSWORDRESET = BASE_URL + "Security/passwordReset?";
	// 更换绑定邮箱
	public static String EMAIL = BASE_URL + "Security/email?";
	// 更新密码
	public static String PASSWORDUPDATE = BASE_URL + "Security/passwordUpdate?";
	// 加入购物车
	public static String CARTADD = BASE_URL + "Cart/add?";
	// 清空购物车
	public static String CLEARCART = BASE_URL + "Cart/clearCart?";
	// 删除购物车中商品
	public static String DELCARTGOODS = BASE_URL + "Cart/delCartGoods?";
	// 查询购物车
	public static String GETCARTLIST = BASE_URL + "Cart/getList?";
	// 更新商品数量
	public static String UPDATEGOODSNUM = BASE_URL + "Cart/updateGoodsNum?";
	// 更新用户头像
	public static String UPDATEAVATAR = BASE_URL + "Member/updateAvatar?";
	// 用户头像上传
	public static String USERAVATARUPLOAD_ = BASE_URL + "Member/userAvatarUpload?";
	// 商品评价
	public static String GETGOODSEVALUATELIST = BASE_URL + "Evaluate/getGoodsEvaluateList?";

	// 创建订单
	public static String CREATEORDER = BASE_URL + "Order/createOrder?";
	// 快速下单
	public static String QUICKCREATEORDER = BASE_URL + "Order/quickCreateOrder?";
	// 获取订单
	public static String ORDERGETLIST = BASE_URL + "Order/getList?";
	// 取消订单
	public static String CANCELORDER = BASE_URL + "Order/cancelOrder?";
	// 订单获取物流信息
	public static String GETEXPRESS = BASE_URL + "Express/getExpress?";

	// 获取支付列表
	public static String GETPAYMENTLIST = BASE_URL + "Payment/getPaymentList?";

	// 获取支付
	public static String GETPAYMENT = BASE_URL + "Payment/getPayment?";

	// 获取钱包余额
	public static String GETWALLETBALANCE = BASE_URL + "Wallet/getWalletBalance?";

	// 获取账户变动明细
	public static String GETACCOUNTDETAIL = BASE_URL + "Wallet/getAccountDetail?";

	// 获取积分变动明细
	public static String GETPOINTSDETAIL = BASE_URL + "Wallet/getPointsDetail?";

	/**
	 * Builds the same string as WXPAYORDER_ further down; both resolve to Order/wxpayOrder? under
	 * BASE_URL.
	 */
	public static String WXPAYORDER = BASE_URL + "Order/wxpayOrder?";

	// 商品分类的商品列表
	public static String GETPRODUCTLIST_ = BASE_URL + "Category/getProductList?";

	// 品牌的商品列表
	public static String BRANDGETPRODUCTLIST_ = BASE_URL + "Brand/getProductList?";

	// 获取商品规格
	public static String GETPRODUCTSPEC = BASE_URL + "Product/getProductSpec?";

	// 获取app分享
	public static String GETAPPSHARE = BASE_URL + "Setting/getAppShare?";

	// 用户登录授权接口
	public static String WXAUTHLOGIN = BASE_URL + "Open/wxAuthLogin?";

	// 已经有帐号绑定接口
	public static String WXAUTHBINDLOGIN = BASE_URL + "Open/wxAuthBindLogin?";

	// 用户注册授权接口
	public static String WXAUTHREGISTER = BASE_URL + "Open/wxAuthRegister?";

	public static String WXPAYORDER_ = BASE_URL + "Order/wxpayOrder?";
	public static String wxlsAuthBind = BASE_URL + "Open/wxIsAuthBind?";

	/**
	 * Builds the same string as AUTHUNBIND below, so either field gives the same request address.
	 */
	public static String anthUnBind = BASE_URL + "Open/authUnBind?";

	public static String GETOSS = BASE_URL + "Setting/getOSS?";

	public static String GETEASEMODACCOUNT = BASE_URL + "Open/getEasemodAccount?";

	/**
	 * Like every field here, it is concatenated once during class initialization from the BASE_URL
	 * in effect at that moment.
	 */
	public static String CONFIRMORDER = BASE_URL + "Order/confirmOrder?";
	// 商品文字评价接口
	public static String ADDTEXTEVALUATE = BASE_URL + "Evaluate/addTextEvaluate?";

	// 商品图片评价接口
	public static String ADDIMAGEEVALUATE = BASE_URL + "Evaluate/addImageEvaluate?";

	/**
	 * Identical value to anthUnBind above; both append Open/authUnBind? to BASE_URL.
	 */
	public static String AUTHUNBIND = BASE_URL + "Open/authUnBind?";

	public static String GETICKD = BASE_URL + "Setting/getickd?";

	public static String GETPLAYURL = BASE_URL + "Mvideo/getplayurl?";

	/**
	 * Another action on the Adposition resource. The unnamed-comment entries INDEXFOCUS and GUIDE
	 * above both point at its homePage action.
	 */
	public static String GETNAVSETTING = BASE_URL + "Adposition/getNavSetting?";

	public static String ADDRETURNREFUND = BASE_URL + "Order/addReturnRefund?";

	public static String GETRETURNRESON = BASE_URL + "Return/getReturnReson?";

	public static String GETQVIDEOSIGN = BASE_URL + "Mvideo/getQvideoSign?";

	public static String ADDVIDEO = BASE_URL + "Mvideo/addVideo?";

	/**
	 * This coupon list is under the Member resource, while receiving and listing available coupons
	 * use the Ecoupons resource below.
	 */
	public static String GETECOUPONSLIST = BASE_URL + "Member/getEcouponsList?";

	public static String RECEIVEECOUPON = BASE_URL + "Ecoupons/receiveEcoupon?";

	public static String GETAVAILABLELIST = BASE_URL + "Ecoupons/getAvailableList?";

	/**
	 * Brand and Product each have their own isfavorite action. The path segment is sent in the
	 * letter case written here.
	 */
	public static String BRAND_ISFAVORITE = BASE_URL + "Brand/isfavorite?";

	public static String PRODUCT_ISFAVORITE = BASE_URL + "Product/isfavorite?";

	public static String CHECKUPDATE = BASE_URL + "Setting/checkUpdate?";

	public static String CHECKEMAILAUTHCODE = BASE_URL + "Member/checkEmailAuthCode?";

	/**
	 * The path segment case is sent exactly as written, since the strings are plain concatenations
	 * with no normalization.
	 */
	public static String GETGOODSSHARE = BASE_URL + "Setting/getGoodsShare?";
	
	
	// 退换货列表
	public static String GETRETURNLIST = BASE_URL + "Order/getReturnList?";
	
	
	//发布晒物
	public static String SNS_ADD = BASE_URL + "SnsShare/addShare?";

	/**
	 * Tag and topic lists reuse the getList action name also used by Cart and Category. Only the
	 * resource segment tells these endpoints apart.
	 */
	public static String SNS_GET_TAGS = BASE_URL + "SnsTag/getList?";
	
	public static String SNS_GET_TOPICS = BASE_URL + "SnsTopic/getList?";
	
	//获取搜索热词
	public static String SEARCH_GET_HOTKEYWORD = BASE_URL + "Search/getHotKeywords?";	
	
	//标签搜索
	public static String SEARCH_TOPICS = BASE_URL + "Search/searchTopics?";
	
	//商品搜索
	public static String SEARCH_GOODS = BASE_URL+"Search/searchGoods?";
	
	//第三方授权登录
	public static String PASSPORT_AUTH_LOGIN = BASE_URL+"Passport/authLogin?";
	
	//获取收藏的晒物列表
	public static String MEMBER_SNS_LIKE = BASE_URL+"Member/favoriteSnsGetList?";
	
	//删除收藏的晒物
	public static String MEMBER_SNS_DELETE = BASE_URL+"Member/favoriteSnsDel?";
	
	/**
	 * The Modules endpoints share one resource and differ only in the action after the slash.
	 */
	public static String MODULES_GETINDEX = BASE_URL+"Modules/getIndex?";
	
	public static String MODULES_GETTOPVIDEOSHOW = BASE_URL+"Modules/getTopVideoShow?";
	//签到
	public static String BEANS_ADDSIGN =BASE_URL+"SphBeans/addSign?";
	/**
	 * The SphBeans endpoints here and on the next lines all sit under one resource path and differ
	 * only in action.
	 */
	public static String BEANS_GETSETTING = BASE_URL+"SphBeans/getSetting?";
	public static String BEANS_GETSIGNRULES = BASE_URL+"SphBeans/getSignRules?";
	public static String BEANS_GETSIGNDETAIL = BASE_URL+"SphBeans/getSignDetail?";
	/**
	 * SnsShare is also the resource of SNS_ADD, so these two differ only by action.
	 */
	public static String SNS_SHARE_GETTOPLIST = BASE_URL+"SnsShare/getTopList?";
	
	//专题分享页面
	public static String SHEARE_SPECIAL = "https://m.shop.example/Index/index";
	//即将上线分享页面
	public static String SHEARE_UPCOMING = "https://m.shop.example/Index/upcoming";
	
	/**
	 * Declared after the fixed share page addresses but still built from BASE_URL, so the
	 * sph.api.url override applies to it too.
	 */
	public static String ECOUPONS_EXCHANGEECOUPON = BASE_URL + "Ecoupons/exchangeEcoupon?";

}
