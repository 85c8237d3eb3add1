/*
 * Shows the upper part of a product detail page: a swipeable gallery with position dots, the name,
 * the current and struck-through market price, the discount, a review heading with a thumbnail
 * row, a favorite checkbox and a sale countdown. onCreate reads the product bean, sale id and
 * flags from the arguments that newInstance packs. onCreateView binds the views and fills the
 * gallery. It then starts the favorite lookup (only when a user id is stored), the sale-time
 * request and the review request, whose callbacks update the views later. The sale-time reply
 * starts a countdown on one background thread, which posts ticks to a handler that lowers the
 * shared diff field. EventBus login and favorite messages refresh the user fields and the
 * checkbox, and onDestroyView unregisters and stops the countdown thread.
 */
package com.android.sph.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.GoodsCommentActivity;
import com.android.sph.bean.GetSpecialTimeBean;
import com.android.sph.bean.GetgoodsEvaluateListBean;
import com.android.sph.bean.Product_isfavoriteBean;
import com.android.sph.class_.message.MessageEventGoodCollect;
import com.android.sph.class_.message.MessageEventGoodsDetail;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.utils.DiscountCalculate;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.SphLikeUtils;
import com.android.sph.view.MyVideoView;
import com.android.sph.view.MyViewpager;
import com.android.sph.view.verticalslide.CustScrollView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.VolleyManager;
import com.dorlaren.adapter.GoodsDetailGalleryAdapter;
import com.dorlaren.sdk.IMemberApi;
import com.dorlaren.sdk.IVideoApi;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.sdk.bean.ProductFavoriteBean;
import com.dorlaren.video.VideoPlayerContainer;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own click listener for the favorite checkbox and the more-reviews link, and as the
 * page listener of the gallery pager so it can move the position dots.
 */
public class GoodsDetailsGoodFragment extends Fragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Position dots, one per gallery page, built by initVpPoint; onPageSelected indexes this array
     * by pager position, so its length must match the adapter's count.
     */
    private ImageView[] iv;
    private View viewPhotoAndVideo;
    private TextView tv_goodsname_goodsdetails;
    private TextView tv_currprice_goodsdetails;
    private TextView tv_price_goodsdetails;
    private TextView discount;
    private TextView tv_estimate_goodsdetails;
    private LinearLayout horizontalscrollview_goodsdetails;
    private TextView tv_moreestimate_goodsdetails;
    private View imaginary3;
    private CustScrollView layout;
    private LinearLayout ll_goodsdetail_point;
    private MyViewpager vp_goodsdetails;
    private LinearLayout cll_omment;
    private Product_isfavoriteBean product_isfavoriteBean;

    /**
     * timestamp and nonce are generated once per view creation and reused to sign both POST
     * requests, so both URLs carry the same timestamp, nonce and signature.
     */
    private String timestamp;
    private String nonce;
    private InternetUtils iu;
    private Context mContext;
    private CheckBox goods_collect;
    private RequestQueue mQueue;
    private GetgoodsEvaluateListBean getgoodsEvaluateListBean;
    private String special_id;
    /**
     * Milliseconds left until the sale starts or ends, set by the sale-time reply and lowered by
     * 1000 on each handler tick; the countdown text is derived from it.
     */
    private long diff;
    private TextView time;
    private GetSpecialTimeBean getSpecialTimeBean;
    /**
     * AccessKeys and userid are read from shared preferences at view creation and read again after
     * login events or the login result code.
     */
    private String AccessKeys;
    private String userid;
    private ImageView clock;
    private GoodsDetailGalleryAdapter mAdapter;
    private MyVideoView mVideoView;
    private ImageView amplify;
    private ProductDetailBean mProductDetailData;
    private IVideoApi mVideoApi;
    private IMemberApi mMemberApi;
    private String mVideoPath;

    private int mCurrentVideoDuration;
    private boolean mIsUserPause;
    private String mGoodsName;
    private boolean mScrollStop;
    private String mVideoCoverPath;

    private final int FULLPLAYVIDEOGOODSDETAILSREQUESTCODE = 88;
    private final int ADDCOLLECTGOODSDETAILSREQUESTCODE = 86;
    /**
     * True when the arguments carried exactly the string "tobe", or when the sale-time reply shows
     * a start time in the future; it adds the trailing 开售 to the countdown text.
     */
    private boolean mIsToBe = false;
    private SphLikeUtils mlikeUtils;
    private ArrayList<View> vp_data;
    /**
     * Holds the current countdown executor so that a restart or onDestroyView can interrupt its
     * thread with shutdownNow.
     */
    private ExecutorService mCountDownPool;

    public GoodsDetailsGoodFragment() {
    }

    /**
     * Packs the arguments that onCreate reads back; data must not be null because its name is read
     * here. The tobe argument only takes effect when it equals the string "tobe".
     */
    public static GoodsDetailsGoodFragment newInstance(ProductDetailBean data, String specil_id, String tobe) {
        Bundle args = new Bundle();
        args.putParcelable("details", data);
        args.putString("special_id", specil_id);
        args.putString("tobe", tobe);
        args.putString("goodsName", data.getName());

        GoodsDetailsGoodFragment fragment = new GoodsDetailsGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoApi = SphApiFactory.getInstance(getContext()).getVideoApi();
        mMemberApi = SphApiFactory.getInstance(getContext()).getMemberApi();
        // Without arguments mProductDetailData stays null and onCreateView fails when it reads the
        // product, so the fragment must be built through newInstance.
        if (getArguments() != null) {
            mProductDetailData = getArguments().getParcelable("details");
            special_id = getArguments().getString("special_id");
            mIsToBe = "tobe".equals(getArguments().getString("tobe"));
            mGoodsName = getArguments().getString("goodsName");
        }
        // This sets the pixel format of the host activity's window, not just this fragment's view,
        // so it stays translucent after the fragment is gone.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported to the analytics agent under the
        // same name, built from a string resource and the goods name, so the two calls pair up.
        MobclickAgent.onPageStart(String.format(getString(R.string.mobc_goods_detail), mGoodsName));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(String.format(getString(R.string.mobc_goods_detail), mGoodsName));
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context, not the activity, backs the preference reads, the dot views and
        // the comments intent.
        mContext = getActivity().getApplicationContext();
        layout = (CustScrollView) inflater.inflate(
                R.layout.fragment_goodsdetails_good, null);
        mlikeUtils = new SphLikeUtils(getContext());
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        mQueue = VolleyManager.newRequestQueue(getContext());
        iu = new InternetUtils(mContext);
        timestamp = SHA.timesTamp();
        nonce = SHA.genRandomNum();

        // initView must run first because setVideoGalleryData and the lines below use the view
        // fields it looks up.
        initView(layout);
        setVideoGalleryData();
        // An empty stored user id means nobody is logged in, so the favorite lookup is skipped and
        // the checkbox keeps its layout state.
        if (!"".equals(userid)) {
            isCollect();
        }
        getSpecialTime();
        imaginary3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        tv_goodsname_goodsdetails.setText(mProductDetailData.getName());

        tv_currprice_goodsdetails.setText("¥" + mProductDetailData.getPrice());
        tv_price_goodsdetails.setText("¥" + mProductDetailData.getMarket_price());
        // setFlags replaces every paint flag with the strike-through flag alone, rather than
        // adding it to the existing ones.
        tv_price_goodsdetails.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount text comes from DiscountCalculate with the current price first and the
        // market price second, followed by 折.
        discount.setText(DiscountCalculate.GoodsDiscountCalculate(mProductDetailData.getPrice(), mProductDetailData.getMarket_price()) + "折");

        getGoodsEvaluateList();
        //设置评论信息和评论图片
        if (!mProductDetailData.getEvaluation_count().equals("0")) {
            int size = mProductDetailData.getAlbum_list().size();
            for (int i = 0; i < size; i++) {
                viewPhotoAndVideo = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_goodsdetail_lv_photovideo_video, null);
                // Each thumbnail root gets its loop index as its id, so the ids run from 0 to
                // size-1.
                viewPhotoAndVideo.setId(i);
                LinearLayout.LayoutParams lpLl = new LinearLayout.LayoutParams(
                        -1, -2);
                lpLl.setMargins(30, 15, 15, 15);
                viewPhotoAndVideo.setLayoutParams(lpLl);
                ImageView iv = (ImageView) viewPhotoAndVideo
                        .findViewById(R.id.iv);
                imageLoader(
                        SHA.unescapeUnicode(mProductDetailData.getAlbum_list().get(i).getImage()), iv);
                iv.setOnClickListener(this);
                horizontalscrollview_goodsdetails.addView(viewPhotoAndVideo);
            }
        }
        // Registration is balanced by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        return layout;
    }

    /**
     * 商品评论列表
     */
    private void getGoodsEvaluateList() {
        // The query string carries the timestamp, the nonce and a SHA digest of both joined with a
        // fixed key; goods_id travels in the POST body through getParams below.
        StringRequest getGoodsEvaluateList = new StringRequest(
                Request.Method.POST, IpUtil.GETGOODSEVALUATELIST
                + "timestamp=" + timestamp + "&nonce=" + nonce
                + "&signature="
                + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        String s = SHA.unescapeUnicode(response);
                        getgoodsEvaluateListBean = JSON.parseObject(s,
                                GetgoodsEvaluateListBean.class);
                        // The review block is shown only when success is the string "true" and
                        // data is present, and the heading shows the count; for example, a count
                        // of 12 gives 商品评价(12). Any other reply hides the whole block.
                        if (getgoodsEvaluateListBean.getSuccess().equals("true") && getgoodsEvaluateListBean.getData() != null) {
                            cll_omment.setVisibility(View.VISIBLE);
                            tv_estimate_goodsdetails
                                    .setText(String
                                            .format("商品评价(%s)",
                                                    getgoodsEvaluateListBean
                                                            .getData()
                                                            .getCount()));
                        }else {
                            cll_omment.setVisibility(View.GONE);
                        }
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
                map.put("goods_id", String.valueOf(mProductDetailData.getId()));
                return map;
            }
        };
        mQueue.add(getGoodsEvaluateList);
    }

    /**
     * 获取特卖时间
     */
    private void getSpecialTime() {
        // Signed the same way as the review request, with the special_id from the arguments sent
        // in the POST body.
        StringRequest getSpecialTime = new StringRequest(Request.Method.POST,
                IpUtil.GETSPECIALTIME
                        + "timestamp="
                        + timestamp
                        + "&nonce="
                        + nonce
                        + "&signature="
                        + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        String s = SHA.unescapeUnicode(response);
                        LogUtils.logDeBug("TAG100", s);
                        try {
                            getSpecialTimeBean = JSON.parseObject(s,
                                    GetSpecialTimeBean.class);
                            // When data is missing or success is not "true", no countdown starts
                            // and the time view keeps its layout text.
                            if (getSpecialTimeBean.getData() == null || !getSpecialTimeBean.getSuccess().equals("true")) {
                                return;
                            }
                            Date start, end;
                            // Start and end strings are parsed as yyyy-MM-dd HH:mm:ss in the
                            // device's default time zone and compared with the current device
                            // time.
                            DateFormat df = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            Date cur = new Date(); // 当前日期
                            try {
                                start = (getSpecialTimeBean.getData() == null ? cur : df.parse(getSpecialTimeBean.getData().getStart_time()));
                                end = (getSpecialTimeBean.getData() == null ? cur : df.parse(getSpecialTimeBean.getData().getEnd_time()));
                            } catch (ParseException e) {
                                start = end = cur;
                                e.printStackTrace();
                            }
                            // diff first holds the time to the end, and the branches then pick the
                            // case. For example, with the start one hour ahead, diff becomes
                            // 3600000 ms toward the start.
                            diff = end.getTime() - cur.getTime();
                            // Sale not started yet: count down to the start, and mark this
                            // fragment and the adapter as upcoming. An IsTobe collect message is
                            // also posted, and this fragment, being registered for that event,
                            // receives it too and unchecks its favorite box.
                            if (start.getTime() > cur.getTime()) {
                                diff = start.getTime() - cur.getTime();
                                mIsToBe = true;
                                startCountDown();
                                EventBus.getDefault().post(new MessageEventGoodCollect("IsTobe"));
                                mAdapter.setIsToBe(true);
                            } else if (diff <= 0) {
                                tv_currprice_goodsdetails
                                        .setTextColor(getResources().getColor(R.color.dark_grey));
                                discount.setBackgroundColor(getResources()
                                        .getColor(R.color.dark_grey));
                                time.setText("商品已下架");
                                // These two buttons are looked up in the host activity's layout,
                                // not in this fragment's; a missing id gives null, and the outer
                                // catch absorbs the resulting exception.
                                TextView tv_addshop_goodsdetails = (TextView) getActivity().findViewById(R.id.tv_addshop_goodsdetails);
                                TextView tv_buynow_goodsdetails = (TextView) getActivity().findViewById(R.id.tv_buynow_goodsdetails);
                                tv_addshop_goodsdetails.setBackgroundColor(getResources()
                                        .getColor(R.color.gray_view));
                                tv_buynow_goodsdetails
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.dark_grey));
                                tv_addshop_goodsdetails.setClickable(false);
                                tv_buynow_goodsdetails.setClickable(false);
                            } else {
                                // Sale running: count down the time remaining until the end.
                                startCountDown();
                            }
                        } catch (Exception e) {
                            // Any failure while parsing the reply or updating the views is only
                            // printed, so the page keeps its initial countdown text.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG220", error.getMessage(), error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("special_id", special_id);
                return map;
            }
        };
        mQueue.add(getSpecialTime);
    }

    /**
     * 启动倒计时线程
     */
    private void startCountDown() {
        // A new handler and a new single-thread executor are created on every call, replacing any
        // earlier one, and each loop posts a tick about every 980 ms until it is interrupted.
        final MyTimeHandler mth = new MyTimeHandler(GoodsDetailsGoodFragment.this);
        // shutdownNow interrupts the earlier loop, which then returns from its sleep or fails the
        // loop check, so the earlier ticker stops posting new ticks.
        if (mCountDownPool != null) {
            mCountDownPool.shutdownNow();
        }
        mCountDownPool = Executors.newSingleThreadExecutor();
        mCountDownPool.execute(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // A 980 ms sleep plus the time the loop itself takes comes close to one
                        // second per tick, while the handler always subtracts a full 1000 ms.
                        Thread.sleep(980);
                    } catch (InterruptedException e1) {
                        return;
                    }
                    // Only the what code is sent; handleMessage ignores it and treats every
                    // message as one tick.
                    Message m = new Message();
                    m.what = 1;
                    mth.sendEmptyMessage(m.what);
                }
            }
        });
    }

    /**
     * Built inside startCountDown, which runs in a Volley response callback on the main thread, so
     * this handler uses the main looper and handleMessage may update views.
     */
    private class MyTimeHandler extends Handler {
        private WeakReference<GoodsDetailsGoodFragment> wr;
        private GoodsDetailsGoodFragment gdgf;

        public MyTimeHandler(GoodsDetailsGoodFragment gdgf) {
            this.wr = new WeakReference<GoodsDetailsGoodFragment>(gdgf);
            // The fragment is taken from the weak reference once, at construction, and gdgf is
            // then used directly on every tick.
            this.gdgf = wr.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: if diff is 90061000 ms after the subtraction, the days are 1, the remainder
            // 3661000 gives 1 hour, the remaining 61000 gives 1 minute and the last 1000 gives 1
            // second, shown as 还剩1天1时1分1秒.
            gdgf.diff = gdgf.diff - 1000;
            //计算差多少天
            long day = gdgf.diff / (24 * 60 * 60 * 1000);
            //计算差多少小时
            long yu = gdgf.diff % (24 * 60 * 60 * 1000);
            long ourth = yu / (60 * 60 * 1000);
            //计算差多少分钟
            yu = yu % (60 * 60 * 1000);
            long minutes = yu / (60 * 1000);
            //计算差多少秒
            yu = yu % (60 * 1000);
            long sec = yu / 1000;
            // mIsToBe here is the outer fragment's field, read on every tick, so a countdown to
            // the start ends with 开售.
            gdgf.time.setText("还剩" + day + "天" + ourth + "时" + minutes + "分" + sec + "秒" + (mIsToBe ? "开售" : ""));
        }
    }

    private void imageLoader(String url, ImageView iv) {
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    private void setVideoGalleryData() {
        // The pager's layout params are widened to the screen width before being handed to the
        // adapter, which receives that same params object.
        ViewGroup.LayoutParams layoutParams = vp_goodsdetails.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mAdapter = new GoodsDetailGalleryAdapter(getActivity(), mProductDetailData.getAlbum_list(), vp_goodsdetails.getLayoutParams());
        mAdapter.setGoodsId(String.valueOf(mProductDetailData.getId()));
        mAdapter.setTittle(mProductDetailData.getName());
        mAdapter.setVideoId(mProductDetailData.getVideo_id());
        mAdapter.setSpecilId(special_id);
        // The dots are hidden while a gallery video is playing and shown again when it stops.
        mAdapter.setPlayChangeListener(new GoodsDetailGalleryAdapter.OnVideoPlayChangeListener() {
            @Override
            public void onPlayStatusChange(boolean isPlay) {
                if (isPlay) {
                    ll_goodsdetail_point.setVisibility(View.GONE);
                }else {
                    ll_goodsdetail_point.setVisibility(View.VISIBLE);
                }
            }
        });
        vp_goodsdetails.setAdapter(mAdapter);
        vp_goodsdetails.addOnPageChangeListener(this);
        // The dot count follows the adapter's count, which onPageSelected relies on when it
        // indexes iv.
        initVpPoint(mAdapter.getCount());
    }

    /**
     * Looks up every view the fragment later updates and wires the two clickable ones; all other
     * methods assume these fields are already set.
     */
    public void initView(View layout) {
        ll_goodsdetail_point = (LinearLayout) layout
                .findViewById(R.id.ll_goodsdetail_point);
        tv_goodsname_goodsdetails = (TextView) layout
                .findViewById(R.id.tv_goodsname_goodsdetails);
        tv_currprice_goodsdetails = (TextView) layout
                .findViewById(R.id.tv_currprice_goodsdetails);
        tv_price_goodsdetails = (TextView) layout
                .findViewById(R.id.tv_price_goodsdetails);
        discount = (TextView) layout.findViewById(R.id.discount);
        goods_collect = (CheckBox) layout.findViewById(R.id.goods_collect);

        time = (TextView) layout.findViewById(R.id.time);
        tv_moreestimate_goodsdetails = (TextView) layout
                .findViewById(R.id.tv_moreestimate_goodsdetails);
        imaginary3 = layout.findViewById(R.id.imaginary3);
        horizontalscrollview_goodsdetails = (LinearLayout) layout
                .findViewById(R.id.horizontalscrollview_goodsdetails);

        cll_omment = (LinearLayout) layout.findViewById(R.id.cll_omment);
        tv_estimate_goodsdetails = (TextView) layout
                .findViewById(R.id.tv_estimate_goodsdetails);

        vp_goodsdetails = (MyViewpager) layout.findViewById(R.id.vp_goodsdetails);

        // 监听
        goods_collect.setOnClickListener(this);
        tv_moreestimate_goodsdetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_collect:
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the state the user just chose.
                addCollect(goods_collect.isChecked());
                break;
            case R.id.tv_moreestimate_goodsdetails:
                Intent comment = new Intent(mContext, GoodsCommentActivity.class);
                // goods_id is stored with whatever type getId returns, so the comments activity
                // must read it back with that same type.
                comment.putExtra("goods_id", mProductDetailData.getId());
                startActivity(comment);
                break;
        }
    }

    /**
     * Each dot is a 25×25 px image with 5 px right padding, and the first dot starts selected.
     * With size 0, iv is empty and no dot is selected.
     */
    private void initVpPoint(int size) {
        iv = new ImageView[size];
        for (int i = 0; i < size; i++) {
            iv[i] = new ImageView(mContext);
            iv[i].setId(i);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(25, 25);// LayoutParams设置了控件宽高
            iv[i].setLayoutParams(lp);
            iv[i].setImageResource(R.drawable.point_1);
            iv[i].setPadding(0, 0, 5, 0);
            ll_goodsdetail_point.addView(iv[i]);
        }
        if (size > 0) {// 被选中
            iv[0].setImageResource(R.drawable.point_2);
        }
    }

    private void addCollect(boolean isLike) {

        // The callback result is ANDed with the current box state: a false result unchecks the
        // box, and a true result keeps the current state without ever checking an unchecked box.
        mlikeUtils.likeGoods(isLike, String.valueOf(mProductDetailData.getId()), special_id, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goods_collect.setChecked(goods_collect.isChecked() & isChecked);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. Result 64 reloads the login fields, posts a
        // detail message and marks the goods as liked.
        switch (resultCode) {
            case 64:
                userid = SharedPreferencesUtil.getString(mContext, "userid");
                AccessKeys = SharedPreferencesUtil.getString(mContext,
                        "AccessKeys");
                EventBus.getDefault().post(new MessageEventGoodsDetail(""));
                addCollect(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int i, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected page's dot gets point_2 and every other dot gets point_1.
        for (int i = 0; i < iv.length; i++) {
            if (i == position) {
                iv[i].setImageResource(R.drawable.point_2);
            } else {
                iv[i].setImageResource(R.drawable.point_1);
            }
        }
        mAdapter.setCurrentPosition(position);
        // On a video page the dots follow the playing state; on any other page, dots hidden by an
        // earlier video page are shown again.
        if (mAdapter.getItemView(position) instanceof VideoPlayerContainer) {
            VideoPlayerContainer videoPlayerContainer = (VideoPlayerContainer) mAdapter.getItemView(position);
            if (videoPlayerContainer.isPlaying()) {
                ll_goodsdetail_point.setVisibility(View.GONE);
            }else {
                ll_goodsdetail_point.setVisibility(View.VISIBLE);
            }
        }else {
            if (ll_goodsdetail_point.getVisibility() == View.GONE){
                ll_goodsdetail_point.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After a login, whether through this event or MessageEventLogin, the new user id is used to
     * reload the favorite state.
     */
    public void onEventMainThread(MessageEventWxLogin event) {
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        isCollect();
    }

    public void onEventMainThread(MessageEventGoodCollect event) {
        String msg = "onEventMainThread收到了消息：" + event.getSomething();
        // Any text other than "true", compared ignoring case, unchecks the box; this includes the
        // IsTobe message posted by the sale-time reply.
        goods_collect.setChecked("true".equalsIgnoreCase(event.getSomething()));
    }

    public void onEventMainThread(MessageEventLogin event) {
        userid = SharedPreferencesUtil.getString(mContext, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
        isCollect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mCountDownPool != null) {
            mCountDownPool.shutdownNow();
            mCountDownPool = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the media player held by the video library's shared manager, but only when the
        // fragment itself is destroyed, not its view.
        JCMediaManager.instance().releaseMediaPlayer();
    }

    /* 判断是否已收藏 */
    private void isCollect() {
        // The product API comes from the implementation factory class rather than the factory used
        // in onCreate. The box is checked only when data is present and its flag is true; on
        // failure the box is left as it is.
        com.dorlaren.sdk.impl.SphApiFactory.getInstance(getContext()).getProductApi().isFavorite(String.valueOf(mProductDetailData.getId()), new ApiUiListener<ProductFavoriteBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                ex.printStackTrace();
            }

            @Override
            public void onSphApiSuccess(ProductFavoriteBean data) {
                goods_collect.setChecked(data != null && data.getFlag());
            }
        });
    }
}
