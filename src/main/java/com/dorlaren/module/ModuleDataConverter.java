/*
 * Turns server beans for home-page modules, orders and followed shares into the view models that
 * the mall, ad and order views display. Each converter builds new models and, for list results, a
 * new ArrayList on every call, then copies fields across. Routing fields (type, specId, goodsId,
 * specType) are derived through UITypeRoute from a url type and url. The time helpers chain
 * together: the long overload of getTimeLess formats both stamps with getDateTime, then the string
 * overload parses them back and builds countdown text. The class holds no state, so its static
 * methods can be called in any order.
 */
package com.dorlaren.module;

import android.text.TextUtils;

import com.galvaren.core.utils.RMath;
import com.galvaren.core.utils.RaeDateUtil;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.SearchShareBean;
import com.dorlaren.sdk.bean.SpecialBean;
import com.dorlaren.sdk.bean.TopShowData;
import com.dorlaren.sdk.bean.goods.ProductListBean;
import com.dorlaren.sdk.bean.module.AdModuleInfo;
import com.dorlaren.sdk.bean.module.FunctionNavigationModuleInfo;
import com.dorlaren.sdk.bean.module.GetlistListBean;
import com.dorlaren.sdk.bean.module.ShopWindowFirstGoods;
import com.dorlaren.sdk.bean.module.ShopWindowModuleInfo;
import com.dorlaren.sdk.bean.module.ThemesItem;
import com.dorlaren.sdk.bean.module.ThemesModuleInfo;
import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.ui.ad.model.AdViewModel;
import com.dorlaren.ui.mall.model.FunctionNavigationModel;
import com.dorlaren.ui.mall.model.ShopDisplayModel;
import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.ui.mall.model.UITypeRoute;
import com.dorlaren.ui.order.model.OrderInfo;
import com.dorlaren.ui.order.model.OrderModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 模块数据转换
 */
public final class ModuleDataConverter {

    /**
     * 时间倒计算
     *
     * @param startTimeString 开始时间
     * @param endTimeString   结束时间
     * @return 倒计时文本
     */
    public static String getTimeLess(String startTimeString, String endTimeString) {
        // Both stamps are parsed by RMath.parseTime, so the text must be in a form it accepts; the
        // long overload supplies yyyy-MM-dd HH:mm:ss text.
        long startTime = RMath.parseTime(startTimeString);
        long endTime = RMath.parseTime(endTimeString);
        String retString;
        // A start still in the future gives the interval to the start followed by 后开售 (on sale
        // after); otherwise the interval to the end is prefixed with 剩 (remaining).
        if (startTime > System.currentTimeMillis()) {
            retString = RaeDateUtil.getIntervalTime(new Date(startTime)) + "后开售";
        } else {
            retString = "剩" + RaeDateUtil.getIntervalTime(new Date(endTime));
        }

        // Whenever the interval text from RaeDateUtil contains 过时, the whole result is replaced by
        // 商品已下架 (goods taken down), whichever branch built it.
        if (retString.contains("过时")) {
            retString = "商品已下架";
        }
        return retString;
    }

    /**
     * 时间倒计算
     */
    public static String getTimeLess(long startTime, long endTime) {
        // Each stamp is formatted first, so second-based stamps are scaled to milliseconds before
        // the string overload parses them.
        return getTimeLess(getDateTime(startTime), getDateTime(endTime));
    }

    /**
     * 时间转换
     */
    public static String getDateTime(long time) {
        // 10位及以下视为秒级时间戳
        if (String.valueOf(time).length() <= 10) {
            // The digit count decides the unit: 1500000000 has 10 digits and becomes
            // 1500000000000, while a 13-digit millisecond value is kept as it is; 0 and small or
            // negative values are also treated as seconds.
            time = time * 1000;
        }
        Date date = new Date(time);
        // Formats in the pattern that the string overload of getTimeLess receives from the long
        // overload.
        return RaeDateUtil.format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 转换活动商品到inflate model
     */
    public static SpecGoodsModel toSpecGoodsModel(GetlistListBean item) {
        // The banner image becomes the model's main image, and the small image is used as the
        // brand image further down.
        SpecGoodsModel model = new SpecGoodsModel(item.getSpecial_banner_img());
        model.goodsName = item.getSpecial_name();
        // Sale type "1" (case ignored) maps to model type 2; any other value, including null, maps
        // to 3.
        model.type = "1".equalsIgnoreCase(item.getSale_type()) ? 2 : 3;
        model.discount = item.getPmt_display();
        // Start and end are passed as the bean's own text to the string overload of getTimeLess.
        model.endTime = getTimeLess(item.getStart_time(), item.getEnd_time());
        int videoId = 0;
        // An empty or null video id counts as 0, and non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(item.getVideo_id())) {
            videoId = Integer.parseInt(item.getVideo_id());
        }
        // Any nonzero id shows the icon, but only a positive id is playable: "-3" shows the icon
        // with playback off, and "0" shows neither.
        model.canShowVideoIcon = videoId != 0;
        model.canPlayVideo = videoId > 0;
        model.goodsBrandUrl = item.getSpecial_small_img();
        model.specId = item.getSpecial_id();
        model.specType = UITypeRoute.parseSpecType(item.getProduct_list_type());
        // The raw text is stored unchanged, so an empty id stays empty here even though it counted
        // as 0 above.
        model.videoId = item.getVideo_id();
        model.goodsId = item.getGoods_id();
        return model;
    }


    /**
     * spe -> spec goods model
     */
    public static SpecGoodsModel toSpecGoodsModel(SpecialBean item) {
        SpecGoodsModel model = new SpecGoodsModel(item.getSpecial_banner_img());
        model.goodsName = item.getSpecial_name();
        // Numeric form of the sale type check: 1 maps to type 2, and anything else maps to 3.
        model.type = 1 == item.getSale_type() ? 2 : 3;
        model.discount = item.getPmt_display();
        // The numeric stamps go in as their decimal text rather than through getDateTime, so
        // RMath.parseTime receives the digits directly.
        model.endTime = getTimeLess(String.valueOf(item.getStart_time()), String.valueOf(item.getEnd_time()));
        // The id is already an int, so no parsing is needed, and the same icon and playback rule
        // as the other overload applies.
        int videoId = item.getVideo_id();
        model.canShowVideoIcon = videoId != 0;
        model.canPlayVideo = videoId > 0;
        model.goodsBrandUrl = item.getSpecial_small_img();
        // Numeric ids are turned into text because the model's id fields take strings.
        model.specId = String.valueOf(item.getSpecial_id());
        model.specType = UITypeRoute.parseSpecType(String.valueOf(item.getProduct_list_type()));
        // The video id stored here comes from the same video id field the icon flags above are
        // derived from.
        model.videoId = String.valueOf(item.getVideo_id());
        model.goodsId = String.valueOf(item.getGoods_id());
        return model;
    }

    /**
     * converter shop to shop display typeStyle
     */
    public static List<ShopDisplayModel> toShopDisplayModel(ShopWindowModuleInfo list) {

        // The lead tile from getFirstGoods comes first, then one tile per entry of getGoods in
        // list order, so the size is the goods count plus one.
        List<ShopDisplayModel> result = new ArrayList<>();

        //解析第一个
        ShopWindowFirstGoods m1 = list.getFirstGoods();
        // getFirstGoods must be non-null because its video id is read straight away; an empty id
        // counts as 0 and non-numeric text throws.
        int videoId = 0;
        if (!TextUtils.isEmpty(m1.getVideo_id())) {
            videoId = Integer.parseInt(m1.getVideo_id());
        }
        ShopDisplayModel model = new ShopDisplayModel(m1.getGoods_image_cover());
        model.goodsName = m1.getTitle();
        model.isFirstShow = true;
        // The parsed type is passed with the url to each UITypeRoute parser below to derive the
        // spec id, goods id and spec type.
        model.type = UITypeRoute.parseUrlType(m1.getUrl_type());
        model.canShowVideoIcon = videoId != 0;
        model.canPlayVideo = videoId > 0;
        model.videoId = m1.getVideo_id();
        model.url = m1.getUrl();
        model.specId = UITypeRoute.parseSpecId(model.type,model.url);
        model.goodsId = UITypeRoute.parseGoodsId(model.type,model.url);
        model.specType = UITypeRoute.parseSpecType(model.type,model.url);
        result.add(model);

        //解析子项
        for (ProductListBean item : list.getGoods()) {
            ShopDisplayModel m = new ShopDisplayModel(item.getThumbnail_app());
            m.goodsName = item.getName();
            // Child tiles are fixed to type 2 and take goodsId directly from the bean instead of
            // parsing a url.
            m.type = 2;
            m.goodsId = item.getGoods_id();
            // A child without its own special id falls back to the spec id parsed from the lead
            // tile's type and url.
            m.specId = TextUtils.isEmpty(item.getSpecial_id()) ? UITypeRoute.parseSpecId(model.type,model.url) : item.getSpecial_id();
            m.price = item.getPrice();
            m.marketPrice = item.getMarket_price();
            // The thumbnail serves both as the constructor image and as thumbImageUrl.
            m.thumbImageUrl = item.getThumbnail_app();
            result.add(m);
        }

        return result;
    }

    /**
     * 转换主题商品到inflate model
     */
    public static List<ShopDisplayModel> toThemesModel(ThemesModuleInfo list) {
        // Builds the lead item, then one tile per theme, then a trailing more tile, so the size is
        // the themes count plus two.
        List<ShopDisplayModel> result = new ArrayList<>();

        //解析第一个
        ThemesItem m1 = list.getFirstItem();
        // getFirstItem must be non-null; its routing is derived the same way as the shop window
        // lead tile.
        ShopDisplayModel model = new ShopDisplayModel(m1.getImage());
        model.goodsName = m1.getTitle();
        model.isFirstShow = true;
        model.type = UITypeRoute.parseUrlType(m1.getUrl_type());
        model.url = m1.getUrl();
        model.specId = UITypeRoute.parseSpecId(model.type, model.url);
        model.goodsId = UITypeRoute.parseGoodsId(model.type, model.url);
        model.specType = UITypeRoute.parseSpecType(model.type, model.url);
        result.add(model);

        //解析子项
        for (ThemesItem item : list.getThemes()) {
            // The constructor receives the theme's url, while the image goes to thumbImageUrl.
            ShopDisplayModel m = new ShopDisplayModel(item.getUrl());
            m.goodsName = item.getTitle();
            m.type = 2;
            // The goods id is parsed by applying the lead item's type to this theme's url.
            m.goodsId = UITypeRoute.parseGoodsId(model.type, item.getUrl());
            m.thumbImageUrl = item.getImage();
            m.isThemes = true;
            result.add(m);
        }

        //查看更多
        ShopDisplayModel moreItem = new ShopDisplayModel(m1.getImage());
        moreItem.goodsName = m1.getTitle();
        moreItem.type = UITypeRoute.parseUrlType(m1.getUrl_type());
        moreItem.url = m1.getUrl();
        moreItem.specId = UITypeRoute.parseSpecId(moreItem.type, moreItem.url);
        moreItem.goodsId = UITypeRoute.parseGoodsId(moreItem.type, moreItem.url);
        moreItem.specType = UITypeRoute.parseSpecType(moreItem.type, moreItem.url);
        moreItem.isMoreItem = true;
        moreItem.isThemes = true;
        result.add(moreItem);

        return result;
    }

    /**
     * function navigation info -> function navigation model
     */
    public static List<FunctionNavigationModel> toFunNavModel(List<FunctionNavigationModuleInfo> list) {
        // Builds one model per entry in list order, each routed from its own url type and url; an
        // empty list gives an empty result, and a null list throws NullPointerException.
        List<FunctionNavigationModel> result = new ArrayList<>();
        for (FunctionNavigationModuleInfo item : list) {
            FunctionNavigationModel m = new FunctionNavigationModel(item.getName(), item.getImage());
            m.type = UITypeRoute.parseUrlType(item.getUrl_type());
            m.url = item.getUrl();
            m.specId = UITypeRoute.parseSpecId(m.type, m.url);
            m.goodsId = UITypeRoute.parseGoodsId(m.type, m.url);
            m.specType = UITypeRoute.parseSpecType(m.type, m.url);
            result.add(m);
        }
        return result;
    }

    /**
     * 获取AD列表
     */
    public static List<AdViewModel> toAdViewModel(List<AdModuleInfo> list) {
        // Uses the same per-entry routing as toFunNavModel and keeps the input order for the ad
        // slides.
        List<AdViewModel> result = new ArrayList<>();
        for (AdModuleInfo item : list) {
            AdViewModel m = new AdViewModel(item.getName(), item.getImage());
            m.type = UITypeRoute.parseUrlType(item.getUrl_type());
            m.url = item.getUrl();
            m.specId = UITypeRoute.parseSpecId(m.type, m.url);
            m.goodsId = UITypeRoute.parseGoodsId(m.type, m.url);
            m.specType = UITypeRoute.parseSpecType(m.type, m.url);
            result.add(m);
        }
        return result;
    }

    /**
     * 分组订单
     */
    public static List<OrderModel> toOrderModel(List<OrderInfoBean> data) {

        // Builds one OrderModel per order in input order, each holding its goods lines as
        // OrderInfo entries.
        List<OrderModel> list = new ArrayList<>();

        for (OrderInfoBean item : data) {

            OrderModel m = new OrderModel();
            // create_time goes through getDateTime, so second-based stamps are scaled before
            // formatting.
            m.orderTime = getDateTime(item.getCreate_time());
            // An order amount that cannot be parsed falls back to 0.
            m.orderAmount = RMath.toFloat(item.getOrder_amount(), 0.00F);
            m.sourceData = item;
            m.orderStatus = item.getOrder_status_text();
            //orderId
            OrderStatus status = OrderStatus.valueOf(item.getOrder_status());
            // Orders awaiting payment use the system trade id for both title and orderNo; every
            // other status uses the order id.
            if (status == OrderStatus.ORDER_TYPE_WAIT_TO_PAY) {
                m.title = item.getSys_trade_id();
                m.orderNo = item.getSys_trade_id();
            } else {
                m.title = item.getOrder_id();
                m.orderNo = item.getOrder_id();
            }

            // Every flag set here is set to true, except showOperation, which RETURN_ALL sets to
            // false; statuses not listed leave the flags as constructed.
            switch (status) {
                case ORDER_TYPE_WAIT_TO_PAY:
                    m.showCancel = true;
                    m.showPayNow = true;
                    break;
                // Shipped and received orders share the logistics, confirm and refund actions
                // through fall-through.
                case ORDER_TYPE_SHIPPED:
                case ORDER_TYPE_REC:
                    m.showLogistics = true;
                    m.showConfirm = true;
                    m.showRefund = true;
                    break;
                case ORDER_TYPE_WAIT_SHIP:
                    m.showRemind = true;
                    break;
                case ORDER_TYPE_COMMENT:
                    m.showComment = true;
                    m.showRefund = true;
                    break;
                // Finished and commented orders share the refund-only case through fall-through.
                case ORDER_TYPE_FINISH:
                case ORDER_TYPE_COMMENTED:
                    m.showRefund = true;
                    break;
                case ORDER_TYPE_RETURN_PART:
                    m.showRefund = true;
                    break;
                case ORDER_TYPE_RETURN_ALL:
                    m.showOperation = false;
                    break;
                case ORDER_TYPE_CAN_AFTER_SALE:
                    m.showRefund = true;
                    break;
                default:
                    break;
            }

            //获取子项数据
            for (OrderGoodsBean goods : item.getGoods()) {
                OrderInfo info = new OrderInfo();

                info.title = goods.getGoods_name();
                info.price = goods.getGoods_price();
                info.imageUrl = goods.getGoods_image();
                info.number = goods.getGoods_num();
                info.status = item.getOrder_status_text();
                info.sourceData = goods;

                // Adds each line's goods_price once, with unparsable prices adding 0; for example,
                // lines priced "10" and "5.5" add 15.5.
                m.orderShouldPay += RMath.toFloat(goods.getGoods_price(), 0.00F);
                m.orderInfoList.add(info);
            }

            list.add(m);
        }
        return list;
    }

    /**
     * 判断是否外层显示退换货
     */
    private static boolean canShowRefund(OrderInfoBean order) {
        // True only for an order with exactly one goods line that still has units not returned:
        // goods_num 3 with return_num 1 gives 2 > 0, so true; orders with zero or several lines
        // give false.
        if (order.getGoods().size() == 1) {
            OrderGoodsBean goods = order.getGoods().get(0);
            return goods.getGoods_num() - goods.getReturn_num() > 0;
        }
        return false;
    }

    /**
     * 转换关注的数据
     */
    public static List<TopShowData> toFollowData(List<SearchShareBean> data) {
        // Copies each share one-to-one in input order; numeric fields become text via
        // String.valueOf, while the title, names, urls, like, logo and follow are passed as they
        // are.
        List<TopShowData> result = new ArrayList<>();
        for (SearchShareBean item : data) {
            TopShowData m = new TopShowData();
            m.setId(String.valueOf(item.getId()));
            m.setMember_id(String.valueOf(item.getMember_id()));
            m.setTitle(item.getTitle());
            m.setCreate_time(String.valueOf(item.getCreate_time()));
            m.setTotal_clicks(String.valueOf(item.getTotal_clicks()));
            m.setTotal_likes(String.valueOf(item.getTotal_likes()));
            m.setTotal_comments(String.valueOf(item.getTotal_comments()));
            m.setVideo_id(String.valueOf(item.getVideo_id()));
            m.setCover_url(item.getCover_url());
            m.setMember_name(item.getMember_name());
            m.setLike(item.getLike());
            m.setLogo(item.getLogo());
            m.setFollow(item.getFollow());
            result.add(m);
        }
        return result;
    }


}
