/*
 * Lists favorite goods with a checkbox on each row, whose state is the item's selectStatus field.
 * Tapping a row flips that field and redraws the list, so the checkbox always reflects the data
 * rather than holding its own state. getSelectedGoods collects the flagged items, and
 * setSelectedItem flags items whose ids appear in a given list.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.model.FavoriteViewInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends SphBaseAdapter<FavoriteViewInfo> {

    public ShopListAdapter(Context context, List<FavoriteViewInfo> mData){
        super(context, mData);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        final FavoriteViewInfo item = (FavoriteViewInfo)getItem(position);
        holder.tvName.setText(item.title);
        holder.tvPrice.setText("¥" + item.price);
        // Applying the stored flag on every bind keeps a recycled row from showing the previous
        // item's check state.
        holder.chbSelect.setChecked(item.selectStatus);
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag changes first and the checkbox follows when the row is rebound by the
				// refresh.
				item.selectStatus = !item.selectStatus;
				ShopListAdapter.this.notifyDataSetChanged();
			}
		});
        ImageLoader.getInstance().displayImage(item.thumbUrl,holder.imgCover);
        return convertView;
    }
    
    
    /**
     * 获取所有被选中商品
     * @return
     */
    public List<FavoriteViewInfo> getSelectedGoods() {
		// Builds a new list in display order on every call.
		List<FavoriteViewInfo> list = new ArrayList<FavoriteViewInfo>();
		for (FavoriteViewInfo info:mData) {
			if (info.selectStatus) {
				list.add(info);
			}
		}
    	return list;
    }
    
    /**
     * 设置商品是否被选中
     * @param ids
     */
    public void setSelectedItem(List<String> ids) {
    	// A null list is ignored and triggers no refresh. This method only sets flags to true and
    	// never clears them.
    	if (ids!=null) {
    		for (FavoriteViewInfo item:mData) {
    			// Ids are scanned from the end, so removing a matched id does not shift the
    			// indices still to be checked. Matched ids are removed from the caller's list:
    			// given ids ["a","b","c"] and items a and c, the caller is left holding ["b"].
    			for (int i=ids.size()-1; i>=0; i--) {
    				if (item.id.equals(ids.get(i))) {
						item.selectStatus = true;
						ids.remove(i);
    				}
    			}
    		}
    		notifyDataSetChanged();
    	}
    }
    
    class ViewHolder{
        public TextView tvName,tvPrice;
        public ImageView imgCover;
        public CheckBox chbSelect;
        public ViewHolder(View converView){
            tvName = (TextView)converView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView)converView.findViewById(R.id.tv_goods_price);
            imgCover = (ImageView)converView.findViewById(R.id.img_goods_cover);
            chbSelect = (CheckBox)converView.findViewById(R.id.chb_select);
        }
    }
}
