/*
 * Shows a list of orders, one row per OrderGetlistDataList in mData, each with the order id, the
 * formatted creation time, the total quantity and the total price. Each row also holds a nested
 * list of that order's goods, backed by ListviewAdapterOrderCommonUse. Tapping a goods row opens
 * OrderDetailsActivity for that order, and the comment button opens EditCommentActivity. mData and
 * mContext are inherited from SphBaseAdapter, and content and spanned are scratch fields rewritten
 * on every getView call.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.EditCommentActivity;
import com.android.sph.activity.OrderDetailsActivity;
import com.android.sph.bean.OrderGetlistDataList;
import com.android.sph.utils.SHA;
import com.android.sph.view.MyListview;
import com.dorlaren.adapter.SphBaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class OrderCommentAdapter extends SphBaseAdapter<OrderGetlistDataList> {

    private String content;

    private Spanned spanned;

    /**
     * Formats to two decimal places with at least one integer digit, e.g. 28.5 becomes "28.50".
     */
    private DecimalFormat myformat = new DecimalFormat("#0.00");

    public OrderCommentAdapter(Context context, List<OrderGetlistDataList> mData) {
        super(context, mData);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewhold = null;

        if (convertView == null) {
            viewhold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_order_comment_lv, null);

            viewhold.tv_brandname_item_order = (TextView) convertView
                    .findViewById(R.id.tv_brandname_item_order);
            viewhold.tv_status_item_order = (TextView) convertView
                    .findViewById(R.id.tv_status_item_order);
            viewhold.tv_count_item_order = (TextView) convertView
                    .findViewById(R.id.tv_count_item_order);

            viewhold.del_order = (TextView) convertView
                    .findViewById(R.id.del_order);
            viewhold.query = (TextView) convertView.findViewById(R.id.query);
            viewhold.comment = (TextView) convertView
                    .findViewById(R.id.comment);

            viewhold.lv_item_comment = (MyListview) convertView
                    .findViewById(R.id.lv_item_comment);
            convertView.setTag(viewhold);

        } else {
            viewhold = (ViewHold) convertView.getTag();
        }

        // Declared final so the item-click listener below can capture this row's order.
        final OrderGetlistDataList item = mData.get(position);
        // 订单号
        viewhold.tv_brandname_item_order.setText(item.getOrder_id());
        // 得到 下单时间
        viewhold.tv_status_item_order.setText(SHA.getStrTime(item
                .getCreate_time()));

        // 总共商品件数
        int count = 0;
        // 总共销售价
        float cost = 0;

        // Sums the quantities, and the quantity times unit price, over the order's goods. Both
        // values are strings, so goods_num must parse as an int and goods_price as a float, or
        // parsing throws. Example: prices "12.5" x "2" and "3" x "1" give count 3 and cost 28.0,
        // shown as "28.00".
        for (int i = 0; i < item.getGoods().size(); i++) {
            count += Integer.parseInt(item.getGoods().get(i).getGoods_num());
            float sale_price = Float.parseFloat(item.getGoods().get(i)
                    .getGoods_price());
            float amount_single = sale_price
                    * Float.parseFloat(item.getGoods().get(i).getGoods_num());
            cost += amount_single;
        }
        String s = myformat.format(cost);

        content = "共" + count + "个商品 合计:<font color='red'>¥" + s;

        // Html.fromHtml turns the font tag into a span so the total price renders in red.
        spanned = Html.fromHtml(content);
        viewhold.tv_count_item_order.setText(spanned);

        // Tapping any goods row opens the details of the whole order; the order is passed as a
        // Serializable extra, so the bean must implement Serializable.
        viewhold.lv_item_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("OrderGetlistDataList",
                        item);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        // A new inner adapter is made on every bind, so a recycled row always shows the goods of
        // the order now at this position.
        viewhold.lv_item_comment.setAdapter(new ListviewAdapterOrderCommonUse(
                mContext, item));

        // 绑定监听器
        viewhold.comment.setOnClickListener(new OnClick());
        viewhold.del_order.setOnClickListener(new OnClick());
        viewhold.query.setOnClickListener(new OnClick());

        return convertView;
    }

    /**
     * Cached views of one order row, stored as the row's tag.
     */
    private class ViewHold {

        // 商户名称
        private TextView tv_brandname_item_order;
        // 显示时间
        private TextView tv_status_item_order;
        // 文本
        private TextView tv_count_item_order;
        // 内部的listview
        private MyListview lv_item_comment;

        // 删除订单
        private TextView del_order;
        // 查看物流
        private TextView query;
        // 评价商品
        private TextView comment;

    }

    /**
     * One handler type serves the row buttons and dispatches on the clicked view's id.
     */
    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.comment:
                // 评价 --> 跳转界面
                Intent intent = new Intent(mContext, EditCommentActivity.class);
                // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;

            default:
                break;
            }
        }

    }

}
