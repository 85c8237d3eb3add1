/*
 * Shows and edits the signed-in user's profile. onCreate restores the photo path, binds the views,
 * reads userid and AccessKeys from shared preferences and calls loadData. loadData either posts a
 * signed query and fills the rows from the reply, or, when offline, fills them from cached values.
 * onClick opens the edit pages, a sex dialog, a birthday picker popup or the photo chooser; sex
 * and birthday changes post straight to the update endpoint. An avatar change runs pick or
 * capture, then crop, save and upload, chained through onActivityResult request codes, and the
 * timestamp and nonce drawn in onCreate are reused by each signed request built here.
 */
package com.android.sph.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.ProfileEditBean;
import com.android.sph.bean.ProfileEditData;
import com.android.sph.bean.ProfileUpdateBean;
import com.android.sph.city.ScrollerNumberPicker;
import com.android.sph.class_.GetOss;
import com.android.sph.utils.CheckUtil;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.CircleImageView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.widget.UIProgress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登陆成功后的个人信息界面实现
 */
@Deprecated
public class PersonalActivity extends SphBaseActivity implements View.OnClickListener {

    public static final int REQEUST_CODE_EDIT = 2;
    private TextView title_bar_tv;
    private ImageButton back;
    private RelativeLayout change_head;
    private RelativeLayout rl_name;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_postbox;
    private RelativeLayout rl_birthday;
    private RelativeLayout rl_address;
    private RelativeLayout rl_changepw;
    private RelativeLayout rl_binding_set;
    private CircleImageView iv_cirview_head;
    private TextView tv_name;
    private TextView tv_phone_num;
    private TextView ok_btn;
    private TextView cancel;
    private TextView ok;
    private View mPwdTipsView;
    private Context mConetxt;
    private String userid;
    private RequestQueue mQueue;
    private String AccessKeys;
    private String timestamp;
    private String nonce;
    private InternetUtils iu;
    private String content;
    private TextView tv_postbox;
    private ProfileEditBean profileEditBean;
    private boolean check;
    private ProfileUpdateBean profileUpdateBean;
    private TextView tv_sex;
    private TextView tv_birthday;
    /**
     * Result code returned with the current name in the "name" extra when the back button closes
     * the screen.
     */
    private final int BACKRESULTCODE = 54;
    /**
     * Result code returned, with no data, after logout.
     */
    private final int PERSONALRESULTCODE = 52;
    private String data;
    private PopupWindow pw;
    /**
     * 裁剪返回码
     */
    private static final int PHOTO_CUT = 3;
    /**
     * Request codes for the name and mailbox pages, matched in onActivityResult; they differ from
     * PHOTO_CUT 3, OPEN_RESULT 32, PICK_RESULT 33 and the 0 used for the password page, which
     * falls to the default branch.
     */
    private final int CHANGENAMECODE = 17;
    private final int EMAILCODE = 19;
    /**
     * The sex label chosen in the dialog, seeded from tv_sex in onCreate and read by dialogOnclick
     * and by the request's getParams.
     */
    private String sex = "";
    /**
     * Snapshots of the shown text after a successful load, cached under userid-prefixed keys for
     * the offline path.
     */
    private String curr_name;
    private String curr_sex;
    private String curr_postbox;
    private String curr_birthday;
    /**
     * Becomes true once a cropped header has been saved and its upload started.
     */
    private boolean isphoto = false;
    /**
     * Picker entries are built once in onCreate and handed to the pickers each time the birthday
     * popup is opened.
     */
    private ArrayList<String> snpYearData;
    private ArrayList<String> snpMonthData;
    private ArrayList<String> snpDayData;
    private ScrollerNumberPicker snp_year;
    private ScrollerNumberPicker snp_month;
    private ScrollerNumberPicker snp_day;
    /**
     * Current picker selection: seeded when the popup opens, updated by dataSelect and joined into
     * a date when OK is pressed.
     */
    private String year;
    private String month;
    private String day;
    private View dataView;
    /**
     * 调用相机和相册的请求码
     */
    private final int OPEN_RESULT = 32;
    private final int PICK_RESULT = 33;
    /**
     * 保存头像的文件,拍照的文件
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    /**
     * The file name is fixed when the activity object is constructed, and taken from the saved
     * state when the activity is recreated, so the camera output, the cropped PNG and the uploaded
     * header all share this one path for the life of the screen.
     */
    private PopupWindow pwData;

    /**
     * Keeps the photo path across recreation, so a result that arrives after the activity was
     * rebuilt crops and uploads the same file the camera wrote, rather than the new timestamped
     * name the field initializer would give.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFile", tempFile.getPath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore runs first, before any code can use tempFile.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        setContentView(R.layout.activity_personal);
        initView();
        // The application context is used for preferences, the network check, the request queue
        // and the cache writes in the callbacks.
        mConetxt = getApplicationContext();
        //从share取出userid和key,转存为成员变量
        userid = SharedPreferencesUtil.getString(mConetxt, "userid");
        AccessKeys = SharedPreferencesUtil.getString(mConetxt, "AccessKeys");
        // 联网检测
        iu = new InternetUtils(mConetxt);
        //获取时间戳和随机数
        timestamp = SHA.timesTamp();
        nonce = SHA.genRandomNum();
        mQueue = Volley.newRequestQueue(mConetxt);
        //设置标题
        title_bar_tv.setText("个人信息");
        // Seeds sex with the layout's text before loadData replaces tv_sex, so the dialog has a
        // value even if nothing is tapped.
        sex = tv_sex.getText().toString();
        snpYearData = new ArrayList<String>();
        // Years run downward from 2016: i = 0 gives "2016" and i = 49 gives "1967", 50 entries in
        // all.
        for (int i = 0; i < 50; i++) {
            snpYearData.add((2016 - i) + "");
        }
        snpMonthData = new ArrayList<String>();
        // Months are "1" to "12" with no leading zero; days always offer "1" to "31" whatever the
        // month.
        for (int i = 0; i < 12; i++) {
            snpMonthData.add((i + 1) + "");
        }
        snpDayData = new ArrayList<String>();
        for (int i = 0; i < 31; i++) {
            snpDayData.add((i + 1) + "");
        }
        // Called last, since it needs the views, the ids, the network helper and the queue set up
        // above.
        loadData();
    }

    /**
     * Loads the profile; check, profileEditBean and the curr_ snapshots are set from the reply,
     * and the name and mailbox rows depend on them.
     */
    private void loadData() {

        if (iu.getNetConnect()) {
            // The loading indicator is dismissed in both the success and the error callback.
            UIProgress.showLoading(this);
            // The signature goes in the query string, while userid and AccessKeys go in the form
            // body through getParams.
            StringRequest querypersonal = new StringRequest(Request.Method.POST, IpUtil.QUERYPERSONAL
                    + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                    + SHA.sha(timestamp + nonce + "<api_sign_secret>"), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body is unescaped before parsing so escaped Chinese text decodes;
                    // profileEditBean is kept for the name and mailbox pages.
                    UIProgress.dismissLoading();
                    //        解决unicode和转移字符导致的中文乱码问题
                    String r = SHA.unescapeUnicode(s);
                    //利用fastjson解析json数据
                    profileEditBean = JSON.parseObject(r, ProfileEditBean.class);
                    // check records whether a profile was loaded from the server; the name and
                    // mailbox rows only open their pages when it is true, because those pages read
                    // profileEditBean.
                    if (profileEditBean.getSuccess().equals("true")) {
                        check = true;
                        ProfileEditData profileEditData = profileEditBean.getData();
                        //显示个人数据
                        tv_name.setText(profileEditData.getName());
                        // Each curr_ value is read back from the view after setting it, so it
                        // holds exactly the text shown.
                        curr_name = tv_name.getText().toString();
                        tv_phone_num.setText(profileEditData.getMobile());
                        tv_postbox.setText(profileEditData.getEmail());
                        //判断是否验证过邮箱
                        if ("0".equalsIgnoreCase(profileEditData.getEmail_verify())) {
                            // The "click to verify" suffix is appended to the view text, so
                            // curr_postbox and the cached mailbox value include it.
                            tv_postbox.setText(tv_postbox.getText() + "（点击验证）");
                            tv_postbox.setTextColor(getResources().getColor(R.color.red1));
                        } else {
                            tv_postbox.setTextColor(getResources().getColor(R.color.black));
                        }
                        // A setpassword of "0" shows the tip; its visibility is later read to tell
                        // ChangePwActivity whether this is a first password.
                        if ("0".equalsIgnoreCase(profileEditData.getSetpassword())) {
                            mPwdTipsView.setVisibility(View.VISIBLE);
                        } else {
                            mPwdTipsView.setVisibility(View.GONE);
                        }
                        curr_postbox = tv_postbox.getText().toString();
                        if (profileEditBean.getData().getSex() != null) {
                            // "1" shows male and any other non-null value shows female; a null sex
                            // leaves the current text.
                            if (profileEditBean.getData().getSex().equals("1")) {
                                tv_sex.setText("男");
                            } else {
                                tv_sex.setText("女");
                            }
                        }
                        curr_sex = tv_sex.getText().toString();
                        //显示生日
                        tv_birthday.setText(profileEditBean.getData().getBirthday());
                        curr_birthday = tv_birthday.getText().toString();
//                设置头像
                        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        // The header image is cached in memory and on disk and decoded as RGB_565.
                        ImageLoader.getInstance().displayImage(profileEditBean.getData().getLogo(),
                                iv_cirview_head, defaultDisplayImageOptions);
//                将数据存在share 中
                        SharedPreferencesUtil.saveString(mConetxt, userid + "username", curr_name);
                        // Keys are prefixed with userid, so cached values of one user are not
                        // shown to another on the offline path.
                        SharedPreferencesUtil.saveString(mConetxt, userid + "usersex", curr_sex);
                        SharedPreferencesUtil.saveString(mConetxt, userid + "userpostbox", curr_postbox);
                        SharedPreferencesUtil.saveString(mConetxt, userid + "userbirthday", curr_birthday);
                    } else {
                        //token过期处理
                        if (r.contains("对不起 您尚未登录")) {
                            // A reply that is not a success and contains the not-logged-in message
                            // sends the user to login in a new task and closes this screen; any
                            // other failure leaves the screen open with check false.
                            SphActivityManager.jumpToLoginNewTask(mConetxt);
                            finish();
                        }
                        check = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network error closes the screen after the failure message.
                    Log.e("TAG15", volleyError.getMessage(), volleyError);
                    UIProgress.dismissLoading("获取个人信息失败，请重试！");
                    finish();
                    check = false;
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Form body sent with the POST; the same two credentials appear in each
                    // request in this class.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userid", userid);
                    map.put("AccessKeys", AccessKeys);
                    return map;
                }
            };
            mQueue.add(querypersonal);
        } else {
            // Without a network only cached values are shown, and check stays false so the name
            // and mailbox pages are not opened on missing data.
            check = false;
            // Offline, the mobile number comes from the plain "mobile" key, while the other rows
            // use the userid-prefixed keys written by a successful load.
            tv_name.setText(SharedPreferencesUtil.getString(mConetxt, userid + "username"));
            tv_sex.setText(SharedPreferencesUtil.getString(mConetxt, userid + "usersex"));
            tv_postbox.setText(SharedPreferencesUtil.getString(mConetxt, userid + "userpostbox"));
            tv_phone_num.setText(SharedPreferencesUtil.getString(mConetxt, "mobile"));
            tv_birthday.setText(SharedPreferencesUtil.getString(mConetxt, userid + "userbirthday"));
        }
    }

    /**
     * 找出所有控件
     */
    private void initView() {

        //获得标题栏
        title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
        //获得返回按钮
        back = (ImageButton) findViewById(R.id.back);

        // This activity is the listener for every row and popup button; onClick tells them apart
        // by view id.
        back.setOnClickListener(this);

        //获取头像
        change_head = (RelativeLayout) findViewById(R.id.change_head);
        //给头像一个监听
        change_head.setOnClickListener(this);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_name.setOnClickListener(this);
        // The phone row gets no listener, so tapping it does nothing.
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_postbox = (RelativeLayout) findViewById(R.id.rl_postbox);
        rl_postbox.setOnClickListener(this);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_sex.setOnClickListener(this);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        rl_changepw = (RelativeLayout) findViewById(R.id.rl_changepw);
        rl_changepw.setOnClickListener(this);
        rl_binding_set = (RelativeLayout) findViewById(R.id.rl_binding_set);
        rl_binding_set.setOnClickListener(this);

        iv_cirview_head = (CircleImageView) findViewById(R.id.iv_cirview_head);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_postbox = (TextView) findViewById(R.id.tv_postbox);
        tv_sex = (TextView) findViewById(R.id.tv_sex);

        //退出登陆按钮
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        // The bottom button logs out.
        ok_btn.setOnClickListener(this);

        // Tip shown when the account has no password set; see loadData.
        mPwdTipsView = findViewById(R.id.tv_personal_pwd_tips);
    }

    @Override
    public void onClick(View v) {

        // One switch covers the rows, the chooser popup's photo, camera and cancel_ buttons, and
        // the birthday popup's cancel and ok buttons.
        switch (v.getId()) {
            case R.id.cancel:
                // pwData exists only once the birthday popup has been opened, and this cancel
                // button lives inside it.
                pwData.dismiss();
                break;

            case R.id.back:
                // Both branches return the shown name with BACKRESULTCODE, so the caller gets the
                // latest name.
                if (isphoto) {
                    Intent data = new Intent();
                    data.putExtra("name", tv_name.getText().toString());
                    setResult(BACKRESULTCODE, data);
                    finish();
                } else {
                    //点击标题栏的返回按钮，关闭界面
                    Intent data = new Intent();
                    data.putExtra("name", tv_name.getText().toString());
                    setResult(BACKRESULTCODE, data);
                    finish();
                }
                break;
            case R.id.change_head:
                //实例化一个PopupWindow
                View view = LayoutInflater.from(this).inflate(R.layout.photo_or_camera, null);
                // A new chooser popup is built on each click; pw keeps it so the photo, camera and
                // cancel_ cases can dismiss it.
                pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
                LinearLayout photo = (LinearLayout) view.findViewById(R.id.photo);
                photo.setOnClickListener(this);
                LinearLayout camera = (LinearLayout) view.findViewById(R.id.camera);
                camera.setOnClickListener(this);
                LinearLayout cancel_ = (LinearLayout) view.findViewById(R.id.cancel_);
                cancel_.setOnClickListener(this);
                pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
                // Focusable and touchable outside, so a tap outside the popup closes it.
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                break;
            //进入修改名字的页面
            case R.id.rl_name:
                // Needs a successful load, since the page receives data taken from
                // profileEditBean.
                if (check) {
                    Intent name = new Intent(this, ChangeNameActivity.class);
                    //把取到的个人资料传入下一个页面（修改昵称页读 "data"）
                    name.putExtra("data", JSON.parseObject(JSON.toJSONString(profileEditBean.getData()), UserProFileBean.class));
                    startActivityForResult(name, CHANGENAMECODE);
                }
                break;
//            性别修改页面
            case R.id.rl_sex:
                dialogCreate("性别编辑", R.id.rl_sex);
                break;
            case R.id.rl_postbox:
                if (check) {
                    String email = profileEditBean.getData().getEmail();
                    // An email_verify of "1" opens the read-only verified page; any other value
                    // opens the verify page, whose result comes back under EMAILCODE.
                    boolean isVerify = "1".equalsIgnoreCase(profileEditBean.getData().getEmail_verify());
                    if (!isVerify) {
                        Intent intent = new Intent(PersonalActivity.this, PostboxVerifyActivity.class);
                        intent.putExtra("email", email);
                        startActivityForResult(intent, EMAILCODE);
                    } else {
                        Intent intent = new Intent(PersonalActivity.this, PostboxHasVerifyActivity.class);
                        intent.putExtra("content", email);
                        intent.putExtra("isVerify", isVerify);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.rl_birthday:
                // The picker layout is inflated anew each time, so the pickers start from their
                // default selection.
                dataView = LayoutInflater.from(this).inflate(R.layout.birthday_data, null);
                pwData = new PopupWindow(dataView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                pwData.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
                pwData.setAnimationStyle(R.style.popupwindow_anim_buynow);
                pwData.setTouchable(true);
                pwData.setOutsideTouchable(true);
                pwData.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                cancel = (TextView) dataView.findViewById(R.id.cancel);
                ok = (TextView) dataView.findViewById(R.id.ok);
                snp_year = (ScrollerNumberPicker) dataView.findViewById(R.id.snp_year);
                snp_year.setData(snpYearData);
                snp_year.setOnSelectListener(new dataSelect(1));
                snp_month = (ScrollerNumberPicker) dataView.findViewById(R.id.snp_month);
                snp_month.setData(snpMonthData);
                snp_month.setOnSelectListener(new dataSelect(2));
                snp_day = (ScrollerNumberPicker) dataView.findViewById(R.id.snp_day);
                snp_day.setData(snpDayData);
                snp_day.setOnSelectListener(new dataSelect(3));
                // Seeds the parts from the initial selection, so pressing OK without scrolling
                // still sends a full date.
                year = snp_year.getSelectedText();
                month = snp_month.getSelectedText();
                day = snp_day.getSelectedText();
                cancel.setOnClickListener(this);
                ok.setOnClickListener(this);
                break;

            case R.id.rl_address:
                SphActivityManager.jumpToAddressList(this, false, null);
                break;
            case R.id.rl_changepw:
                Intent changePw = new Intent(this, ChangePwActivity.class);
                // Request code 0 lands in the default branch of onActivityResult, which reloads on
                // RESULT_OK.
                changePw.putExtra("isFirstSetPassword", mPwdTipsView.getVisibility() == View.VISIBLE);
                startActivityForResult(changePw, 0);
                break;
            case R.id.rl_binding_set:
                Intent bindingSet = new Intent(this, BindingSetActivity.class);
                startActivity(bindingSet);
                break;
            case R.id.ok_btn:
                logout();


                break;
            case R.id.ok:
                // For example year "1990", month "5" and day "7" give "1990-5-7"; it is kept in a
                // field because the listener and getParams read it later.
                data = year + "-" + month + "-" + day;
                if (iu.getNetConnect()) {
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, IpUtil.UPDATEPERSONAL
                            + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                            + SHA.sha(timestamp + nonce + "<api_sign_secret>"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    //        解决unicode和转移字符导致的中文乱码问题
                                    String r = SHA.unescapeUnicode(s);
                                    Log.d("TAG16", r);
                                    profileUpdateBean = JSON.parseObject(r, ProfileUpdateBean.class);
                                    // On success the view and the cache take the new date; either
                                    // reply closes the popup, but a network error leaves it open.
                                    if (profileUpdateBean.getSuccess().equals("true")) {
                                        Toast.makeText(PersonalActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        tv_birthday.setText(data);
                                        SharedPreferencesUtil.saveString(mConetxt, userid + "userbirthday", data);
                                        pwData.dismiss();
                                    } else {
                                        Toast.makeText(PersonalActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                        pwData.dismiss();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("TAG16", volleyError.getMessage(), volleyError);
                            Toast.makeText(PersonalActivity.this, "修改失败,网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("userid", userid);
                            map.put("AccessKeys", AccessKeys);
                            map.put("birthday", data);
                            return map;
                        }
                    };
                    mQueue.add(stringRequest);
                } else {
                    Toast.makeText(mConetxt, "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.photo:
                //从相册获取头像
                pw.dismiss();
                // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // 这里限制了图片的类型为image,也可以不做限制
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_RESULT);

                break;
            case R.id.camera:
                pw.dismiss();
                //拍照获取头像
                // 调用系统的拍照功能
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra("camerasensortype", 2);
                intentCamera.putExtra("autofocus", true); // 自动对焦
                intentCamera.putExtra("fullScreen", false);
                intentCamera.putExtra("showActionIcons", false);
                // The camera writes the full image to tempFile and the returned intent is not
                // read; OPEN_RESULT then crops from that file.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intentCamera, OPEN_RESULT);
                break;
            case R.id.cancel_:
                pw.dismiss();
                break;
        }


    }

    /**
     * Clears the session through the application, then returns PERSONALRESULTCODE to the caller.
     */
    private void logout() {
        //退出登陆
        getApp().logout();
        setResult(PERSONALRESULTCODE);
        finish();
    }

    /**
     * Uploads tempFile with the shared queue, timestamp and nonce; it must run after saveCropPic
     * has written the cropped image to that file.
     */
    private void uploadHeader() {
        GetOss getOss = new GetOss(mQueue, timestamp, nonce);
        getOss.getOssActionHead(this, userid, AccessKeys, tempFile);
    }

    /**
     * 创建一个自定义性别式样选择框的方法
     */
    private void dialogCreate(String titleName, int res) {

//        性别数组
        final String[] sex_arr = {"男", "女"};


        //实例化一个选择按钮
        new AlertDialog.Builder(this)
                .setTitle("性別编辑")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(sex_arr, 2, new AlertDialog.OnClickListener() {

                    // Each tap stores the chosen label in sex for the positive button to read;
                    // with no tap, sex keeps its earlier value.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("TAG300", i + "");
                        if (i >= 0) {
                            // i is 0 or 1 here, giving "男" or "女"; a negative index clears the
                            // choice.
                            sex = sex_arr[i];
                        } else {
                            sex = "";
                        }
                    }
                })

                .setNegativeButton("取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the dialog; sex may already hold the tapped label.
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确认", new dialogOnclick(res))
                .show();
    }

    /**
     * 设置dialog确定按钮监听
     */
    private class dialogOnclick implements AlertDialog.OnClickListener {

        /**
         * Id of the row the dialog was opened for; in this file dialogCreate is called only with
         * R.id.rl_sex.
         */
        int res;

        public dialogOnclick(int res) {
            this.res = res;
        }

        @Override
        public void onClick(final DialogInterface dialog, int which) {
            switch (res) {
                //若对姓名的输出数据为空，提醒不能为空，否则，设置名字
                case R.id.rl_name:
                    if (content.equals("")) {
                        Toast.makeText(PersonalActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_name.setText(content);
                    }
                    break;
                //若性别不为空则设置性别
                case R.id.rl_sex:
                    // The request is sent only when sex is one of the two labels; an empty value
                    // posts nothing.
                    if (sex != "" && sex.equals("男") || sex.equals("女")) {
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, IpUtil.UPDATEPERSONAL
                                + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
                                + SHA.sha(timestamp + nonce + "<api_sign_secret>"),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        //        解决unicode和转移字符导致的中文乱码问题
                                        String r = SHA.unescapeUnicode(s);
                                        profileUpdateBean = JSON.parseObject(r, ProfileUpdateBean.class);
                                        // On success the view and the cache take the new label; a
                                        // reply that is not a success shows no message.
                                        if (profileUpdateBean.getSuccess().equals("true")) {
                                            Toast.makeText(PersonalActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            tv_sex.setText(sex);
                                            SharedPreferencesUtil.saveString(mConetxt, userid + "usersex", sex);
                                        }
                                        dialog.dismiss();
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e("TAG16", volleyError.getMessage(), volleyError);
                                Toast.makeText(PersonalActivity.this, "修改失败,网络异常", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("userid", userid);
                                map.put("AccessKeys", AccessKeys);
                                // "男" is sent as "1" and anything else as "2", matching loadData,
                                // which reads "1" as male.
                                if (sex.equals("男")) {
                                    map.put("sex", "1");
                                } else {
                                    map.put("sex", "2");
                                }
                                return map;
                            }
                        };
                        mQueue.add(stringRequest);
                    }
                    break;
//                设置邮箱
                case R.id.rl_postbox:
                    // An empty entry is shown as is; a non-empty one is shown only if CheckUtil
                    // accepts it, otherwise a toast is shown and the view keeps its text.
                    if (content.equals("")) {
                        tv_postbox.setText(content);
                    } else {
                        if (CheckUtil.checkEmail(content)) {
                            tv_postbox.setText(content);
                        } else {
                            Toast.makeText(PersonalActivity.this, "输入邮箱格式不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
//                设置手机号，和验证手机号码格式
                case R.id.rl_phone:
                    if (content.equals("")) {
                        tv_phone_num.setText(content);
                    } else {
                        if (CheckUtil.checkPhone(content)) {
                            tv_phone_num.setText(content);
                        } else {
                            Toast.makeText(PersonalActivity.this, "输入号码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chains the avatar flow: pick or capture leads to a crop, and the crop result is shown,
        // saved and uploaded.
        switch (requestCode) {
            // 如果是直接从相册获取
            // 相册返回数据
            case PICK_RESULT:
                if (resultCode == RESULT_OK && data != null) {
                    // 300 is the square crop size in pixels.
                    startPhotoZoom(data.getData(), 300);
                }
                break;
            // 调用相机拍照后剪裁图片
            case OPEN_RESULT:
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(tempFile), 300);
                }

                break;
            // 取得裁剪后的图片
            case PHOTO_CUT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        setPicToView(data);
                        // setPicToView writes tempFile before uploadHeader sends it, so this order
                        // matters.
                        uploadHeader();
                        isphoto = true;

                    }
                }
                break;
            case CHANGENAMECODE:
                // The name and mailbox pages answer RESULT_OK with the new profile or address in
                // "data"; other codes leave the views unchanged.
                if (resultCode == RESULT_OK) {
                    // The name page returns the whole profile as a parcelable under "data", and
                    // only its name is shown.
                    tv_name.setText(((UserProFileBean) data.getParcelableExtra("data")).getName());
                }
                break;
            case EMAILCODE:
                if (resultCode == RESULT_OK) {
                    // The new address is shown at once, then loadData refreshes the verify state
                    // and the cache.
                    tv_postbox.setText(data.getStringExtra("data"));
                    loadData();
                }
                break;
            default:
                // Covers request code 0 from the password page and any other code, reloading the
                // profile on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    loadData();
                }
        }
    }

    /**
     * 头像名称
     */
    private String getPhotoFileName() {
        // Named by the current timestamp with a .png suffix; tempFile places it in the external
        // storage root.
        return SHA.timesTamp() + ".png";
    }

    /**
     * 剪裁图片
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Starts the system crop with a 1:1 ratio and a size-by-size output; return-data makes the
        // bitmap come back in the "data" extra read by setPicToView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }

    /**
     * 保存裁剪的头像
     */
    private void setPicToView(Intent data) {
        // With no extras the header view and file are left as they were, though onActivityResult
        // still calls uploadHeader afterwards.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bm = extras.getParcelable("data");
            iv_cirview_head.setImageBitmap(bm);
            saveCropPic(bm);
            Log.i("MainActivity", tempFile.getAbsolutePath());
        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void saveCropPic(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            byte[] phote_byte = baos.toByteArray();

            // Overwrites tempFile, so a camera photo saved there is replaced by the cropped image.
            fos = new FileOutputStream(tempFile);
            fos.write(phote_byte);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the write failed; exceptions are printed
            // and not rethrown.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One listener per picker: num 1, 2 and 3 write year, month and day when scrolling stops,
     * while selecting is ignored.
     */
    private class dataSelect implements ScrollerNumberPicker.OnSelectListener {
        int num;

        public dataSelect(int num) {
            this.num = num;
        }

        @Override
        public void endSelect(int id, String text) {

            switch (num) {
                case 1:
                    //得到选择的年的数据
                    year = text;
                    break;
                case 2:
                    //得到选择的月的数据
                    month = text;
                    break;
                case 3:
                    //得到选择的日的数据
                    day = text;
                    break;
            }
        }

        @Override
        public void selecting(int id, String text) {

        }
    }
}
