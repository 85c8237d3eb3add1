/*
 * Lists the goods of one order, given as a single OrderGetlistDataList, with one row per entry of
 * its goods list. Each row shows the goods image, the name, the price prefixed with ¥ and the
 * quantity prefixed with x. It also shows the status text from getOrderStatus, taken from the
 * order as a whole, so every row of one order shows the same status. Images go through the
 * Universal Image Loader singleton, which must already be initialized, as ListviewAdapter's
 * constructor does, before getView runs.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.OrderGetlistDataList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListviewAdapterOrderCommonUse extends BaseAdapter {

    private OrderGetlistDataList ogdl;

    private Context mContext;

    public ListviewAdapterOrderCommonUse(Context context,
            OrderGetlistDataList ogdl) {
        mContext = context;
        this.ogdl = ogdl;

    }

    @Override
    public int getCount() {
        // The row count follows the order's goods list, and every lookup indexes into that same
        // list.
        return ogdl.getGoods().size();
    }

    @Override
    public Object getItem(int position) {
        return ogdl.getGoods().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Viewhold viewhold;

        if (convertView == null) {
            viewhold = new Viewhold();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_order_lv_lv_common_use, null);

            viewhold.iv_item_order_lv_lv = (ImageView) convertView
                    .findViewById(R.id.iv_item_order_lv_lv);
            viewhold.tv_good_content = (TextView) convertView
                    .findViewById(R.id.tv_good_content);
            viewhold.cost = (TextView) convertView.findViewById(R.id.cost);
            viewhold.count = (TextView) convertView.findViewById(R.id.count);
            viewhold.status = (TextView) convertView.findViewById(R.id.status);

            convertView.setTag(viewhold);

        } else {
            viewhold = (Viewhold) convertView.getTag();
        }

        // 通过ImageLoader类下载图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.order_image_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Shows the order_image_bg placeholder while loading, with memory and disk caching and
        // RGB_565 bitmaps.
        ImageLoader.getInstance().displayImage(
                ogdl.getGoods().get(position).getGoods_image(),
                viewhold.iv_item_order_lv_lv, options);

        viewhold.tv_good_content.setText(ogdl.getGoods().get(position)
                .getGoods_name());
        viewhold.cost.setText("¥"
                + ogdl.getGoods().get(position).getGoods_price());
        viewhold.count
                .setText("x" + ogdl.getGoods().get(position).getGoods_num());
        // The status comes from the order, not from the goods entry.
        viewhold.status.setText(getOrderStatus(ogdl.getOrder_status()));

        return convertView;
    }

    private class Viewhold {
        private ImageView iv_item_order_lv_lv;

        private TextView tv_good_content;

        private TextView cost;
        private TextView count;
        private TextView status;
    }

    /*
     * 得到当前订单状态
     */
    public String getOrderStatus(String state) {
        // Maps a status code to its label. Null or empty gives the cannot-fetch message, and the
        // known codes give their labels, e.g. "ORDER_PAYED" gives "待发货". Any other value is shown
        // unchanged.
        String status = null;
        if (TextUtils.isEmpty(state)) {
            status = "无法获取订单状态";
        } else {
            if (state.equals("ORDER_WAIT_PAY")) {
                status = "待付款";
            } else if (state.equals("ORDER_PAYED")) {
                status = "待发货";
            } else if (state.equals("ORDER_WAIT_CONFIRM_GOODS")) {
                status = "待收货";
            } else if (state.equals("4")) {
                status = "待评价";
            } else {
                status = state;
            }

        }
        return status;
    }

}
