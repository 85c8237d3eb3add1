/*
 * Confirms a submitted after-sale request from the WaitRefundData parcel in the intent: goods
 * image, name, return count, refund type and reason text. A missing parcel or missing goods entry
 * shows an error toast and closes the screen. The done button is the only view wired to onClick,
 * which just closes the screen.
 */
package com.android.sph.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.widget.UIProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 售后申请提交成功：后台上传完成后由通知打开（extra waitRefund），显示提交的商品和申请内容
 */
public class RefundActivity extends SphBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        setTitle("申请售后服务");
        WaitRefundData data = getIntent().getParcelableExtra("waitRefund");
        // The return after finish stops the rest of onCreate from dereferencing a null data or
        // goods object.
        if (data == null || data.getGoods() == null) {
            UIProgress.showToast(this, "售后申请信息错误");
            finish();
            return;
        }
        // The count label is "X" plus the return number, so a return number of 2 shows as "X2".
        OrderGetlistDataListGoods goods = data.getGoods();
        ImageLoader.getInstance().displayImage(goods.getGoods_image(), (ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.name)).setText(goods.getGoods_name());
        ((TextView) findViewById(R.id.count)).setText("X" + goods.getGoods_returnnum());
        // 1：退货退款，2：仅退款（与申请页的选择一致）
        ((TextView) findViewById(R.id.tv_refund_type)).setText("2".equals(data.getReturnGoodsType()) ? "仅退款" : "退货退款");
        ((TextView) findViewById(R.id.tv_refund_desc)).setText(data.getReasonDesc());
        findViewById(R.id.tv_refund_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
