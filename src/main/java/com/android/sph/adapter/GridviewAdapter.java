/*
 * Fills a grid of upcoming sale items from a list of UpcomingDataList beans, choosing each cell's
 * layout and text by the item's sale_type string. The constructor builds one Volley ImageLoader,
 * and every getView call reuses it to fetch the cell's small special image. Cells are recycled
 * through a ViewHold tag, so views are looked up once per inflation and only rebound afterwards.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.UpcomingDataList;
import com.android.sph.utils.ImageCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.dorlaren.VolleyManager;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {
    private Context mContext;
    // 数据
    private ArrayList<UpcomingDataList> al;

    private ImageLoader il;

    /**
     * The list reference is kept as given, so getCount and getView see later changes to it once
     * the grid is refreshed. One request queue and one ImageLoader are made here per adapter.
     */
    public GridviewAdapter(Context context, ArrayList<UpcomingDataList> al) {
        mContext = context;
        this.al = al;
        RequestQueue rq = VolleyManager.newRequestQueue(context);
        il = new ImageLoader(rq, new ImageCache());

    }

    @Override
    public int getCount() {
        return al.size();
    }

    @Override
    public Object getItem(int position) {
        return al.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold vh;
        String sale_type = al.get(position).getSale_type();
        if (convertView == null) {
            vh = new ViewHold();

            // sale_type "1" gets the plain layout; "2" and "3" share the "more" layout, which
            // carries the price fields bound for type "2".
            if (sale_type.equals("1")) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mainpage_tobe_gridview, null);

            } else if (sale_type.equals("2")) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mainpage_tobe_gridview_more, null);
            } else if (sale_type.equals("3")) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mainpage_tobe_gridview_more, null);
            }
            // All five views are looked up on every inflation, whatever the layout, and cached in
            // the tag so recycled cells skip findViewById.
            vh.item_mainpage_gridview_iv = (ImageView) convertView
                    .findViewById(R.id.item_mainpage_gridview_iv);
            vh.tv_name_item_mainpage_tobe_gridview = (TextView) convertView
                    .findViewById(R.id.tv_name_item_mainpage_tobe_gridview);
            vh.discount = (TextView) convertView.findViewById(R.id.discount);
            vh.tv_currprice_goodsdetails = (TextView) convertView
                    .findViewById(R.id.tv_currprice_goodsdetails);
            vh.tv_price_goodsdetails = (TextView) convertView
                    .findViewById(R.id.tv_price_goodsdetails);
            convertView.setTag(vh);

        } else {
            vh = (ViewHold) convertView.getTag();
        }

        // Binding runs for both new and recycled cells, and each branch sets only its own fields.
        // Type "1" shows a single low discount, e.g. discount_low "5" gives "5折"; types "2" and
        // "3" show a range, e.g. low "5" and top "8" give "5 - 8折".
        if (sale_type.equals("1")) {
            vh.tv_name_item_mainpage_tobe_gridview.setText(al.get(position)
                    .getSpecial_name());

            vh.discount.setText(al.get(position).getDiscount_low() + "折");
        } else if (sale_type.equals("2")) {
            vh.tv_name_item_mainpage_tobe_gridview.setText(al.get(position)
                    .getGoods_info().getName());
            vh.tv_currprice_goodsdetails.setText(al.get(position)
                    .getGoods_info().getPrice());
            vh.tv_price_goodsdetails.setText(al.get(position).getGoods_info()
                    .getMarket_price());
            vh.discount.setText(al.get(position).getDiscount_low() + " - "
                    + al.get(position).getDiscount_top() + "折");
        } else if (sale_type.equals("3")) {
            vh.tv_name_item_mainpage_tobe_gridview.setText(al.get(position)
                    .getSpecial_name());

            vh.discount.setText(al.get(position).getDiscount_low() + " - "
                    + al.get(position).getDiscount_top() + "折");
        }

        // 使用 ImageLoader 下载图片
        ImageLoader.ImageListener iListener = ImageLoader.getImageListener(
                vh.item_mainpage_gridview_iv, R.drawable.tobe_bg, 0);

        // tobe_bg shows while the image loads, and the error resource of 0 sets no error image.
        // The request is keyed by the small image URL and goes through the adapter's shared
        // loader.
        il.get(al.get(position).getSpecial_small_img(), iListener);

        return convertView;
    }

    /**
     * Holds a cell's looked-up views; it is stored as the cell's tag and read back when a recycled
     * view is handed in.
     */
    private class ViewHold {

        private ImageView item_mainpage_gridview_iv;
        // 原价
        private TextView tv_price_goodsdetails;

        // 现价
        private TextView tv_currprice_goodsdetails;
        private TextView discount;

        private TextView tv_name_item_mainpage_tobe_gridview;

    }
}
