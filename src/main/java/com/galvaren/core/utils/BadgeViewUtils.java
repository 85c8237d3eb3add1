/*
 * Finds or creates a BadgeView for a target view and shows a count on it. A badge is reused only
 * when the target's parent is a FrameLayout tagged "BadgeViewContainer" whose second child is a
 * BadgeView; otherwise a new BadgeView is built for the target.
 */
package com.galvaren.core.utils;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.galvaren.core.widget.BadgeView;

/**
 * 角标提示栏 工具类
 * 
 */
public class BadgeViewUtils
{

	/**
	 * 显示角标提示 提总条数，并显示
	 * 
	 * @param total
	 * @param target
	 */
	public static void showBadgeView(int total, View target)
	{
		BadgeView bv = getBadgeView(target);
		bv.setText(String.valueOf(total));
		bv.show();
	}

	/**
	 * 根据 TageView 获取自定义 BadgeView
	 * 
	 * @param target
	 * @return
	 */
	public static BadgeView getBadgeView(View target)
	{
		BadgeView bv = null;
		ViewParent pt = target.getParent();
		if (pt instanceof FrameLayout)
		{
			FrameLayout fl = (FrameLayout) pt;
			if ("BadgeViewContainer".equals(fl.getTag()))
			{
				// getChildAt returns null when the container has fewer than two children.
				View bvt = fl.getChildAt(1);
				if (bvt != null && bvt instanceof BadgeView)
				{
					bv = (BadgeView) bvt;
				}
			}
		}

		if (bv == null)
		{
			bv = new BadgeView(target.getContext(), target);
		}
		return bv;
	}

}
