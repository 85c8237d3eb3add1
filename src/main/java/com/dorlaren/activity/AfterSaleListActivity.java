/*
 * Lists the goods of one order, passed as a Parcelable OrderInfoBean, and opens a child screen for
 * the tapped item: the after-sale application when INTENT_TYPE is 0 (the default), the comment
 * screen for any other value. The adapter renders the rows and is also the ListView's click
 * listener, so taps come back to onItemClick here. When a child returns RESULT_OK with an updated
 * goods, the matching row is replaced in place and this screen reports RESULT_OK to its own
 * caller.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.android.sph.R;
import com.dorlaren.adapter.AfterSaleListAdapter;
import com.dorlaren.adapter.SphBaseAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.widget.UIProgress;

import java.util.List;

/**
 * 订单商品列表：INTENT_TYPE 0 逐个申请售后，1 逐个评价晒单
 */
public class AfterSaleListActivity extends SphBaseActivity implements
        SphBaseAdapter.OnItemClickListener<OrderGoodsBean> {

    /**
     * 0 means after-sale and any other value means comment; it chooses both the title and the
     * child screen.
     */
    private int mType;
    /**
     * The same list object is given to the adapter, so entries replaced here appear after
     * notifyDataSetChanged.
     */
    private List<OrderGoodsBean> mGoodsList;
    private AfterSaleListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_after_sale_list);
        OrderInfoBean order = getIntent().getParcelableExtra(SphActivityManager.INTENT_ID);
        mType = getIntent().getIntExtra(SphActivityManager.INTENT_TYPE, 0);
        // An order without goods leaves nothing to list, so the screen closes before any view is
        // set up.
        if (order == null || order.getGoods() == null || order.getGoods().isEmpty()) {
            UIProgress.showToast(mContext, "订单信息错误");
            finish();
            return;
        }
        setTitle(mType == 0 ? getString(R.string.apply_refund_title) : "评价晒单");
        mGoodsList = order.getGoods();
        mAdapter = new AfterSaleListAdapter(this, mType, mGoodsList);
        mAdapter.setItemClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_after_sale_goods);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mAdapter);
    }

    @Override
    public void onItemClick(OrderGoodsBean item) {
        if (mType == 0) {
            SphActivityManager.jumpToAfterSaleCreate(this, item);
        } else {
            SphActivityManager.jumpToCreateOrderComment(this, item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10：售后申请，11：评价；返回的商品替换列表中的同一条
        if ((requestCode == 10 || requestCode == 11) && resultCode == RESULT_OK) {
            OrderGoodsBean goods = data == null ? null : (OrderGoodsBean) data.getParcelableExtra("data");
            if (goods != null) {
                // TextUtils.equals accepts null ids on either side, and the loop does not stop at
                // a match, so every row with the same order_goods_id is replaced.
                for (int i = 0; i < mGoodsList.size(); i++) {
                    if (TextUtils.equals(mGoodsList.get(i).getOrder_goods_id(), goods.getOrder_goods_id())) {
                        mGoodsList.set(i, goods);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            // Reached for any OK result, even when no goods came back, so the screen that opened
            // this list is told something changed.
            setResult(RESULT_OK);
        }
    }
}
