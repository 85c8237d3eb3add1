/*
 * Plays a product video full screen in landscape and lets the viewer buy the product, add it to
 * the cart or like it. onCreate reads the intent extras and uses the "content" extra to choose
 * which product data to load: a detail request, a list request, or a spec call through the product
 * API. It then requests the play URLs, whose definitions fill the path list that drives playback
 * and the definition switcher. The click handlers, network callbacks and addShopCount share fields
 * such as goods_id, special_id, userid and db, so each reads whatever the last writer left there.
 * Leaving returns the playback position and num with result code 89, and a single-thread ticker
 * posts to MyHandler every 500 ms to refresh the time text.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.AddShopBean;
import com.android.sph.bean.AddShopData;
import com.android.sph.bean.GetPlayUrlBean;
import com.android.sph.bean.GetPlayUrlData;
import com.android.sph.bean.GetProductDetailBean;
import com.android.sph.bean.GetProductDetailData;
import com.android.sph.bean.GetProductListBean;
import com.android.sph.bean.GetProductSpecMainpageData;
import com.android.sph.class_.message.MessageEventGoodCollect;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.ShopCartUtils;
import com.android.sph.utils.SphAnimationUtils;
import com.android.sph.utils.SphLikeUtils;
import com.android.sph.view.CircleView;
import com.android.sph.view.MyVideoViewGoodslist;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.sdk.IProductApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.video.StringUtils;
import com.dorlaren.view.FullVideoBuyGoodsDialog;
import com.dorlaren.widget.UIProgress;
import com.dorlaren.widget.VideoDefinitionWindow;
import com.ypy.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, touch, prepared and completion listeners itself, so the video view's
 * callbacks and every button click land in the methods below.
 */
public class FullPlayVideoActivity extends SphBaseActivity implements View.OnClickListener,
        View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Matched in onActivityResult; a result under this request code makes the activity reload the
     * stored credentials.
     */
    private final int LOGINREQUESTCODE = 1;
    /**
     * Passed to setResult by the back button, the amplify button and the back key, each time with
     * the "position" and "num" extras.
     */
    private final int RESULTCODE = 89;
    private final int ADDSHOPRESULTCODE = 88;
    /**
     * Set from the intent extra, or replaced by the details response; when non-null,
     * showBuyNowDialog prefers it and startShopCartAnim takes its image.
     */
    private GetProductDetailBean getProductDetailBean;
    /**
     * Filled only when content is "main", from the product API spec call; it is showBuyNowDialog's
     * second choice.
     */
    private GetProductSpecMainpageData getProductSpecMainpageData;
    private MyVideoViewGoodslist vv;
    private RequestQueue mQueue;
    private TextView tv_cost, paynow, title_name, pop_addshop, tv_sub_item_shop, tv_count_item_shop, tv_add_item_shop, ok, transport;
    /**
     * type_goods_id starts as "" so the popup cart request falls back to goods_id; data_in holds
     * the spec "status" read from the details response and stays null for the other content types.
     */
    private String video_id, goods_id, goods_name, price, goods_marketprice, data_in, type_goods_id = "", content, url, special_id, size_content = "", type_content = "";
    private RadioButton[] rb1 = null, rb2 = null;
    private GetProductListBean getProductListBean;
    private GetPlayUrlBean getPlayUrlBean;
    private RelativeLayout ll_play_pause, size1, size2, title_bar;
    private TextView seekbar_time;
    /**
     * When true, the paynow button toggles the like state instead of buying.
     */
    private boolean mIsTobe;
    private boolean mIsLike;
    /**
     * num is read from the intent only for "main" content and otherwise stays 0; it is returned to
     * the caller on exit.
     */
    private int tv_count_item_shop_count = 1, num;
    private ImageView play, pause, play_big, amplify, shop;
    private ImageButton back;
    private ProgressBar pb;
    private int screenWidth, screenHeight;
    private PopupWindow pw;
    /**
     * timestamp and nonce are generated once in onCreate and reused in every signed request URL
     * this screen builds.
     */
    private String timestamp, nonce,userid, AccessKeys, name;
    private Context mContext;
    private AddShopBean addShopBean;
    private int count = 0;
    /**
     * Reassigned by shopCountChange, paynow and pop_addshop; addShopCount queries whichever
     * database was assigned last.
     */
    private DbUtils db;
    private CircleView shop_count;//购物车
    /**
     * defa_count starts at 1 and is the quantity for a new local row; defa_count_ holds the popup
     * quantity and, once set, overrides defa_count.
     */
    private Integer defa_count = 1, defa_count_;
    private FullVideoBuyGoodsDialog mFullVideoBuyNowDialog;
    private GestureDetectorCompat gdc;
    private String mThumbUrl;// 商品缩略图
    private SphLikeUtils mLikeUtils;
    private IProductApi mProductApi;

    /**
     * One entry per element of spec_value_list, filled by the details response.
     */
    private JSONObject jSONObject[];
    //得到套餐的列表。
    private JSONArray spec_value_list;
    //得到套餐的名称
    private JSONObject spec_name_list;

    private String char_[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Built over mVideoPathList, which videoPlay fills once the play URLs arrive.
     */
    private VideoDefinitionWindow mVideoDefinitionWindow;

    /**
     * Appended in the order F30, F20, F10 on each successful play-URL response.
     */
    private final List<String> mVideoPathList = new ArrayList<>();

    private TextView mVideoSwitchView;

    private View mVideoSwitchContainer;

    /**
     * Starts from the "position" extra (default 1) and is overwritten with the live position
     * before a definition switch; onPrepared seeks here whenever it is above 0.
     */
    private int mCurrentPosition;

    /**
     * Holds the single-thread ticker started by play_big; it is replaced on each play_big click
     * and shut down in onDestroy.
     */
    private ExecutorService mTickerPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, which the platform
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Forces landscape regardless of how the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_playvideo_goodslist);

        mLikeUtils = new SphLikeUtils(this);
        mProductApi = SphApiFactory.getInstance(this).getProductApi();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        //初始化控件
        back = (ImageButton) findViewById(R.id.back);
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        // Returning true consumes every touch on the title bar, so touches there never reach the
        // views underneath.
        title_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title_name = (TextView) findViewById(R.id.title_name);
        shop = (ImageView) findViewById(R.id.shop);//购买车视图
        shop_count = (CircleView) findViewById(R.id.shop_count);
        shop_count.setBackgroundColor(Color.WHITE);
        paynow = (TextView) findViewById(R.id.paynow);
        pb = (ProgressBar) findViewById(R.id.pb);
        vv = (MyVideoViewGoodslist) findViewById(R.id.vv);
        ll_play_pause = (RelativeLayout) findViewById(R.id.ll_play_pause);
        // Same as the title bar: the control strip swallows its own touches.
        ll_play_pause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        play = (ImageView) findViewById(R.id.play);
        pause = (ImageView) findViewById(R.id.pause);
        seekbar_time = (TextView) findViewById(R.id.seekbar_time);
        play_big = (ImageView) findViewById(R.id.play_big);
        amplify = (ImageView) findViewById(R.id.amplify);
        play.setOnClickListener(this);
        pause.setOnClickListener(this);
        play_big.setOnClickListener(this);
        amplify.setOnClickListener(this);

        mVideoSwitchView = (TextView) findViewById(R.id.tv_video_switch);
        mVideoSwitchView.setOnClickListener(this);
        // The definition label starts from the stored user choice, with the literal passed as the
        // fallback argument.
        mVideoSwitchView.setText(getAppConfig().getUserVideoDefinition("标清"));
        mVideoSwitchContainer = findViewById(R.id.ll_video_switch_container);

        vv.setOnTouchListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);
        back.setOnClickListener(this);
        shop.setOnClickListener(this);
        paynow.setOnClickListener(this);
        //得到参数
        mContext = getApplicationContext();
        // Fed from onTouch, so taps on the video reach MyGestureDetector.onDown.
        gdc = new GestureDetectorCompat(this, new MyGestureDetector());

        // One Volley queue serves every request this screen sends.
        mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        // 请求签名用的时间戳和随机数
        timestamp = SHA.timesTamp();
        nonce = SHA.genRandomNum();

        Intent intent = getIntent();
        // A missing "position" extra yields 1, so onPrepared then seeks to 1 ms.
        mCurrentPosition = intent.getIntExtra("position", 1);
        content = intent.getStringExtra("content");
        name = intent.getStringExtra("name");

        video_id = intent.getStringExtra("video_id");
        goods_id = intent.getStringExtra("goods_id");
        getProductDetailBean = (GetProductDetailBean) intent.getSerializableExtra("getProductDetailBean");
        mThumbUrl = intent.getStringExtra("url");
        // special_id comes from shared preferences, not from the intent.
        special_id = SharedPreferencesUtil.getString(mContext, "special_id");
        mIsTobe = intent.getBooleanExtra("isTobe", false);
        mIsLike = intent.getBooleanExtra("isLike", false);

        mVideoDefinitionWindow = new VideoDefinitionWindow(this, mVideoPathList);

        // Acts only when a path was chosen; the saved definition name must be stored before
        // switchVideoPath, because playVideo resolves the new path from that stored name.
        mVideoDefinitionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!TextUtils.isEmpty(mVideoDefinitionWindow.getVideoPath())) {
                    String definitionName = mVideoDefinitionWindow.getName();
                    UIProgress.showToast(mContext, "正在切换到" + definitionName);
                    mVideoSwitchView.setText(definitionName);
                    getAppConfig().setUserVideoDefinition(definitionName);
                    switchVideoPath(mVideoDefinitionWindow.getVideoPath());
                }
            }
        });

        //这里根据不同的content值来执行不同的相关网络请求。
        if ("details".equals(content)) {
            // "details" content loads the product detail and spec lists from the server; a content
            // value matching none of the three branches loads no product data.
            detailsNetDataForPlay();
        } else if ("lists".equals(content)) {
            // "lists" content loads the list and sets the video from its first page entry.
            listsNetDataForPlay();
        } else if ("main".equals(content)) {
            // "main" content takes the prices and image from the intent and fetches only the spec
            // data, with a loading indicator that is closed on success or failure.
            num = intent.getIntExtra("num", 0);
            goods_marketprice = intent.getStringExtra("goods_marketprice");
            price = intent.getStringExtra("goods_price");
            url = intent.getStringExtra("url");

            UIProgress.showLoading(mContext);
            mProductApi.getProductSpec(goods_id, new SphUiListener<GetProductSpecMainpageData>() {
                @Override
                public void onSphFailed(SphApiException apiException, String errorMsg) {
                    UIProgress.dismissLoading(errorMsg);
                }

                @Override
                public void onSphApiSuccess(GetProductSpecMainpageData data) {
                    UIProgress.dismissLoading();
                    getProductSpecMainpageData = data;
                }
            });
        }
        //快速保存一些值
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        // Credentials are read after the branch; an empty userid sends paynow and pop_addshop down
        // their local-database guest paths.
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        title_name.setText(name);
        // Also opens the per-user database, so db is non-null once onCreate finishes.
        shopCountChange();
        // A bare popup that onTouch and paynow dismiss.
        pw = new PopupWindow(this);
        // Runs for every content type, alongside any product request started above.
        videoPlay();

        // In like mode the buy button's label reflects the current like state.
        if (mIsTobe) {
            paynow.setText(mIsLike ? "取消收藏" : "添加收藏");
        }
    }

    /**
     * Built on first use and reused afterwards; a successful cart add in the dialog animates the
     * cart icon, recounts the badge and posts the new count.
     */
    private FullVideoBuyGoodsDialog getFullVideoBuyNowDialog() {
        if (mFullVideoBuyNowDialog == null) {
            mFullVideoBuyNowDialog = new FullVideoBuyGoodsDialog(this, goods_id, special_id);
            mFullVideoBuyNowDialog.setTitle(name);
            mFullVideoBuyNowDialog.setShopCartListener(new ShopCartUtils.ShopCartListener() {
                @Override
                public void onAddShopCartASuccess(String userId, String AccessKeys, String special_id, String goods_id, String normsValue, AddShopData data) {
                    startShopCartAnim();
                    int count = shopCountChange();
                    EventBus.getDefault().post(new MessageEventShopCount(String.valueOf(count),false));
                }

                @Override
                public void onAddShopCartError(String msg) {

                }
            });
        }

        return mFullVideoBuyNowDialog;
    }

    /**
     * Chooses its data by priority: the detail bean first (price, market price and image from it),
     * then the spec data with the intent thumbnail; with neither, it only shows the empty-data
     * toast.
     */
    private void showBuyNowDialog() {
        getFullVideoBuyNowDialog();
        View view = getWindow().getDecorView();
        if (getProductDetailBean != null) {
            GetProductDetailData data = getProductDetailBean.getData();
            mFullVideoBuyNowDialog.setCost(data.getPrice());
            mFullVideoBuyNowDialog.setMarketPriceView(data.getMarket_price());

            mFullVideoBuyNowDialog.setUrl(data.getImage());
            mFullVideoBuyNowDialog.show(view);
        } else if (getProductSpecMainpageData != null) {
            mFullVideoBuyNowDialog.setUrl(mThumbUrl);
            mFullVideoBuyNowDialog.show(view,getProductSpecMainpageData);
        } else if (getProductListBean != null) {
            // The list bean carries no spec data, so this branch shows the same toast as the final
            // else.
            UIProgress.showToast(mContext, R.string.error_empty_data);
        } else {
            UIProgress.showToast(mContext, R.string.error_empty_data);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled; after login the credentials are reread so later
        // cart requests use them.
        switch (requestCode) {
        case LOGINREQUESTCODE:
            userid = SharedPreferencesUtil.getString(mContext, "userid");
            AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts the ticker thread, which makes its sleep throw and the loop
        // return; nulling the field prevents a second shutdown.
        if (mTickerPool != null) {
            mTickerPool.shutdownNow();
            mTickerPool = null;
        }
        super.onDestroy();
    }

    private void videoPlay(){
        // The signature is the SHA of timestamp, nonce and the secret concatenated, sent in the
        // query string, while video_id and video_type go as POST form parameters from getParams.
        StringRequest getPlayUrl = new StringRequest(Request.Method.POST, IpUtil.GETPLAYURL +
                "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unicode escapes are decoded before fastjson parses the body.
                        response = SHA.unescapeUnicode(response);
                        getPlayUrlBean = JSON.parseObject(response, GetPlayUrlBean.class);
                        Log.d("TAG10", response);
                        // Only a "true" success value fills the path list and starts playback; any
                        // other value leaves the spinner showing and the list empty.
                        if (getPlayUrlBean.getSuccess().equals("true")){
                            GetPlayUrlData data = getPlayUrlBean.getData();
                            mVideoPathList.add(data.getVideo_play_url().getF30());
                            mVideoPathList.add(data.getVideo_play_url().getF20());
                            mVideoPathList.add(data.getVideo_play_url().getF10());
                            playVideo();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("video_id",video_id);
                params.put("video_type","adm");
                return params;
            }
        };
        mQueue.add(getPlayUrl);
    }

    /**
     * Resolves the stored definition name, passing the window's default definition as the
     * fallback, maps it to a path through the window, hides the spinner and big play button, and
     * starts the video.
     */
    private void playVideo(){
        if (mVideoDefinitionWindow == null) {
            UIProgress.showToast(this,"视频尚未初始化完毕！");
        } else {
            String defaultName = getAppConfig().getUserVideoDefinition(mVideoDefinitionWindow.getDefaultDefinition());
            String videoPath = mVideoDefinitionWindow.getDefaultVideoPath(defaultName);
            Log.d("fullPlayVideo", "当前播放视频路径：" + videoPath);
            pb.setVisibility(View.GONE);
            play_big.setVisibility(View.GONE);
            vv.setVideoPath(videoPath);
            vv.requestFocus();
            vv.start();
        }
    }

    /**
     * Fetches the product detail for goods_id and copies name, prices and image into the fields
     * addShopCount writes to the local cart row.
     */
    private void detailsNetDataForPlay() {
        StringRequest getSpecialGoodsListDetail = new StringRequest(Request.Method.POST, IpUtil.GETSPECIALGOODSLISTDETAIL +
                "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getProductDetailBean = JSON.parseObject(response, GetProductDetailBean.class);
                        LogUtils.logDeBug("TAG100", response);
                        if (getProductDetailBean.getSuccess().equals("true")) {
                            goods_name = getProductDetailBean.getData().getName();
                            goods_marketprice = getProductDetailBean.getData().getMarket_price();
                            price = getProductDetailBean.getData().getPrice();
                            url = getProductDetailBean.getData().getImage();
                            try {
                                // Parses the raw response a second time with org.json, because the
                                // spec lists are read as untyped JSON rather than through the
                                // bean.
                                JSONObject data = new JSONObject(response).getJSONObject("data");
                                spec_value_list = data.getJSONArray("spec_value_list");
                                LogUtils.logDeBug("TAG300", response);
                                spec_name_list = data.getJSONObject("spec_name_list");
                                // A missing "status" key counts as "true", which later sends
                                // paynow to the buy dialog instead of adding to the cart directly.
                                if (spec_name_list.has("status")){
                                    data_in = spec_name_list.getString("status");
                                } else {
                                    data_in =  "true";
                                }
                                // The array is sized to the list length, so an empty spec list
                                // leaves a zero-length array; a JSONException stops this block and
                                // leaves any fields set so far.
                                jSONObject = new JSONObject[spec_value_list.length()];
                                for (int i = 0; i < spec_value_list.length(); i++) {
                                    JSONObject o = (JSONObject) spec_value_list.get(i);
                                    Log.d("TAG360", o.length() + "");
                                    jSONObject[i] = o;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG36", error.getMessage(), error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                LogUtils.logDeBug("TAG300", goods_id);
                params.put("goods_id",goods_id);
                return params;
            }
        };
        mQueue.add(getSpecialGoodsListDetail);
    }

    private void listsNetDataForPlay(){
        // Sends the signed request with no form parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, IpUtil.GETSPECIALGOODSLIST +
                "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" +
                SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response = SHA.unescapeUnicode(response);
                        getProductListBean = JSON.parseObject(response, GetProductListBean.class);
                        if (getProductListBean.getSuccess().equals("true")){
                            vv.requestFocus();
                            // Uses the first page entry's video URL; videoPlay also sets this
                            // view's path, so whichever response arrives later decides the loaded
                            // source.
                            vv.setVideoPath(SHA.unescapeUnicode(getProductListBean.getData().getPageInfo().get(0).getVideo()));
                            // Seeks to 1 ms without calling start, so this path only loads the
                            // source.
                            vv.seekTo(1);
                            play_big.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        mQueue.add(stringRequest);

    }

    @Override
    public void onClick(View v) {//这些方法是为了标记或者设一些一个或者多个按钮的作用时使用的
        switch (v.getId()) {
            // Back and amplify behave the same way: hand the current position and num back, stop
            // playback, set the result and finish.
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("position", vv.getCurrentPosition());
                intent.putExtra("num", num);
                vv.stopPlayback();
                setResult(RESULTCODE, intent);
                finish();
                break;
            // Opens the cart and finishes without setting a result.
            case R.id.shop:
                //购物车
                Intent shop = new Intent(mContext, ShopActivity.class);
                startActivity(shop);
                finish();
                break;
            // Play and pause swap which of the two buttons is visible and keep the big play button
            // hidden.
            case R.id.play:
                play.setVisibility(View.GONE);
                play_big.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                vv.start();
                break;
            case R.id.pause:
                play.setVisibility(View.VISIBLE);
                play_big.setVisibility(View.GONE);
                pause.setVisibility(View.GONE);
                vv.pause();
                break;
            case R.id.amplify:
                Intent result_ = new Intent();
                result_.putExtra("position", vv.getCurrentPosition());
                result_.putExtra("num", num);
                vv.stopPlayback();
                setResult(RESULTCODE, result_);
                finish();
                break;
            case R.id.tv_video_switch:
                showSwitchVideoPath();
                break;
            case R.id.paynow://把立即购买和收藏函数合并在一起
                // paynow has three roles: the like toggle in like mode, the buy dialog when specs
                // exist or goods_id is empty, and otherwise a direct one-item cart add.
                if (mIsTobe) {//把收藏方法合并在一起
                    mLikeUtils.likeGoods(!mIsLike, goods_id, special_id, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The new state is isChecked AND the old state inverted: was false
                            // with isChecked true gives true; was true with isChecked true gives
                            // false; isChecked false always gives false.
                            mIsLike = isChecked & !mIsLike;
                            paynow.setText(mIsLike ? "取消收藏" : "添加收藏");
                            EventBus.getDefault().post(new MessageEventGoodCollect("" + mIsLike));
                        }
                    });
                } else if (!"false".equals(data_in) || TextUtils.isEmpty(goods_id)) {
                    // A null data_in (not "details" content) also reaches this branch; only "main"
                    // and "details" content open the dialog, so "lists" content does nothing here.
                    if (pw.isShowing()) {
                        pw.dismiss();
                    }
                    if (content.equals("main")){ //判断这个值用于确定用何种方式进行请求。
                        showBuyNowDialog();
                    } else if (content.equals("details")){// 需要参数,规格,
                        showBuyNowDialog();
                    }
                } else if (!TextUtils.isEmpty(userid)) {
                    // A logged-in user without specs adds quantity 1 to the server cart; on
                    // success the item is also recorded locally through addShopCount(true).
                    StringRequest cartadd = new StringRequest(Request.Method.POST, IpUtil.CARTADD +
                            "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" +
                            SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    response = SHA.unescapeUnicode(response);
                                    addShopBean = JSON.parseObject(response, AddShopBean.class);
                                    if (addShopBean.getSuccess().equals("true")) {
                                        // 立即购买逻辑放在购买成功回调里面
                                        addShopCount(true);

                                    } else {
                                        Toast.makeText(mContext, addShopBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG37", error.getMessage(), error);
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("userid",userid);
                            params.put("AccessKeys",AccessKeys);
                            params.put("special_id",special_id);
                            params.put("goods_id",goods_id);
                            params.put("quantity","1");
                            params.put("OrderSource",getResources().getString(R.string.cartOrderSource));
                            return params;
                        }
                    };
                    mQueue.add(cartadd);
                } else {
                    // A guest writes straight into the shared local file, keyed by goods_id.
                    db = DbUtils.create(mContext, "shopStatus.db");
                    addShopCount(true);
                        /* 立即购买结束 */
                }
                break;
            case R.id.play_big:
                // The spinner stays visible until the first in-range ticker message hides it.
                vv.start();
                pb.setVisibility(View.VISIBLE);
                play_big.setVisibility(View.GONE);
                ll_play_pause.setVisibility(View.GONE);
                // Created on the UI thread, so the ticker's messages are handled on the main
                // thread, where view updates are allowed.
                final MyHandler mh = new MyHandler(this);
                // Stops any earlier ticker so repeated play_big clicks leave one worker running.
                if (mTickerPool != null) {
                    mTickerPool.shutdownNow();
                }
                mTickerPool = Executors.newSingleThreadExecutor();
                mTickerPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The worker posts message 1 every 500 ms until interrupted. Each play_big
                        // click replaces the previous ticker, and onDestroy stops the last one.
                        while (!Thread.currentThread().isInterrupted()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                return;
                            }
                            // The Message object is built only for its what value;
                            // sendEmptyMessage sends code 1, and handleMessage does not check it.
                            Message m = new Message();
                            m.what = 1;
                            mh.sendEmptyMessage(m.what);
                        }
                    }
                });
                break;
            case R.id.pop_addshop:
                // Adds the popup's chosen quantity and spec to the cart; the logged-in path posts
                // to the server first and writes locally only after success.
                if (!TextUtils.isEmpty(userid)) {
                    // The popup count is parsed now and kept in defa_count_, so addShopCount uses
                    // it for a new row.
                    defa_count_ =  Integer.parseInt(tv_count_item_shop.getText().toString());
                        /*
                        弹出框的数值
                        */
                    StringRequest cartadd = new StringRequest(Request.Method.POST, IpUtil.CARTADD +
                            "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" +
                            SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    response = SHA.unescapeUnicode(response);
                                    addShopBean = JSON.parseObject(response, AddShopBean.class);
                                    if (addShopBean.getSuccess().equals("true")) {
                                        pw.dismiss();
                                        // Opens the per-user file, then addShopCount(false) keys a
                                        // new row by type_goods_id.
                                        db = DbUtils.create(mContext, userid+ "shopStatus.db");
                                        addShopCount(false);

                                    } else {
                                        Toast.makeText(mContext, addShopBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG37", error.getMessage(), error);
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            // For "details" content special_id is reread from preferences when the
                            // parameters are built.
                            if (content.equals("details")){
                                special_id = SharedPreferencesUtil.getString(mContext, "special_id");
                            }
                            params.put("userid",userid);
                            params.put("AccessKeys",AccessKeys);
                            params.put("special_id",special_id);
                            // A selected spec id wins; the default "" falls back to the product
                            // id.
                            params.put("goods_id",TextUtils.isEmpty(type_goods_id)?goods_id:type_goods_id);
                            params.put("quantity",tv_count_item_shop.getText().toString());
                            params.put("OrderSource",getResources().getString(R.string.cartOrderSource));
                            return params;
                        }
                    };
                    mQueue.add(cartadd);
                } else {
                    // The guest path records the item under goods_id and then closes the popup.
                    db = DbUtils.create(mContext, "shopStatus.db");
                    addShopCount(true);
                    pw.dismiss();
                }
                break;
        }
    }

    /**
     * The definition popup is anchored to the switch container.
     */
    private void showSwitchVideoPath() {
        mVideoDefinitionWindow.show(mVideoSwitchContainer);
    }

    /**
     * The path argument is only checked for emptiness; playVideo looks the path up again from the
     * stored definition name.
     */
    private void switchVideoPath(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            Log.d("rae", "切换清晰度：" + videoPath);
            // Saved before stopPlayback so onPrepared can seek back: switching at 42,000 ms
            // resumes the new source at 42,000 ms.
            mCurrentPosition = vv.getCurrentPosition();
            vv.stopPlayback();

            playVideo();

        }
    }

    /**
     * Any touch on the video closes the popup first, then the gesture detector decides the return
     * value.
     */
    @Override
    //这个类是主要用于视频播放过程中，出现的点击事件。
    public boolean onTouch(View v, MotionEvent event) {
        pw.dismiss();
        return gdc.onTouchEvent(event);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ll_play_pause.setVisibility(View.GONE);
        play_big.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mCurrentPosition > 0) {
            mp.seekTo(mCurrentPosition);
        }
    }

    /**
     * 购物车点击动画执行
     */
    public void addShopCount(boolean flag) {

        // Animates the cart icon, then updates the local cart: the lookup always uses goods_id,
        // while flag only chooses the id of a newly created row.
        startShopCartAnim();

        try {
            String goodId;
            // true keys the new row by goods_id (buy now); false keys it by type_goods_id (a spec
            // from the popup).
            if (flag) {
                //当flag == true 立即购买时
                goodId = goods_id;
            } else {
                //flag == false 加入购物车时
                goodId = type_goods_id;
            }
            ShopStatus ss = db.findFirst(Selector.from(ShopStatus.class).where("id", "=", goods_id));
            // No row yet: save one with the shared product fields and the chosen quantity, then
            // refresh the badge and broadcast the count.
            if (ss == null) {
                ShopStatus shopStatus = new ShopStatus();
                shopStatus.setId(goodId);
                shopStatus.setGoods_id(goodId);
                shopStatus.setGoods_name(goods_name);
                shopStatus.setGoods_price(price);
                shopStatus.setGoods_market_price(goods_marketprice);
                shopStatus.setUrl(url);
                shopStatus.setSpecial_id(special_id);
                // A popup quantity, once set, replaces the default of 1 for this and later new
                // rows.
                if (defa_count_ != null) {
                    defa_count = defa_count_;
                }
                LogUtils.logDeBug("TAG100",""+price);
                LogUtils.logDeBug("TAG100",""+defa_count);
                shopStatus.setGoods_count(defa_count);
                db.save(shopStatus);
                // Shown and broadcast only for new rows; the visibility flag in the event is false
                // only for a count of 0.
                int count = shopCountChange();
                // 更新购物车数量
                if (count == 0){
                    EventBus.getDefault().post(new MessageEventShopCount(String.valueOf(count), false));
                }else{
                    EventBus.getDefault().post(new MessageEventShopCount(String.valueOf(count), true));
                }
            } else {
                // Existing row: the quantity is added on, for example a stored 2 plus defa_count 1
                // gives 3, and defa_count is reset to 1 afterwards; the badge is not refreshed
                // here.
                defa_count =  ss.getGoods_count() + defa_count;
                ss.setGoods_count(defa_count);
                db.update(ss, "goods_count");
                defa_count = 1;
            }
        } catch (DbException e) {
            // A database error is only logged, so the row may be left unsaved or unchanged.
            e.printStackTrace();
        }
    }


    /**
     * Toggles the control strip and title bar together, but only while the big play button is
     * hidden, so a finished video's overlay stays put.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (play_big.getVisibility() == View.GONE) {
                if (ll_play_pause.getVisibility() == View.VISIBLE) {
                    ll_play_pause.setVisibility(View.GONE);
                    title_bar.setVisibility(View.GONE);
                } else {
                    ll_play_pause.setVisibility(View.VISIBLE);
                    title_bar.setVisibility(View.VISIBLE);
                }
            }
            return super.onDown(e);
        }
    }

    private void startShopCartAnim() {
        // Prefers the detail image over the intent thumbnail for the flying cart animation.
        String imgUrl = mThumbUrl;
        if (getProductDetailBean != null && getProductDetailBean.getData() != null) {
            imgUrl = getProductDetailBean.getData().getImage();
        }

        SphAnimationUtils.startAddShopCartAnim(this, shop, imgUrl);
    }

    /*检查数据库中的购物车数量并同步显示*/
    public int shopCountChange(){
        // Counts rows, meaning distinct products rather than total quantity, in the per-user
        // database, hides the badge at zero, and returns the count (0 on a database error, with
        // the badge left as it was).
        int sl ;
        // Also replaces the shared db; an empty userid gives "shopStatus.db", the file the guest
        // paths open, while a null one gives "nullshopStatus.db".
        db = DbUtils.create(mContext, userid + "shopStatus.db");
        try {
            List<ShopStatus> ssl = db.findAll(ShopStatus.class);
            if (ssl == null || ssl.size() == 0) {
                sl = 0;
                shop_count.setText(String.valueOf(0));
                shop_count.setVisibility(View.GONE);
            } else {
                //显示购物车中的商品数量
                sl = ssl.size();
                shop_count.setVisibility(View.VISIBLE);
                shop_count.setText(String.valueOf(sl));
            }
        } catch (DbException e) {
            e.printStackTrace();
            sl = 0;
        }
        return sl;
    }
    /**
     *返回键的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the position and num just as the back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result_ = new Intent();
            result_.putExtra("position", vv.getCurrentPosition());
            result_.putExtra("num", num);
            vv.stopPlayback();
            setResult(RESULTCODE, result_);
            finish();
        }
        //如果触发的是“菜单”按钮，则弹出一条消息。
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(this, "hi", Toast.LENGTH_SHORT).show();
        }
        // Returns false for every key and never calls super, so the only back handling is the
        // finish above.
        return false;
    }
    /**
     * 比较时间，
     */
    private class MyHandler extends Handler {
        /**
         * Ticks the time text and loops playback; it runs on the main thread because it is created
         * there.
         */
        String allTimeGet;
        private WeakReference<FullPlayVideoActivity> wr;
        /**
         * Read from the weak reference once in the constructor and used directly afterwards.
         */
        private FullPlayVideoActivity fva;
        public MyHandler(FullPlayVideoActivity fpva) {
            wr = new WeakReference<FullPlayVideoActivity>(fpva);
            fva = wr.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the position and duration in milliseconds from the activity's video view on
            // every 500 ms tick.
            int currTime = fva.vv.getCurrentPosition();
            int allTime = fva.vv.getDuration();
            // Near the end the video is rewound: with a 60,000 ms duration, position 59,999 gives
            // 59,999 + 1 ≥ 60,000, so it seeks to 0.
            if (currTime+1 >= allTime) {
                fva.vv.seekTo(0);
            } else {
                // Both times are formatted by StringUtils.generateTime and shown as
                // "current/total".
                String start = StringUtils.generateTime(currTime);
                String end = StringUtils.generateTime(allTime);
                fva.seekbar_time.setText(start + "/" + end);
                // The first tick that formats a time hides the spinner shown by play_big.
                fva.pb.setVisibility(View.GONE);
            }
        }
    }


}
