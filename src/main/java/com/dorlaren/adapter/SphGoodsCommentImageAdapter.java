/*
 * Shows a comment's attached images and videos as thumbnails, each opening a full view when
 * tapped. The owning comment row hands a list to setDataList, and a null list leaves zero items.
 * The item's type string decides both the click target and whether the play overlay is shown.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.ProductDetailImageBean;

import java.util.ArrayList;
import java.util.List;

public class SphGoodsCommentImageAdapter extends RecyclerView.Adapter<SphGoodsCommentImageAdapter.ViewHolder> {
  private List<ProductDetailImageBean> mDataList;

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with a null root drops the root layout params declared in the item XML.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_comment_image, null);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    final ProductDetailImageBean bean = mDataList.get(position);

    // The listener is rebuilt on each bind and captures this position's bean, so a recycled view
    // opens the media it currently shows. A "video" type plays play_url, and any other type,
    // including null, opens image.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (TextUtils.equals(bean.getType(), "video")) {
          SphActivityManager.jumpToPlayVideo(view.getContext(), bean.getPlay_url());
        } else {
          SphActivityManager.jumpToShowImage(view.getContext(), bean.getImage());
        }
      }
    });
    if (TextUtils.equals(bean.getType(), "video")) {
      holder.mPlayImageView.setVisibility(View.VISIBLE);
    } else {
      holder.mPlayImageView.setVisibility(View.GONE);
    }

    // The thumbnail always comes from image, for videos as well.
    ImageLoader.getInstance().displayImage(bean.getImage(), holder.mImageView);
  }

  @Override public int getItemCount() {
    return mDataList == null ? 0 : mDataList.size();
  }

  /**
   * The adapter keeps its own copy of the list; the old copy is cleared before the new one is
   * stored.
   */
  public void setDataList(List<ProductDetailImageBean> commentBeanList) {
    if (mDataList != null) mDataList.clear();

    mDataList = commentBeanList == null ? null : new ArrayList<ProductDetailImageBean>(commentBeanList);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private ImageView mPlayImageView;

    public ViewHolder(View convertView) {
      super(convertView);

      mImageView = (ImageView) convertView.findViewById(R.id.img_goods_comment);
      mPlayImageView = (ImageView) convertView.findViewById(R.id.img_goods_comment_play);
    }
  }
}
