/*
 * Binds TopShowData items into list rows in one of two layouts, chosen by the view type passed to
 * setViewType: a plain show card, or a follow-video card that adds like, follow and comment
 * controls. onCreateItemView inflates the layout, onCreateItemViewHolder looks up the row's views
 * once and stores them as the view's tag, and onCreate fills them for one item. Like and follow
 * taps call the presenter given to setPresenter, so it must be set before any follow row is
 * tapped. The callbacks then update the same holder. addDataList appends only items whose id is
 * not yet in the list.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.adapter.RaeDataAdapter;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.core.utils.RMath;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.ITopshowContract;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.bean.TopShowData;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.widget.UIProgress;

import java.util.List;

public class TopShowAdapter extends RaeDataAdapter<TopShowData> {

    /**
     * Selects the item_topshow layout and only the basic binding in initTopShow.
     */
    public static final int VIEW_TYPE_TOP_SHOW = 0;

    /**
     * Selects the item_follow_video layout and adds the follow, like and comment binding in
     * initFollow.
     */
    public static final int VIEW_TYPE_FOLLOW = 1;

    private ITopshowContract mPresenter;

    /**
     * Starts at 0, so rows use the top-show layout and binding until setViewType is called.
     */
    private int mViewType;

    /**
     * Gives the signed-in user's id, which initFollow compares with each item's member id to spot
     * the user's own videos.
     */
    private ISphMemberApi mMemberApi;
    /**
     * Passes null as the initial data, so the first addDataList call can adopt its argument as the
     * list.
     */
    public TopShowAdapter(Context mContext) {
        super(mContext, null);
        mMemberApi=SphApiFactory.getInstance(mContext).getMemberApi();
    }

    @Override
    public View onCreateItemView(int position, ViewGroup parent, Context context, LayoutInflater layoutInflater) {
        // The layout is picked from mViewType at inflation time, so the view type has to be set
        // before rows are created.
        View mView=layoutInflater.inflate(mViewType==VIEW_TYPE_FOLLOW?R.layout.item_follow_video:R.layout.item_topshow,null);
        return mView;
    }

    @Override
    public Object onCreateItemViewHolder(int position, ViewGroup parent, View view) {
        ViewHolder mHolder=new ViewHolder(view);
        // Storing the holder as the tag lets a recycled view reuse its looked-up children.
        view.setTag(mHolder);
        return mHolder;
    }

    @Override
    public void onCreate(Object viewHolder, final TopShowData item) {
        ViewHolder holder=(ViewHolder)viewHolder;
        if(mViewType==VIEW_TYPE_TOP_SHOW){
            initTopShow(item,holder);
        }else{
            initFollow(item,holder);
        }
    }

    /**
     * Reuses initTopShow for cover, logo, title and play count, then overrides the member name
     * depending on whether the item belongs to the signed-in user.
     */
    private void initFollow(final TopShowData data, final ViewHolder holder) {
        initTopShow(data,holder);
        // Only a value of 1 counts as followed; any other value shows the follow button in its
        // unfollowed state.
        holder.setIsFollow(data.getFollow()==1);
        holder.setIsLike(data.getLike()==1,data.getTotal_likes());
        holder.commentView.setText(data.getTotal_comments());
        String nikeName=data.getMember_name();
        if (TextUtils.isEmpty(nikeName)) {
            nikeName="视品汇用户";
        }

        // TextUtils.equals counts two nulls as equal, so a null member id matched with a null user
        // id is also shown as the user's own row.
        if(TextUtils.equals(data.getMember_id(),mMemberApi.getUserId())){
            holder.followView.setVisibility(View.GONE);
            // The user's own video shows "我" ("me") in place of the name and hides the follow
            // button.
            holder.mMemberNameView.setText("我");
        }else{
            holder.followView.setVisibility(View.VISIBLE);
            holder.mMemberNameView.setText(nikeName);
        }
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A liked button is selected, so taps on it do nothing; this handler can only add
                // a like, not remove one.
                if(!v.isSelected()) {
                    UIProgress.showLoading(v.getContext());
                    mPresenter.like(data.getMember_id(), data.getId(), new ApiUiListener<Boolean>() {
                        @Override
                        public void onSphFailed(ApiException e, String errorMsg) {
                            // A not-logged-in error closes the loading dialog without a message
                            // and opens the login screen; any other error closes it showing
                            // errorMsg.
                            if (e.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                                UIProgress.dismissLoading();
                                SphActivityManager.jumpToLogin(mContext);
                            } else {
                                UIProgress.dismissLoading(errorMsg);
                            }
                        }

                        @Override
                        public void onSphApiSuccess(Boolean isSuccess) {
                            UIProgress.dismissLoading();
                            // Updates the count locally instead of reloading: it converts the
                            // stored count, passing 0 as the fallback argument, adds one and
                            // stores it back as a string, so "12" becomes "13".
                            data.setTotal_likes(String.valueOf(RMath.toInt(data.getTotal_likes(),0)+1));
                            holder.setIsLike(isSuccess,data.getTotal_likes());
                        }
                    });
                }
            }
        });


        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIProgress.showLoading(view.getContext());
                // The selected state of the follow button holds the current follow state, so a
                // selected button sends an unfollow (false) and an unselected one sends a follow
                // (true).
                mPresenter.follow(data.getMember_id(), !holder.followView.isSelected(), new ApiUiListener<Boolean>() {
                    @Override
                    public void onSphFailed(ApiException e, String errorMsg) {
                        if (e.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                            UIProgress.dismissLoading();
                            SphActivityManager.jumpToLogin(mContext);
                        } else {
                            UIProgress.dismissLoading(errorMsg);
                        }
                    }

                    @Override
                    public void onSphApiSuccess(Boolean isSuccess) {
                        UIProgress.dismissLoading();
                        // The new state is the requested one ANDed with the result. For example, a
                        // follow that returns true gives setIsFollow(true), while an unfollow
                        // always gives false.
                        holder.setIsFollow((!holder.followView.isSelected()) & isSuccess);
                    }
                });
            }
        });
    }

    /**
     * Falls back to a fixed user label when the member name is null or empty, loads cover and logo
     * through ImageLoader, and sets title and play count.
     */
    private void initTopShow(TopShowData item, ViewHolder holder) {
        String nikeName=item.getMember_name();
        if (TextUtils.isEmpty(nikeName)) {
            nikeName="视品汇用户";
        }
        ImageLoader.getInstance().displayImage(item.getCover_url(),holder.mCover);
        ImageLoader.getInstance().displayImage(item.getLogo(),holder.mLogo);
        holder.mTittle.setText(item.getTitle());
        // A click total of 120 shows as "已播放 120次" ("played 120 times").
        holder.mPlayTimes.setText("已播放 "+item.getTotal_clicks()+"次");
        holder.mMemberNameView.setText(nikeName);
    }

    /**
     * The first call keeps the caller's list itself, not a copy. Later calls append each item
     * whose id, ignoring case, is not already present. Because isContain scans the growing list,
     * duplicates inside one batch are dropped too. A null or empty batch changes nothing.
     */
    @Override
    public void addDataList(List<TopShowData> data) {
        if (mDataList == null) {
            mDataList = data;
        } else {
            if (data != null && data.size() > 0) {
                for (TopShowData item : data) {
                    if (!isContain(item)) {
                        mDataList.add(item);
                    }
                }
            }

        }
    }

    /**
     * Empties the list in place and keeps the same list object; a null list stays null.
     */
    public void clear(){
        if(mDataList!=null){
            mDataList.clear();
        }
    }
    /**
     * Linear scan comparing ids case-insensitively, so each addDataList item costs one pass over
     * the current list.
     */
    private boolean isContain(TopShowData data){
        boolean bResult=false;
        for(TopShowData item:mDataList){
            if(item.getId().equalsIgnoreCase(data.getId())){
                bResult=true;
                break;
            }
        }
        return bResult;
    }
    /**
     * Holds the row's child views, looked up once per inflated view, for both layouts.
     */
    class ViewHolder {
        public ImageView mCover;

        public ImageView mLogo;

        public TextView mTittle;

        public TextView mPlayTimes;

        public TextView  mMemberNameView;

        public TextView commentView;

        public TextView likeView;

        public TextView followView;

        public ViewHolder(View view){
            mCover=(ImageView)view.findViewById(R.id.img_topshow_item_conver);
            mLogo=(ImageView)view.findViewById(R.id.img_topshow_logo);
            mMemberNameView=(TextView)view.findViewById(R.id.tv_topshow_member_name);
            mPlayTimes=(TextView)view.findViewById(R.id.tv_topshow_play_times);
            mTittle=(TextView)view.findViewById(R.id.tv_topshow_tittle);
            commentView=(TextView)view.findViewById(R.id.tv_follow_video_comment);
            likeView=(TextView)view.findViewById(R.id.tv_follow_video_like);
            followView=(TextView)view.findViewById(R.id.tv_follow_video_author);
        }

        /**
         * The selected flag doubles as the stored follow state that the follow click reads to pick
         * between follow and unfollow.
         */
        public void setIsFollow(boolean isFollow){
            if(isFollow){
                followView.setText("已关注");
                followView.setTextColor(followView.getResources().getColor(R.color.gray));
                followView.setSelected(true);
            }else{
                followView.setSelected(false);
                followView.setText("关注");
                followView.setTextColor(followView.getResources().getColor(R.color.red1));
                followView.setEnabled(true);
            }
        }

        /**
         * Selecting the like view both colours it and blocks further like taps in initFollow.
         */
        public void setIsLike(boolean isLike,String likeCount){
            likeView.setText(likeCount);
            likeView.setSelected(isLike);
            likeView.setTextColor(isLike?likeView.getResources().getColor(R.color.like_color):likeView.getResources().getColor(R.color.gray));
        }
    }


    /**
     * Affects the layout for rows created afterwards and the binding of every bind call.
     */
    public void setViewType(int viewType) {
        this.mViewType=viewType;
    }


    public void setPresenter(ITopshowContract mTopShowPresenter) {
        this.mPresenter=mTopShowPresenter;
    }

}
