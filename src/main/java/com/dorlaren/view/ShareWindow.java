/*
 * A full-screen share sheet that slides in at the bottom over a fading backdrop. It holds a
 * ShareEntity, created in the constructor with the app name as title and "wx_sns" as type, which
 * callers can retitle or replace. A platform button writes that platform's type into the entity,
 * passes it to SphActivityManager.jumpToShare and dismisses. Close always dismisses; a backdrop
 * tap dismisses only when an entity exists.
 */
package com.dorlaren.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.android.sph.R;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.widget.UIProgress;

public class ShareWindow extends PopupWindow implements View.OnClickListener
{
    private final Context mContext;
    private final View mAlphaView;
    private final View mContentView;
    private ShareEntity mShareEntity;
    private View mParentView;

    public ShareWindow(Context context)
    {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.share1, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable lets outside touches reach the popup without drawing
        // any color.
        setBackgroundDrawable(new ColorDrawable(0));
        rootView.findViewById(R.id.qq_space).setOnClickListener(this);
        rootView.findViewById(R.id.qq).setOnClickListener(this);
        rootView.findViewById(R.id.weicat).setOnClickListener(this);
        rootView.findViewById(R.id.friends).setOnClickListener(this);
        rootView.findViewById(R.id.weibo).setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        mAlphaView = rootView.findViewById(R.id.view_alpha_layout);
        mAlphaView.setOnClickListener(this);
        mContentView = rootView.findViewById(R.id.ll_share_content);
        setOutsideTouchable(true);
        setContentView(rootView);
        newShareEntity(context);
    }

    private ShareEntity newShareEntity(Context context)
    {
        // Default entity: the app name as title and "wx_sns" as type.
        mShareEntity = new ShareEntity(context.getString(R.string.app_name), "wx_sns");
        return mShareEntity;
    }

    public void showAtBottom(View v)
    {
        if (!isShowing())
        {
        	// The anchor is saved only when the window was not already showing.
        	mParentView = v;
        	showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_share);
            mAlphaView.startAnimation(anim);
            mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.goodsdetails_buynow_anim_show));
        }
    }

    @Override
    public void dismiss()
    {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out_share);
        mAlphaView.startAnimation(anim);
        mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.goodsdetails_buynow_anim_hide));
        // Both hide animations start and the window closes at once, without waiting for them.
        super.dismiss();
    }

    /**
     * Changes the current entity in place and returns this, so it can be chained, e.g. new
     * ShareWindow(ctx).setTitle(t).showAtBottom(v).
     */
    public ShareWindow setTitle(String title)
    {
        mShareEntity.title = title;
        return this;
    }

    /**
     * 如果没有设置调用默认的
     * 
     * @param entity
     */
    public void setShareEntity(ShareEntity entity)
    {
        // Null is accepted: getShareEntity then rebuilds the default, while onClick shows a toast
        // for platform and backdrop taps.
        this.mShareEntity = entity;
    }

    public ShareEntity getShareEntity()
    {
        // Rebuilds the default entity lazily if setShareEntity cleared it.
        if (mShareEntity == null)
        {
            newShareEntity(mContext);
        }
        return mShareEntity;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Close is checked before the null test, so it dismisses even when there is no entity.
        if (id == R.id.close)
        {
            dismiss();
            return;
        }
        if (mShareEntity == null)
        {
            UIProgress.showToast(mContext, "你还没有分享的内容哦~");
            return;
        }
        // With a null entity the toast above runs instead, so a backdrop tap then leaves the
        // window open.
        if (id == R.id.view_alpha_layout)
        {
            dismiss();
        }
        else
        {
            if (id == R.id.qq)
            {
                mShareEntity.type = "qq";
            }
            else if (id == R.id.qq_space)
            {
                mShareEntity.type = "qzone";
            }
            else if (id == R.id.weicat)
            {
                mShareEntity.type = "wx_friend";
            }
            else if (id == R.id.weibo)
            {
                mShareEntity.type = "weibo";
            }
            else
            {
                // The only other registered button is friends, which maps to "wx_sns".
                mShareEntity.type = "wx_sns";
            }
            // The entity is changed in place, so the chosen type stays for later shares unless
            // another button overwrites it.
            SphActivityManager.jumpToShare(mContext, mShareEntity);
            dismiss();
        }
    }
}
