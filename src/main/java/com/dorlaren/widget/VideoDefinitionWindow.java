/*
 * Shows a vertical list of video definitions below an anchor view and records the one the user
 * taps. Each show() call clears the last choice and rebuilds the rows from the list given at
 * construction. It pairs name index i with path index i and skips empty paths. A tap stores the
 * name and path, then dismisses the window. getDefaultVideoPath picks a path without the popup and
 * falls back to the first non-empty path.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;

import java.util.List;

/**
 * 视频清晰度选择窗口。
 * <p>
 * 路径列表按 F30、F20、F10 的顺序放，对应“高清”“标清”“流畅”。窗口一直用构造时给的那个列表，
 * 列表之后在原处填充也能看到。选中一项后窗口关闭，getName()/getVideoPath() 是选中的清晰度和路径；
 * 没选就关掉时路径为空。
 */
public class VideoDefinitionWindow extends PopupWindow {

    /**
     * Index order must match the path list: index 0 pairs with the first path. Only the first
     * three paths are ever shown or matched by name.
     */
    private static final String[] DEFINITION_NAMES = {"高清", "标清", "流畅"};
    /**
     * Returned by getDefaultDefinition, so a caller can pass it straight to getDefaultVideoPath.
     */
    private static final String DEFAULT_DEFINITION = "标清";

    private final Context mContext;
    private final List<String> mVideoPathList;
    private final LinearLayout mContainer;
    private String mName;
    private String mVideoPath;

    public VideoDefinitionWindow(Context context, List<String> videoPathList) {
        super(context);
        mContext = context;
        mVideoPathList = videoPathList;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(context.getResources().getColor(R.color.video_definition_bg));
        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set, a touch outside the window or the back key
        // closes it without a choice, so both getters return null.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 在 anchor 下方弹出，列出当前有路径的清晰度
     */
    public void show(View anchor) {
        // Reset before rebuilding so that closing the window without a tap reports null rather
        // than the previous choice.
        mName = null;
        mVideoPath = null;
        mContainer.removeAllViews();
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.video_definition_padding);
        // Bounded by both lengths: a list of two paths shows at most two rows, and a list of five
        // still shows only three.
        for (int i = 0; i < DEFINITION_NAMES.length && i < mVideoPathList.size(); i++) {
            final String name = DEFINITION_NAMES[i];
            final String path = mVideoPathList.get(i);
            // An empty or null path hides its definition but keeps the index pairing. With paths
            // ["", "b", "c"], the rows are the second and third names with paths "b" and "c".
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            TextView item = new TextView(mContext);
            item.setText(name);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(mContext.getResources().getColor(R.color.video_definition_text));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before dismiss(), so a dismiss listener that reads getName() or
                    // getVideoPath() already sees the choice.
                    mName = name;
                    mVideoPath = path;
                    dismiss();
                }
            });
            mContainer.addView(item);
        }
        showAsDropDown(anchor);
    }

    public String getName() {
        return mName;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public String getDefaultDefinition() {
        return DEFAULT_DEFINITION;
    }

    /**
     * 清晰度 name 的路径；没有这个清晰度或它没有路径时，用第一个有路径的
     */
    public String getDefaultVideoPath(String name) {
        // First pass needs an exact name match and a non-empty path. With the second name and
        // paths ["a", "b"], it returns "b".
        for (int i = 0; i < DEFINITION_NAMES.length && i < mVideoPathList.size(); i++) {
            if (DEFINITION_NAMES[i].equals(name) && !TextUtils.isEmpty(mVideoPathList.get(i))) {
                return mVideoPathList.get(i);
            }
        }
        // Fallback scans the whole list, including entries past the three named slots. With an
        // unknown name and paths ["", "b"], it returns "b". It returns null when every path is
        // empty or the list is empty.
        for (String path : mVideoPathList) {
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return null;
    }
}
