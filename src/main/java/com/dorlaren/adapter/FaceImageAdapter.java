/*
 * Binds a list of image URLs to RecyclerView rows, each showing a face image loaded through
 * Universal Image Loader plus an overlay that marks the selected face. Two fields hold the
 * selection: selectedIndex, and lastHolder, the item view whose overlay is visible now. A click
 * updates the index, notifies the registered listener and moves the overlay. onBindViewHolder
 * re-applies the overlay whenever a view is rebound, and setSelectedFace selects a face by URL
 * from outside and redraws every row.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页主播头像点击适配器
 */

public class FaceImageAdapter extends RecyclerView.Adapter<FaceImageAdapter.ImageHolder> {
    private LayoutInflater inflater;
    private List<String> litSource;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Item view whose selection overlay was made visible most recently; showSelectedImg hides this
     * view's overlay before it marks a different view.
     */
    private View lastHolder;

    /**
     * Starts at 0, so the first face is marked before any click or call to setSelectedFace.
     */
    private int selectedIndex = 0;

    public FaceImageAdapter(Context context, List<String> litSource) {
        this.litSource = litSource;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * getItemCount equals the list size, so a bound position is below it and the modulo leaves it
     * unchanged, e.g. position 3 of 5 stays 3.
     */
    private String getDataItem(int position) {
        return litSource.get(position % litSource.size());
    }

    private int getItemIndex(String item) {
        for (int i = 0; i < litSource.size(); i++) {
            if (litSource.get(i).equals(item)) return i;
        }
       // An unmatched URL, including a null one, falls back to 0, so the first face becomes
       // selected.
       return 0;
    }

    @Override
    public FaceImageAdapter.ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the inflater does not apply the root layout params of
        // video_face_item.
        View itemView = inflater.inflate(R.layout.video_face_item, null);
        ImageHolder holder = new ImageHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder viewHolder, final int position) {
        ImageLoader.getInstance().displayImage(getDataItem(position), viewHolder.imgFace);
        if (mOnItemClickListener != null) {
            // The click handler is attached only if a listener was registered before this row was
            // bound, so setOnItemClickListener has to be called before the rows bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, getDataItem(position));
                    // The index is stored before the overlay moves, so a later rebind of this
                    // position keeps it marked.
                    selectedIndex = position;
                    showSelectedImg(v, position);
                }
            });
        }
        //重新绘制临时处理
        if (selectedIndex == position) showSelectedImg(viewHolder.itemView, selectedIndex);
        else viewHolder.imgeFaceSelected.setVisibility(View.INVISIBLE);
    }

    /**
     * The position argument is not read. Showing the overlay on the view that lastHolder already
     * holds leaves lastHolder unchanged, so its overlay stays visible.
     */
    private void showSelectedImg(View v, int position) {
        v.findViewById(R.id.img_face_selected).setVisibility(View.VISIBLE);
        //TODO: 1，getBackground().setAlpha() 2、带有透明图片
        v.findViewById(R.id.img_face_selected).getBackground().setAlpha(0x4c);
        if (!v.equals(lastHolder)) {
            if (lastHolder != null) {
                lastHolder.findViewById(R.id.img_face_selected).setVisibility(View.INVISIBLE);
            }
            lastHolder = v;
        }
    }

    @Override
    public int getItemCount() {
        return litSource != null ? litSource.size() : 0;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and each row then shows or hides its overlay
     * against the new index.
     */
    public void setSelectedFace(String imgPath) {
        selectedIndex = getItemIndex(imgPath);
        notifyDataSetChanged();
    }

    //item点击事件回调
    public interface OnItemClickListener {
        void onItemClick(View v, int position, String item);
    }

    /**
     * Looks up the face image and its selection overlay once for each inflated view.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imgFace;
        public ImageView imgeFaceSelected;

        ImageHolder(View itemView) {
            super(itemView);
            imgFace = (ImageView) itemView.findViewById(R.id.img_face);
            imgeFaceSelected = (ImageView) itemView.findViewById(R.id.img_face_selected);
        }
    }
}
