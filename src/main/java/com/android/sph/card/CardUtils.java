/*
 * Copies RelativeLayout params so that animations can change the copy while the view keeps its
 * original params.
 */
package com.android.sph.card;

import android.widget.RelativeLayout;

/**
 * 卡片动画用的布局参数工具
 */
public class CardUtils {

    /**
     * 复制宽高、外边距和布局规则，改副本不影响原参数
     */
    public static RelativeLayout.LayoutParams cloneParams(RelativeLayout.LayoutParams params) {
        return new RelativeLayout.LayoutParams(params);
    }
}
