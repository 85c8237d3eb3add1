/*
 * A TextView styled as a small badge that can also wrap an existing view. Every constructor passes
 * through the five-argument one, which first applies default styling. A background, text colour or
 * size set in XML is kept. When a target is given, the target is replaced in its parent by a
 * tagged FrameLayout holding the target and the badge at its top right. show() and hide() only
 * change visibility.
 */
package com.galvaren.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 角标：红底白字的圆角小标签。
 * <p>
 * 写在布局里时就是一个普通的角标。给了 target 时，target 在父布局中的位置换成一个 tag 为
 * "BadgeViewContainer" 的 FrameLayout，target 在其中第一个，角标第二个并靠右上角
 * （BadgeViewUtils 按这个结构找回已有的角标），此时角标先隐藏，show() 后才显示。
 */
public class BadgeView extends TextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String CONTAINER_TAG = "BadgeViewContainer";

    public BadgeView(Context context) {
        // The cast picks the AttributeSet overload over the View one, since a bare null would be
        // ambiguous.
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, TabWidget target, int tabIndex) {
        this(context, null, android.R.attr.textViewStyle, target, tabIndex);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        initStyle(attrs);
        // 标签栏上的角标挂在第 tabIndex 个标签上
        if (target instanceof TabWidget) {
            // getChildTabViewAt returns null for an index with no tab, so no container is built in
            // that case.
            target = ((TabWidget) target).getChildTabViewAt(tabIndex);
        }
        if (target != null) {
            applyTo(target);
        }
    }

    private void initStyle(AttributeSet attrs) {
        // A background from the style or theme is kept. Only a missing one gets the red pill with
        // a 9dp radius.
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(dip(9));
            setBackgroundDrawable(bg);
        }
        // Checks the raw XML attribute, not the resolved style value. A colour set only through a
        // style is therefore still overridden with white; textSize below works the same way.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        // Padding is set only for badges created in code. Badges inflated from XML keep their
        // declared or styled padding.
        if (attrs == null) {
            setPadding(dip(5), 0, dip(5), 0);
        }
        setMinWidth(dip(16));
        setMinHeight(dip(16));
        setGravity(Gravity.CENTER);
    }

    private void applyTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent gets no container. The badge stays outside any hierarchy and is
        // not hidden.
        if (parent == null) {
            return;
        }
        // The index and layout params are read before removal, so the container takes exactly the
        // target's slot and size.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        container.setTag(CONTAINER_TAG);
        parent.addView(container, index, lp);
        // The target fills the container. The badge is added after it, so it draws on top.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * The cast truncates toward zero: 9dp at density 1.5 is 13.5, giving 13 pixels.
     */
    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
