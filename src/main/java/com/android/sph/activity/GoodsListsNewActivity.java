/*
 * Shows the products of one special, whose id and title come from the launching intent, either as
 * a scrolling list with an inline video player per item or as a swipeable card stack with a
 * preview of the next card underneath. onCreate starts the list request; its success callback
 * takes brand_id from the first item, checks the favourite state for it and then calls createData.
 * createData builds the per-row view arrays and the card adapter, and those arrays and
 * getProductListBean are then read by the click, touch and card callbacks. Share info, favourites,
 * video URLs and cart adds go out as signed Volley POSTs. Cart contents are counted in a local
 * xUtils database whose file depends on the logged-in user, and EventBus delivers login and
 * cart-count events back to the activity.
 */
package com.android.sph.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.AddDelBrandBean;
import com.android.sph.bean.AddShopBean;
import com.android.sph.bean.GetGoodsShareBean;
import com.android.sph.bean.GetPlayUrlBean;
import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.bean.GetProductSpecMainpageBean;
import com.android.sph.bean.Product_isfavoriteBean;
import com.wenchao.cardstack.CardStack;
import com.android.sph.card.CardsDataAdapter;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.share.ShareClass;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.CircleView;
import com.android.sph.view.MyRadioGroup;
import com.android.sph.view.MyScrollView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphUMengAgent;
import com.dorlaren.sdk.ISphSpecialApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.galvaren.core.utils.RMath;
import com.dorlaren.view.ShareWindow;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, video completion and preparation, touches and
 * card-stack events, so one onClick serves the header buttons, the sort popup rows and the list
 * rows. The buttons inside each row use a MyOnClick bound to that row's position instead.
 */
public class GoodsListsNewActivity extends SphBaseActivity implements
        OnClickListener, OnPreparedListener, OnCompletionListener,
        OnTouchListener, CardStack.CardEventListener {

    /**
     * Set to this activity in onCreate and used for toasts, preferences, intents and database
     * files.
     */
    private Context mContext;
    private ImageButton back;
    private CheckBox collection;
    private ImageView share;
    /**
     * Cart badge. It is refreshed from the local database count and from MessageEventShopCount
     * events.
     */
    private CircleView shop_count;
    private RelativeLayout shop;
    /**
     * Switches between the scrolling list, when checked, and the card stack, when unchecked.
     */
    private CheckBox change_mode;
    private MyScrollView scroll;
    private TextView title_bar_tv;
    private RelativeLayout ll_card;
    /**
     * Opens or closes the sort popup held in pw.
     */
    private CheckBox change;
    /**
     * Dim background behind the popup. A click on it closes the popup and resets both sort
     * counters.
     */
    private View layout_bg_popup;
    /**
     * Holds one inflated row per product. Each row's view id is its position in the page list.
     */
    private LinearLayout list_content;
    private LinearLayout anim_bg;

    private TextView tv_cost_pop;
    private TextView name_pop;
    private TextView market_price_pop;
    private MyRadioGroup shape_pop;
    private MyRadioGroup size_pop;

    /**
     * Per-row views. Each array has length size and is indexed by the item's position in
     * getProductListBean.getPageInfo(), and createData allocates all of them again on every load.
     */
    private LinearLayout[] ll_play_pause;
    private FrameLayout[] frame_video;
    private ImageView[] close;
    private RelativeLayout[] rl_photo;
    private ImageView[] photo;
    private ImageView[] playbutton;
    private VideoView[] video;
    private TextView[] name;
    private TextView[] price;
    private TextView[] market_price;
    private TextView[] addshop;

    private ImageView[] play;
    private ImageView[] pause;
    private TextView[] curr_time;
    private SeekBar[] sb;
    private TextView[] seekbar_time;
    private ImageView[] amplify;

    private TextView discount_tex;
    private TextView price_tex;
    private ImageView discount_sort;
    private ImageView price_sort;

    private ImageView photo_bottom;
    private TextView name_bottom;
    private TextView price_bottom;
    private TextView market_price_bottom;
    /**
     * Number of items in the last non-empty page. It bounds every loop over the row arrays.
     */
    private int size;
    private CardStack cardStack;
    private TextView tv_count_item_shop;

    private RadioButton rb1[];
    private RadioButton rb2[];
    /**
     * Starts as an empty popup so the dismiss calls work before the sort popup is first opened.
     * Checking the change box replaces it with a newly inflated popup each time.
     */
    private PopupWindow pw;

    /**
     * Volley queue shared by the share, favourite, video URL and cart requests.
     */
    private RequestQueue mQueue;
    private InternetUtils iu;

    private AddShopBean addShopBean;
    private DbUtils db;

    private Animation animation;
    private CardsDataAdapter mCardAdapter;

    private ShareClass sc;

    /**
     * SDK client for the product list requests. The initial load and every re-sort go through
     * getProductList.
     */
    private ISphSpecialApi mSpecialApi;

    /**
     * 自定义分享浮窗
     */
    private ShareWindow mShareWindow;

    /**
     * Sort values sent with every list request. getSortGoodsList changes only the one for the
     * field tapped, so the other keeps its last value; for example, after a price sort the next
     * discount request still carries that price order.
     */
    private String mPrice = "asc", mDiscount = "desc";
    /**
     * These are only read in this class, so every list request asks for page 1 with 10 items.
     */
    private int mCurrentPage = 1, mPageNum = 10;
    private boolean data_in;

    /**
     * Last parsed responses. getGoodsShareBean stays null until the share request answers, and the
     * share button does nothing until then.
     */
    private GetProductSpecMainpageBean getProductSpecMainpageBean;
    private AddDelBrandBean addBrandBean;
    private AddDelBrandBean delBrandBean;
    private Product_isfavoriteBean product_isfavoriteBean;
    private GetGoodsShareBean getGoodsShareBean;
    private GetPlayUrlBean getPlayUrlBean;
    private GetProductListData getProductListBean;

    private JSONObject jSONObject[];

    /**
     * Taken from the first product of the loaded page. It is the id used by the favourite check,
     * add and delete requests.
     */
    private String brand_id;
    /**
     * Goods id chosen in the spec popup. The confirm path reads it and treats an empty string as
     * no selection, and it is cleared after each confirm.
     */
    private String type_goods_id = "";
    /**
     * Comes from the launching intent. It is also written to preferences here and again when a row
     * opens the detail screen.
     */
    private String special_id;
    private String special_name;
    private String goods_id;
    private String[] char_ = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};
    /**
     * Generated once in onCreate. Every signed request in this activity reuses the same timestamp
     * and nonce pair in its query string.
     */
    private String timestamp;
    private String nonce;
    /**
     * Read from preferences in onCreate and read again on either login event. An empty userid is
     * treated as "not logged in" everywhere in this class.
     */
    private String AccessKeys;
    private String userid;
    private String size_content = "";
    private String type_content = "";

    private AlertDialog build;
    /**
     * Quantity added to the local cart. defa_count_ holds the number parsed in the confirm path
     * and, when set, overrides defa_count before each save.
     */
    private Integer defa_count = 1, defa_count_;
    private TextView currpage;
    private TextView page;
    /**
     * Tap counters for the two sort rows, each cycling 0, 1, 2. The value indexes both photos and
     * sort, and closing the popup resets both counters to 0.
     */
    private int price_status_take = 0;
    private int discount_status_take = 0;
    /**
     * Arrow icons, parallel to sort: index 0 is the neutral state, 1 goes with "asc" and 2 with
     * "desc".
     */
    private int photos[] = {R.drawable.price_, R.drawable.price_1,
            R.drawable.price_2};
    private String[] sort = {"", "asc", "desc"};

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the registration in onCreate, so events no longer
        // reach this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_newgoodslists);

        scroll = (MyScrollView) findViewById(R.id.scroll);
        back = (ImageButton) findViewById(R.id.back);
        shop_count = (CircleView) findViewById(R.id.shop_count);
        title_bar_tv = (TextView) this.findViewById(R.id.title_bar_tv);
        collection = (CheckBox) findViewById(R.id.collection);
        share = (ImageView) findViewById(R.id.share);
        shop = (RelativeLayout) findViewById(R.id.shop);
        change_mode = (CheckBox) findViewById(R.id.change_mode);
        change = (CheckBox) findViewById(R.id.change);
        layout_bg_popup = findViewById(R.id.layout_bg_popup);
        list_content = (LinearLayout) findViewById(R.id.list_content);
        ll_card = (RelativeLayout) findViewById(R.id.ll_card);
        cardStack = (CardStack) findViewById(R.id.cardStack);
        currpage = (TextView) findViewById(R.id.currpage);
        page = (TextView) findViewById(R.id.page);

        // All header controls and the popup background are routed to this activity's onClick
        // switch.
        layout_bg_popup.setOnClickListener(this);
        back.setOnClickListener(this);
        collection.setOnClickListener(this);
        share.setOnClickListener(this);
        shop.setOnClickListener(this);
        change_mode.setOnClickListener(this);
        change.setOnClickListener(this);

        shop_count.setBackgroundColor(getResources().getColor(R.color.red4));

        mContext = GoodsListsNewActivity.this;
        // Session values come from preferences. If nobody has logged in, the empty user id picks
        // the guest database file and triggers the login redirects.
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");

        iu = new InternetUtils(mContext);
        mQueue = VolleyManager.newRequestQueue(mContext);

        // One timestamp and nonce per activity instance; every signature below is computed from
        // this pair.
        timestamp = SHA.timesTamp();
        nonce = SHA.genRandomNum();

        Intent intent = getIntent();
        // The extra key is used exactly as spelled here; a sender must use the same key or
        // special_id stays null.
        special_id = intent.getStringExtra("INTENT_SPECAIL_ID");
        special_name = intent.getStringExtra("INTENT_TITLE");
        SharedPreferencesUtil.saveString(mContext, "special_id", special_id);

        title_bar_tv.setText(special_name);

        photo_bottom = (ImageView) findViewById(R.id.photo);
        name_bottom = (TextView) findViewById(R.id.name);
        price_bottom = (TextView) findViewById(R.id.price);
        market_price_bottom = (TextView) findViewById(R.id.market_price);

        // Registered before any request starts, so the login and cart-count handlers are active
        // from the first frame.
        EventBus.getDefault().register(this);
        sc = new ShareClass(GoodsListsNewActivity.this);
        pw = new PopupWindow(this);

        // The special API from the SDK factory serves both the initial load and the sort reloads.
        mSpecialApi = SphApiFactory.getInstance(this).getSpeacialApi();

        // Without a connection the list is never requested and nothing in this class retries, so
        // the screen stays empty until the activity is restarted.
        if (iu.getNetConnect()) {
            UIProgress.showLoading(GoodsListsNewActivity.this, "正在加载...", false);
            getProductList2();
        } else {
            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        try {
            // The file name is the user id followed by "shopStatus.db", so each logged-in user has
            // a separate cart count. This local db shadows the field, so the field is not set
            // here.
            DbUtils db = DbUtils.create(mContext, userid + "shopStatus.db");
            List<ShopStatus> list = db.findAll(ShopStatus.class);
            // The badge shows the number of stored rows, one per distinct goods id, not the sum of
            // the quantities.
            if (list != null && list.size() > 0) {
                shop_count.setVisibility(View.VISIBLE);
                shop_count.setText(String.valueOf(list.size()));
            } else {
                shop_count.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts two independent requests: the product list through the SDK and the share info through
     * Volley. Either can finish first.
     */
    private void getProductList2() {
        mSpecialApi.getProductList(mCurrentPage, mPageNum, special_id, mPrice,
                mDiscount, "", new SphUiListener<GetProductListData>() {

                    @Override
                    public void onSphFailed(SphApiException ex, String msg) {
                        // Failure only dismisses the spinner with the SDK's message;
                        // getProductListBean keeps its previous value.
                        UIProgress.dismissLoading(msg);
                    }

                    @Override
                    public void onSphApiSuccess(GetProductListData data) {
                        UIProgress.dismissLoading();
                        getProductListBean = data;
                        // brand_id comes from the first item, and the favourite state is then
                        // checked for it. An empty page leaves it unset for createData to handle.
                        ArrayList<GetProductListDataList> pageInfo = getProductListBean.getPageInfo();
                        if (pageInfo != null && pageInfo.size() > 0) {
                            brand_id = pageInfo.get(0).getBrand_id();
                            isCollect();
                        }
                        // The card layout, margin and listener are set before createData attaches
                        // the adapter.
                        cardStack.setContentResource(R.layout.card_content);
                        cardStack.setStackMargin(20);
                        cardStack.setListener(GoodsListsNewActivity.this);
                        createData();
                    }
                });

        // The signature is the SHA.sha of timestamp, nonce and a fixed string, passed in the query
        // string together with the timestamp and nonce.
        StringRequest getGoodsShare = new StringRequest(Request.Method.POST,
                IpUtil.GETGOODSSHARE + "timestamp="
                        + timestamp + "&nonce=" + nonce + "&signature="
                        + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String result = SHA.unescapeUnicode(response);
                        // The parsed bean is kept whether or not success is "true", so the share
                        // button only checks it for null.
                        getGoodsShareBean = JSON.parseObject(result,
                                GetGoodsShareBean.class);
                        if (getGoodsShareBean.getSuccess().equals("true")) {
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged, so getGoodsShareBean stays null and the share button
                // keeps returning early.
                Log.e("TAG22", volleyError.getMessage(), volleyError);
            }
        });
        mQueue.add(getGoodsShare);
    }

    /**
     * Called only after a non-empty page has set brand_id. The reply sets the favourite checkbox
     * to match the server's flag.
     */
    private void isCollect() {
        /**
         * 是否收藏
         */
        StringRequest brand_isfavorite = new StringRequest(Method.POST,
                IpUtil.BRAND_ISFAVORITE + "timestamp="
                        + timestamp + "&nonce=" + nonce + "&signature="
                        + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String result = SHA.unescapeUnicode(response);
                        product_isfavoriteBean = JSON.parseObject(result,
                                Product_isfavoriteBean.class);
                        if (product_isfavoriteBean.getSuccess().equals("true")) {
                            // The flag is compared as the string "true"; any other value unchecks
                            // the box.
                            if (product_isfavoriteBean.getData().getFlag()
                                    .equals("true")) {
                                collection.setChecked(true);
                            } else {
                                collection.setChecked(false);
                            }
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG81", volleyError.getMessage(), volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userid", userid);
                map.put("AccessKeys", AccessKeys);
                map.put("brand_id", brand_id);
                return map;
            }
        };
        mQueue.add(brand_isfavorite);
    }

    @Override
    public void onClick(View v) {
        // The switch handles named controls. The loop after it matches list rows, whose ids were
        // set to their positions.
        int id = v.getId();

        switch (id) {
            case R.id.share:
                // The share window is created once and reused. It is created even when the share
                // data has not arrived yet.
                if (mShareWindow == null) {
                    mShareWindow = new ShareWindow(this);
                }
                // Returns before the post-switch row loop, which is harmless because the share
                // view is not a row.
                if (getGoodsShareBean == null) {
                    return;
                }
                // The share link is the list URL from the server with the special id and ".html"
                // appended; for example, a base URL ending "/list/" and special id 42 give
                // ".../list/42.html".
                ShareEntity shareEntity = new ShareEntity(getGoodsShareBean.getData().getGoodsdetailtag(),
                        "all");
                shareEntity.url = String.format("%s%s.html",
                        getGoodsShareBean.getData().getGoodslisturl(),
                        special_id);
                // Uses the activity's own title, not the text shown in title_bar_tv.
                shareEntity.content = getTitle().toString();
                mShareWindow.setShareEntity(shareEntity);
                mShareWindow.showAtBottom(getWindow().getDecorView());
                break;

            case R.id.layout_bg_popup:
                // Hides the dim layer, closes the popup, unchecks the sort toggle and resets both
                // counters so the next popup starts at the first state.
                layout_bg_popup.setVisibility(View.GONE);
                pw.dismiss();
                change.setChecked(false);
                price_status_take = 0;
                discount_status_take = 0;
                break;

            case R.id.back:
                finish();
                break;

            case R.id.shop:
                Intent shop = new Intent(mContext, ShopActivity.class);
                startActivity(shop);

                break;

            case R.id.collection:
                // A CheckBox has already toggled when its click listener runs, so isChecked is the
                // state the user just chose: checked sends an add request and unchecked sends a
                // delete.
                if (iu.getNetConnect()) {
                    // An empty stored user id means no user is logged in.
                    if (!"".equals(userid)) {
                        CheckBox collect = (CheckBox) v;
                        if (collect.isChecked()) {
                            // 收藏
                            StringRequest addbrand = new StringRequest(
                                    Method.POST, IpUtil.ADDBRAND
                                    + "timestamp=" + timestamp + "&nonce="
                                    + nonce + "&signature="
                                    + SHA.sha(timestamp + nonce
                                    + "YOUR_API_SECRET"),
                                    new com.android.volley.Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            String result = SHA
                                                    .unescapeUnicode(response);
                                            addBrandBean = JSON.parseObject(
                                                    result,
                                                    AddDelBrandBean.class);
                                            if (addBrandBean.getSuccess()
                                                    .equals("true")) {
                                                Toast.makeText(
                                                        GoodsListsNewActivity.this,
                                                        "添加收藏成功",
                                                        Toast.LENGTH_SHORT).show();
                                                collection.setChecked(true);
                                            } else {
                                                Toast.makeText(mContext,
                                                        "添加收藏失败",
                                                        Toast.LENGTH_SHORT).show();
                                                if (addBrandBean.getData().getAddResult()
                                                        .equals("该商品已收藏，请勿重复收藏")) {
                                                    collection.setChecked(true);
                                                }
                                            }
                                        }
                                    }, new ErrorListener() {
                                @Override
                                public void onErrorResponse(
                                        VolleyError volleyError) {
                                    Log.e("TAG22", volleyError.getMessage(),
                                            volleyError);
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams()
                                        throws AuthFailureError {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // All three favourite requests send the same three fields;
                                    // brand_id is the value taken from the first product.
                                    map.put("brand_id", brand_id);
                                    map.put("userid", userid);
                                    map.put("AccessKeys", AccessKeys);
                                    return map;
                                }
                            };
                            mQueue.add(addbrand);
                        } else {
                            // 取消收藏
                            StringRequest deletebrand = new StringRequest(
                                    Method.POST, IpUtil.DELETEBRAND
                                    + "timestamp=" + timestamp + "&nonce="
                                    + nonce + "&signature="
                                    + SHA.sha(timestamp + nonce
                                    + "YOUR_API_SECRET"),
                                    new com.android.volley.Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            String result = SHA
                                                    .unescapeUnicode(response);
                                            delBrandBean = JSON.parseObject(
                                                    result,
                                                    AddDelBrandBean.class);
                                            if (delBrandBean.getSuccess()
                                                    .equals("true")) {
                                                Toast.makeText(mContext,
                                                        "删除收藏成功",
                                                        Toast.LENGTH_SHORT).show();
                                                collection.setChecked(false);
                                            } else {
                                                Toast.makeText(mContext,
                                                        "删除收藏失败",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new ErrorListener() {
                                @Override
                                public void onErrorResponse(
                                        VolleyError volleyError) {
                                    Log.e("TAG27", volleyError.getMessage(),
                                            volleyError);
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams()
                                        throws AuthFailureError {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("userid", userid);
                                    map.put("AccessKeys", AccessKeys);
                                    map.put("brand_id", brand_id);
                                    return map;
                                }
                            };
                            mQueue.add(deletebrand);
                        }
                    } else {
                        // A guest is sent to login. The checkbox keeps the state the tap gave it,
                        // and no request is made.
                        Intent login = new Intent(mContext, LoginActivity.class);
                        startActivity(login);
                    }
                } else {
                    // Without a connection only a toast is shown, and the checkbox also keeps its
                    // toggled state.
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.change:
                // Checked: the popup is inflated again each time, so discount_tex, price_tex and
                // both sort icons always point into the newest popup.
                if (change.isChecked()) {
                    if (pw.isShowing()) {
                        pw.dismiss();
                    }
                    View popu_newgoodslist_change_view = LayoutInflater.from(
                            this).inflate(R.layout.popu_newgoodslist_change,
                            null);
                    pw = new PopupWindow(popu_newgoodslist_change_view,
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    pw.showAsDropDown(v);

                    pw.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.popup_bg));
                    pw.setOutsideTouchable(true);
                    pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                    LinearLayout ll_price = (LinearLayout) popu_newgoodslist_change_view
                            .findViewById(R.id.ll_price);
                    LinearLayout ll_discount = (LinearLayout) popu_newgoodslist_change_view
                            .findViewById(R.id.ll_discount);

                    discount_tex = (TextView) popu_newgoodslist_change_view
                            .findViewById(R.id.discount);
                    price_tex = (TextView) popu_newgoodslist_change_view
                            .findViewById(R.id.price);

                    discount_sort = (ImageView) popu_newgoodslist_change_view
                            .findViewById(R.id.discount_sort);
                    price_sort = (ImageView) popu_newgoodslist_change_view
                            .findViewById(R.id.price_sort);

                    // The two sort rows are routed back to this onClick, where the ll_price and
                    // ll_discount cases handle them.
                    ll_price.setOnClickListener(this);
                    ll_discount.setOnClickListener(this);

                } else {
                    // Unchecked: closes the popup and resets both counters. The next popup is a
                    // new inflation, so its icons start in the neutral state.
                    pw.dismiss();
                    price_status_take = 0;
                    discount_status_take = 0;
                }
                break;
            case R.id.change_mode:
                // Unchecked switches to the card stack. Every row video is stopped and its photo
                // shown again, so nothing keeps playing behind the hidden list.
                if (!((CheckBox) v).isChecked()) {
                    ll_card.setVisibility(View.VISIBLE);
                    scroll.setVisibility(View.GONE);
                    for (int i = 0; i < size; i++) {
                        video[i].stopPlayback();
                        frame_video[i].setVisibility(View.INVISIBLE);
                        rl_photo[i].setVisibility(View.VISIBLE);
                    }

                } else {
                    // Checked shows the list again. Videos stay stopped until a play button is
                    // tapped.
                    scroll.setVisibility(View.VISIBLE);
                    ll_card.setVisibility(View.GONE);
                }
                break;
            case R.id.cloce:
                build.dismiss();
                break;

            /**
             * 价格
             */
            case R.id.ll_price:
                // The price row advances discount_status_take and resets the other counter. Taps
                // go 1 ("asc"), 2 ("desc"), then 3 wraps to 0 and sends sort[0], with the icon
                // following the same index.
                price_status_take = 0;

                discount_status_take++;

                if (discount_status_take == 3) {
                    discount_status_take = 0;
                }

                price_tex
                        .setTextColor(getResources().getColor(R.color.red2));
                discount_tex.setTextColor(getResources().getColor(R.color.black));

                price_sort.setImageResource(photos[discount_status_take]);
                discount_sort.setImageResource(photos[0]);
                // The rows are cleared before the request because createData only appends rows. If
                // the request fails, the list stays empty.
                list_content.removeAllViews();

                getSortGoodsList("price", sort[discount_status_take]);
                break;

            /**
             * 折扣
             */
            case R.id.ll_discount:
                // The discount row advances price_status_take with the same 0, 1, 2 cycle and
                // resets the price side's counter and icon.
                discount_status_take = 0;

                price_status_take++;

                if (price_status_take == 3) {
                    price_status_take = 0;
                }

                discount_tex
                        .setTextColor(getResources().getColor(R.color.red2));
                price_tex.setTextColor(getResources().getColor(R.color.black));

                discount_sort.setImageResource(photos[price_status_take]);
                price_sort.setImageResource(photos[0]);
                list_content.removeAllViews();

                getSortGoodsList("discount", sort[price_status_take]);
                break;

            default:

                break;
        }

        // List rows were given ids 0 to size-1 in createData, so a click on row i opens the detail
        // screen for item i with its goods id and the special id.
        for (int i = 0; i < size; i++) {
            if (id == i) {
                Intent goodsDetails = new Intent(mContext,
                        GoodsDetailsNewActivity.class);
                goodsDetails.putExtra("goods_id",
                        getProductListBean.getPageInfo().get(i).getGoods_id());
                goodsDetails.putExtra("special_id", special_id);
                SharedPreferencesUtil.saveString(mContext, "special_id",
                        special_id);
                goodsDetails.putExtra("type", "newlistnew");
                startActivity(goodsDetails);
            }
        }

    }

    /**
     * Stores the new order in mDiscount for "discount" and in mPrice for any other name, then
     * reloads page 1 with both values.
     */
    private void getSortGoodsList(String name, String type) {
        if (name.equals("discount")) {
            mDiscount = type;
        } else {
            mPrice = type;
        }
        mSpecialApi.getProductList(mCurrentPage, mPageNum, special_id, mPrice,
                mDiscount, "", new SphUiListener<GetProductListData>() {
                    @Override
                    public void onSphFailed(SphApiException ex, String msg) {
                    }

                    @Override
                    public void onSphApiSuccess(GetProductListData data) {
                        // createData runs only for a non-null result, and an empty page adds no
                        // rows.
                        getProductListBean = data;
                        if (data != null) {
                            createData();
                        }
                    }
                });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the video seeks to position 1 ms.
        mp.seekTo(1);
    }

    /**
     * 准备播放视频
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.video:
                // The video's grandparent is the row view, whose id is the row's position, so that
                // id indexes the row arrays.
                View p = (View) v.getParent().getParent();
                int id = p.getId();
                // The overlay toggles only while the row's big play button is GONE; each touch
                // flips the play/pause bar between shown and hidden.
                if (playbutton[id].getVisibility() == View.GONE) {
                    if (ll_play_pause[id].getVisibility() == View.GONE) {
                        ll_play_pause[id].setVisibility(View.VISIBLE);
                    } else {
                        ll_play_pause[id].setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Returns false so the touch is not consumed and the VideoView still receives it.
        return false;
    }

    @Override
    public boolean swipeEnd(int section, float distance) {
        Log.d("TAG300", "swipeEnd" + section + ":" + distance);
        return true;
    }

    @Override
    public boolean swipeStart(int section, float distance) {
        Log.d("TAG300", "swipeStart" + section + ":" + distance);
        return false;
    }

    @Override
    public boolean swipeContinue(int section, float distanceX, float distanceY) {
        Log.d("TAG300", "swipeContinue" + section + ":" + distanceX + ":" + distanceY);
        return false;
    }

    @Override
    public void discarded(int index, int direction) {
        Log.d("TAG300", "discarded" + index + ":" + direction);

        if (mCardAdapter != null) {
            mCardAdapter.onPause();
        }

        // When index equals size the stack is reset and the label goes back to 1. For example,
        // with 10 items, index 3 shows "4" and previews item 4, index 9 shows "10" and keeps
        // previewing item 9, and index 10 starts over with item 0.
        if (index == size) {
            currpage.setText("1");
            cardStack.reset(true);
            bottomCardDataSet(getProductListBean.getPageInfo(), 0);
        } else {
            currpage.setText(String.valueOf(index + 1));
            if (index == size - 1) {
                bottomCardDataSet(getProductListBean.getPageInfo(), index);
            } else {
                bottomCardDataSet(getProductListBean.getPageInfo(), index + 1);
            }
        }
    }

    @Override
    public void topCardTapped() {
        Log.d("TAG300", "topCardTapped");
    }

    /**
     * After either login path, the credentials are re-read so later requests use the new user, and
     * the card adapter is told if it exists, meaning the list has loaded.
     */
    public void onEventMainThread(MessageEventWxLogin event) {
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        if (mCardAdapter != null) {
            mCardAdapter.loginReturn();
        }
    }

    /**
     * Same refresh as the WeChat login handler, for the normal login event.
     */
    public void onEventMainThread(MessageEventLogin event) {
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        if (mCardAdapter != null) {
            mCardAdapter.loginReturn();
        }
    }

    /**
     * Shows the badge with the event's text; the event's boolean is not read here.
     */
    public void onEventMainThread(MessageEventShopCount event) {
        shop_count.setVisibility(View.VISIBLE);
        shop_count.setText(event.getMessage());
    }

    /**
     * Stores a local cart line. flag true looks up the page item at position by its goods id; flag
     * false looks up type_goods_id. Callers must set the db field to the matching database file
     * first, since it is used directly.
     */
    public void addShopCount(boolean flag, int position) {
        try {
            ShopStatus ss;
            if (flag) {
                ss = db.findFirst(Selector
                        .from(ShopStatus.class)
                        .where("id",
                                "=",
                                getProductListBean.getPageInfo().get(position)
                                        .getGoods_id()));
            } else {
                ss = db.findFirst(Selector.from(ShopStatus.class).where("id",
                        "=", type_goods_id));
            }

            // No stored row: a new one is built from the page item at position and saved with
            // defa_count as its quantity.
            if (ss == null) {
                ShopStatus shopStatus = new ShopStatus();

                if (flag) {
                    shopStatus.setId(goods_id);
                    shopStatus.setGoods_id(goods_id);
                } else {
                    shopStatus.setId(type_goods_id);
                    shopStatus.setGoods_id(type_goods_id);
                }

                shopStatus.setGoods_name(getProductListBean.getPageInfo()
                        .get(position).getName());
                shopStatus.setGoods_price(getProductListBean.getPageInfo()
                        .get(position).getPrice());
                shopStatus.setGoods_market_price(getProductListBean
                        .getPageInfo().get(position).getMarket_price());
                shopStatus.setUrl(getProductListBean.getPageInfo()
                        .get(position).getGoods_image_cover());
                shopStatus.setSpecial_id(special_id);

                if (defa_count_ != null) {
                    defa_count = defa_count_;
                }

                shopStatus.setGoods_count(defa_count);
                db.save(shopStatus);

                // The toast is shown only for guests; the logged-in path shows its own toast after
                // the server accepts the add.
                if ("".equals(userid)) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                }

                // Recounts the rows and broadcasts the count; the boolean in the event is false
                // only when the count is 0.
                int count = shopCountChange(position);
                if (count == 0) {
                    EventBus.getDefault().post(
                            new MessageEventShopCount(String.valueOf(count),
                                    false));
                } else {
                    EventBus.getDefault().post(
                            new MessageEventShopCount(String.valueOf(count),
                                    true));
                }

            } else {
                // Existing row: the new quantity is added to the stored one, and only goods_count
                // is updated.
                if (defa_count_ != null) {
                    defa_count = defa_count_;
                }

                // For example, a stored count of 2 plus defa_count_ 3 stores 5, and defa_count
                // itself now holds 5.
                defa_count = ss.getGoods_count() + defa_count;
                ss.setGoods_count(defa_count);

                db.update(ss, "goods_count");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the db field at the per-user file or, for guests, the shared "shopStatus.db", then
     * shows the row count on the badge and returns it. It returns 0 when the table is empty or the
     * read fails.
     */
    public int shopCountChange(int position) {
        int count = 0;

        if (!"".equals(userid)) {
            // This assignment also replaces the db that addShopCount will use on its next call.
            db = DbUtils.create(mContext, userid + "shopStatus.db");

            try {
                List<ShopStatus> ssl = db.findAll(ShopStatus.class);

                if (ssl != null && ssl.size() != 0) {
                    count = ssl.size();
                    shop_count.setVisibility(View.VISIBLE);
                    shop_count.setText(String.valueOf(count));
                } else {
                    shop_count.setVisibility(View.GONE);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            db = DbUtils.create(mContext, "shopStatus.db");

            try {
                List<ShopStatus> ssl = db.findAll(ShopStatus.class);

                if (ssl != null && ssl.size() != 0) {
                    count = ssl.size();
                    shop_count.setVisibility(View.VISIBLE);
                    shop_count.setText(String.valueOf(count));
                } else {
                    shop_count.setVisibility(View.GONE);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return count;
    }

    /**
     * 动态设置底图的数据
     */
    private void bottomCardDataSet(
            ArrayList<GetProductListDataList> GetProductListDataLists,
            int position) {

        // Fills the view beneath the card stack from the item at position. Callers pass 0 at load
        // and reset, or an index derived from the discarded card.
        imageLoader(
                GetProductListDataLists.get(position).getGoods_image_cover(),
                photo_bottom, 0);
        name_bottom.setText(GetProductListDataLists.get(position).getName());
        price_bottom.setText("¥"
                + GetProductListDataLists.get(position).getPrice());
        market_price_bottom.setText("¥"
                + GetProductListDataLists.get(position).getMarket_price());
        // Strikes through the market price so it reads as the old price next to the current price.
        market_price_bottom.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * Builds the list rows and the card adapter from getProductListBean. An empty or null page
     * does nothing, leaving size, the row arrays and the adapter as they were.
     */
    private void createData() {
        ArrayList<GetProductListDataList> GetProductListDataLists = getProductListBean
                .getPageInfo();

        if (GetProductListDataLists == null
                || GetProductListDataLists.size() == 0) {
        } else {
            // size is set here and bounds every later loop over the row arrays.
            size = GetProductListDataLists.size();

            frame_video = new FrameLayout[size];
            close = new ImageView[size];
            rl_photo = new RelativeLayout[size];
            photo = new ImageView[size];
            playbutton = new ImageView[size];
            video = new VideoView[size];
            name = new TextView[size];
            price = new TextView[size];
            market_price = new TextView[size];
            addshop = new TextView[size];

            ll_play_pause = new LinearLayout[size];
            play = new ImageView[size];
            pause = new ImageView[size];
            curr_time = new TextView[size];
            sb = new SeekBar[size];
            seekbar_time = new TextView[size];
            amplify = new ImageView[size];

            // For each item, one row is inflated and appended, and its views go into the arrays at
            // the same index.
            for (int i = 0; i < size; i++) {
                View v = LayoutInflater.from(this).inflate(
                        R.layout.item_newgoodslists_lists, null);

                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Rows fill the width and are spaced by a 40 px bottom margin.
                layoutParams.bottomMargin = 40;
                v.setLayoutParams(layoutParams);
                // This id is the row's position; onClick and onTouch both map views back to items
                // through it.
                v.setId(i);
                v.setOnClickListener(this);

                list_content.addView(v);

                frame_video[i] = (FrameLayout) v.findViewById(R.id.frame_video);
                rl_photo[i] = (RelativeLayout) v.findViewById(R.id.rl_photo);

                close[i] = (ImageView) v.findViewById(R.id.close);
                // Every MyOnClick constructed here builds its own purchase dialog for the row, so
                // each row creates six dialogs.
                close[i].setOnClickListener(new MyOnClick(i));

                photo[i] = (ImageView) v.findViewById(R.id.photo);
                playbutton[i] = (ImageView) v.findViewById(R.id.playbutton);
                playbutton[i].setOnClickListener(new MyOnClick(i));
                video[i] = (VideoView) v.findViewById(R.id.video);
                video[i].setOnTouchListener(this);
                name[i] = (TextView) v.findViewById(R.id.name);
                price[i] = (TextView) v.findViewById(R.id.price);
                market_price[i] = (TextView) v.findViewById(R.id.market_price);
                market_price[i].getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);

                addshop[i] = (TextView) v.findViewById(R.id.addshop);
                addshop[i].setOnClickListener(new MyOnClick(i));

                ll_play_pause[i] = (LinearLayout) v
                        .findViewById(R.id.ll_play_pause);
                play[i] = (ImageView) v.findViewById(R.id.play);
                play[i].setOnClickListener(new MyOnClick(i));
                pause[i] = (ImageView) v.findViewById(R.id.pause);
                pause[i].setOnClickListener(new MyOnClick(i));
                curr_time[i] = (TextView) v.findViewById(R.id.curr_time);
                sb[i] = (SeekBar) v.findViewById(R.id.sb);
                seekbar_time[i] = (TextView) v.findViewById(R.id.seekbar_time);
                amplify[i] = (ImageView) v.findViewById(R.id.amplify);
                amplify[i].setOnClickListener(new MyOnClick(i));

                name[i].setText(GetProductListDataLists.get(i).getName());
                price[i].setText("¥"
                        + GetProductListDataLists.get(i).getPrice());
                market_price[i].setText("¥"
                        + GetProductListDataLists.get(i).getMarket_price());

                imageLoader(GetProductListDataLists.get(i)
                        .getGoods_image_cover(), photo[i], 0);
            }

            // Scrolls back to the top and moves focus to the first play button after the rows are
            // added.
            scroll.fullScroll(ScrollView.FOCUS_UP);
            playbutton[0].setFocusable(true);
            playbutton[0].setFocusableInTouchMode(true);
            playbutton[0].requestFocus();

            /**
             * 底图初始赋值
             */
            bottomCardDataSet(GetProductListDataLists, 0);

            // The adapter receives the page list and the cart badge, so the card view and the list
            // share the same items.
            mCardAdapter = new CardsDataAdapter(GoodsListsNewActivity.this,
                    GetProductListDataLists, shop_count);
            cardStack.setAdapter(mCardAdapter);

            /**
             * 设置当前页数
             */
            page.setText("/" + String.valueOf(GetProductListDataLists.size()));
            // For example, 10 items on a stack whose current index is 0 give the labels "1" and
            // "/10"; discarded later updates the first label.
            currpage.setText(String.valueOf(cardStack.getCurrIndex() + 1));

            mCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Click handler for the buttons inside one list row, bound to that row's position. It owns a
     * purchase dialog built from the same item.
     */
    private class MyOnClick implements OnClickListener {

        private int position;
        private BuyNowSimpleDialog mBuyNowSimpleDialog;

        /**
         * Reads the item at position right away, so getProductListBean must already hold a page
         * with at least position + 1 items.
         */
        public MyOnClick(int position) {
            this.position = position;
            GetProductListDataList data = getProductListBean.getPageInfo().get(position);
            // 加入购物车（type 1）的规格对话框，商品信息放进 ProductDetailSkuBean
            ProductDetailSkuBean goods = new ProductDetailSkuBean();
            goods.setName(data.getName());
            goods.setGoods_id(RMath.toInt(data.getGoods_id(), 0));
            goods.setMarket_price(data.getMarket_price());
            goods.setPrice(data.getPrice());
            goods.setStock(RMath.toInt(data.getStock(), 0));
            goods.setThumbnail(data.getImage());
            // The dialog is prepared once here and shown from the addshop case.
            mBuyNowSimpleDialog = new BuyNowSimpleDialog(mContext, goods, 1, data.getSpecial_id());
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Starting a row's video first stops every other row's video and shows their
                // photos, so at most one row plays at a time.
                case R.id.playbutton:
                    for (int i = 0; i < size; i++) {
                        if (position != i) {

                            video[i].stopPlayback();

                            frame_video[i].setVisibility(View.INVISIBLE);

                            rl_photo[i].setVisibility(View.VISIBLE);

                        }
                    }

                    // Asks the server for the play URL for this row's video_id. The video starts
                    // only when the reply reports success.
                    StringRequest getPlayUrl = new StringRequest(
                            Request.Method.POST, IpUtil.GETPLAYURL
                            + "timestamp=" + timestamp + "&nonce="
                            + nonce + "&signature="
                            + SHA.sha(timestamp + nonce
                            + "YOUR_API_SECRET"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    String result = SHA
                                            .unescapeUnicode(response);
                                    getPlayUrlBean = JSON.parseObject(result,
                                            GetPlayUrlBean.class);
                                    // On success the row's VideoView is focused, given the F10 URL
                                    // from the reply and started; on failure the frame stays
                                    // visible with no video.
                                    if (getPlayUrlBean.getSuccess().equals(
                                            "true")) {
                                        video[position].requestFocus();
                                        video[position]
                                                .setVideoPath(getPlayUrlBean
                                                        .getData()
                                                        .getVideo_play_url()
                                                        .getF10());
                                        video[position].start();
                                    }
                                }

                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(
                                VolleyError volleyError) {
                            Log.e("TAG", volleyError.getMessage(),
                                    volleyError);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams()
                                throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("video_id",
                                    getProductListBean.getPageInfo()
                                            .get(position).getVideo_id());
                            // The video id comes from the page item; the video type is always sent
                            // as "adm".
                            map.put("video_type", "adm");
                            return map;
                        }
                    };
                    mQueue.add(getPlayUrl);

                    // The video frame replaces the photo at once, before the URL request returns.
                    rl_photo[position].setVisibility(View.INVISIBLE);

                    frame_video[position].setVisibility(View.VISIBLE);

                    // The activity handles prepared and completion events for the row videos; on
                    // completion the video seeks to 1 ms.
                    video[position].setOnPreparedListener(GoodsListsNewActivity.this);

                    video[position].setOnCompletionListener(GoodsListsNewActivity.this);
                    break;
                case R.id.play:
                    // Play and pause swap each other's visibility, so only one of the two buttons
                    // shows at a time.
                    video[position].start();
                    v.setVisibility(View.GONE);
                    pause[position].setVisibility(View.VISIBLE);
                    break;
                case R.id.pause:
                    video[position].pause();
                    v.setVisibility(View.GONE);
                    play[position].setVisibility(View.VISIBLE);
                    break;
                case R.id.close:
                    // Close stops playback and shows the photo again; the play URL is requested
                    // again on the next play tap.
                    video[position].stopPlayback();
                    frame_video[position].setVisibility(View.INVISIBLE);
                    rl_photo[position].setVisibility(View.VISIBLE);
                    break;
                case R.id.addshop:
                    // The purchase dialog opens only with a network connection; otherwise only a
                    // toast is shown.
                    if (iu.getNetConnect()) {
                        mBuyNowSimpleDialog.show();
                    } else {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

                case R.id.ok_:
                    // A quantity of "0" is refused; any other text is parsed as an int into
                    // defa_count_, which overrides the stored quantity in addShopCount.
                    if (tv_count_item_shop.getText().toString().equals("0")) {
                        Toast.makeText(mContext, "请添加数量", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        defa_count_ = Integer.parseInt(tv_count_item_shop
                                .getText().toString());

                        if (!type_goods_id.equals("")) {
                            // A logged-in user adds to the server cart first and counts locally
                            // only on success; a guest only counts locally.
                            if (!"".equals(userid)) {
                                final String goodsId = type_goods_id;
                                StringRequest cartadd = new StringRequest(
                                        Method.POST, IpUtil.CARTADD
                                        + "timestamp="
                                        + timestamp
                                        + "&nonce="
                                        + nonce
                                        + "&signature="
                                        + SHA.sha(timestamp
                                        + nonce
                                        + "YOUR_API_SECRET"),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(
                                                    String response) {
                                                String result = SHA
                                                        .unescapeUnicode(response);
                                                addShopBean = JSON
                                                        .parseObject(
                                                                result,
                                                                AddShopBean.class);

                                                if (addShopBean.getSuccess()
                                                        .equals("true")) {
                                                    // The database must be the per-user file before
                                                    // addShopCount runs, because it uses the db field
                                                    // directly.
                                                    db = DbUtils
                                                            .create(mContext,
                                                                    userid
                                                                            + "shopStatus.db");
                                                    // addShopCount reads type_goods_id, but the popup
                                                    // path clears that field right after the request is
                                                    // queued, so the captured id is put back for the
                                                    // call and cleared again afterwards.
                                                    type_goods_id = goodsId;
                                                    addShopCount(false,
                                                            position);
                                                    type_goods_id = "";
                                                    Toast.makeText(
                                                            mContext,
                                                            "添加成功",
                                                            Toast.LENGTH_SHORT)
                                                            .show();

                                                } else {
                                                    // A reply whose loginResult equals the not-logged-in
                                                    // message opens the login screen; any failure also
                                                    // shows a toast.
                                                    if (addShopBean
                                                            .getData()
                                                            .getLoginResult() != null
                                                            && addShopBean
                                                            .getData()
                                                            .getLoginResult()
                                                            .equals("对不起 您尚未登录")) {
                                                        Intent loginActivity = new Intent(
                                                                mContext,
                                                                LoginActivity.class);
                                                        startActivity(loginActivity);
                                                    }
                                                    Toast.makeText(
                                                            mContext,
                                                            "异常,添加失败",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        }, new ErrorListener() {
                                    @Override
                                    public void onErrorResponse(
                                            VolleyError volleyError) {
                                        Log.e("TAG37",
                                                volleyError.getMessage(),
                                                volleyError);
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams()
                                            throws AuthFailureError {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("userid", userid);
                                        map.put("AccessKeys", AccessKeys);
                                        map.put("special_id", special_id);
                                        map.put("goods_id", goodsId);
                                        map.put("brand_id", special_id);
                                        // Quantity is sent as the text shown in the counter, and
                                        // OrderSource comes from a string resource.
                                        map.put(
                                                "quantity",
                                                tv_count_item_shop.getText()
                                                        .toString());
                                        map.put(
                                                "OrderSource",
                                                getResources()
                                                        .getString(
                                                                R.string.cartOrderSource));
                                        return map;
                                    }
                                };

                                mQueue.add(cartadd);

                            } else {
                                // Guest path: the shared database file is selected and the line is
                                // saved locally without a server call.
                                db = DbUtils.create(mContext, "shopStatus.db");
                                addShopCount(false, position);
                            }
                        } else {
                            // Leaving the case here keeps the popup open so an attribute can still
                            // be chosen.
                            Toast.makeText(mContext, "请选择商品属性",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // The popup is closed and the selected attribute cleared right away,
                        // without waiting for the server reply; the request and its callback use
                        // the id kept in goodsId.
                        anim_bg.setVisibility(View.GONE);
                        pw.dismiss();
                        type_goods_id = "";
                    }
                    break;
            }
        }
    }

    /**
     * Loads the fade-in animation, plays it on the dim background layer and makes the layer
     * visible.
     */
    private void animatFunAlpha() {
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.window_alpha_anim_begin);
        layout_bg_popup.startAnimation(animation);
        layout_bg_popup.setVisibility(View.VISIBLE);
    }

    /**
     * Shows url in iv through Universal Image Loader. It uses imageLoading as the placeholder
     * resource, caches in memory and on disk, and decodes as RGB_565.
     */
    private void imageLoader(String url, ImageView iv, int imageLoading) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageLoading).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the card adapter once it exists, that is, after a non-empty page
        // has loaded.
        if (mCardAdapter != null) {
            mCardAdapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a card-special analytics event named after the special's title each time the
        // screen resumes, but only when the title is non-empty.
        if (!TextUtils.isEmpty(special_name)) {
            SphUMengAgent.onEventCardSpecial(this, special_name);
        }
        if (mCardAdapter != null) {
            // Resumes the card adapter if a page has already created it.
            mCardAdapter.onResume();
        }
    }
}
