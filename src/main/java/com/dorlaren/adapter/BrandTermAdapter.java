/*
 * Shows brands as image-and-name cells in one of two layouts, chosen by the type given at
 * construction, and opens a brand's goods list when a cell is tapped. The same object is the
 * item-click listener, so it must be registered on the list as well as set as its adapter.
 * Pictures load through ImageLoader from each brand's picture address.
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
import com.dorlaren.sdk.bean.BrandInfo;

public class BrandTermAdapter extends ArrayAdapter<BrandInfo> implements AdapterView.OnItemClickListener {
    public static final int TYPE_HOT = 0;
    public static final int TYPE_ALL = 1;

    /**
     * TYPE_HOT selects the hot-brand layout; any other value, TYPE_ALL included, selects the
     * all-brands layout. The type is fixed at construction, so recycled views always match it.
     */
    private int mType;

    public BrandTermAdapter(Context context) {
        // Defaults to TYPE_HOT, whose value is 0.
        this(context, 0);
    }
    public BrandTermAdapter(Context context, int type) {
        super(context, 0, 0);
        mType = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BrandInfo data = getItem(position);

        ViewHolder holder;
        if (view == null) {
            // 填充view
            view = LayoutInflater.from(parent.getContext())
                    .inflate(mType == TYPE_HOT ? R.layout.item_brand_hot_term : R.layout.item_brand_all_term, null);

            holder = new ViewHolder(view);
            // 设置holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleView.setText(data.getName());
        ImageLoader.getInstance().displayImage(data.getPic(), holder.picView);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, not this one, so a position counted with
        // header views still resolves when the list wraps the adapter.
        BrandInfo data = (BrandInfo) parent.getAdapter().getItem(position);
        // Opens the goods list for this brand, passing its id, name and picture.
        SphActivityManager.jumpToGoodsSortListActivity(
                getContext(), IGoodsSortListContract.SORTTYPE_BRAND,
                String.valueOf(data.getId()),
                data.getName(),
                data.getPic());
    }

    /**
     * Both layouts must provide these two view ids, since one holder class reads them for either
     * layout.
     */
    class ViewHolder {
        ImageView picView;
        TextView titleView;

        public ViewHolder(View view) {
            picView = (ImageView) view.findViewById(R.id.img_brand_hot_term_pic);
            titleView = (TextView) view.findViewById(R.id.tv_brand_hot_term_title);
        }
    }
}
