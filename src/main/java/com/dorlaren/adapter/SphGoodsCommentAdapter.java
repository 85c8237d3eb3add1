/*
 * Binds a list of goods comments to rows showing the reviewer's avatar, name, star rating, time
 * and text, plus an optional shop reply and an optional horizontal strip of attached media. The
 * list is supplied through setCommentList or extended by addAll. getItemCount reports zero while
 * no list is set. Each row bound with media gets a fresh SphGoodsCommentImageAdapter for its
 * nested RecyclerView, whose horizontal layout manager is fixed once when the holder is built.
 */
package com.dorlaren.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.ui.image.RoundedImageView;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.goods.GoodsCommentBean;

import java.util.ArrayList;
import java.util.List;

public class SphGoodsCommentAdapter extends RecyclerView.Adapter<SphGoodsCommentAdapter.ViewHolder> {
  private List<GoodsCommentBean> mCommentBeanList;

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating against the parent with attachToRoot false keeps the parent's layout params while
    // leaving attachment to the RecyclerView.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_goods_comment, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    final GoodsCommentBean bean = mCommentBeanList.get(position);

    holder.ratingBar.setRating(bean.getScores());
    // A null or empty content falls back to a fixed default text, so the comment line is never
    // blank.
    holder.comment.setText(TextUtils.isEmpty(bean.getContent()) ? "好评" : bean.getContent());
    holder.time.setText(SphActivityManager.getPHPDate(bean.getCreate_time()));
    ImageLoader.getInstance().displayImage(bean.getLogo(), holder.userHeader);
    // The anonymous label wins when the flag is 1 or the name is empty; for example, flag 0 with
    // no member name still shows the anonymous string.
    if (bean.getIsAnonymous() == 1 || TextUtils.isEmpty(bean.getMember_name())) {
      holder.userName.setText(holder.itemView.getResources().getString(R.string.anonymous_username));
    } else {
      holder.userName.setText(bean.getMember_name());
    }
    if (!TextUtils.isEmpty(bean.getExplain())) {
      holder.answer.setVisibility(View.VISIBLE);
      holder.answer.setText("店家回复：" + bean.getExplain());
    } else {
      holder.answer.setVisibility(View.GONE);
    }
    // Rows are recycled, so both branches set visibility explicitly. A new image adapter on each
    // bind keeps each row's strip tied to its own bean's album.
    if (bean.getAlbum_list() != null && bean.getAlbum_list().size() > 0) {
      holder.recyclerView.setVisibility(View.VISIBLE);
      SphGoodsCommentImageAdapter adapter = new SphGoodsCommentImageAdapter();

      adapter.setDataList(bean.getAlbum_list());
      holder.recyclerView.setAdapter(adapter);
    } else {
      holder.recyclerView.setVisibility(View.GONE);
    }
  }

  @Override public int getItemCount() {
    return mCommentBeanList == null ? 0 : mCommentBeanList.size();
  }

  /**
   * The adapter keeps its own copy of the list; the old copy is cleared before the new one is
   * stored.
   */
  public void setCommentList(List<GoodsCommentBean> commentBeanList) {
    if (mCommentBeanList != null) mCommentBeanList.clear();

    mCommentBeanList = commentBeanList == null ? null : new ArrayList<GoodsCommentBean>(commentBeanList);
  }

  /**
   * When no list is held, the passed list itself is stored rather than copied, so later addAll
   * calls append into that same list object. A null argument reaching the else branch throws from
   * List.addAll.
   */
  public void addAll(List<GoodsCommentBean> data) {
    if (mCommentBeanList == null) {
      mCommentBeanList = data;
    } else {
      mCommentBeanList.addAll(data);
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView userHeader;
    public TextView userName;
    public RatingBar ratingBar;
    public TextView time;
    public TextView comment;
    public TextView answer;
    public RecyclerView recyclerView;

    public ViewHolder(View convertView) {
      super(convertView);

      userHeader = (RoundedImageView) convertView.findViewById(R.id.img_user_header);
      userName = (TextView) convertView.findViewById(R.id.tv_name);
      time = (TextView) convertView.findViewById(R.id.tv_time);
      ratingBar = (RatingBar) convertView.findViewById(R.id.rating_comment);

      comment = (TextView) convertView.findViewById(R.id.tv_comment);
      answer = (TextView) convertView.findViewById(R.id.tv_answer);
      recyclerView = (RecyclerView) convertView.findViewById(R.id.recycle_voucher);
      // The nested list scrolls horizontally; setting its layout manager once per holder means
      // each bind only has to swap the adapter.
      recyclerView.setLayoutManager(new LinearLayoutManager(convertView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
  }
}
