/*
 * Shows one product's detail page and turns a choice of options into a buy-now order or a cart
 * entry. onCreate reads goods_id, type and a special id, then sends signed POST requests for the
 * product detail, the share data and, for "tobe" products, the favorite state. The detail response
 * fills two fragments inside the DragLayout, saves a browse-history row, and parses
 * spec_value_list into jSONObject, which the bottom buy-selector popup turns into one or two radio
 * rows that resolve a SKU into type_goods_id. The ok button then opens CreateOrderActivity or adds
 * to the cart, through the presenter for a non-empty userid and through a local shopStatus
 * database otherwise. EventBus events and login results reload userid and AccessKeys and refresh
 * the cart badge and favorite state; registration in onCreate pairs with unregistration in
 * onDestroy.
 */
package com.android.sph.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.GetGoodsShareBean;
import com.android.sph.bean.GetGoodsShareData;
import com.android.sph.bean.GetProductDetailBean;
import com.android.sph.bean.GetProductDetailData;
import com.android.sph.bean.Product_isfavoriteBean;
import com.android.sph.class_.getPhoneInfo;
import com.android.sph.class_.message.MessageEventGoodCollect;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.fragment.GoodsDetailsGoodFragment;
import com.android.sph.fragment.GoodsDetailsImageTextDetailFragment;
import com.android.sph.localsave.BrowseHistoryStatus;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.share.WeiboShare;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.SphAnimationUtils;
import com.android.sph.utils.SphLikeUtils;
import com.android.sph.view.CircleView;
import com.android.sph.view.MyRadioGroup;
import com.android.sph.view.verticalslide.DragLayout;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.CreateOrderActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.app.SphUMengAgent;
import com.dorlaren.protocol.IGoodsDetailContract;
import com.dorlaren.protocol.impl.GoodsDetailPresenter;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.view.ShareWindow;
import com.dorlaren.widget.UIProgress;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title bar, the bottom bar and the popup buttons, and as
 * the presenter's view: the presenter reads the user, quantity and goods ids through the getters
 * at the end and reports back through the on* callbacks.
 */
public class GoodsDetailsNewActivity extends SphFragmentBaseActivity implements View.OnClickListener, IGoodsDetailContract.View {

    /**
     * Set to this in onCreate after initView has run; used as the context for toasts, image
     * loading, databases and intents.
     */
    private Activity mContext;
    /**
     * Created in onCreate; every buy, add-to-cart and initial load checks getNetConnect on it
     * first and shows a check-network toast when it is false.
     */
    private InternetUtils iu;
    /**
     * Request code for the cart screen; onActivityResult has no case for it, so that result is
     * ignored.
     */
    private final int SHOPREQUESTCODE = 33;
    /**
     * Only a result code of 64 for this request leads on to the presenter's add-to-cart with the
     * "anim" tag.
     */
    private final int ADDSHOPGOODSDETAILSREQUESTCODE = 87;
    /**
     * Request code for the login screen opened by netWorkLoginCheck; a result of 64 replays the
     * buy-now flow in onActivityResult.
     */
    private final int GOODSDETAILSREQUESTCODE = 85;
    private final int TAKECOUPONREQUESTCODE = 80;


    /**
     * Read from shared preferences and read again after every login event or login result; sent
     * with the favorite query and handed to the presenter through getUserAccessKey.
     */
    public String AccessKeys;
    /**
     * Compared with the empty string to decide between the logged-in path (presenter, per-user
     * database names) and the guest path (plain shopStatus.db).
     */
    public String userid;//返回用户id

    /**
     * Reassigned before each use to whichever cart database is current; addShopCount uses whatever
     * this field last pointed at, so callers must set it first.
     */
    private DbUtils db;
    /**
     * Base product id from the intent; it is the form field of the detail and favorite requests
     * and the fallback in getGoodsId.
     */
    private String goods_id;//商品id
    /**
     * Id of the SKU being bought; empty means none has been resolved yet. ok refuses to continue
     * while it is empty, and the cart-success and dialog-confirm paths clear it back to "".
     */
    private String type_goods_id = "";
    /**
     * Starts as the stored value and is replaced by the intent's INTENT_SPECAIL_ID extra when that
     * extra is non-empty.
     */
    private String special_id;//返回专场id
    private View anim_bg;
    private TextView name;
    private ImageButton ib_back_titlebar;//头布局返回
    private TextView title;
    private TextView tv_sub_item_shop;
    private TextView tv_add_item_shop;
    private TextView tv_count_item_shop;
    private TextView tv_cost;
    private TextView transport;
    private TextView tv_addshop_goodsdetails;
    private TextView tv_buynow_goodsdetails;
    private TextView market_price;
    private TextView ok;
    private RelativeLayout shop;
    private CircleView count_titlebar;
    private LinearLayout service_goodsdetails;
    private ImageView mShopCartAnimView;
    private RequestQueue mQueue;
    private GetProductDetailBean getProductDetailBean;

    private Product_isfavoriteBean product_isfavoriteBean;
    private CheckBox collect;
    private JSONArray spec_value_list;//存放获取的字符信息(类别，口味)
    /**
     * One JSONObject per spec row, each mapping the keys "A", "B", ... to option text. It stays
     * null until the detail response parses, and stays null when that parsing throws, which sends
     * buy-now into the confirmation dialog instead of the selector.
     */
    private JSONObject[] jSONObject;//存放类别的JSONObject集合
    /**
     * Takes spec_name_list's "status" value, or "true" when that key is absent; the string "false"
     * means buy-now and add-to-cart skip the selector and use the base product directly.
     */
    private String data_in;//用于判断商品是否有规格类型的参数

    /**
     * Created once in onCreate; together with nonce it signs every request this page sends, so all
     * three requests share the same pair.
     */
    private String timestamp;//时间戳
    private String nonce;//随机字符串
    /**
     * Set true by the add-to-cart button so that ok and the confirm dialog add to the cart; reset
     * to false after an add, and left false for buy-now.
     */
    private boolean isShop = false;
    /**
     * Quantity behind the + and − buttons. It starts at 0, so a first − gives −1 and is clamped to
     * 1, while a first + gives 1.
     */
    private int count = 0;
    /**
     * Amount added to an existing local cart row, and the count written to a new one; addShopCount
     * puts it back to 1 after each update.
     */
    private int defa_count = 1;
    private int defa_count_;

    private DragLayout draglayout;
    /**
     * Keys used to read option text out of each spec row: button i reads key char_[i], so button 0
     * reads "A" and button 2 reads "C".
     */
    private String[] char_ = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Text of the checked row-0 button; once this and type_content are both non-empty, the
     * listeners look up the exact SKU.
     */
    private String size_content = "";//尺寸内容的获取
    /**
     * Text of the checked row-1 button; while it is empty, the size listener re-enables every
     * row-0 button before applying stock limits.
     */
    private String type_content = "";//类别内容的获取。


    private static final String TAG100 = "TAG100";
    private GetGoodsShareBean getGoodsShareBean;
    /**
     * "tobe" hides the buy buttons and turns on the favorite query; the IsTobe collect event can
     * set it later.
     */
    private String type;
    private SphLikeUtils mLikeUtils;
    /**
     * Mirrors the flag string from the favorite response; "false" until that response arrives.
     */
    private String isCollect = "false";
    private ShareWindow mShareWindow;
    private RelativeLayout share;

    private PopupWindow mBuySelectorWindow;
    /**
     * Row-0 and row-1 buttons, rebuilt every time showBuySelectorWindow runs; both radio listeners
     * index into them directly.
     */
    private RadioButton[] rb1;
    private RadioButton[] rb2;
    private GoodsDetailPresenter mPresenter;
    private WeiboShare mWeiBoShare;

    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;
    public static final String KEY_SHARE_TYPE = "key_share_type";

    /**
     * Order matters here: initView must bind the buttons before the "tobe" check hides them, and
     * the buy selector must exist before any click can reach ok. startLocation and endLocation are
     * allocated before animationAddShop can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_goodsdetails_verticalslide);

        // The activity is passed both as the context and as the contract's view.
        mPresenter = new GoodsDetailPresenter(this, this);

        mWeiBoShare = new WeiboShare(this);
        mLikeUtils = new SphLikeUtils(this);
        initView();
        Intent getData = getIntent();
        goods_id = getData.getStringExtra("goods_id");
        type = getData.getStringExtra("type");
        // "tobe" products can't be bought, so both bottom purchase buttons are removed from the
        // layout.
        if ("tobe".equals(type)) {
            tv_addshop_goodsdetails.setVisibility(View.GONE);
            tv_buynow_goodsdetails.setVisibility(View.GONE);
        }
        mContext = this;
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        special_id = SharedPreferencesUtil.getString(mContext, "special_id");

        // A special id passed in the intent wins over the one kept in preferences.
        String spid = getData.getStringExtra("INTENT_SPECAIL_ID");
        if (!TextUtils.isEmpty(spid)) {
            special_id = spid;
        }

        mQueue = VolleyManager.newRequestQueue(mContext);

        //利用工具类进行是否联网的判断
        iu = new InternetUtils(mContext);
        // Created once, so any later request in this page's life carries the same timestamp and
        // nonce.
        timestamp = SHA.timesTamp();
        nonce = SHA.genRandomNum();
        // Offline, neither the detail nor the share request is sent; getProductDetailBean stays
        // null and the guards in showBuySelectorWindow and showShareWindow keep both popups
        // closed.
        if (iu.getNetConnect()) {
            getSpecialGoodsListDetail();
            getGoodsShare();
        } else {
            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
        }
        // Only "tobe" products ask the server for their favorite state at start-up.
        if ("tobe".equals(type)) {
            isCollect();
        }
        // Also points the db field at the current cart database and sets the badge from its row
        // count.
        shopCountChange();

        // Both popups are built once here; initBuySelectorWindow binds tv_cost, market_price and
        // the quantity views that later code writes into.
        initShareWindow();
        initBuySelectorWindow();
        //上面屏幕的商品动画部分
        startLocation = new int[2];   //一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        endLocation = new int[2];     //一个整型数组，用来存储ImageView的在屏幕的X、Y坐标
        // Subscribes the onEventMainThread methods below; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session start, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Runs the hide animation only while the mask is visible, so repeated calls don't replay it.
     */
    private void hideWindowMask() {
        if (anim_bg.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.goodslist_price_sort_anim_hide);
            anim_bg.startAnimation(animation);
            anim_bg.setVisibility(View.GONE);
        }
    }


    /**
     * Replays the fade-in every time, even when the mask is already showing.
     */
    private void showWindowMask() {
        Animation pivot = AnimationUtils.loadAnimation(mContext, R.anim.window_alpha_anim_begin);
        anim_bg.startAnimation(pivot);
        anim_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Fills and shows the bottom buy popup. The window opens only if it isn't already showing, but
     * its text, image and option rows are rebuilt on every call. The ok label follows the anchor:
     * the add-to-cart button gets the add-to-cart text and any other anchor gets the buy-now text.
     * For products without a spec list, the base product id becomes the purchase id straight away.
     */
    private void showBuySelectorWindow(View anchor) {
        if (getProductDetailBean == null || getProductDetailBean.getData() == null) {
            return;
        }
        if (!mBuySelectorWindow.isShowing()) {
            showWindowMask();
            mBuySelectorWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        View v = mBuySelectorWindow.getContentView();
        name = (TextView) v.findViewById(R.id.name);
        ok = (TextView) v.findViewById(R.id.ok);
        name.setText(getProductDetailBean.getData().getName());
        tv_cost.setText("¥" + getProductDetailBean.getData().getPrice());
        market_price.setText("¥" + getProductDetailBean.getData().getMarket_price());
        // Strikes through the market price so it reads as the old price next to tv_cost.
        market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (anchor.getId() == R.id.tv_addshop_goodsdetails) {
            ok.setText(getString(R.string.tv_addshop_goodsdetails));
        } else {
            ok.setText(getString(R.string.tv_buynow_goodsdetails));
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        String imgUrl = getProductDetailBean.getData().getImage();
        ImageView image = (ImageView) v.findViewById(R.id.image);
        ImageLoader.getInstance().displayImage(imgUrl, image, options);
        // Also loads the product image into the hidden view that addShopCount tosses toward the
        // cart icon.
        ImageLoader.getInstance().displayImage(imgUrl, mShopCartAnimView, options);
        MyRadioGroup size = (MyRadioGroup) v.findViewById(R.id.size);
        MyRadioGroup shape = (MyRadioGroup) v.findViewById(R.id.shape);
        // Clearing both groups first keeps each call from adding duplicate buttons to the previous
        // ones.
        size.removeAllViews();
        shape.removeAllViews();

        if (getProductDetailBean.getData().getSpec_value_list() != null) {
            if (jSONObject != null) {
                // One button per key in row 0; for {"A":"S","B":"M"} this makes two buttons
                // reading "S" and "M".
                rb1 = new RadioButton[jSONObject[0].length()];
                for (int i = 0; i < jSONObject[0].length(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.type_for_button, null);
                    // Ids restart at 0 in each group, so the two rows share ids; the listeners
                    // never use checkedId and instead scan rb1/rb2 for isChecked.
                    view.setId(i);
                    size.addView(view);
                    rb1[i] = (RadioButton) view.findViewById(R.id.rb);
                    String s1 = null;
                    try {
                        s1 = jSONObject[0].getString(char_[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rb1[i].setText(s1);
                }
                // A second row is built only when there are exactly two spec rows; with more, only
                // row 0 is shown.
                if (jSONObject.length == 2) {
                    rb2 = new RadioButton[jSONObject[1].length()];
                    for (int j = 0; j < jSONObject[1].length(); j++) {
                        View view1 = LayoutInflater.from(this).inflate(R.layout.type_for_button, null);
                        view1.setId(j);
                        shape.addView(view1);
                        rb2[j] = (RadioButton) view1.findViewById(R.id.rb);
                        String s2 = null;
                        try {
                            s2 = jSONObject[1].getString(char_[j]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        rb2[j].setText(s2);
                    }
                }
            }
        } else {
            // No spec list means the base product itself is what gets bought.
            type_goods_id = String.valueOf(getProductDetailBean.getData().getId());
        }
    }

    /**
     * Hides the mask only when the popup was actually open.
     */
    private void dismissBuySelectorWindow() {
        if (mBuySelectorWindow.isShowing()) {
            mBuySelectorWindow.dismiss();
            hideWindowMask();
        }
    }


    /**
     * Builds the buy popup once and binds its widgets to fields. The two radio groups work
     * together: each listener re-enables buttons, greys out options of the other row whose
     * matching SKU has stock "0", and, once both size_content and type_content are set, copies the
     * matching SKU's goods id and prices into type_goods_id and the price views. The quantity
     * buttons and ok are routed to onClick.
     */
    private void initBuySelectorWindow() {
        count = 0;
        final View v = LayoutInflater.from(mContext).inflate(R.layout.pay_entrance, null);
        mBuySelectorWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBuySelectorWindow.setAnimationStyle(R.style.popupwindow_anim_buynow);
        mBuySelectorWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        // An outside tap can close the popup; the dim mask behind it has its own click handler for
        // the same purpose.
        mBuySelectorWindow.setOutsideTouchable(true);

        tv_cost = (TextView) v.findViewById(R.id.tv_cost);
        tv_count_item_shop = (TextView) v.findViewById(R.id.tv_count_item_shop);
        tv_add_item_shop = (TextView) v.findViewById(R.id.tv_add_item_shop);
        tv_sub_item_shop = (TextView) v.findViewById(R.id.tv_sub_item_shop);
        transport = (TextView) v.findViewById(R.id.transport);
        ok = (TextView) v.findViewById(R.id.ok);
        ImageView cloce = (ImageView) v.findViewById(R.id.cloce);
        cloce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBuySelectorWindow();
            }
        });
        market_price = (TextView) v.findViewById(R.id.market_price);
        MyRadioGroup size = (MyRadioGroup) v.findViewById(R.id.size);
        // Row-0 listener. It clears earlier disabling, then handles the checked row-0 button: with
        // one spec row it picks a SKU by position; with two rows it collects the SKUs whose A
        // equals the chosen text and greys out row-1 options that are out of stock.
        size.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Row-0 buttons are re-enabled only while no row-1 option is chosen; otherwise the
                // greying set by the row-1 listener is kept.
                if (type_content.equals("")) {
                    for (int i = 0; i < jSONObject[0].length(); i++) {
                        rb1[i].setClickable(true);
                        rb1[i].setActivated(true);
                        rb1[i].setEnabled(true);
                    }
                }
                if (jSONObject.length == 2) {
                    for (int i = 0; i < jSONObject[1].length(); i++) {
                        rb2[i].setClickable(true);
                        rb2[i].setActivated(true);
                        rb2[i].setEnabled(true);
                    }
                }
                for (int i = 0; i < jSONObject[0].length(); i++) {
                    if (rb1[i].isChecked()) {
                        int t = 0;
                        // Single row: the SKU index runs backwards, so with 3 options button 0
                        // reads sku_list.get(2) and button 2 reads get(0). This depends on
                        // sku_list holding entries in the reverse of the A, B, C key order.
                        if (jSONObject.length == 1) {
                            type_goods_id = getProductDetailBean.getData().getSku_list().get(jSONObject[0].length() - i - 1).getGoods_id();
                            tv_cost.setText("¥" + getProductDetailBean.getData().getSku_list().get(jSONObject[0].length() - i - 1).getPrice());
                            market_price.setText("¥" + getProductDetailBean.getData().getSku_list().get(jSONObject[0].length() - i - 1).getMarket_price());
                        } else {

                            size_content = rb1[i].getText().toString();
                            // First pass counts the SKUs sharing this row-0 value, so the arrays
                            // below can be sized exactly; the second pass fills them.
                            for (int j = 0; j < getProductDetailBean.getData().getSku_list().size(); j++) {
                                if (rb1[i].getText().toString().equals(getProductDetailBean.getData().getSku_list().get(j).getA())) {
                                    t++;
                                }
                            }
                            String[] name_ = new String[t];
                            String[] stock_ = new String[t];
                            int k1 = 0;
                            for (int j = 0; j < getProductDetailBean.getData().getSku_list().size(); j++) {
                                if (rb1[i].getText().toString().equals(getProductDetailBean.getData().getSku_list().get(j).getA())) {
                                    name_[k1] = getProductDetailBean.getData().getSku_list().get(j).getB();
                                    stock_[k1] = getProductDetailBean.getData().getSku_list().get(j).getStock();
                                    k1++;
                                }
                            }
                            // Only the first k1 row-1 buttons are examined. Example: if "M" has
                            // SKUs M/red (stock "0") and M/blue (stock "5"), k1 is 2 and the row-1
                            // button reading "red" is disabled and drawn with the no-click
                            // background and white text.
                            for (int j = 0; j < k1; j++) {
                                for (int i1 = 0; i1 < k1; i1++) {
                                    if (rb2[j].getText().toString().equals(name_[i1]) && stock_[i1].equals("0")) {
                                        rb2[j].setClickable(false);
                                        rb2[j].setActivated(false);
                                        rb2[j].setEnabled(false);
                                        rb2[j].setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
                                        rb2[j].setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }
                            // With both rows chosen, the SKU whose A and B match both texts sets
                            // the purchase id and prices; if that SKU's stock is "0", the checked
                            // row-0 button is disabled as well.
                            if (!size_content.equals("") && !type_content.equals("")) {
                                for (int j = 0; j < getProductDetailBean.getData().getSku_list().size(); j++) {
                                    if (size_content.equals(getProductDetailBean.getData().getSku_list().get(j).getA()) && type_content.equals(getProductDetailBean.getData().getSku_list().get(j).getB())) {
                                        type_goods_id = getProductDetailBean.getData().getSku_list().get(j).getGoods_id();
                                        tv_cost.setText("¥" + getProductDetailBean.getData().getSku_list().get(j).getPrice());
                                        market_price.setText("¥" + getProductDetailBean.getData().getSku_list().get(j).getMarket_price());
                                        name.setText(getProductDetailBean.getData().getName());
                                        if (getProductDetailBean.getData().getSku_list().get(j).getStock().equals("0")) {
                                            rb1[i].setClickable(false);
                                            rb1[i].setActivated(false);
                                            rb1[i].setEnabled(false);
                                            rb1[i].setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
        MyRadioGroup shape = (MyRadioGroup) v.findViewById(R.id.shape);
        // Row-1 listener, mirroring the row-0 one with the rows swapped: it always re-enables row
        // 0, re-enables row 1 only while no row-0 option is chosen, greys out row-0 options with
        // zero stock for the checked row-1 value, and resolves the SKU once both texts are set.
        shape.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                for (int i = 0; i < jSONObject[0].length(); i++) {
                    rb1[i].setClickable(true);
                    rb1[i].setActivated(true);
                    rb1[i].setEnabled(true);
                }
                if (size_content.equals("")) {
                    for (int j = 0; j < jSONObject[1].length(); j++) {
                        rb2[j].setClickable(true);
                        rb2[j].setActivated(true);
                        rb2[j].setEnabled(true);
                    }
                }
                for (int j = 0; j < jSONObject[1].length(); j++) {
                    if (rb2[j].isChecked()) {
                        int t1 = 0;
                        type_content = rb2[j].getText().toString();
                        for (int m = 0; m < getProductDetailBean.getData().getSku_list().size(); m++) {
                            if (rb2[j].getText().toString().equals(getProductDetailBean.getData().getSku_list().get(m).getB())) {
                                t1++;
                            }
                        }
                        String[] name_2 = new String[t1];
                        String[] stock_2 = new String[t1];
                        int m1 = 0;
                        for (int m = 0; m < getProductDetailBean.getData().getSku_list().size(); m++) {
                            if (rb2[j].getText().toString().equals(getProductDetailBean.getData().getSku_list().get(m).getB())) {
                                name_2[m1] = getProductDetailBean.getData().getSku_list().get(m).getA();
                                stock_2[m1] = getProductDetailBean.getData().getSku_list().get(m).getStock();
                                m1++;
                            }
                        }
                        // As in the row-0 listener, only the first m1 row-0 buttons are checked,
                        // where m1 is the number of SKUs sharing the chosen row-1 value.
                        for (int m = 0; m < m1; m++) {
                            for (int n1 = 0; n1 < m1; n1++) {
                                if (rb1[m].getText().toString().equals(name_2[n1]) && stock_2[n1].equals("0")) {
                                    rb1[m].setClickable(false);
                                    rb1[m].setActivated(false);
                                    rb1[m].setEnabled(false);
                                    rb1[m].setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
                                    rb1[m].setTextColor(mContext.getResources().getColor(R.color.white));
                                }
                            }
                        }

                        // Unlike the row-0 listener, a zero-stock match here does not disable any
                        // button; it only updates the id and prices.
                        if (!size_content.equals("") && !type_content.equals("")) {
                            for (int m = 0; m < getProductDetailBean.getData().getSku_list().size(); m++) {
                                if (size_content.equals(getProductDetailBean.getData().getSku_list().get(m).getA()) && type_content.equals(getProductDetailBean.getData().getSku_list().get(m).getB())) {
                                    type_goods_id = getProductDetailBean.getData().getSku_list().get(m).getGoods_id();
                                    tv_cost.setText("¥" + getProductDetailBean.getData().getSku_list().get(m).getPrice());
                                    market_price.setText("¥" + getProductDetailBean.getData().getSku_list().get(m).getMarket_price());
                                    name.setText(getProductDetailBean.getData().getName());
                                }
                            }
                        }
                    }
                }
            }
        });

        tv_add_item_shop.setOnClickListener(this);
        tv_sub_item_shop.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    /**
     * Creates the share window lazily; a second call keeps the existing one.
     */
    private void initShareWindow() {
        if (mShareWindow == null) {
            mShareWindow = new ShareWindow(this);
        }
    }

    private void showShareWindow(View anchor) {
        // Nothing is shown until both the share bean and the detail bean have loaded.
        if (getGoodsShareBean == null || getGoodsShareBean.getData() == null
                || getProductDetailBean == null || getProductDetailBean.getData() == null) {
            return;
        }
        // The share entity combines the share response (tag and page URL) with the detail response
        // (name and image).
        GetGoodsShareData share = getGoodsShareBean.getData();
        GetProductDetailData pro = getProductDetailBean.getData();
        ShareEntity sEntity = new ShareEntity(share.getGoodsdetailtag(), "all");
        // The link is the share URL from the server with a suffix built by getPhoneInfo.getInfo
        // from the special id, product id and user id.
        sEntity.url = share.getGoodsdetailurl() + getPhoneInfo.getInfo(mContext, special_id, pro.getId(), userid);
        sEntity.content = pro.getName();
        sEntity.thumbUrl = pro.getImage();
        mShareWindow.setShareEntity(sEntity);
        mShareWindow.showAtBottom(anchor);
    }

    private void dismissShareWindow() {
        mShareWindow.dismiss();
    }

    /**
     * Loads the product detail behind a loading dialog that can't be cancelled. On success it
     * records browse history, rebuilds the two detail fragments and parses the spec rows. On an
     * empty or failed result, or a network error, it closes the page.
     */
    private void getSpecialGoodsListDetail() {
        UIProgress.showLoading(this, null, false);
        // The query string carries timestamp, nonce and an SHA signature over their concatenation
        // plus a fixed suffix; the server receives goods_id as a form field from getParams.
        StringRequest getSpecialGoodsListDetail = new StringRequest(
                Request.Method.POST,
                IpUtil.GETSPECIALGOODSLISTDETAIL + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "sphapp_api@2015"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        UIProgress.dismissLoading();
                        LogUtils.logDeBug("TAG600", response);
                        // The bean is assigned before success is checked, so the guards elsewhere
                        // see the parsed object even when data is missing.
                        getProductDetailBean = JSON.parseObject(response, GetProductDetailBean.class);
                        // Loaded before the success check; initShopCartAnimImage returns early
                        // when data is null.
                        initShopCartAnimImage();
                        // The page counts as loaded only when success is the string "true", data
                        // is present and the id is non-zero; anything else takes the else branch,
                        // which toasts and finishes.
                        if (getProductDetailBean.getSuccess().equals("true") && getProductDetailBean.getData() != null && getProductDetailBean.getData().getId() != 0
                                ) {
                            SphUMengAgent.onEventGoodsDetail(mContext, getProductDetailBean.getData().getName());
                            // A local database handle, separate from the db field. The file name
                            // is prefixed with the user id, so user "42" writes to
                            // "42browsehistory.db".
                            DbUtils db = DbUtils.create(GoodsDetailsNewActivity.this, userid + "browsehistory.db");
                            BrowseHistoryStatus bhs = null;
                            try {
                                bhs = db.findFirst(Selector.from(BrowseHistoryStatus.class).where("id", "=", goods_id));
                            } catch (DbException e2) {
                                e2.printStackTrace();
                            }
                            // Only the first visit saves a row; later visits leave the stored
                            // name, price and image as they were.
                            if (bhs == null) {

                                BrowseHistoryStatus bhs1 = new BrowseHistoryStatus();
                                bhs1.setId(goods_id);
                                bhs1.setName(getProductDetailBean.getData().getName());
                                bhs1.setPrice(getProductDetailBean.getData().getPrice());
                                bhs1.setImage(getProductDetailBean.getData().getImage());
                                bhs1.setSpecial_id(special_id);
                                try {
                                    db.save(bhs1);
                                } catch (DbException e1) {
                                    e1.printStackTrace();
                                }

                            }
                            // The image-text fragment gets its data through this Bundle, while the
                            // goods fragment gets the same detail, special id and type through
                            // newInstance.
                            Bundle b = new Bundle();
                            b.putParcelable("details", getProductDetailBean.getData());
                            b.putSerializable("special_id", special_id);
                            b.putSerializable("tobe", type);
                            GoodsDetailsGoodFragment goodDetail = GoodsDetailsGoodFragment.newInstance(getProductDetailBean.getData(), special_id, type);
                            GoodsDetailsImageTextDetailFragment imageTextDetail = new GoodsDetailsImageTextDetailFragment();
                            imageTextDetail.setArguments(b);
                            try {
                                // Any fragments already attached are removed and the removal is
                                // executed at once, so the two new fragments don't stack on top of
                                // old ones when the page loads again.
                                if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    List<Fragment> list = getSupportFragmentManager().getFragments();
                                    for (Fragment fm : list)
                                        transaction.remove(fm);
                                    transaction.commit();
                                    getSupportFragmentManager().executePendingTransactions();
                                }
                                // Fragment failures are only logged, so the rest of the response
                                // still gets parsed.
                                getSupportFragmentManager().beginTransaction().add(R.id.good, goodDetail).add(R.id.imageTextDetail, imageTextDetail).commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The DragLayout gets a next-page listener whose body does nothing.
                            DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
                                @Override
                                public void onDragNext() {
                                }
                            };
                            draglayout.setNextPageListener(nextIntf);
                            try {
                                // Spec data is parsed again from the raw JSON with org.json. If
                                // spec_value_list or spec_name_list is missing, the exception
                                // leaves jSONObject null, and data_in too when the first lookup
                                // fails.
                                JSONObject jo = new JSONObject(response);
                                JSONObject data = jo.getJSONObject("data");
                                spec_value_list = data.getJSONArray("spec_value_list");
                                JSONObject spec_name_list = data.getJSONObject("spec_name_list");
                                // With no "status" key, the product is treated as having specs.
                                if (spec_name_list.has("status")) {
                                    data_in = spec_name_list.getString("status");
                                } else {
                                    data_in = "true";
                                }
                                // Each entry of spec_value_list becomes one selector row; two
                                // entries give the size and shape rows.
                                jSONObject = new JSONObject[spec_value_list.length()];
                                for (int j = 0; j < spec_value_list.length(); j++) {
                                    JSONObject o = (JSONObject) spec_value_list.get(j);
                                    jSONObject[j] = o;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            UIProgress.showToast(mContext, R.string.error_empty_data);
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error closes the page after showing the load-failure message.
                        Log.e("TAG36", error.getMessage(), error);
                        UIProgress.dismissLoading(R.string.load_fail);
                        finish();
                    }
                }
        ) {

            // The body sends only goods_id; authentication comes from the signed query string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("goods_id", goods_id);
                return map;
            }
        };
        mQueue.add(getSpecialGoodsListDetail);
    }

    /**
     * Fetches the share tag and page URL. A failure is only logged, so getGoodsShareBean stays
     * null and showShareWindow does nothing.
     */
    private void getGoodsShare() {
        StringRequest getGoodsShare = new StringRequest(
                Request.Method.POST,
                IpUtil.GETGOODSSHARE + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                        + SHA.sha(timestamp + nonce + "sphapp_api@2015"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = SHA.unescapeUnicode(response);
                        LogUtils.logDeBug(TAG100, s);
                        getGoodsShareBean = JSON.parseObject(s, GetGoodsShareBean.class);
                        if (getGoodsShareBean.getSuccess().equals("true")) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG22", error.getMessage(), error);
                    }
                }
        );
        mQueue.add(getGoodsShare);
    }


    /**
     * Binds the title bar, bottom bar, favorite box, drag layout and mask, and sends all their
     * clicks to onClick.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        ib_back_titlebar = (ImageButton) findViewById(R.id.ib_back_titlebar);
        shop = (RelativeLayout) findViewById(R.id.shop);
        share = (RelativeLayout) findViewById(R.id.share);
        count_titlebar = (CircleView) findViewById(R.id.count_titlebar);

        service_goodsdetails = (LinearLayout) findViewById(R.id.service_goodsdetails);
        tv_addshop_goodsdetails = (TextView) findViewById(R.id.tv_addshop_goodsdetails);
        tv_buynow_goodsdetails = (TextView) findViewById(R.id.tv_buynow_goodsdetails);
        mShopCartAnimView = (ImageView) findViewById(R.id.img_goods_detail_shop_cart_anim);
        collect = (CheckBox) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        // The cart badge is drawn with a red background.
        count_titlebar.setBackgroundColor(Color.RED);
        anim_bg = findViewById(R.id.anim_bg);
        anim_bg.setOnClickListener(this);

        ib_back_titlebar.setOnClickListener(this);
        shop.setOnClickListener(this);
        share.setOnClickListener(this);
        service_goodsdetails.setOnClickListener(this);
        tv_addshop_goodsdetails.setOnClickListener(this);
        tv_buynow_goodsdetails.setOnClickListener(this);

        title.setText(R.string.title_goods_detail);
    }

    /**
     * Passes the new intent to the share helper.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiBoShare.handlerIntent(intent);
    }


    /**
     * Asks whether the user has favorited this product, sending userid, AccessKeys and goods_id.
     * On success, the flag string "true" checks the box and shows the remove label; any other
     * value unchecks it and shows the add label. Errors are only logged.
     */
    private void isCollect() {
        StringRequest product_isfavorite = new StringRequest(
                Request.Method.POST,
                IpUtil.PRODUCT_ISFAVORITE + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                        + SHA.sha(timestamp + nonce + "sphapp_api@2015"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = SHA.unescapeUnicode(response);
                        product_isfavoriteBean = JSON.parseObject(s, Product_isfavoriteBean.class);
                        if (product_isfavoriteBean.getSuccess().equals("true")) {
                            // The isCollect field takes the flag string in both branches.
                            if (product_isfavoriteBean.getData().getFlag().equals("true")) {
                                collect.setChecked(true);
                                collect.setText("删除收藏");
                                isCollect = product_isfavoriteBean.getData().getFlag();
                            } else {
                                collect.setChecked(false);
                                collect.setText("添加收藏");
                                isCollect = product_isfavoriteBean.getData().getFlag();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG81", error.getMessage(), error);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userid", userid);
                map.put("AccessKeys", AccessKeys);
                map.put("goods_id", goods_id);
                return map;
            }
        };
        mQueue.add(product_isfavorite);
    }


    /**
     * Handles every click registered in initView and initBuySelectorWindow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_moreestimate_goodsdetails:
                Intent comment = new Intent(mContext, GoodsCommentActivity.class);
                comment.putExtra("goods_id", goods_id);
                startActivity(comment);
                break;
            // A tap on the dim mask closes the buy and share popups together.
            case R.id.anim_bg:
                hideWindowMask();
                dismissBuySelectorWindow();
                dismissShareWindow();

                break;
            case R.id.share:
                showShareWindow(v);
                break;
            case R.id.shop:
                Intent shop = new Intent(mContext, ShopActivity.class);
                // Opens the cart; no onActivityResult case handles SHOPREQUESTCODE.
                startActivityForResult(shop, SHOPREQUESTCODE);
                break;
            // ok in the buy popup. It continues only after a SKU id is resolved; isShop then
            // chooses between opening the order page and adding to the cart.
            case R.id.ok:
                defa_count_ = tv_count_item_shop == null ? 1 : Integer.parseInt(tv_count_item_shop.getText().toString());
                if (!TextUtils.isEmpty(type_goods_id)) {
                    if (!isShop) {
                        Intent orderConfirmation = new Intent(mContext, CreateOrderActivity.class);
                        orderConfirmation.putExtra("type", 2);
                        orderConfirmation.putExtra("image", getProductDetailBean.getData().getImage());
                        orderConfirmation.putExtra("name", getProductDetailBean.getData().getName());
                        // substring(1) strips the leading "¥" added when the price was shown, so
                        // "¥59.00" is sent as "59.00".
                        orderConfirmation.putExtra("cost", tv_cost.getText().toString().substring(1));
                        orderConfirmation.putExtra("count", tv_count_item_shop.getText().toString());
                        orderConfirmation.putExtra("goods_id", type_goods_id);
                        orderConfirmation.putExtra("special_id", special_id);
                        // The order page also gets a one-item list built from the same SKU id and
                        // quantity text.
                        orderConfirmation.putExtra(SphActivityManager.INTENT_DATA, buyNowGoods(type_goods_id, tv_count_item_shop.getText().toString()));
                        startActivity(orderConfirmation);
                        anim_bg.setVisibility(View.GONE);
                    } else {
                        // A logged-in user adds through the presenter; a guest gets a row in the
                        // shared shopStatus.db, keyed by type_goods_id.
                        if (!"".equals(userid)) {
                            mPresenter.addShopCart();
                        } else {
                            db = DbUtils.create(mContext, "shopStatus.db");
                            addShopCount(false);
                        }
                        anim_bg.setVisibility(View.GONE);
                        isShop = false;
                    }
                    dismissBuySelectorWindow();
                } else {
                    // Shows a please-choose-attributes toast when no SKU has been resolved yet.
                    Toast.makeText(mContext, "请选择商品属性", Toast.LENGTH_SHORT).show();
                }
                break;
            // Customer service requires a login. When the detail hasn't loaded yet,
            // jumpToLoginNewTask is called instead.
            case R.id.service_goodsdetails:
                if (TextUtils.isEmpty(userid)) {
                    SphActivityManager.jumpToLogin(GoodsDetailsNewActivity.this);
                } else {
                    if (getProductDetailBean != null) {
                        SphActivityManager.jumpToCustomerService(GoodsDetailsNewActivity.this, special_id, getProductDetailBean.getData());
                    } else {
                        SphActivityManager.jumpToLoginNewTask(GoodsDetailsNewActivity.this);
                    }
                }
                break;
            case R.id.tv_buynow_goodsdetails:
                netWorkLoginCheck(R.id.tv_buynow_goodsdetails);
                break;
            // Add-to-cart sets isShop before opening anything, so the later ok or direct add takes
            // the cart path. Products whose data_in is "false" go straight to
            // alerDialogToShop(true); all others open the selector.
            case R.id.tv_addshop_goodsdetails:
                if (!iu.getNetConnect()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    if (!"".equals(userid)) {
                        isShop = true;
                        if ("false".equals(data_in)) {
                            alerDialogToShop(true);
                        } else {
                            showBuySelectorWindow(tv_addshop_goodsdetails);
                        }
                    } else {
                        isShop = true;
                        if ("false".equals(data_in)) {
                            alerDialogToShop(true);
                        } else {
                            showBuySelectorWindow(tv_addshop_goodsdetails);
                        }

                    }

                }
                break;
            // The box has already toggled by the time this runs, so isChecked is the requested new
            // state.
            case R.id.collect:
                mLikeUtils.likeGoods(collect.isChecked(), goods_id, special_id, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The box stays checked only if it is checked and the callback reports
                        // true, so a false report unchecks it; the label and the posted event
                        // follow the result.
                        collect.setChecked(collect.isChecked() & b);
                        collect.setText(collect.isChecked() ? "删除收藏" : "添加收藏");
                        EventBus.getDefault().post(new MessageEventGoodCollect(collect.isChecked() + ""));
                    }
                });
                break;
            // Never lets the quantity fall below 1.
            case R.id.tv_sub_item_shop:
                count--;
                if (count < 1) {
                    count = 1;
                    tv_count_item_shop.setText("1");
                } else {
                    tv_count_item_shop.setText(count + "");
                }
                break;
            // No upper limit on the quantity.
            case R.id.tv_add_item_shop:
                count++;
                tv_count_item_shop.setText(count + "");
                break;
            case R.id.ib_back_titlebar:
                finish();
                break;

        }
    }


    /**
     * 确认订单页（CreateOrderActivity，type 2 立即购买）要的商品：一条 special_id + goods_id + 数量
     */
    private ArrayList<ShopCartGoodsBean> buyNowGoods(String goodsId, String count) {
        ShopCartGoodsBean item = new ShopCartGoodsBean();
        item.setGoods_id(goodsId);
        item.setSpecial_id(special_id);
        // The count text must parse as an integer, otherwise parseInt throws
        // NumberFormatException.
        item.setGoods_count(Integer.parseInt(count));
        ArrayList<ShopCartGoodsBean> list = new ArrayList<ShopCartGoodsBean>();
        list.add(item);
        return list;
    }

    /**
     * Direct path for products without specs. It buys or adds the base product at quantity 1
     * without opening the selector. A guest add goes through addShopCount(true), which keys the
     * local row by goods_id.
     */
    private void alerDialogToShop(boolean addShop) {
        type_goods_id = String.valueOf(getProductDetailBean.getData().getId());//默认商品id强制赋值
        // Nothing happens when the intent gave an empty goods_id.
        if (!goods_id.equals("")) {
            if (!addShop) {
                Intent orderConfirmation = new Intent(mContext, CreateOrderActivity.class);
                orderConfirmation.putExtra("type", 2);
                orderConfirmation.putExtra("image", getProductDetailBean.getData().getImage());
                orderConfirmation.putExtra("name", getProductDetailBean.getData().getName());
                // Buy-now here sends the base price with a count of "1".
                orderConfirmation.putExtra("cost", getProductDetailBean.getData().getPrice());
                orderConfirmation.putExtra("count", "1");
                orderConfirmation.putExtra("goods_id", goods_id);
                orderConfirmation.putExtra("special_id", special_id);
                orderConfirmation.putExtra(SphActivityManager.INTENT_DATA, buyNowGoods(goods_id, "1"));
                startActivity(orderConfirmation);
            } else {
                if (!"".equals(userid)) {
                    mPresenter.addShopCart();
                } else {
                    db = DbUtils.create(mContext, "shopStatus.db");
                    addShopCount(true);
                }
            }
        }


    }

    /**
     * Buy-now gate. Offline it shows a toast; without a user it opens login with
     * GOODSDETAILSREQUESTCODE; products whose data_in is "false" order directly; all others go on
     * to jumpTo with the clicked view's id.
     */
    private void netWorkLoginCheck(int res) {
        if (iu.getNetConnect()) {
            if (!"".equals(userid)) {
                if ("false".equals(data_in)) {
                    alerDialogToShop(false);
                } else {
                    // An int boxed to Integer is never null, so jumpTo is always reached in this
                    // branch.
                    @SuppressWarnings("ConstantConditions")
                    Integer isNull = res;
                    if (isNull != null) {
                        jumpTo(res);
                    }
                }
            } else {
                Intent login = new Intent(mContext, LoginActivity.class);
                startActivityForResult(login, GOODSDETAILSREQUESTCODE);
            }
        } else {
            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Routes a buy action by view id: the coupon id opens the coupon screen, and the buy-now id
     * either confirms the base product in a dialog or opens the selector.
     */
    private void jumpTo(int res) {
        switch (res) {
            case R.id.rl_out_getticket:
                Intent coupon = new Intent(mContext, TakeCouponActivity.class);
                startActivityForResult(coupon, TAKECOUPONREQUESTCODE);
                break;
            case R.id.tv_buynow_goodsdetails:
                // Without parsed spec rows there is nothing to select, so a confirm dialog offers
                // the base product.
                if (jSONObject == null) {
                    type_goods_id = String.valueOf(getProductDetailBean.getData().getId());
                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                    build.create();
                    build.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // type_goods_id was just set from the product id, which String.valueOf
                            // never turns into an empty string, so this test passes.
                            if (!type_goods_id.equals("")) {
                                // Without isShop the order page opens with the base product at
                                // quantity 1; with it the presenter adds to the cart and the toss
                                // animation runs.
                                if (!isShop) {
                                    Intent orderConfirmation = new Intent(mContext, CreateOrderActivity.class);
                                    orderConfirmation.putExtra("type", 2);
                                    orderConfirmation.putExtra("image", getProductDetailBean.getData().getImage());
                                    orderConfirmation.putExtra("name", getProductDetailBean.getData().getName());
                                    orderConfirmation.putExtra("cost", getProductDetailBean.getData().getPrice());
                                    orderConfirmation.putExtra("count", "1");
                                    orderConfirmation.putExtra("goods_id", goods_id);
                                    orderConfirmation.putExtra("special_id", special_id);
                                    orderConfirmation.putExtra(SphActivityManager.INTENT_DATA, buyNowGoods(goods_id, "1"));
                                    startActivity(orderConfirmation);
                                } else {
                                    mPresenter.addShopCart();
                                              /*图片添加到购物车动画*/
                                    dismissBuySelectorWindow();
                                    animationAddShop();
                                    isShop = false;
                                }
                                dismissBuySelectorWindow();
                                // Cleared so that a later add or buy has to resolve its SKU again.
                                type_goods_id = "";
                        /*如果有sku的话，那么就默认为空*/
                            }
                        }
                    });
                    build.show();
                } else {
                    showBuySelectorWindow(tv_buynow_goodsdetails);
                }
                break;
        }
    }

    /**
     * Window coordinates [x, y] filled by getLocationInWindow in animationAddShop; allocated in
     * onCreate.
     */
    private int[] startLocation;
    private int[] endLocation;

    /**
     * Flies a small image from the add-to-cart button to the cart icon. A full-screen LinearLayout
     * is added to the decor view and the image is placed in it at the button's window position by
     * margins. Two translations then run together for 800 ms: x moves linearly and y accelerates,
     * giving a curved path.
     */
    private void animationAddShop() {

        //获取点击加入购物车的控件的坐标
        tv_addshop_goodsdetails.getLocationInWindow(startLocation);
        //创建一个商品图片
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.collect_goods);
        //添加到根视图
        ViewGroup vg = (ViewGroup) getWindow().getDecorView();

        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(layoutParams);
        vg.addView(ll);
        ll.addView(iv);
        int x = startLocation[0];
        int y = startLocation[1];
        LinearLayout.LayoutParams viewPl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPl.leftMargin = x;
        viewPl.topMargin = y;
        iv.setLayoutParams(viewPl);

        final ImageView view = iv;
        shop.getLocationInWindow(endLocation);
        // Offsets are relative to the start. With the button at (100, 1800) and the cart at (950,
        // 80), the image moves by (850, −1720).
        int xEnd = endLocation[0] - x;
        int yEnd = endLocation[1] - y;

        //创建抛物线动画
        //x坐标为直线运动
        TranslateAnimation anim3 = new TranslateAnimation(0, xEnd, 0, 0);
        anim3.setInterpolator(new LinearInterpolator());
        anim3.setRepeatCount(0);
        anim3.setFillAfter(true);
        //y坐标为抛物线运动
        TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, yEnd);
        // Accelerating only the vertical part while x stays linear bends the path into a curve.
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setRepeatCount(0);
        anim3.setFillAfter(true);
        // false keeps each child's own interpolator; the set's duration of 800 ms still applies to
        // both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(anim2);
        set.addAnimation(anim3);
        set.setDuration(800);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is hidden at the end; the LinearLayout it sits in stays attached to
                // the decor view.
                view.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Preloads the product image into the view used by the toss animation, as soon as the detail
     * arrives.
     */
    private void initShopCartAnimImage() {
        if (getProductDetailBean == null || getProductDetailBean.getData() == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(getProductDetailBean.getData().getImage(), mShopCartAnimView, options);
    }


    /**
     * Writes a cart row into whichever database the db field points at. addshop true keys it by
     * goods_id, false by type_goods_id. A new row is saved, the badge is recounted and the count
     * is posted on EventBus; an existing row only has its count raised.
     */
    public void addShopCount(boolean addshop) {

        // The toss animation runs before the database work, so it plays even if the save fails.
        SphAnimationUtils.startTossAnim(mShopCartAnimView, findViewById(R.id.ib_shop_titlebar));
        try {
            ShopStatus ss = null;
            if (addshop) {
                ss = db.findFirst(Selector.from(ShopStatus.class).where("id", "=", goods_id));
            } else {
                ss = db.findFirst(Selector.from(ShopStatus.class).where("id", "=", type_goods_id));
            }
            if (ss == null) {
                ShopStatus shopStatus = new ShopStatus();
                if (addshop) {
                    shopStatus.setId(goods_id);
                    shopStatus.setGoods_id(goods_id);
                    shopStatus.setGoods_count(1);
                } else {
                    shopStatus.setId(type_goods_id);
                    shopStatus.setGoods_id(type_goods_id);
                    shopStatus.setGoods_count(Integer.parseInt(tv_count_item_shop == null ? "1" : tv_count_item_shop.getText().toString()));
                }
                shopStatus.setGoods_name(getProductDetailBean.getData().getName());
                shopStatus.setGoods_price(getProductDetailBean.getData().getPrice());
                shopStatus.setGoods_market_price(getProductDetailBean.getData().getMarket_price());
                shopStatus.setUrl(getProductDetailBean.getData().getImage());
                shopStatus.setSpecial_id(special_id);
                // The count saved for a new row ends up as defa_count, because this line comes
                // after the branch above.
                shopStatus.setGoods_count(defa_count);
                db.save(shopStatus);
                // Also points db at the current user's database and updates the badge. The posted
                // event carries "0" with flag false when the count is zero, so subscribers hide
                // their badges.
                int count = shopCountChange();
                if (count == 0) {
                    LogUtils.logDeBug("TAG300", type_goods_id + ".");
                    EventBus.getDefault().post(new MessageEventShopCount("0", false));
                } else {
                    LogUtils.logDeBug("TAG300", type_goods_id + "..");
                    EventBus.getDefault().post(new MessageEventShopCount(String.valueOf(count), true));
                }
            } else {
                // Existing row: the stored count grows by defa_count (normally 1), so a stored 2
                // becomes 3. Only the goods_count column is updated, then defa_count goes back to
                // 1.
                defa_count = ss.getGoods_count() + defa_count;
                ss.setGoods_count(defa_count);
                // The badge counts rows, not units, so raising a row's quantity needs no recount
                // or event.
                db.update(ss, "goods_count");
                defa_count = 1;
            }
        } catch (DbException e) {

            e.printStackTrace();
        }
    }


    /**
     * Counts distinct products in the cart database: userid + "shopStatus.db" when logged in,
     * plain "shopStatus.db" for a guest. It shows that number on the badge or hides the badge when
     * there are none, and returns it. A DbException is only logged and gives 0. As a side effect
     * the db field points at this database afterwards.
     */
    public int shopCountChange() {
        int count = 0;
        if (!"".equals(userid)) {
            db = DbUtils.create(mContext, userid + "shopStatus.db");
            try {
                List<ShopStatus> ssl = db.findAll(ShopStatus.class);
                if (ssl == null || ssl.size() == 0) {
                    count_titlebar.setVisibility(View.GONE);
                } else {
                    count = ssl.size();
                    count_titlebar.setVisibility(View.VISIBLE);
                    count_titlebar.setText(String.valueOf(count));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            db = DbUtils.create(mContext, "shopStatus.db");
            try {
                List<ShopStatus> ssl = db.findAll(ShopStatus.class);
                if (ssl == null || ssl.size() == 0) {
                    count_titlebar.setVisibility(View.GONE);
                } else {
                    count = ssl.size();
                    count_titlebar.setVisibility(View.VISIBLE);
                    count_titlebar.setText(String.valueOf(count));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case first reloads credentials where needed, because a login may have happened on
        // the screen that just closed.
        switch (requestCode) {

            case GOODSDETAILSREQUESTCODE:
                userid = SharedPreferencesUtil.getString(mContext, "userid");
                AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
                if (isToBe()) {
                    isCollect();
                }
                // Only a result of 64 continues. The buy-now flow then runs again here in the same
                // order as netWorkLoginCheck and jumpTo: products without specs, the confirm
                // dialog when no rows were parsed, otherwise the selector.
                if (resultCode == 64) {
                    if (iu.getNetConnect()) {
                        if (!"".equals(userid)) {
                            if ("false".equals(data_in)) {
                                alerDialogToShop(false);
                            } else {
                                if (jSONObject == null) {
                                    type_goods_id = String.valueOf(getProductDetailBean.getData().getId());
                                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                                    build.create();
                                    build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!type_goods_id.equals("")) {
                                                if (!isShop) {
                                                    Intent orderConfirmation = new Intent(mContext, CreateOrderActivity.class);
                                                    orderConfirmation.putExtra("type", 2);
                                                    orderConfirmation.putExtra("image", getProductDetailBean.getData().getImage());
                                                    orderConfirmation.putExtra("name", getProductDetailBean.getData().getName());
                                                    // This path passes the product's base price.
                                                    orderConfirmation.putExtra("cost", getProductDetailBean.getData().getPrice());
                                                    orderConfirmation.putExtra("count", "1");
                                                    orderConfirmation.putExtra("goods_id", goods_id);
                                                    orderConfirmation.putExtra("special_id", special_id);
                                                    orderConfirmation.putExtra(SphActivityManager.INTENT_DATA, buyNowGoods(goods_id, "1"));
                                                    startActivity(orderConfirmation);
                                                } else {
                                                    mPresenter.addShopCart();
                                              /*图片添加到购物车动画*/
                                                    dismissBuySelectorWindow();
                                                    animationAddShop();
                                                    isShop = false;
                                                }
                                                dismissBuySelectorWindow();
                                                type_goods_id = "";
                                                /*如果有sku的话，那么就默认为空*/
                                            }
                                        }
                                    });
                                    build.show();
                                } else {
                                    showBuySelectorWindow(tv_buynow_goodsdetails);
                                }

                            }
                        }
                    } else {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case ADDSHOPGOODSDETAILSREQUESTCODE:
                // The "anim" tag makes onAddShopCartSuccess also play the flying-image animation.
                if (resultCode == 64) {


                    userid = SharedPreferencesUtil.getString(mContext, "userid");
                    AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
                    if (isToBe()) {
                        isCollect();
                    }
                    mPresenter.addShopCart("anim");
                }

                break;
            // Any 1001 result of 64 only reloads credentials and the favorite state.
            case 1001:

                if (resultCode == 64) {
                    userid = SharedPreferencesUtil.getString(mContext, "userid");
                    AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
                    if (isToBe()) {
                        isCollect();
                    }
                }

                break;
        }

    }

    /**
     * Matches "tobe" ignoring case, while onCreate and the WX-login handler compare exactly.
     */
    private boolean isToBe() {
        return "tobe".equalsIgnoreCase(type);
    }

    /**
     * 购物车数量变化的EventBus订阅方法
     */
    public void onEventMainThread(MessageEventShopCount event) {
        LogUtils.logDeBug("TAG51", "" + event.isFlag());
        // An empty message only means the login state changed, so credentials are reloaded.
        // Otherwise the flag decides between showing the message as the badge text and hiding the
        // badge. This page also receives the events that addShopCount posts itself.
        if (event.getMessage().equals("")) {
            userid = SharedPreferencesUtil.getString(mContext, "userid");
            AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        } else {
            if (event.isFlag()) {
                count_titlebar.setText(event.getMessage());
                count_titlebar.setVisibility(View.VISIBLE);
            } else {
                count_titlebar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * After a WX login, credentials are reloaded, the cart badge is recounted for the new user's
     * database, and the favorite state is fetched again for "tobe" products.
     */
    public void onEventMainThread(MessageEventWxLogin event) {
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        shopCountChange();
        if ("tobe".equals(type)) {
            isCollect();
        }
    }

    /**
     * Same refresh as the WX-login handler, but the "tobe" check ignores case.
     */
    public void onEventMainThread(MessageEventLogin event) {
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        shopCountChange();
        if (isToBe()) {
            isCollect();
        }
    }

    public void onEventMainThread(MessageEventGoodCollect event) {
        // An "IsTobe" event makes this page behave as a "tobe" product: both purchase buttons are
        // disabled, the add-to-cart text is greyed and type changes.
        if ("IsTobe".equalsIgnoreCase(event.getSomething())) {
            tv_addshop_goodsdetails.setEnabled(false);
            tv_buynow_goodsdetails.setEnabled(false);
            tv_addshop_goodsdetails.setTextColor(getColor(R.color.gray));
            type = "tobe";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 详情、收藏状态由本页自己请求，presenter 只用来加入购物车；下面几个回调照同样的界面处理
    @Override
    public void onEmptyProductDetail() {
        // Shows a product-not-found toast.
        UIProgress.showToast(mContext, "没有找到该商品");
    }

    /**
     * Left empty, because onResponse in getSpecialGoodsListDetail renders the detail.
     */
    @Override
    public void onLoadGoodsDetail(ProductDetailBean detailBean) {
    }

    @Override
    public void onError(String error) {
        UIProgress.showToast(mContext, error);
    }

    /**
     * Sets the favorite box and its label from the presenter's flag: checked shows the remove
     * text.
     */
    @Override
    public void onColect(boolean flag) {
        collect.setChecked(flag);
        collect.setText(flag ? "删除收藏" : "添加收藏");
    }

    /**
     * A count of 0 hides the badge, though its text is still set to "0".
     */
    @Override
    public void onRefreshShopCount(int count) {
        count_titlebar.setText(String.valueOf(count));
        count_titlebar.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The getters below give the presenter what it sends for an add-to-cart.
     */
    @Override
    public String getUserId_2() {
        return userid;
    }

    @Override
    public String getUserAccessKey() {
        return AccessKeys;
    }

    /**
     * Returns "1" when the popup's quantity view was never bound.
     */
    @Override
    public String getQuantity() {
        return tv_count_item_shop == null ? "1" : tv_count_item_shop.getText().toString();
    }

    /**
     * The chosen SKU wins: with type_goods_id "" and goods_id "123" this returns "123", and after
     * a SKU "456" is resolved it returns "456".
     */
    @Override
    public String getGoodsId() {
        return TextUtils.isEmpty(type_goods_id) ? goods_id : type_goods_id;
    }

    @Override
    public String getSpecialId() {
        return special_id;
    }

    /**
     * The message appears twice, once through UIProgress and once as a plain Toast.
     */
    @Override
    public void onAddShopCartError(String msg) {
        UIProgress.showToast(mContext, msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after the presenter adds to the server cart. The animation plays only for the "anim"
     * tag used after a login result. The add is then copied into the user's local database through
     * addShopCount(false), which also tosses the image and recounts the badge, and the SKU id is
     * cleared for the next choice.
     */
    @Override
    public void onAddShopCartSuccess(String cart_id, String tag) {
        if ("anim".equals(tag)) {
            animationAddShop();
        }
        db = DbUtils.create(mContext, userid + "shopStatus.db");
        addShopCount(false);
        type_goods_id = "";
    }

}
