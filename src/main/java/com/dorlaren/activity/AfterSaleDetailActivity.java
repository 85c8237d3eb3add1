/*
 * Shows one after-sale request that arrives as a JSON string in the INTENT_ID extra. fastjson
 * parses it into AfterSaleInfoBean, whose fields fill the sale number, status, goods image, name,
 * count, refund amount, reason and description. Its status list feeds AfterSaleProgressAdapter for
 * the progress list.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.dorlaren.adapter.AfterSaleProgressAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.widget.UIProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 售后详情：申请的商品、退款信息和处理进度（INTENT_ID 为 AfterSaleInfoBean 的 JSON）
 */
public class AfterSaleDetailActivity extends SphBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_after_sale_detail);
        setTitle("售后详情");
        String json = getIntent().getStringExtra(SphActivityManager.INTENT_ID);
        // Only a non-empty extra is parsed, so fastjson is never called on a null or blank string;
        // JSON that parses to null is handled the same way as a missing extra.
        AfterSaleInfoBean bean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AfterSaleInfoBean.class);
        if (bean == null) {
            UIProgress.showToast(mContext, "售后信息错误");
            // finish() does not stop onCreate by itself, so the return keeps the lines below from
            // dereferencing a null bean.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_after_sale_sn)).setText("售后编号:" + bean.getRefund_sn());
        ((TextView) findViewById(R.id.tv_after_sale_status)).setText(bean.getRefund_status_text());
        // Universal Image Loader fetches the goods image asynchronously into the cover view while
        // the text fields are filled.
        ImageLoader.getInstance().displayImage(bean.getGoods_image(), (ImageView) findViewById(R.id.img_goods_cover));
        ((TextView) findViewById(R.id.tv_goods_name)).setText(bean.getGoods_name());
        ((TextView) findViewById(R.id.tv_goods_count)).setText("X" + bean.getReturn_goods_num());
        ((TextView) findViewById(R.id.tv_after_sale_amount)).setText("退款金额:¥" + bean.getRefund_amount());
        ((TextView) findViewById(R.id.tv_after_sale_reason)).setText("退货原因:" + bean.getReason_info());
        ((TextView) findViewById(R.id.tv_after_sale_desc)).setText("问题描述:" + bean.getReason_desc());

        ListView progressView = (ListView) findViewById(R.id.lv_after_sale_progress);
        // The bean's status list is handed whole to the adapter, which builds the progress rows
        // from it.
        progressView.setAdapter(new AfterSaleProgressAdapter(this, bean.getStatus()));
    }
}
