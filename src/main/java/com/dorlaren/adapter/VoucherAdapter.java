/*
 * Backs a RecyclerView of refund voucher photos and a video chosen in a media picker, with a
 * trailing add tile while fewer than maxCount items are chosen. mDataList holds the chosen
 * MediaItems, and mDatas wraps each one in an ItemData that carries its upload progress. Positions
 * and the item count come from mDatas, so the two lists must stay index-aligned. Tapping the add
 * tile opens MediaPickerActivity with request code 100. handlerResult feeds the picked items back
 * through setDataList, which moves a video to the front and rebuilds mDatas. Upload callbacks then
 * set progress by position and redraw.
 */
package com.dorlaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class VoucherAdapter extends SphBaseRecyclerAdapter<MediaItem> {

    /**
     * Upper limit on chosen items; the add tile is appended only while mDataList holds fewer than
     * this.
     */
    private int maxCount;
    private Context mContext;
    private MediaOptions mOptions;
    /**
     * One shared add tile whose MediaItem has type 0 and no path; reusing the same instance lets
     * the contains check in the delete handler find it.
     */
    private ItemData mAddItem;
    List<ItemData> mDatas = new ArrayList<>();
    public VoucherAdapter(Context activity, int max) {
        super();
        List<MediaItem> litData = new ArrayList<>();
        this.mContext = activity;
        // Starts with an empty list, so the addItemData call below leaves mDatas holding just the
        // add tile whenever max is above zero.
        this.mDataList = litData;
        this.maxCount = max;
        mAddItem = new ItemData();
        mAddItem.mMediaItem = new MediaItem(0, null);
        addItemData();
    }

    @Override
    public void setDataList(List<MediaItem> dataList) {
        super.setDataList(dataList);

        if (dataList != null) {
            // 视频永远放第一位
            for (int i = dataList.size()-1; i > 0; i--) {
                MediaItem item = dataList.get(i);
                if (item.getType() == MediaItem.VIDEO) {
                    dataList.remove(item);
                    dataList.add(0, item);
                    break;
                }

            }
            // Rebuilding resets every wrapper's progress to PROGRESS_START, so earlier upload
            // states are dropped.
            addItemData();
            notifyDataSetChanged();
        }
    }

    /**
     * Rewraps every chosen item in a fresh ItemData, then appends the shared add tile only if
     * there is still room.
     */
    private void addItemData() {
        mDatas.clear();
        for (MediaItem item : mDataList) {
            ItemData itemData = new ItemData();
            itemData.mMediaItem = item;
            itemData.progress = ItemData.PROGRESS_START;
            mDatas.add(itemData);
        }
        if (maxCount > mDataList.size()) {
            mDatas.add(mAddItem);
        }
    }

    @Override
    public MediaItem getDataItem(int position) {
        // Position is reduced modulo the wrapper count, e.g. position 5 with 4 wrappers reads
        // wrapper 1.
        return mDatas.get(position % mDatas.size()).mMediaItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_voucher, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        ViewHolder holder = (ViewHolder) mHolder;
        final MediaItem item = getDataItem(position);
        // The item and its wrapper come from the same mDatas index, so the add tile's wrapper is
        // the shared mAddItem.
        final ItemData itemData = mDatas.get(position);
        // 类型 0 为添加按钮
        if (item.getType() == 0) {
            holder.voucherImg.setImageResource(R.drawable.aftermarket_icon_add);
        } else {
            ImageLoader.getInstance().displayImage("file:///"+item.getPathOrigin(holder.itemView.getContext()).toString() , holder.voucherImg);
        }
        // 类型 1 为图片，2 为视频
        if (item.getType() == MediaItem.PHOTO) {
            holder.videoPlayView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
            setProgress(itemData, holder);
        } else if (item.getType() == MediaItem.VIDEO ){
            holder.videoPlayView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            setProgress(itemData, holder);
        } else {
            holder.videoPlayView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.mProgressView.setVisibility(View.GONE);
            ((View)holder.mProgressView.getParent()).setVisibility(View.GONE);
        }
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the same bind-time index from both lists to keep them aligned. If the
                // count drops below the limit, the add tile returns, e.g. limit 4 with four
                // photos: deleting one leaves three photos plus the tile.
                mDataList.remove(position);
                mDatas.remove(position);
                if (mDataList.size() < maxCount && !mDatas.contains(mAddItem)) {
                    mDatas.add(mAddItem);
                }
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add tile reacts to a tap; taps on photo and video tiles do nothing.
                if (item.getType() == 0) {
                    jumpToAddVoucher();
                }
            }
        });
    }

    /**
     * PROGRESS_START hides the label and its parent container. Otherwise -100 shows the failure
     * text and any other value shows it as a percentage, with both views made visible.
     */
    private void setProgress(ItemData itemData, ViewHolder holder) {
        if (itemData.progress == ItemData.PROGRESS_START) {
            holder.mProgressView.setVisibility(View.GONE);
            ((View)holder.mProgressView.getParent()).setVisibility(View.GONE);
        } else {
            if (itemData.progress == -100) {
                holder.mProgressView.setText("上传失败");
            } else {
                holder.mProgressView.setText("已上传"+itemData.progress+"%");
            }
            holder.mProgressView.setVisibility(View.VISIBLE);
            ((View)holder.mProgressView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the add tile too, so with room left this is one more than the number of chosen
        // items.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView voucherImg;
        public ImageView videoPlayView;
        public TextView mProgressView;
        public ImageView deleteView;

        public ViewHolder(View convertView) {
            super(convertView);
            voucherImg = (ImageView) convertView
                    .findViewById(R.id.img_voucher);
            deleteView = (ImageView)convertView.findViewById(R.id.img_delete);
            videoPlayView = (ImageView)convertView.findViewById(R.id.img_video_play);
            mProgressView = (TextView)convertView.findViewById(R.id.tv_progress);
        }
    }
    /**
     * Marks the wrapper at position as fully uploaded and redraws; position indexes mDatas.
     */
    public void onUploadSuccess(String filePath, int position) {
        mDatas.get(position).progress = 100;
        notifyDataSetChanged();
    }

    /**
     * Stores percent as given; setProgress only treats -1 and -100 specially.
     */
    public void onUploadProgress(long currentSize, long totalSize, int percent, String path, int position) {
        mDatas.get(position).progress = percent;
        notifyDataSetChanged();
    }
    /**
     * Stores -100, the value setProgress shows as an upload failure.
     */
    public void onUploadFailed(String filePath, int position) {
        mDatas.get(position).progress = -100;
        notifyDataSetChanged();
    }
    private void jumpToAddVoucher() {
        // Preselects the current items and allows many photos but at most one video, with a fixed
        // cap of 4. The cast requires mDataList to be an ArrayList, or it throws
        // ClassCastException.
        mOptions = new MediaOptions.Builder()
                .canSelectMultiPhoto(true).canSelectMultiVideo(false).canSelectBothPhotoVideo()
                .setMediaListSelected(
                        (ArrayList<MediaItem>) mDataList)
                .setMaxSelectCount(4)
                .build();
        // With a non-Activity context, the picker is not opened.
        if (mContext instanceof Activity) {
            MediaPickerActivity.open((Activity) mContext, 100, mOptions);
        }
    }

    public void handlerResult(int requestCode, ArrayList<MediaItem> mMediaSelectedList) {
        // 100 matches the request code passed to MediaPickerActivity.open.
        if (requestCode == 100) {
            setDataList(mMediaSelectedList);
        }
    }

    public String getVideoPath() {
        String videoPath = "";
        // Keeps the path of the last video in list order, or an empty string if there is none.
        for (MediaItem item : mDataList) {
            if (item.getType() == MediaItem.VIDEO) {
                videoPath = item.getPathOrigin(mContext).toString();
            }
        }
        return videoPath;
    }

    public List<String> getImageLists() {
        List<String> imgLists = new ArrayList<>();
        // Collects photo paths in list order, skipping the video.
        for (MediaItem item : mDataList) {
            if (item.getType() == MediaItem.PHOTO) {
                imgLists.add(item.getPathOrigin(mContext).toString());
            }
        }
        return imgLists;
    }

    /**
     * progress is -1 before any upload, 0 to 100 while uploading, and -100 after a failure.
     */
    public class ItemData {
        public static final int PROGRESS_START = -1;
        public MediaItem mMediaItem;
        public int progress;
    }
}
