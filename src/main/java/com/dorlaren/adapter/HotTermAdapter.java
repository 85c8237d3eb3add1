/*
 * Lists goods tags in an ArrayAdapter; each row shows a name and a picture. Clicking a row opens
 * the goods list sorted by class. The type chosen at construction selects the hot-tag or the
 * all-tag row layout, and both layouts are read through the same view ids. The adapter is its own
 * item click listener, so the host has to register it on the list view.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.dorlaren.sdk.bean.GoodsTermInfo;

/**
 * @className: HotTermAdapter
 * @description: 热门标签、所有标签适配器
 */
public class HotTermAdapter extends ArrayAdapter<GoodsTermInfo> implements AdapterView.OnItemClickListener {
    /**
     * Chooses the row layout: TYPE_HOT gives item_goods_hot_term, and any other value gives
     * item_goods_all_term.
     */
    public static final int TYPE_HOT = 0;
    public static final int TYPE_ALL = 1;

    private int mType;

    public HotTermAdapter(Context context, int type) {
        // No layout or text view id is passed because getView inflates and fills rows itself;
        // items come in through the ArrayAdapter add methods.
        super(context, 0, 0);

        this.mType = type;
    }

    public HotTermAdapter(Context context) {
        this(context, TYPE_HOT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsTermInfo data = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            //兼容地获取缓存布局
            View v = LayoutInflater.from(parent.getContext()).inflate(mType == TYPE_HOT ? R.layout.item_goods_hot_term : R.layout.item_goods_all_term, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
            convertView = v;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(data.getName());
        ImageLoader.getInstance().displayImage(data.getPic(), holder.picView);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsTermInfo data = getItem(position);

        // Opens the goods list for this category, passing its id converted to text, its name and
        // its picture.
        SphActivityManager.jumpToGoodsSortListActivity(
                getContext(),
                IGoodsSortListContract.SORTTYPE_CLASS,
                String.valueOf(data.getCatid()),
                data.getName(),
                data.getPic()
        );
    }

    /**
     * Stored as the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView picView;
        TextView titleView;

        public ViewHolder(View view) {
            picView = (ImageView) view.findViewById(R.id.img_goods_hot_term_pic);
            titleView = (TextView) view.findViewById(R.id.tv_goods_hot_term_title);
        }
    }
}
