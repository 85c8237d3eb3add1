/*
 * Debug screen that opens the goods detail screen as soon as it is created, and that can also pick
 * a contact and log that contact's name and phone number. Creation also logs the result of a
 * float-to-int cast, clicks reopen goods detail, and goMain jumps to the first main tab. A contact
 * pick started with request code 0 is answered in onActivityResult. That method reads the chosen
 * contact row, then queries the phone table by that contact's ID.
 */
package com.android.sph.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.view.SphSearchView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends SphBaseActivity implements View.OnClickListener {
    private static final String TAG="test";
    private SphSearchView editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ViewUtils.inject(this);
        // Starts goods detail at once, so goods detail opens over this screen every time it is
        // created.
        testGoodsDetail();
        float value = -1.9983484f;
        int j = -1;
        int k = 0;
        // The cast truncates toward zero: -1.9983484f becomes -1, not -2, so the log shows i=-1
        // beside j=-1 and k=0.
        int i =(int) value;
        Log.i(TAG, " 强制转换后"+ i+" j="+j+" k="+k );
    }

    @Override
    public void onClick(View v) {
        testGoodsDetail();
    }

    /**
     * Public with a single View parameter, which is the form a layout's android:onClick attribute
     * calls; 0 selects the first main tab.
     */
    public void goMain(View v){
        SphActivityManager.jumpToMainTab(this,0);
    }

    private void testGoodsDetail() {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        startActivity(intent);
    }

    private void testPay(){
        PublishVideo publishVideo = new PublishVideo();
        publishVideo.setFaceImagePath("http://f.hiphotos.baidu.com/image/pic/item/242dd42a2834349bbe78c852cdea15ce37d3beef.jpg");
        OrderInfoBean order = new OrderInfoBean();
        List<OrderGoodsBean> orderGoodsBeen = new ArrayList<>();
        OrderGoodsBean orderGoodsBean = new OrderGoodsBean();
        orderGoodsBean.setGoods_image("http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1503/17/c2/3974346_1426551981202_mthumb.jpg");
        orderGoodsBean.setGoods_num(1);
        orderGoodsBean.setGoods_id(1024);
        orderGoodsBean.setGoods_name("测试商品好阿斯顿发是");
        orderGoodsBean.setGoods_price("150");
        orderGoodsBeen.add(orderGoodsBean);
        OrderGoodsBean orderGoodsBean_ = new OrderGoodsBean();
        orderGoodsBean_.setGoods_image("http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1503/17/c2/3974346_1426551981202_mthumb.jpg");
        orderGoodsBean_.setGoods_num(2);
        orderGoodsBean_.setGoods_id(1027);
        orderGoodsBean_.setGoods_name("举杯邀明月，对影成三人");
        orderGoodsBean_.setGoods_price("1587");
        orderGoodsBeen.add(orderGoodsBean_);
        order.setGoods(orderGoodsBeen);
        order.setCreate_time(System.currentTimeMillis());
        order.setOrder_id("12321i3eer");
        order.setOrder_status(3);
        order.setOrder_status_text("待评价");
    }
    private void getContact(){
        // Request code 0 here is the one that onActivityResult matches in its only case.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("vnd.android.cursor.dir/phone");
        startActivityForResult(i,0);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled; any other code does nothing beyond the base class call.
        switch (requestCode){
            case 0:
                // Without result data there is no contact URI, so nothing is looked up or logged.
                if(data != null){
                    Uri uri = data.getData();//获得用户选择联系人的URI
                    Cursor cursor = getContentResolver().query(uri,null,null,null,null);//查询满足条件的记录
                    cursor.moveToFirst();//将光标移动到第一条记录
                    //获取联系人姓名与URI到联系人ID
                    ContentResolver reContentResolverol = getContentResolver();
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // The _ID of the picked row is the key that the phone query below matches
                    // against CONTACT_ID.
                    String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String phone = "";
                    Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?",new String[]{ContactId},null);
                    // Each row overwrites phone, so a contact with several numbers logs only the
                    // last one returned, and a contact with none logs the empty string.
                    while (phones.moveToNext()){
                        String usefulNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phone = usefulNumber;
                    }
                    Log.d(TAG,"number"+ phone+" name "+name);
                }
                break;
        }
    }
}
