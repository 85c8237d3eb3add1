/*
 * A full-screen, transparent popup that lists the given options above a Cancel entry, and whose
 * only result is mCurrentItem. show clears the result and rebuilds one text view per
 * SelectionInfo. Clicking an option stores it, Cancel stores the shared cancel item, and the mask
 * stores nothing; each of these then dismisses the window. SelectionInfo holds title, action and
 * colour, and it can be parsed from a JSON array sent by an H5 page.
 */
package com.dorlaren.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择窗口：一列选项加一个“取消”。
 * <p>
 * 点选项或取消都会关闭窗口，调用方在 OnDismissListener 里用 getCurrentItem() 取结果：
 * 点了取消时是 fn 为 "cancel" 的那一项，点背景或返回键关掉时为 null。
 */
public class SelectionWindow extends PopupWindow implements View.OnClickListener {

    /**
     * One static instance is shared for Cancel. currentItemIsCancel compares fn, not identity, so
     * an H5 item whose fn is "cancel" also counts as cancel.
     */
    private static final SelectionInfo CANCEL_ITEM = new SelectionInfo("取消", "cancel");

    private final Context mContext;
    private final LinearLayout mItemContainer;
    /**
     * Never null, because setDataList turns null into an empty list. The list is kept by
     * reference, so the caller's changes made before show are picked up.
     */
    private List<SelectionInfo> mDataList = new ArrayList<>();
    /**
     * Null until an option or Cancel is clicked, and reset on every show.
     */
    private SelectionInfo mCurrentItem;

    public SelectionWindow(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.window_selection, null);
        mItemContainer = (LinearLayout) rootView.findViewById(R.id.ll_selection_items);
        rootView.findViewById(R.id.tv_selection_cancel).setOnClickListener(this);
        // A click on the mask behind the items also reaches onClick, which closes the window
        // without setting an item.
        rootView.findViewById(R.id.view_selection_mask).setOnClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable, which the focusable and outside-touchable settings
        // below rely on to close the window by back key or outside touch.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setDataList(List<SelectionInfo> dataList) {
        mDataList = dataList == null ? new ArrayList<SelectionInfo>() : dataList;
    }

    public SelectionInfo getCurrentItem() {
        return mCurrentItem;
    }

    public boolean currentItemIsCancel() {
        return mCurrentItem != null && "cancel".equals(mCurrentItem.fn);
    }

    public void show(View parent) {
        // Clears the last result, so a dismiss without a click reports null.
        mCurrentItem = null;
        // Item views are rebuilt from mDataList on every show, so list changes appear the next
        // time the window opens.
        mItemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final SelectionInfo info : mDataList) {
            TextView itemView = (TextView) inflater.inflate(R.layout.item_selection, mItemContainer, false);
            itemView.setText(info.title);
            if (!TextUtils.isEmpty(info.color)) {
                try {
                    // Parses forms such as "#ea323c". A bad value throws IllegalArgumentException,
                    // and the layout's default colour stays.
                    itemView.setTextColor(Color.parseColor(info.color));
                } catch (IllegalArgumentException e) {
                    // 颜色写错时用默认颜色
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is stored before dismiss so the OnDismissListener can read it.
                    mCurrentItem = info;
                    dismiss();
                }
            });
            mItemContainer.addView(itemView);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only Cancel sets a result. A mask click leaves mCurrentItem null.
        if (v.getId() == R.id.tv_selection_cancel) {
            mCurrentItem = CANCEL_ITEM;
        }
        dismiss();
    }

    /**
     * 一个选项：显示的文字、选中后的动作（H5 调用时是要执行的 js）、文字颜色（如 "#ea323c"，可为空）
     */
    public static class SelectionInfo {
        public String title;
        public String fn;
        public String color;

        public SelectionInfo(String title, String fn) {
            this(title, fn, null);
        }

        public SelectionInfo(String title, String fn, String color) {
            this.title = title;
            this.fn = fn;
            this.color = color;
        }

        /**
         * 解析 H5 传来的 json 数组：[{"title":"..","fn":"..","color":".."}]，格式不对时返回空列表
         */
        public static ArrayList<SelectionInfo> toArrayList(String json) {
            // Items parsed before an error stay in the result. For example, if the second element
            // is not an object, the list holds only the first item.
            ArrayList<SelectionInfo> result = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // A missing title or fn becomes an empty string. An absent colour stays null,
                    // and show then keeps the default colour.
                    result.add(new SelectionInfo(item.optString("title"), item.optString("fn"),
                            item.optString("color", null)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
