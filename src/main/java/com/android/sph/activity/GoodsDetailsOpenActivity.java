/*
 * Displays one product's details and lets the user collect it, share it, buy it or add it to the
 * cart. onCreate binds the views, then posts a signed detail request. Its response fills the text
 * views, the review-image strip and the property rows, stores the raw spec objects in jSONObject,
 * records the product in a per-user browse-history database, and queues follow-up requests for the
 * video play URL and the share data. Most taps arrive in onClick, which either acts at once or
 * goes through netWorkLoginCheck to jumpTo; buy-now and add-to-cart open a spec popup built by
 * initPopup, whose two radio groups resolve the chosen combination into type_goods_id before the
 * ok button posts the cart request. Login redirects resume in onActivityResult, while two
 * background threads feed video progress to MyHandler and hide the title bar after a delay.
 */
package com.android.sph.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.AddShopBean;
import com.android.sph.bean.GetAppShereBean;
import com.android.sph.bean.GetProductDetailBean;
import com.android.sph.bean.GoodsdetailSampleBean;
import com.android.sph.localsave.BrowseHistoryStatus;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.share.ShareClass;
import com.android.sph.utils.ImageCache;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.SphAnimationUtils;
import com.android.sph.view.CircleView;
import com.android.sph.view.HorizontalListView;
import com.android.sph.view.MyListview;
import com.android.sph.view.MyRadioGroup;
import com.android.sph.view.MyVideoView;
import com.android.sph.view.PullToRefreshLayout;
import com.android.sph.view.PullToRefreshLayout.OnRefreshListener;
import com.android.sph.view.PullableScrollViewForGoodsdetails;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.activity.CreateOrderActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailsOpenActivity extends SphBaseActivity implements OnClickListener, OnTouchListener, OnCompletionListener,
        OnPreparedListener, OnPageChangeListener, OnRefreshListener, OnItemClickListener {
    /**
     * Single Volley queue created in onCreate and shared by every StringRequest and ImageLoader in
     * the class, so no network call can be made before onCreate has run.
     */
    private RequestQueue mQueue;
    /**
     * Connectivity helper; getNetConnect() gates collecting, adding to the cart and every action
     * routed through netWorkLoginCheck.
     */
    private InternetUtils iu;
    /**
     * Both are read from SharedPreferences in onCreate; an empty AccessKeys is treated as logged
     * out, and onActivityResult re-reads it after a login screen returns. userid prefixes the
     * names of the per-user database files.
     */
    private String AccessKeys, userid;
    /**
     * Generated once in onCreate and reused in the query string of every request this activity
     * sends, so all of its requests carry the same timestamp, nonce and signature for the
     * activity's whole lifetime.
     */
    private String timestamp, nonce;
    private Intent loginActivity;
    private ImageButton ib_back_titlebar, ib_share_titlebar, ib_shop_titlebar; // 头部标题栏
    private TextView tv_goodsname_goodsdetails, tv_goods_instr, tv_currprice_goodsdetails, tv_price_goodsdetails,
            tv_carriage_goodsdetails, tv_estimate_goodsdetails, tv_moreestimate_goodsdetails,
            tv_buynow_goodsdetails, tv_addshop_goodsdetails, tv_rate_goodsdetails, tv_bannercontent_goodsdetails, tv_content_goodsdetails; // 商品详情
    private ViewPager vp_goodsdetails; // 图片间隔式滚动
    private MyListview lv; // 商品ListView
    private ArrayList<GoodsdetailSampleBean> data; // ListView数据
    private MyVideoView mvv; // VideoView
    private PullableScrollViewForGoodsdetails scrollv_goodsdetails; // 综合页
    private TextView seekbar_time; // 显示播放进度和播放总时间
    private SeekBar sb; // 拖动条
    private ImageView playBig, play, pause, amplify; // 大按钮切换和静态播放/暂停按钮切换
    private LinearLayout ll_play_pause, anim_bg; // 控件容器
    private WebView wv; // HTML
    private TextView info_content[]; // 信息描述
    private TextView info[];
    private TextView brand_name, good_name, good;
    private LinearLayout good_info;
    private View view; // ViewPager子布局
    /**
     * Result code handed back to the caller when the back button in the title bar finishes the
     * activity.
     */
    private final int RESULTCODE = 17;
    /**
     * Sent with the coupon screen launched from jumpTo; onActivityResult has no branch for it, so
     * only the AccessKeys refresh happens on return.
     */
    private final int TAKECOUPONREQUESTCODE = 80; // 获取优惠券代码
    /**
     * Used when netWorkLoginCheck sends the user to log in; onActivityResult has no case for it,
     * so after logging in the user must tap the original button again.
     */
    private final int GOODSDETAILSREQUESTCODE = 85; // 商品详情页登录请求代码
    private final int ADDCOLLECTGOODSDETAILSREQUESTCODE = 86; // 商品详情页添加收藏登录请求代码
    /**
     * On return with result 64, onActivityResult posts a cart request for the page's goods_id with
     * quantity 1, without opening the spec popup.
     */
    private final int ADDSHOPGOODSDETAILSREQUESTCODE = 87; // 商品详情页添加购物车登录请求代码
    /**
     * Matched in onActivityResult, which reads the "position" extra to resume the inline video
     * where full-screen playback stopped.
     */
    private final int FULLPLAYVIDEOGOODSDETAILSREQUESTCODE = 88; // FullPlayVideoActivity视频跳转请求码
    private ArrayList<View> vp_data;
    private PullToRefreshLayout activity_goodsdetails;
    private RelativeLayout rl_out_getticket, goodsdetails_title; // 弹出获取优惠劵布局和标题栏
    /**
     * Per-user cart-status database, opened in initView only when userid is non-empty;
     * shopCountChange and addShopCount read and write it.
     */
    private DbUtils db;
    private AddShopBean addShopBean;
    private GetProductDetailBean getProductDetailBean;
    private GetAppShereBean getAppShereBean;
    private ShareClass sc;
    private TextView transport, name, discount, market_price, time, stock;
    private View imaginary1, imaginary2, imaginary3;
    /**
     * Page-indicator dots created by initVpPoint, one ImageView per page.
     */
    private ImageView iv[];
    /**
     * Spec buttons for the first and second spec dimension, built in initPopup from jSONObject[0]
     * and jSONObject[1]. The popup's listeners index both arrays in the same order as the keys in
     * char_.
     */
    private RadioButton rb1[], rb2[];
    /**
     * Holds whichever popup is current. The share popup and initPopup each replace it with a new
     * PopupWindow, and the ok and close handlers dismiss whatever it holds at that moment.
     */
    private PopupWindow pw;

    private Animation animation;
    private TextView tv_cost, tv_add_item_shop, tv_sub_item_shop, tv_count_item_shop, ok;
    private CircleView count_titlebar;

    // 手势探测器
    private GestureDetectorCompat gdc;
    /**
     * Taken from the launching Intent's "goods_id" extra and sent as a POST parameter by the
     * detail, collect and login-resumed cart requests.
     */
    private String goods_id;
    /**
     * Goods id of the SKU chosen in the spec popup. An empty string means nothing is chosen yet,
     * which makes ok show a prompt instead of posting. It is cleared after a successful ok and set
     * to the product id when the product has no spec list.
     */
    private String type_goods_id = "";
    /**
     * Keys looked up in each spec object: button i of a group shows the value stored under
     * char_[i], so a spec object is read as keys "A", "B", ... in order. An object with more than
     * 26 keys would index past the end of this array.
     */
    private String[] char_ = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * One entry per element of the response's spec_value_list. Length 1 fills only the first radio
     * group; length 2 also fills the second. It stays null if the spec list could not be parsed.
     */
    private JSONObject[] jSONObject;
    private LinearLayout ll_goodsdetail_point, // ViewPager点处容器
            ll_bottom_invisibily; // ProductdetailActivity初始页面后下拉界面
    private CheckBox goods_collect, cb_collect_goodsdetails;
    private LinearLayout cll_omment; // 评论
    /**
     * Text of the button last checked in the first group. Together with type_content, it is
     * matched against each SKU's getA()/getB() to resolve type_goods_id.
     */
    private String size_content = ""; // 保存尺码的内容
    /**
     * Text of the button last checked in the second group. When it is still empty, the first
     * group's listener re-enables all first-group buttons before applying stock rules.
     */
    private String type_content = ""; // 保存型号的内容
    private LinearLayout service_goodsdetails;
    /**
     * Set to true only by the add-to-cart button before it opens the popup. ok then plays the
     * fly-to-cart animation instead of opening the order page, and both ok and the close button
     * reset it to false.
     */
    private boolean isShop = false;

    /**
     * Order matters here: userid and AccessKeys are read before initView because initView opens
     * the cart database only for a non-empty userid. goods_id is read before the request is queued
     * because getParams reads the field when Volley sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        userid = SharedPreferencesUtil.getString(this, "userid");
        AccessKeys = SharedPreferencesUtil.getString(this, "AccessKeys");
        initView();
        sc = new ShareClass(this);
        pw = new PopupWindow(this);
        // 商品ID
        goods_id = getIntent().getStringExtra("goods_id");
        Log.d("TAG11", goods_id);
        // 进度条
        final ProgressDialog pd = new ProgressDialog(GoodsDetailsOpenActivity.this);
        pd.show();
        // Instantiates the requestQueue
        mQueue = Volley.newRequestQueue(this);
        iu = new InternetUtils(this);
        timestamp = SHA.timesTamp();
        nonce = SHA.genRandomNum();

        // 商品详情
        StringRequest getSpecialGoodsListDetail = new StringRequest(Method.POST,
                IpUtil.GETSPECIALGOODSLISTDETAIL + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                        + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // fastjson maps the raw response onto the bean; success is a string field, so the
                // check below compares it with "true" rather than reading a boolean.
                getProductDetailBean = JSON.parseObject(response, GetProductDetailBean.class);
                Log.d("TAG36", response);
                if (getProductDetailBean.getSuccess().equals("true")) {
                    // 插入到浏览历史表
                    DbUtils db = DbUtils.create(GoodsDetailsOpenActivity.this, userid + "browsehistory.db");
                    BrowseHistoryStatus bhs = null;
                    try {
                        bhs = db.findFirst(Selector.from(BrowseHistoryStatus.class).where("id", "=", goods_id));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // A row is inserted only when no row with this goods id exists. Revisiting a
                    // product therefore never duplicates it and never refreshes the stored name,
                    // price or image.
                    if (bhs == null) {
                        // 插入单条数据
                        BrowseHistoryStatus bhs1 = new BrowseHistoryStatus();
                        bhs1.setId(goods_id); // 设置数据
                        bhs1.setName(getProductDetailBean.getData().getName());
                        bhs1.setPrice(getProductDetailBean.getData().getPrice());
                        bhs1.setImage(getProductDetailBean.getData().getImage());
                        try {
                            db.save(bhs1);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // 评论图片数量
                    int size = getProductDetailBean.getData().getGoods_images_list().size();
                    // 获取视频播放地址
                    final StringRequest getPlayUrl = new StringRequest(Method.POST, IpUtil.GETPLAYURL + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                            + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("TAG200", SHA.unescapeUnicode(response));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG200", error.getMessage(), error);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("video_id", getProductDetailBean.getData().getVideo_id());
                            return map;
                        }
                    };
                    mQueue.add(getPlayUrl);
                    tv_goodsname_goodsdetails.setText(getProductDetailBean.getData().getName());
                    // An empty promotion tip hides the line entirely instead of showing blank
                    // text.
                    if (!getProductDetailBean.getData().getPromotion_tips().equals("")) {
                        tv_goods_instr.setText(getProductDetailBean.getData().getPromotion_tips());
                    } else {
                        tv_goods_instr.setVisibility(View.GONE);
                    }
                    tv_currprice_goodsdetails.setText(getProductDetailBean.getData().getPrice());
                    tv_price_goodsdetails.setText(getProductDetailBean.getData().getMarket_price());
                    // 动态添加子项
                    if (!getProductDetailBean.getData().getEvaluation_count().equals("0")) {
                        for (int i = 0; i < size; i++) {
                            viewPhotoAndVideo = LayoutInflater.from(GoodsDetailsOpenActivity.this)
                                    .inflate(R.layout.item_goodsdetail_lv_photovideo_video, null);
                            // Each thumbnail container gets its loop index 0..size-1 as its view
                            // id. The margins below are raw pixels (left 30, top 15, right 15,
                            // bottom 15) and are not scaled for density.
                            viewPhotoAndVideo.setId(i);
                            LinearLayout.LayoutParams lpLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpLl.setMargins(30, 15, 15, 15);
                            viewPhotoAndVideo.setLayoutParams(lpLl);
                            ImageView iv = (ImageView) viewPhotoAndVideo.findViewById(R.id.iv);
                            // 创建ImageLoader
                            ImageLoader il = new ImageLoader(mQueue, new ImageCache());
                            ImageListener iListener = ImageLoader.getImageListener(iv, 0, 0);
                            il.get(
                                    SHA.unescapeUnicode(getProductDetailBean.getData().getGoods_images_list()
                                            .get(i).getImage()), iListener);
                            // The clicked ImageView carries the layout id R.id.iv, so the tap
                            // lands in the first check of onClick.
                            iv.setOnClickListener(GoodsDetailsOpenActivity.this);
                            horizontalscrollview_goodsdetails.addView(viewPhotoAndVideo);
                        }
                    }
                    brand_name.setText(SHA.unescapeUnicode(getProductDetailBean.getData().getBrand_name()));
                    good_name.setText(SHA.unescapeUnicode(getProductDetailBean.getData().getName()));
                    // Both arrays are sized to the property count. A null property leaves both
                    // slots null and adds no row.
                    info = new TextView[getProductDetailBean.getData().getProperty().size()];
                    info_content = new TextView[getProductDetailBean.getData().getProperty().size()];
                    for (int i = 0; i < getProductDetailBean.getData().getProperty().size(); i++) {
                        if (getProductDetailBean.getData().getProperty().get(i) != null) {
                            View view = LayoutInflater.from(GoodsDetailsOpenActivity.this).inflate(R.layout.goodsdetails_goodsinfo, null);
                            view.setId(i);
                            good_info.addView(view);
                            info[i] = (TextView) view.findViewById(R.id.info);
                            info_content[i] = (TextView) view.findViewById(R.id.info_content);

                            // Each property is a list whose element 0 is the label and element 1
                            // the value. For ["Material", "Cotton"], info[i] shows "Material" and
                            // info_content[i] shows "Cotton"; any further elements are ignored.
                            for (int j = 0; j < 2; j++) {
                                if (j == 0) {
                                    info[i].setText(getProductDetailBean.getData().getProperty().get(i).get(j));
                                } else {
                                    info_content[i].setText(getProductDetailBean.getData().getProperty().get(i).get(j));
                                }
                            }
                        }
                    }

                    try {
                        // The raw response is parsed a second time with org.json so that each spec
                        // entry is kept as a JSONObject for key lookups by char_. If the data or
                        // spec_value_list is missing, the JSONException is caught and jSONObject
                        // keeps its previous value, null on first load.
                        JSONObject jo = new JSONObject(response);
                        JSONArray spec_value_list = jo.getJSONObject("data").getJSONArray("spec_value_list");
                        jSONObject = new JSONObject[spec_value_list.length()];
                        for (int j = 0; j < spec_value_list.length(); j++) {
                            JSONObject o = (JSONObject) spec_value_list.get(j);
                            Log.d("TAG360", o.length() + "");
                            jSONObject[j] = o;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 获取分享信息
                    StringRequest getappshare = new StringRequest(Method.POST, IpUtil.GETAPPSHARE + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                            + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String s = SHA.unescapeUnicode(response);
                            Log.d("TAG22", s);
                            getAppShereBean = JSON.parseObject(s, GetAppShereBean.class);
                            if (!getAppShereBean.getSuccess().equals("true")) {
                                Toast.makeText(GoodsDetailsOpenActivity.this, "分享出错了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG22", error.getMessage(), error);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            return map;
                        }
                    };
                    mQueue.add(getappshare);
                    // Reached only when success equals "true"; the error listener and the
                    // non-success path leave the dialog as it was.
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG36", error.getMessage(), error);
            }
        }) {
            // Volley calls this while building the request body, so the current value of goods_id
            // is sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("goods_id", goods_id);
                return map;
            }
        };
        mQueue.add(getSpecialGoodsListDetail);
        // 手势探测器
        gdc = new GestureDetectorCompat(this, new MyGestureDetector());
        // Allocated once so that animationAddShop can fill them in place with getLocationInWindow
        // on every call.
        startLocation = new int[2];
        endLocation = new int[2];
    }

    // 初始化ViewPager点
    private void initVpPoint(int count) {

        // Creates count dots of 30x30 px with ids 0..count-1 and the point_0 image, appending them
        // to the dot container. Calling it again appends another set rather than replacing the
        // first.
        iv = new ImageView[count];

        for (int i = 0; i < count; i++) {
            iv[i] = new ImageView(this);
            iv[i].setId(i);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(30, 30);
            iv[i].setLayoutParams(lp);
            iv[i].setImageResource(R.drawable.point_0);
            iv[i].setPadding(0, 0, 5, 0);

            // ViewPager 点
            ll_goodsdetail_point.addView(iv[i]);
        }
    }

    /**
     * Reused for each inflated review thumbnail in the detail response loop; after the loop it
     * holds the last one.
     */
    private View viewPhotoAndVideo;
    private ArrayList<Integer> photos;
    private HorizontalListView videoOrPhotoLv; // 评论中适配器晒单小图片
    private ArrayList<String> tv_data;
    private View v;

    /**
     * Binds the activity layout, registers this activity as the click and touch listener, opens
     * the cart database for a logged-in user, and finally starts the title-bar fade.
     */
    private void initView() {
        ll_goodsdetail_point = (LinearLayout) findViewById(R.id.ll_goodsdetail_point);
        cll_omment = (LinearLayout) findViewById(R.id.cll_omment);
        imaginary1 = findViewById(R.id.imaginary1);
        imaginary2 = findViewById(R.id.imaginary2);
        imaginary3 = findViewById(R.id.imaginary3);
        // These three views are drawn in a software layer instead of a hardware one.
        imaginary1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imaginary2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imaginary3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 出现优惠券弹出框
        rl_out_getticket = (RelativeLayout) findViewById(R.id.rl_out_getticket);
        rl_out_getticket.setOnClickListener(this);
        // 自适应网页
        wv = (WebView) findViewById(R.id.wv);
        // JavaScript is enabled for the product body HTML that onLoadMore loads into this WebView.
        wv.getSettings().setJavaScriptEnabled(true);
        discount = (TextView) findViewById(R.id.discount);
        time = (TextView) findViewById(R.id.time);
        goods_collect = (CheckBox) findViewById(R.id.goods_collect);
        cb_collect_goodsdetails = (CheckBox) findViewById(R.id.cb_collect_goodsdetails);
        goods_collect.setOnClickListener(this);
        vp_goodsdetails = (ViewPager) findViewById(R.id.vp_goodsdetails);
        lv = (MyListview) findViewById(R.id.lv);
        // 标题栏按钮
        ib_back_titlebar = (ImageButton) findViewById(R.id.ib_back_titlebar);
        ib_share_titlebar = (ImageButton) findViewById(R.id.ib_share_titlebar);
        ib_shop_titlebar = (ImageButton) findViewById(R.id.ib_shop_titlebar);
        service_goodsdetails = (LinearLayout) findViewById(R.id.service_goodsdetails);

        count_titlebar = (CircleView) findViewById(R.id.count_titlebar);

        tv_goodsname_goodsdetails = (TextView) findViewById(R.id.tv_goodsname_goodsdetails);
        tv_goods_instr = (TextView) findViewById(R.id.tv_goods_instr);
        tv_currprice_goodsdetails = (TextView) findViewById(R.id.tv_currprice_goodsdetails);
        tv_price_goodsdetails = (TextView) findViewById(R.id.tv_price_goodsdetails);
        tv_carriage_goodsdetails = (TextView) findViewById(R.id.tv_carriage_goodsdetails);
        tv_estimate_goodsdetails = (TextView) findViewById(R.id.tv_estimate_goodsdetails);
        tv_moreestimate_goodsdetails = (TextView) findViewById(R.id.tv_moreestimate_goodsdetails);
        tv_moreestimate_goodsdetails.setOnClickListener(this);
        horizontalscrollview_goodsdetails = (LinearLayout) findViewById(R.id.horizontalscrollview_goodsdetails);
        tv_buynow_goodsdetails = (TextView) findViewById(R.id.tv_buynow_goodsdetails);
        tv_addshop_goodsdetails = (TextView) findViewById(R.id.tv_addshop_goodsdetails);
        tv_rate_goodsdetails = (TextView) findViewById(R.id.tv_rate_goodsdetails);
        goodsdetails_title = (RelativeLayout) findViewById(R.id.goodsdetails_title);

        activity_goodsdetails = (PullToRefreshLayout) findViewById(R.id.activity_goodsdetails);
        activity_goodsdetails.setOnRefreshListener(this);

        scrollv_goodsdetails = (PullableScrollViewForGoodsdetails) findViewById(R.id.scrollv_goodsdetails);

        ll_bottom_invisibily = (LinearLayout) findViewById(R.id.ll_bottom_invisibily);
        anim_bg = (LinearLayout) findViewById(R.id.anim_bg);
        anim_bg.setBackgroundColor(getResources().getColor(R.color.popupanim));
        // 删除线
        tv_price_goodsdetails.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        brand_name = (TextView) findViewById(R.id.brand_name);
        good_name = (TextView) findViewById(R.id.good_name);
        good_info = (LinearLayout) findViewById(R.id.good_info);
        // videoview
        view = LayoutInflater.from(this).inflate(R.layout.goodsdetails_vp_vv, null);
        mvv = (MyVideoView) view.findViewById(R.id.vv);
        mvv.setOnPreparedListener(this);
        mvv.setOnCompletionListener(this);
        seekbar_time = (TextView) view.findViewById(R.id.seekbar_time);
        sb = (SeekBar) view.findViewById(R.id.sb);
        playBig = (ImageView) view.findViewById(R.id.play_big);
        playBig.setOnClickListener(this);
        ll_play_pause = (LinearLayout) view.findViewById(R.id.ll_play_pause);
        play = (ImageView) view.findViewById(R.id.play);
        play.setOnClickListener(this);
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        amplify = (ImageView) view.findViewById(R.id.amplify);
        amplify.setOnClickListener(this);
        // 购物车数量样式
        count_titlebar.setBackgroundColor(Color.RED);

        // The cart database is opened only for a non-empty userid; otherwise db stays null and the
        // badge is not updated.
        if(!"".equals(userid)){
            db = DbUtils.create(GoodsDetailsOpenActivity.this, userid + "shopStatus.db");
            // 购物车数量显示和更新UI
            shopCountChange();
        }
        ib_back_titlebar.setOnClickListener(this);
        ib_share_titlebar.setOnClickListener(this);
        service_goodsdetails.setOnClickListener(this);
        cb_collect_goodsdetails.setOnClickListener(this);
        ib_shop_titlebar.setOnClickListener(this);
        tv_buynow_goodsdetails.setOnClickListener(this);
        tv_addshop_goodsdetails.setOnClickListener(this);
        // Touches on the image pager go to onTouch, which hands them to the gesture detector.
        vp_goodsdetails.setOnTouchListener(this);
        // 标题栏淡出
        titleAlpha();
    }

    /**
     * Counts every row in the cart-status table and shows that number on the title-bar badge.
     * Because addShopCount inserts one row per distinct goods id, the badge counts products, not
     * quantities: three stored rows give "3". A null result from findAll leaves the badge
     * unchanged.
     */
    public void shopCountChange() {
        // 动态显示购物车数量
        try {
            List<ShopStatus> ssl = db.findAll(ShopStatus.class);
            if (ssl != null) {
                count_titlebar.setVisibility(View.VISIBLE);
                count_titlebar.setText(String.valueOf(ssl.size()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private LinearLayout horizontalscrollview_goodsdetails; // 评论中小照片和视频容器

    /**
     * Shows the title bar and plays the fade animation, then starts a thread that sleeps 6000 ms
     * and posts to MyHandle, which hides the bar. Each call, including every touch-down on the
     * pager, starts its own timer.
     */
    private void titleAlpha() {
        goodsdetails_title.setVisibility(View.VISIBLE);
        // 显示标题栏淡出动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.goodsdetails_alpha_change);
        goodsdetails_title.startAnimation(animation);
        // Created on the UI thread, so its handleMessage runs there and can touch views.
        final MyHandle mh = new MyHandle(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The Message object only holds the value; sendEmptyMessage(1) delivers a fresh
                // message with what = 1, and MyHandle ignores what anyway.
                Message m = new Message();
                m.what = 1;
                mh.sendEmptyMessage(m.what);
            }
        }).start();
    }

    /**
     * Receives the playback position in milliseconds as msg.what and turns it into the seconds
     * label and the seek bar's percentage. Built in onPrepared on the UI thread, so it updates
     * views on that thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 播放时间
            seekbar_time.setText(msg.what / 1000 + "/" + mvv.getDuration() / 1000);
            // SeekBar进度改变
            int time = msg.what * 100 / mvv.getDuration(); // 获取百分比
            // Example: what = 45000 and a duration of 180000 give the label "45/180" and progress
            // 45000*100/180000 = 25. The product what*100 is an int and overflows once the
            // position passes about 21.47 million ms.
            sb.setProgress(time);
            // SeekBar第二进度改变
            int buffer = mvv.getBufferPercentage(); // 获取当前缓冲的百分比
            // The secondary progress shows how much of the stream is buffered, as a 0..100
            // percentage from the video view.
            sb.setSecondaryProgress(buffer); // 设置第二进度
        }
    }

    /**
     * One dispatcher for every view that registered this activity as its click listener, including
     * buttons inside the popups built later, which register themselves when created.
     */
    @Override
    public void onClick(View v) {
        // 评论图片跳转
        if (v.getId() == R.id.iv) {
            for (int i = 0; i < 8; i++) {
                if (v.getId() == i) {
                    Toast.makeText(this, i + "", Toast.LENGTH_SHORT).show();
                }
            }
        }

        switch (v.getId()) {
            // The checkbox has already toggled when the click arrives, so checked means the user
            // is adding the product to the collection and unchecked means removing it.
            case R.id.goods_collect:
                if (goods_collect.isChecked()) {
                    addCollect();
                } else {
                    cancelCollect();
                }

                break;
            // 优惠券领取界面
            case R.id.rl_out_getticket:
                // The coupon screen needs a network connection and a login, so it goes through
                // netWorkLoginCheck rather than opening directly.
                netWorkLoginCheck(R.id.rl_out_getticket);

                break;
            case R.id.tv_moreestimate_goodsdetails:
                Intent comment = new Intent(this, GoodsCommentActivity.class);
                comment.putExtra("goods_id", goods_id); // 商品ID
                startActivity(comment);
                break;
            // 视频开始播放
            case R.id.play:
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                mvv.start();
                break;
            // 视频暂停播放
            case R.id.pause:
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                mvv.pause();
                break;
            case R.id.amplify:
                // Full-screen playback receives the current position, a "details" tag for the
                // source page and the goods id. The inline player is paused, and the result comes
                // back under request code 88.
                Intent PlayVideo = new Intent(this, FullPlayVideoActivity.class);
                // 传递当前播放位置
                PlayVideo.putExtra("position", mvv.getCurrentPosition());
                // 是商品详情页面进入的FullPlayVideoActivity
                PlayVideo.putExtra("content", "details");
                PlayVideo.putExtra("goods_id", goods_id); // 商品ID
                startActivityForResult(PlayVideo, FULLPLAYVIDEOGOODSDETAILSREQUESTCODE);
                mvv.pause();
                break;
            // 视频暂停，显示大图标，点击大图标视频继续播放
            case R.id.play_big:
                // 当视频播放暂停出现playbig图标
                mvv.start();
                // Hiding both the big button and the small control bar leaves a clean video. A
                // later touch-down shows the bar again through the gesture listener, because the
                // big button is now hidden.
                playBig.setVisibility(View.GONE);
                ll_play_pause.setVisibility(View.GONE);
                break;
            // ok in the spec popup needs a non-zero counter and a resolved SKU. The counter starts
            // at 0 in initPopup, so the user must press + at least once.
            case R.id.ok:
                // 向购物车添加商品
                if (tv_count_item_shop.getText().equals("0")){
                    Toast.makeText(this, "请添加数量", Toast.LENGTH_SHORT).show();
                }else {
                    if (!type_goods_id.equals("")) {
                        // The SKU id is copied before queuing because type_goods_id is cleared
                        // further down, before the response arrives; both the callback and
                        // getParams use this copy.
                        final String goodsId = type_goods_id;
                        // 添加到购物车请求
                        StringRequest cartadd = new StringRequest(Method.POST, IpUtil.CARTADD + "timestamp=" + timestamp
                                + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                String s = SHA.unescapeUnicode(response);
                                Log.d("TAG37", s);
                                addShopBean = JSON.parseObject(s, AddShopBean.class);
                                // Only a "true" success records the SKU in the local cart table
                                // and updates the badge through addShopCount.
                                if (addShopBean.getSuccess().equals("true")) {
                                    // 加入购物车数目加+1
                                    addShopCount(goodsId);
                                } else {
                                    Toast.makeText(GoodsDetailsOpenActivity.this, "异常,添加失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG37", error.getMessage(), error);
                            }
                        }) {
                            // userid, special_id and AccessKeys are re-read from preferences when
                            // the body is built, and quantity is the counter's text at that
                            // moment.
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<String, String>();
                                String userid = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this, "userid");
                                String special_id = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this,
                                        "special_id");
                                String AccessKeys = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this,
                                        "AccessKeys");
                                Log.d("TAG37", goodsId);
                                Log.d("TAG37", userid);
                                Log.d("TAG37", special_id);
                                Log.d("TAG37", getProductDetailBean.getData().getBrand_id());
                                Log.d("TAG37", tv_count_item_shop.getText().toString());

                                map.put("userid", userid);
                                map.put("AccessKeys", AccessKeys);
                                map.put("special_id", special_id);
                                map.put("shop_id", getProductDetailBean.getData().getShop_id());
                                map.put("goods_id", goodsId);
                                map.put("brand_id", getProductDetailBean.getData().getBrand_id());
                                map.put("quantity", tv_count_item_shop.getText().toString());
                                map.put("OrderSource", GoodsDetailsOpenActivity.this.getResources().getString(R.string.cartOrderSource));
                                return map;
                            }
                        };
                        mQueue.add(cartadd);
                        // Hides the dimmed background that initPopup faded in.
                        animation = AnimationUtils.loadAnimation(GoodsDetailsOpenActivity.this, R.anim.goodslist_price_sort_anim_hide);
                        anim_bg.startAnimation(animation);
                        anim_bg.setVisibility(View.GONE);
                        // 直接点击“立即购买”按钮
                        if (!isShop) {
                            // 跳转到订单确认页面
                            Intent orderConfirmation = new Intent(this, CreateOrderActivity.class);
                            // The order page opens right after the cart request is queued, without
                            // waiting for its response.
                            startActivity(orderConfirmation);
                        } else { // 唯一标识，是通过点击“加入购物车”
                            // 添加商品到购物车的动画
                            animationAddShop();
                            isShop = false;
                        }
                        // 关闭PopupWindow
                        pw.dismiss();
                        // Clearing the selection forces the next popup to resolve a SKU again
                        // before ok will post.
                        type_goods_id = "";
                    } else {
                        Toast.makeText(this, "请选择商品属性", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Replaces whatever popup pw held with the share sheet anchored at the screen bottom.
            // Tapping outside it closes it.
            case R.id.ib_share_titlebar:
                // 第一步：关闭PopupWindow
                if (pw.isShowing()) {
                    pw.dismiss();
                }
                // 第二步：引入布局
                View view = LayoutInflater.from(GoodsDetailsOpenActivity.this).inflate(R.layout.share1, null);
                // 第三步：设置PopupWindow属性
                pw = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // 第四步：设置动画
                pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
                // 第五步：设置背景颜色
                pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
                // 点击边框以外的位置弹框自动消失
                pw.setOutsideTouchable(true);
                // 第七步：指定显示位置
                pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // 第七步：事件监听和处理
                // QQ空间
                ImageView qq_space = (ImageView) view.findViewById(R.id.qq_space);
                // Both share buttons read getAppShereBean when tapped, so they use whatever the
                // share request stored by then.
                qq_space.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sc.qqzoneCommit(getAppShereBean.getData().getApp_share_title(), getAppShereBean.getData()
                                .getApp_share_link(), getAppShereBean.getData().getApp_share_desc(), getAppShereBean
                                .getData().getApp_share_pic());
                    }
                });
                // QQ好友分享
                ImageView qq = (ImageView) view.findViewById(R.id.qq);
                qq.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sc.qqCommit(getAppShereBean.getData().getApp_share_title(), getAppShereBean.getData()
                                .getApp_share_link(), getAppShereBean.getData().getApp_share_desc(), getAppShereBean
                                .getData().getApp_share_pic());
                    }
                });
                break;

            // The popup's close button also clears isShop, so a later ok from buy-now opens the
            // order page.
            case R.id.cloce:
                isShop = false;
                pw.dismiss();
                break;
            // The customer-service chat requires network and login, then jumpTo opens it.
            case R.id.service_goodsdetails:
                netWorkLoginCheck(R.id.service_goodsdetails);
                break;
            // Buy-now goes through netWorkLoginCheck, and jumpTo opens the spec popup with isShop
            // left false.
            case R.id.tv_buynow_goodsdetails:
                netWorkLoginCheck(R.id.tv_buynow_goodsdetails);
                break;
            // Add-to-cart checks network and login itself instead of using netWorkLoginCheck, so
            // that it can set isShop and use its own login request code.
            case R.id.tv_addshop_goodsdetails:
                if (iu.getNetConnect()) {
                    if (!"".equals(AccessKeys)) {
                        // Set before the popup opens so that ok knows this popup came from
                        // add-to-cart.
                        isShop = true;
                        // 第一步：关闭PopupWindow
                        if (pw.isShowing()) {
                            pw.dismiss();
                        }
                        // 第二步：引入布局
                        initPopup();
                        pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
                        pw.showAtLocation(tv_buynow_goodsdetails, Gravity.BOTTOM, 0, 0);
                        // 第三步：设置背景颜色
                        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
                        // 第四步：设置可以获得焦点
                        pw.setFocusable(true);
                        pw.setOutsideTouchable(true);
                    } else {
                        // Without a login, the user is sent to log in under code 87; a successful
                        // return adds one unit of the page's goods_id directly in
                        // onActivityResult.
                        loginActivity = new Intent(this, LoginActivity.class);
                        startActivityForResult(loginActivity, ADDSHOPGOODSDETAILSREQUESTCODE);
                    }
                } else {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ib_shop_titlebar:
                Intent shop = new Intent(this, ShopActivity.class);
                startActivity(shop);
                break;
            case R.id.tv_sub_item_shop:
                // The counter never drops below 0, and the + case has no upper limit.
                if (count > 0) {
                    count--;
                }
                tv_count_item_shop.setText(count + "");
                break;
            case R.id.tv_add_item_shop:
                count++;
                tv_count_item_shop.setText(count + "");
                break;
            // Finishing with RESULTCODE lets the caller tell that the page was closed through the
            // title-bar back button.
            case R.id.ib_back_titlebar:
                setResult(RESULTCODE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called after the server accepts a cart add. It plays the cart animation, inserts a
     * ShopStatus row keyed by the goods id if none exists, and refreshes the badge. Adding the
     * same SKU again leaves the table and the badge unchanged.
     */
    public void addShopCount(String goodsId) {
        // 添加商品的动画效果
        try {
            SphAnimationUtils.startAddShopCartAnim(this, ib_shop_titlebar, getProductDetailBean.getData().getImage());
            // Looks up the row by goods_id; the id and the goods_id of a row are both set to the
            // same SKU id.
            ShopStatus ss = (ShopStatus) db.findFirst(Selector.from(ShopStatus.class).where("goods_id", "=", goodsId));
            if (ss == null) {
                ShopStatus shopStatus = new ShopStatus();
                shopStatus.setId(goodsId);// 添加主键,这里使用唯一ID
                shopStatus.setGoods_id(goodsId); // 设置数据
                shopStatus.setGoods_name(getProductDetailBean.getData().getName());
                db.save(shopStatus);
                // The badge is recounted only when a new row was saved.
                shopCountChange();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private int[] startLocation;
    private int[] endLocation;

    /**
     * Flies a temporary cart icon from the add-to-cart button to the title-bar cart button. The
     * icon is placed in a full-screen LinearLayout added to the window's decor view, positioned by
     * margins at the start coordinates, then translated by the difference between the two window
     * locations.
     */
    @SuppressLint("NewApi")
    private void animationAddShop() {

        // 加入购物车（动画）
        tv_addshop_goodsdetails.getLocationInWindow(startLocation);
        // The icon is a new view on each call and is hidden, not removed, when the animation ends.
        final ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.collect_goods);
        // 这里的Window是android的关键词
        ViewGroup vg = (ViewGroup) getWindow().getDecorView();
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(llP);
        // The full-size container lets the icon be positioned with margins anywhere in window
        // coordinates.
        vg.addView(ll);
        ll.addView(iv);

        // 设置起点位置
        int x = startLocation[0];
        // Window coordinates of the add-to-cart button become the icon's left and top margins, so
        // the animation starts exactly over the button.
        int y = startLocation[1];
        LinearLayout.LayoutParams viewP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        viewP.leftMargin = x;
        viewP.topMargin = y;
        iv.setLayoutParams(viewP);
        final View view = iv;
        // 购物车终点的坐标
        ib_shop_titlebar.getLocationInWindow(endLocation);
        // 计算坐标差值
        int xEnd = endLocation[0] - x;
        // Example: a start of (600, 1800) and a cart at (1000, 80) give xEnd = 400 and yEnd =
        // -1720, the offsets the two translations travel.
        int yEnd = endLocation[1] - y;
        // The horizontal part moves at constant speed while the vertical part below accelerates,
        // which bends the combined path.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, xEnd, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, yEnd);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复次数
        translateAnimationX.setFillAfter(true);
        // false tells the set not to share an interpolator, so each translation keeps its own
        // linear or accelerating timing.
        AnimationSet set = new AnimationSet(false);
        // The set does not keep its final transform. The end listener hides the icon, so it never
        // snaps back into view at the start point.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // Duration set on the set applies to both child animations: 800 ms for the whole flight.
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            // 动画的重复
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the icon at the end removes it from view; its container stays in the
                // decor view.
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the product from the user's collection on the server when online and logged in. The
     * response is only logged, and the checkbox keeps its new state whatever the outcome.
     */
    private void cancelCollect() {
        if (iu.getNetConnect()) {
            if (!"".equals(AccessKeys)) {
                // This toast appears before the request is sent, as soon as AccessKeys is
                // non-empty.
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                StringRequest deleteProductList = new StringRequest(Method.POST, IpUtil.DELETEPRODUCT + "timestamp="
                        + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("TAG28", response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG28", error.getMessage(), error);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The goods id sent is the page's goods_id, not a SKU chosen in the popup.
                        Map<String, String> map = new HashMap<String, String>();
                        Log.d("TAG28", goods_id);
                        String userid = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this, "userid");
                        String AccessKeys = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this, "AccessKeys");
                        Log.d("TAG28", userid);

                        map.put("userid", userid);
                        map.put("AccessKeys", AccessKeys);
                        map.put("goods_id", goods_id);
                        return map;
                    }
                };
                mQueue.add(deleteProductList);
            } else {
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the product to the collection when online and logged in; otherwise it sends the user to
     * log in with code 86, whose successful result calls addCollect_ from onActivityResult.
     */
    private void addCollect() {
        if (iu.getNetConnect()) {
            if (!"".equals(AccessKeys)) {
                addCollect_();
            } else {
                Intent login = new Intent(this, LoginActivity.class);
                startActivityForResult(login, ADDCOLLECTGOODSDETAILSREQUESTCODE); // 跳转到登录页面
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the collect request without any network or login check of its own, so callers do those
     * checks first. The response is only logged.
     */
    private void addCollect_() {
        StringRequest addProductList = new StringRequest(Method.POST,
                IpUtil.ADDPRODUCT + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                        + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TAG25", SHA.unescapeUnicode(response));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG25", error.getMessage(), error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Log.d("TAG25", goods_id);
                String userid = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this, "userid");
                String AccessKeys = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this, "AccessKeys");
                Log.d("TAG25", userid);

                map.put("userid", userid);
                map.put("AccessKeys", AccessKeys);
                map.put("goods_id", goods_id);
                return map;
            }
        };
        mQueue.add(addProductList);
    }

    /**
     * Builds a new spec-and-quantity popup into pw, resetting the counter and filling name, prices
     * and image from getProductDetailBean. It therefore needs the detail response to have arrived.
     * The radio groups are filled from jSONObject, or type_goods_id is set directly when the
     * product has no specs; the caller shows the popup afterwards.
     */
    private void initPopup() {
        // Each popup starts at quantity 0, and ok refuses while the counter shows "0".
        count = 0;

        // Step3: 得到pw加载的布局
        View v = LayoutInflater.from(this).inflate(R.layout.pay_entrance, null);
        // Step3: 初始化pw
        pw = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // These views belong to the new popup layout; the fields are overwritten each time, so
        // onClick and the listeners always work on the newest popup.
        tv_cost = (TextView) v.findViewById(R.id.tv_cost);
        tv_count_item_shop = (TextView) v.findViewById(R.id.tv_count_item_shop);
        tv_add_item_shop = (TextView) v.findViewById(R.id.tv_add_item_shop);
        tv_sub_item_shop = (TextView) v.findViewById(R.id.tv_sub_item_shop);
        transport = (TextView) v.findViewById(R.id.transport);
        ok = (TextView) v.findViewById(R.id.ok);
        // 动态加载属性图片信息
        ImageView image = (ImageView) v.findViewById(R.id.image);
        ImageView cloce = (ImageView) v.findViewById(R.id.cloce);
        cloce.setOnClickListener(this);
        market_price = (TextView) v.findViewById(R.id.market_price);
        stock = (TextView) v.findViewById(R.id.stock);
        name = (TextView) v.findViewById(R.id.name);
        name.setText(getProductDetailBean.getData().getName());
        tv_cost.setText("¥" + getProductDetailBean.getData().getPrice());
        market_price.setText("¥" + getProductDetailBean.getData().getMarket_price());
        market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 创建ImageLoader
        ImageLoader il = new ImageLoader(mQueue, new ImageCache() {
            // Neither override stores or returns anything, so the ImageLoader never finds this
            // image cached and fetches it through mQueue each time the popup opens.
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }

            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }
        });
        // 创建监听接口
        ImageListener iListener = ImageLoader.getImageListener(image, 0, 0);
        // The main product image, not a SKU image, is shown in the popup.
        il.get(getProductDetailBean.getData().getImage(), iListener);

        // First spec dimension. On each check it re-enables buttons, disables second-group buttons
        // whose pairing with the chosen value is out of stock, and resolves the SKU once both
        // values are known.
        MyRadioGroup size = (MyRadioGroup) v.findViewById(R.id.size);
        size.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // With no second-group choice yet, every first-group button is reset to enabled
                // before the stock rules below run again.
                if (type_content.equals("")) {
                    for (int j = 0; j < jSONObject[0].length(); j++) {
                        rb1[j].setClickable(true);
                        rb1[j].setActivated(true);
                        rb1[j].setEnabled(true);
                        rb1[j].setBackgroundResource(R.drawable.radio_type_for_button_selector);
                        rb1[j].setTextColor(getResources().getColor(R.color.dark_grey));
                    }
                }

                // With two dimensions, the second group is fully re-enabled first, so only
                // pairings with the newly chosen value get disabled below.
                if (jSONObject.length == 2) {
                    for (int k = 0; k < jSONObject[1].length(); k++) {
                        rb2[k].setClickable(true);
                        rb2[k].setActivated(true);
                        rb2[k].setEnabled(true);
                        rb2[k].setBackgroundResource(R.drawable.radio_type_for_button_selector);
                        rb2[k].setTextColor(getResources().getColor(R.color.dark_grey));
                    }
                }

                for (int i = 0; i < jSONObject[0].length(); i++) {
                    // Only the checked button is processed; the index i is its position in the
                    // first group.
                    if (rb1[i].isChecked()) {
                        int count = 0; // 记录匹配个数
                        int count_ = 0;
                        // With a single dimension, button i is mapped straight to sku_list entry
                        // i, so SKUs must be listed in the same order as the spec values.
                        if (jSONObject.length == 1) {
                            type_goods_id = getProductDetailBean.getData().getSku_list().get(i).getGoods_id();
                            tv_cost.setText(getProductDetailBean.getData().getSku_list().get(i).getPrice());
                            market_price.setText(getProductDetailBean.getData().getSku_list().get(i).getMarket_price());
                        } else {

                            // The chosen text is kept so that the second group's listener can
                            // resolve the SKU later.
                            size_content = rb1[i].getText().toString();

                            // Counts the SKUs whose first value matches, then collects their
                            // second values and stocks in the same order. Example: SKUs (S, Red,
                            // 0), (S, Blue, 5), (M, Red, 2) and a choice of "S" give count 2,
                            // name_ = [Red, Blue] and stock_ = [0, 5].
                            for (int j = 0; j < getProductDetailBean.getData().getSku_list().size(); j++) {
                                if (rb1[i].getText().toString().equals(
                                        getProductDetailBean.getData().getSku_list().get(j).getA())) {
                                    count++;
                                }
                            }
                            String[] name_ = new String[count];
                            String[] stock_ = new String[count];
                            for (int j = 0; j < getProductDetailBean.getData().getSku_list().size(); j++) {
                                if (rb1[i].getText().toString().equals(
                                        getProductDetailBean.getData().getSku_list().get(j).getA())) {
                                    name_[count_] = getProductDetailBean.getData().getSku_list().get(j).getB();
                                    stock_[count_] = getProductDetailBean.getData().getSku_list().get(j).getStock();
                                    count_++;
                                }
                            }
                            // Checks the first count_ second-group buttons against every matched
                            // pairing. Continuing the example, the button labelled "Red" is greyed
                            // out and disabled because (S, Red) has stock "0".
                            for (int j = 0; j < count_; j++) {
                                for (int k = 0; k < count_; k++) {
                                    if (rb2[j].getText().toString().equals(name_[k]) && stock_[k].equals("0")) {
                                        rb2[j].setClickable(false);
                                        rb2[j].setActivated(false);
                                        rb2[j].setEnabled(false);
                                        rb2[j].setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
                                        rb2[j].setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }

                            // Once both values are chosen, the SKU whose A and B match supplies
                            // the goods id, both prices and the stock label.
                            if (!size_content.equals("") && !type_content.equals("")) {
                                Log.d("TAG101", "2");

                                for (int k = 0; k < getProductDetailBean.getData().getSku_list().size(); k++) {

                                    if (size_content.equals(getProductDetailBean.getData().getSku_list().get(k).getA())
                                            && type_content.equals(getProductDetailBean.getData().getSku_list().get(k).getB())) {
                                        Log.d("TAG101", "3");
                                        type_goods_id = getProductDetailBean.getData().getSku_list().get(k).getGoods_id();
                                        // 添加商品信息
                                        tv_cost.setText(getProductDetailBean.getData().getSku_list().get(k).getPrice());
                                        market_price.setText(getProductDetailBean.getData().getSku_list().get(k).getMarket_price());
                                        stock.setText("(存库" + getProductDetailBean.getData().getSku_list().get(k).getStock() + ")");
                                        name.setText(getProductDetailBean.getData().getName());
                                        // 无库存时禁用当前尺码
                                        if (getProductDetailBean.getData().getSku_list().get(k).getStock().equals("0")) {
                                            // If the resolved combination has stock "0", the
                                            // chosen first-group button is disabled as well.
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

        // Second spec dimension. It mirrors the first group's listener with the roles of A and B
        // swapped. It only fires when jSONObject has two entries, because only then does this
        // group receive buttons, which is why jSONObject[1] is read unguarded.
        MyRadioGroup shape = (MyRadioGroup) v.findViewById(R.id.shape);
        shape.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {

                // Unlike the first group's listener, this one re-enables every first-group button
                // on each check, whatever was chosen there.
                for (int j = 0; j < jSONObject[0].length(); j++) {
                    rb1[j].setClickable(true);
                    rb1[j].setActivated(true);
                    rb1[j].setEnabled(true);
                    rb1[j].setBackgroundResource(R.drawable.radio_type_for_button_selector);
                    rb1[j].setTextColor(getResources().getColor(R.color.dark_grey));
                }

                // The second group is reset only when no first-group value has been chosen.
                if (size_content.equals("")) {
                    for (int j = 0; j < jSONObject[1].length(); j++) {
                        rb2[j].setClickable(true);
                        rb2[j].setActivated(true);
                        rb2[j].setEnabled(true);
                        rb2[j].setBackgroundResource(R.drawable.radio_type_for_button_selector);
                        rb2[j].setTextColor(getResources().getColor(R.color.dark_grey));
                    }
                }

                for (int j = 0; j < jSONObject[1].length(); j++) {
                    if (rb2[j].isChecked()) {
                        int count = 0; // 记录匹配个数
                        int count_ = 0;

                        // The chosen text is kept for the first group's listener and for the
                        // combined lookup below.
                        type_content = rb2[j].getText().toString();

                        // Collects the SKUs whose second value matches, keeping each SKU's first
                        // value and stock, so that first-group buttons paired with zero stock can
                        // be disabled.
                        for (int i = 0; i < getProductDetailBean.getData().getSku_list().size(); i++) {
                            if (rb2[j].getText().toString().equals(
                                    getProductDetailBean.getData().getSku_list().get(i).getB())) {
                                count++;
                            }
                        }

                        String[] name_ = new String[count];
                        String[] stock_ = new String[count];

                        for (int i = 0; i < getProductDetailBean.getData().getSku_list().size(); i++) {

                            if (rb2[j].getText().toString().equals(
                                    getProductDetailBean.getData().getSku_list().get(i).getB())) {
                                name_[count_] = getProductDetailBean.getData().getSku_list().get(i).getA();
                                stock_[count_] = getProductDetailBean.getData().getSku_list().get(i).getStock();
                                count_++;
                            }
                        }
                        // The first count_ first-group buttons are compared with every matched
                        // pairing, and those whose pairing has stock "0" are greyed out.
                        for (int i = 0; i < count_; i++) {
                            for (int k = 0; k < count_; k++) {
                                if (rb1[i].getText().toString().equals(name_[k]) && stock_[k].equals("0")) {
                                    rb1[i].setClickable(false);
                                    rb1[i].setActivated(false);
                                    rb1[i].setEnabled(false);
                                    rb1[i].setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
                                    rb1[i].setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        }

                        // The combined lookup updates the SKU id, prices and stock label, but
                        // unlike the first group it does not disable any button when the stock is
                        // "0".
                        if (!size_content.equals("") && !type_content.equals("")) {
                            Log.d("TAG101", "2");

                            for (int k = 0; k < getProductDetailBean.getData().getSku_list().size(); k++) {

                                if (size_content.equals(getProductDetailBean.getData().getSku_list().get(k).getA())
                                        && type_content.equals(getProductDetailBean.getData().getSku_list().get(k).getB())) {
                                    Log.d("TAG101", "3");
                                    type_goods_id = getProductDetailBean.getData().getSku_list().get(k).getGoods_id();
                                    // 添加商品信息
                                    tv_cost.setText(getProductDetailBean.getData().getSku_list().get(k).getPrice());
                                    market_price.setText(getProductDetailBean.getData().getSku_list().get(k).getMarket_price());
                                    stock.setText("(存库" + getProductDetailBean.getData().getSku_list().get(k).getStock() + ")");
                                    name.setText(getProductDetailBean.getData().getName());
                                }

                            }
                        }
                    }
                }
            }
        });

        if (isShop) {
        }
        // 服务器的返回商品属性有为null的情况
        if (getProductDetailBean.getData().getSpec_value_list() != null) {
            // Buttons are built only when the raw spec list was parsed into at least one object.
            if (jSONObject != null && jSONObject.length > 0) {
                // One button per key of the first spec object, labelled with the value under "A",
                // "B", and so on. For {"A":"S","B":"M"} the group gets two buttons, "S" and "M". A
                // missing key leaves that button's text null.
                rb1 = new RadioButton[jSONObject[0].length()];
                for (int i = 0; i < jSONObject[0].length(); i++) {
                    View view2 = LayoutInflater.from(GoodsDetailsOpenActivity.this).inflate(R.layout.type_for_button,
                            null);
                    view2.setId(i);
                    size.addView(view2);
                    rb1[i] = (RadioButton) view2.findViewById(R.id.rb);
                    String s = null;
                    try {
                        s = jSONObject[0].getString(char_[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rb1[i].setText(s);
                }
                Log.d("TAG101", jSONObject.length + "");
                // The second group is built only for exactly two spec objects.
                if (jSONObject.length == 2) {
                    rb2 = new RadioButton[jSONObject[1].length()];

                    for (int i = 0; i < jSONObject[1].length(); i++) {
                        View view2 = LayoutInflater.from(GoodsDetailsOpenActivity.this).inflate(
                                R.layout.type_for_button, null);
                        view2.setId(i);
                        shape.addView(view2);
                        rb2[i] = (RadioButton) view2.findViewById(R.id.rb);
                        String s = null;
                        try {
                            s = jSONObject[1].getString(char_[i]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        rb2[i].setText(s);
                    }
                }
            }
        } else {
            // With no spec list, the product's own id becomes the SKU, so ok can post as soon as
            // the quantity is above 0.
            type_goods_id = String.valueOf(getProductDetailBean.getData().getId());
        }
        // The popup's +, - and ok buttons are registered only here, so they respond only after a
        // popup has been built.
        tv_add_item_shop.setOnClickListener(this);
        tv_sub_item_shop.setOnClickListener(this);
        ok.setOnClickListener(this);
        // Fades in the dimmed background behind the popup; ok hides it again.
        animation = AnimationUtils.loadAnimation(this, R.anim.window_alpha_anim_begin);
        anim_bg.startAnimation(animation);
        anim_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Gives focus to the image pager instead of the pull-to-refresh layout while it is touched.
     * The return value is the gesture detector's, which is false for a plain touch-down, so the
     * pager still receives and handles its own swipes.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        vp_goodsdetails.setFocusable(true);
        activity_goodsdetails.setFocusable(false);
        return gdc.onTouchEvent(event);
    }

    // 重写SimpleOnGestureListener
    private class MyGestureDetector extends SimpleOnGestureListener {
        /**
         * Only while the big play button is hidden, meaning playback has been started, a
         * touch-down toggles the small play and pause bar. Every touch-down also restarts the
         * title-bar fade and its hide timer.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (playBig.getVisibility() == View.GONE) {
                if (ll_play_pause.getVisibility() == View.VISIBLE) {
                    ll_play_pause.setVisibility(View.GONE);
                } else {
                    ll_play_pause.setVisibility(View.VISIBLE);
                }
            }
            titleAlpha();
            // Returning the base result (false) keeps the gesture from being claimed, so the touch
            // still reaches the pager.
            return super.onDown(e);
        }

    }

    /**
     * Progress thread of the current video; kept so that a new prepare or onDestroy can interrupt
     * it.
     */
    private Thread mProgressThread;

    /**
     * Starts a ticker that sends the video position to MyHandler every 500 ms.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        // Built here on the UI thread so that its updates run on that thread.
        final MyHandler mh = new MyHandler();
        // Each prepared video replaces the previous ticker, and onDestroy stops the last one.
        if (mProgressThread != null) {
            // Interrupting the previous ticker makes its sleep throw or its loop check fail, so
            // only one ticker posts positions at a time.
            mProgressThread.interrupt();
        }
        mProgressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取视频播放进度
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // An interrupt during the sleep ends the thread through the return below,
                        // since catching the exception clears the interrupt flag the loop checks.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                    Message m = new Message();
                    m.what = mvv.getCurrentPosition();
                    // The position in milliseconds travels as the message's what value; MyHandler
                    // turns it into seconds and a percentage.
                    mh.sendEmptyMessage(m.what);
                }
            }
        });
        mProgressThread.start();
    }

    // 播放完重新开始
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 当播放器播放完毕的时候
        mp.seekTo(1); // seekTo方法指定跳转到多少毫秒开始播放
        // After completion the small bar is hidden and the big play button shown, so the next tap
        // on it starts playback again from the rewound position.
        ll_play_pause.setVisibility(View.GONE);
        playBig.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the pager on the page reported as selected.
     */
    @Override
    public void onPageSelected(final int position) {
        // 让某一个ViewPagerImage成为当前被选中的
        vp_goodsdetails.setCurrentItem(position);
    }

    /**
     * Hides the title bar when the delayed message arrives, reaching the activity through a
     * WeakReference and doing nothing once that reference has been cleared.
     */
    private class MyHandle extends android.os.Handler {
        WeakReference<GoodsDetailsOpenActivity> wr;

        public MyHandle(GoodsDetailsOpenActivity activity) {
            wr = new WeakReference<GoodsDetailsOpenActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoodsDetailsOpenActivity gda = wr.get();
            if (gda != null) {
                gda.goodsdetails_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views: each page is its own key object, added on
     * instantiate and removed on destroy.
     */
    private class vpAdapter extends PagerAdapter {
        private ArrayList<View> vp_data;

        public vpAdapter(ArrayList<View> vp_data) {
            this.vp_data = vp_data;
        }

        @Override
        public int getCount() {
            return vp_data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity because instantiateItem returns the view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A view can belong to only one parent, so removing it here lets the same view be
            // added again when the page is re-created.
            container.removeView(vp_data.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(vp_data.get(position));
            return vp_data.get(position);
        }
    }

    /**
     * Pull-down refresh does no loading and reports completion at once with state 0.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }

    /**
     * Pulling up reveals the lower section and loads the product body HTML, wrapped in body tags,
     * into the WebView. The guard skips the HTML while the detail response has not arrived, but
     * the section is still shown.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ll_bottom_invisibily.setVisibility(View.VISIBLE);
        // 加载html
        if (getProductDetailBean != null && getProductDetailBean.getData() != null) {
            wv.loadData("<body>" + SHA.unescapeUnicode(getProductDetailBean.getData().getBody()) + "</body>", "text/html",
                    "utf-8");
        }
        pullToRefreshLayout.refreshFinish(0);
    }

    /**
     * Adapter over the data list of sample goods, reusing rows through a view holder stored in
     * each row's tag.
     */
    private class MyLvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoldMyLv vhml;
            // A fresh row is inflated and its child views cached in a holder only when there is no
            // recycled view; recycled rows reuse the holder from their tag.
            if (convertView == null) {
                vhml = new ViewHoldMyLv();
                convertView = LayoutInflater.from(GoodsDetailsOpenActivity.this).inflate(
                        R.layout.item_gooddetailsbound_lv, null);
                vhml.iv_item_goodsdetailbound = (ImageView) convertView.findViewById(R.id.iv_item_goodsdetailbound);
                vhml.tv_name_item_goodsdetailbound = (TextView) convertView
                        .findViewById(R.id.tv_name_item_goodsdetailbound);
                vhml.tv_currprice_item_goodsdetailbound = (TextView) convertView
                        .findViewById(R.id.tv_currprice_item_goodsdetailbound);
                vhml.tv_price_item_goodsdetailbound = (TextView) convertView
                        .findViewById(R.id.tv_price_item_goodsdetailbound);
                vhml.tv_addshop_item_goodsdetailsbound = (TextView) convertView
                        .findViewById(R.id.tv_addshop_item_goodsdetailsbound);

                convertView.setTag(vhml);
            } else {
                vhml = (ViewHoldMyLv) convertView.getTag();
            }
            // getPhoto() is used as a drawable resource id, not a URL.
            vhml.iv_item_goodsdetailbound.setImageResource(data.get(position).getPhoto());
            vhml.tv_name_item_goodsdetailbound.setText(data.get(position).getName());
            vhml.tv_currprice_item_goodsdetailbound.setText(data.get(position).getCurrPrice());
            vhml.tv_price_item_goodsdetailbound.setText(data.get(position).getPrice());
            // setFlags replaces every paint flag, leaving strike-through as the only one.
            vhml.tv_price_item_goodsdetailbound.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            vhml.tv_addshop_item_goodsdetailsbound.setOnClickListener(GoodsDetailsOpenActivity.this);

            return convertView;
        }

        private class ViewHoldMyLv {
            private ImageView iv_item_goodsdetailbound;
            private TextView tv_name_item_goodsdetailbound, tv_currprice_item_goodsdetailbound,
                    tv_price_item_goodsdetailbound, tv_addshop_item_goodsdetailsbound;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Quantity shown in the popup's counter; reset to 0 by initPopup and changed by the + and -
     * buttons.
     */
    private int count = 0;

    // 判断是否登录
    private void netWorkLoginCheck(int res) {
        // Checks network first, then login. A logged-in user goes to jumpTo; otherwise the user is
        // sent to log in with code 85.
        if (iu.getNetConnect()) { // 网络检测
            if (!"".equals(AccessKeys)) { // 登录检测
                // res is an int boxed into an Integer, which is never null, so this check always
                // passes.
                Integer isNull = res; // ID检测
                if (isNull != null) {
                    jumpTo(res);
                }
            } else {
                Intent login = new Intent(this, LoginActivity.class);
                startActivityForResult(login, GOODSDETAILSREQUESTCODE);
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    // 页面跳转
    private void jumpTo(int res) {
        // Runs the action for a checked button id: the coupon screen, the customer-service chat,
        // or the spec popup for buy-now. Any other id does nothing.
        switch (res) {
            case R.id.rl_out_getticket:
                Intent coupon = new Intent(this, TakeCouponActivity.class);
                startActivityForResult(coupon, TAKECOUPONREQUESTCODE);
                break;
            case R.id.service_goodsdetails:
                // Opened with ACTION_VIEW; if no installed app handles this URI scheme,
                // startActivity throws ActivityNotFoundException.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            // isShop is not set on this path, so ok in this popup opens the order page.
            case R.id.tv_buynow_goodsdetails:
                if (pw.isShowing()) {
                    pw.dismiss();
                }
                // The popup is rebuilt on every tap, so the counter and the radio buttons start
                // fresh.
                initPopup();
                pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
                pw.showAtLocation(tv_buynow_goodsdetails, Gravity.BOTTOM, 0, 0);
                pw.setFocusable(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share helper, then interrupts the video progress thread so that it stops
        // posting after the activity is gone.
        sc.destroy();
        if (mProgressThread != null) {
            mProgressThread.interrupt();
        }
    }

    // 登录回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AccessKeys is re-read for every returning request, so later login checks see a login
        // made on the screen that just closed.
        AccessKeys = SharedPreferencesUtil.getString(this, "AccessKeys");
        switch (requestCode) {
            case ADDCOLLECTGOODSDETAILSREQUESTCODE:
                // 64: 登录成功后回调代码
                if (resultCode == 64) {
                    addCollect_();
                }
                break;
            case ADDSHOPGOODSDETAILSREQUESTCODE:
                // This path skips the spec popup: it posts the page's goods_id with quantity 1,
                // and any server response plays the cart animation without updating the local cart
                // table or the badge.
                if (resultCode == 64) {
                    // 添加到购物车请求
                    StringRequest cartadd = new StringRequest(Method.POST, IpUtil.CARTADD + "timestamp=" + timestamp
                            + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("TAG37", response);
                            animationAddShop();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG37", error.getMessage(), error);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            Log.d("TAG37", goods_id);
                            String userid = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this, "userid");
                            String special_id = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this,
                                    "special_id");
                            String AccessKeys = SharedPreferencesUtil.getString(GoodsDetailsOpenActivity.this,
                                    "AccessKeys");
                            Log.d("TAG37", userid);
                            map.put("userid", userid);
                            map.put("AccessKeys", AccessKeys);
                            map.put("special_id", special_id);
                            map.put("shop_id", getProductDetailBean.getData().getShop_id());
                            map.put("goods_id", goods_id);
                            map.put("brand_id", getProductDetailBean.getData().getBrand_id());
                            map.put("quantity", 1 + "");
                            map.put("OrderSource", GoodsDetailsOpenActivity.this.getResources().getString(R.string.cartOrderSource));
                            return map;
                        }
                    };
                    mQueue.add(cartadd);
                }
                break;
            case FULLPLAYVIDEOGOODSDETAILSREQUESTCODE:
                // Result code that the full-screen player is expected to return together with a
                // "position" extra.
                int RESULTCODE2 = 89;

                if (resultCode == RESULTCODE2) {
                    // A missing extra gives 0, which matches neither branch below, so the inline
                    // player is left as it was.
                    int position = data.getIntExtra("position", 0);
                    // A position of 1 is the same value onCompletion seeks to, so it is treated as
                    // a finished video: the player seeks there without starting.
                    if (position == 1) {
                        mvv.seekTo(position);
                    } else if (position > 1) {
                        // Any later position resumes inline playback from where full-screen
                        // playback stopped.
                        mvv.seekTo(position);
                        mvv.start();
                    }
                }
                break;
            default:
                break;
        }
    }
}
