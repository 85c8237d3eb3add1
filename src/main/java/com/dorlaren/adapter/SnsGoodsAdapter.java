/*
 * Shows chosen goods as rows, each with a rounded cover, a title and a delete icon. Tapping delete
 * removes that entry from mData and reports the remaining ids through OnDeleteItemListener as a
 * single string built by getGoodsIds. The list is then refreshed.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.ui.image.RoundedImageView;
import com.dorlaren.model.FavoriteViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择的商品信息
 * 
 */
public class SnsGoodsAdapter extends SphBaseAdapter<FavoriteViewInfo> {

	private OnDeleteItemListener mDeleteItemListener;
	
	public SnsGoodsAdapter(Context context, List<FavoriteViewInfo> mData) {
		super(context, mData);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_publish_goods_selected, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FavoriteViewInfo item = (FavoriteViewInfo)getItem(position);
        holder.goodsName.setText(item.title);
        ImageLoader.getInstance().displayImage(item.thumbUrl, holder.goodsCover);
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the index captured when the row was bound. The refresh below rebinds
				// every row, so each listener then captures its new index.
				mData.remove(position);
				if (mDeleteItemListener!=null) {
					// The listener is called after the removal, so the id string covers only the
					// goods that remain.
					mDeleteItemListener.onDelete(getGoodsIds());
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
    /**
     * 返回所有item的ID
     * @return
     */
    public String getGoodsIds() {
    	// Collects ids in list order and hands them to SphParamterHelper, which joins them into
    	// one parameter string.
    	List<String> litGoodsId = new ArrayList<String>();
        for(FavoriteViewInfo info:mData) {
            litGoodsId.add(info.id);
        }
    	return SphParamterHelper.getParamString(litGoodsId);
    }
    
    public interface OnDeleteItemListener {
    	void onDelete(String data);
    }
    
	public void setDeleteItemListener(OnDeleteItemListener deleteItemListener) {
		this.mDeleteItemListener = deleteItemListener;
	}

	class ViewHolder{
        public RoundedImageView goodsCover;
        public TextView goodsName;
        public ImageView deleteView;
		public ViewHolder(View convertView){
			goodsCover = (RoundedImageView) convertView.findViewById(R.id.img_cover);
			goodsName = (TextView) convertView.findViewById(R.id.tv_name);
			deleteView = (ImageView) convertView.findViewById(R.id.img_delete);
		}
	}
}
