/*
 * Holds the two API base domains and the relative endpoint paths. The static block picks the
 * production domains when the class initializes, and setEnvironment can switch to the development
 * ones later. Both read the sph.api.url system property and, when it is set, point both domains at
 * subpaths of that base. getWebUrl applies the same property to product web page URLs. The domain
 * fields are mutable statics, so code that builds a URL sees whichever environment was set last.
 */
package com.dorlaren.sdk.api;

public final class ApiUrls {
    /**
     * 开发环境
     */
    public static final int DEVELOPMENT = 1;
    /**
     * 生产环境
     */
    public static final int PRODUCTION = 2;

    /**
     * API域名
     */
    public static String API_DOMAIN;

    /**
     * 网页（R.string.url_* 等产品网站的页面）：设了系统属性 sph.api.url 时换到本机替身的 web/ 下
     */
    public static String getWebUrl(String url) {
        // The property is read on every call, so a later change takes effect here at once; the
        // domains pick it up only when setEnvironment runs.
        String base = System.getProperty("sph.api.url");
        return base == null || url == null ? url : url.replaceFirst("^https?://m\\.shop\\.example/", base + "web/");
    }

    /*=============================V1 API 开始==========================*/
    public static String API_V1_DOMAIN;

    /*=============================广告模块==========================*/
    //广告位信息
    public static final String AD_PMT_INFO = "Adposition/getAdvPage";

    /*=============================配置信息相关==========================*/
    //获取OSS配置
    public static final String SETTING_GET_OSS = "Setting/getOSS?";
    //检测app新版本
    public static final String SETTING_CHECK_UPDATE = "Setting/checkUpdate";

    /*=============================商品相关==========================*/
    //商品详情
    public static final String GOODS_DETAIL = "goods/detail";
    // 商品规格
    public static final String GOODS_SPEC = "goods/detail/specsku";
    //商品分里列表
    public static final String GOODS_TERMS = "goods/cat/list";
    //商品分类列表
    public static final String GOODS_TERMS_LIST = "class/goods/list";
    //商品搜索列表
    public static final String GOODS_SEARCH_LIST = "keyword/goods/list";
    //分享商品信息
    public static final String GOODS_SHARE = "Setting/getGoodsShare";
    //用户是否收藏了这件商品
    public static final String GOODS_IS_FAVORITE = "Product/isfavorite";
    //品牌列表
    public static final String GOODS_BRAND_LIST = "goods/brand/list";
    //品牌商品列表
    public static final String GOODS_BRAND_GOODS_LIST = "brand/goods/list";

    //================
    //商品收藏
    public static final String GOODS_FAVORITE_ADD = "member/favorite/add";
    //取消商品收藏
    public static final String GOODS_FAVORITE_DEL = "member/favorite/delete";

    /*=============================会员相关==========================*/
    //短信登录
    public static final String PASSPORT_LOGIN_SMS = "passport/sms/login";
    //用户登录
    public static final String PASSPORT_LOGIN = "passport/user/login";
    //微信用户登录和绑定
    public static final String PASSPORT_LOGIN_WE_CHAT = "Open/wxAuthBindLogin?";

    //添加用户地址
    public static final String MEMBER_ADDRESS_ADD = "member/address/add";
    //修改用户地址
    public static final String MEMBER_ADDRESS_UPDATE = "member/address/edit";
    //删除用户地址
    public static final String MEMBER_ADDRESS_DEL = "member/address/del";
    //获取已登记地址列表
    public static final String MEMBER_ADDRESS_LIST = "member/address/list";

    //查询会员基础信息
    public static final String MEMBER_PRO_FILE_GET = "member/profile";
    //更新会员基础信息
    public static final String MEMBER_PRO_FILE_UPDATE = "member/profile/edit";
    //已购商品列表
    public static final String MEMBER_GOODS_BOUGHT = "member/goods/bought";

    /*=============================优惠券相关==========================*/
    //E券列表
    public static final String COUPONS_GET_LIST = "Member/getEcouponsList";
    //E券兑换
    public static final String COUPONS_EXCHANGE = "Ecoupons/exchangeEcoupon";
    //用户当前可使用E券列表
    public static final String COUPONS_AVAILABLE_LIST = "Ecoupons/getAvailableList";

    /*=============================发送短信API==========================*/
    //发送SMS
    public static final String SMS_SEND = "sms/send";

    /*=============================模块相关API==========================*/
    //首页模块数据
    public static final String MODULES_INDEX = "module/index";

    /**
     * This path ends in "?", as a few others do, so a query string can be appended directly with
     * no separator of its own.
     */
    public static final String MODULES_TOP_SHOW = "Modules/getTopVideoShow?";

    /*=============================发布模块API==========================*/
    public static final String VIDEO_ADD = "Mvideo/addVideo";
    /**
     * This is another path that ends in "?" and takes its query string appended directly.
     */
    public static final String VIDEO_GET_OSS_SIGN = "Mvideo/getQvideoSign?";
    //七牛图片空间Token
    public static final String VIDEO_QI_NIU_IMAGE_TOKEN = "qiniu/token/img";
    //七牛视频空间Token
    public static final String VIDEO_QI_NIU_VIDEO_TOKEN = "qiniu/token/video";

    /*=============================支付相关API==========================*/
    //获得所有可用的支付方式
    public static final String PAYMENT_LIST = "payment/list";
    //获得支付宝支付需要的信息
    public static final String PAYMENT_ALI_PAY_INFO = "order/pay/alipay";
    //获得微信支付需要的信息
    public static final String PAYMENT_WX_PAY_INFO = "order/pay/wxpay";

    /*=============================订单相关API==========================*/
    //订单列表
    public static final String ORDER_LIST = "order/list";
    //各类状态订单数量
    public static final String ORDER_LIST_COUNT = "order/list/count";
    //订单详情
    public static final String ORDER_DETAIL = "order/detail";
    //创建预订单
    public static final String ORDER_PRE_CREATE = "order/create/pre";
    //创建订单
    public static final String ORDER_CREATE = "order/create";
    //取消订单
    public static final String ORDER_CANCEL = "order/cancel";
    //去催单
    public static final String ORDER_REMIND = "order/remind";
    //修改订单收货地址
    public static final String ORDER_UPDATE_ADDRESS = "order/edit/receiver";

    /*=============================购物车相关API==========================*/
    //确认订单
    public static final String SHOP_CART_CONFIRM_ORDER = "order/confirm";
    //添加商品到购物车
    public static final String SHOP_CART_ADD = "cart/add";
    //更新购物车商品数量,与同步接口二选一
    public static final String SHOP_CART_UPDATE_GOODS_NUM = "cart/update";
    //获得购物车列表
    public static final String SHOP_CART_LIST = "cart/list";
    //从购物车删除商品
    public static final String SHOP_CART_DELETE_GOODS = "Cart/delCartGoods";
    //同步购物车
    public static final String SHOP_CART_SYNC = "cart/sync";

    /*=============================评价相关API==========================*/
    //添加评价
    public static final String EVALUATE_ADD = "goods/evaluate/add";
    //评价列表
    public static final String EVALUATE_LIST = "goods/evaluate/list";

    /*=============================专题相关API==========================*/
    //专题列表
    public static final String SPECIAL_LIST = "special/list";
    //专题商品列表
    public static final String SPECIAL_GOODS_LIST = "special/goods/list";

    /*=============================用户晒单相关API==========================*/
    //话题标签列表
    public static final String SNS_TOPIC_TAG_LIST = "sns/tag/list";
    //话题搜索
    public static final String SNS_TOPIC_TAG_SEARCH = "sns/tag/search";
    //搜索用户和话题字串
    public static final String SNS_SEARCH = "sns/share/search";
    //添加晒单
    public static final String SNS_ADD_SHARE = "sns/share/add";
    //关注或取消关注用户
    public static final String SNS_FOLLOW = "sns/follow/edit";
    //喜欢（点赞）
    public static final String SNS_LIKE = "sns/share/like";

    /*=============================售后相关API==========================*/
    //售后申请理由列表
    public static final String AFTER_SALE_REASON = "aftersale/reason";
    //创建售后单
    public static final String AFTER_SALE_CREATE = "aftersale/create";
    //售后单列表
    public static final String AFTER_SALE_LIST = "aftersale/list";


    static {
        // Runs once when the class initializes. Reading the String constants does not trigger it,
        // because they are compile-time constants, but reading API_DOMAIN or API_V1_DOMAIN, or
        // calling a method, does.
        setEnvironment(PRODUCTION);
    }

    /**
     * 设置环境
     * @param environment 1开发，2生产
     */
    public static void setEnvironment(int environment) {
        // Only DEVELOPMENT picks the staging domains; any other value, such as 0 or 3, gives
        // production, not just PRODUCTION.
        if (environment == DEVELOPMENT) {
            // Each base ends in "/", so a relative path such as "order/list" can be appended
            // directly.
            API_DOMAIN = "https://a2.staging.example/";
            API_V1_DOMAIN = "https://a1.staging.example/";
        } else {
            API_DOMAIN = "https://a2.api.example/";
            API_V1_DOMAIN = "https://app.api.example/";
        }
        // 系统属性 sph.api.url（如 http://127.0.0.1:PORT/）指向本机的接口替身，两套接口都走它
        String url = System.getProperty("sph.api.url");
        if (url != null) {
            API_DOMAIN = url + "a2/";
            API_V1_DOMAIN = url + "app/";
        }
    }
}
