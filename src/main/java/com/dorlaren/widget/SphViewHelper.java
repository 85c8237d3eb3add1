/*
 * Static view helpers. They clear the built-in search plate background of a SearchView, attach an
 * empty-state text view to a RecyclerView or an AbsListView, and walk up the parent chain looking
 * for an ancestor of a given class. Both empty-state helpers build their view through
 * createEmptyView: centred text in the empty-text colour, with padding between icon and text.
 */
package com.dorlaren.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.sph.R;

/**
 * 视图的小工具：搜索框去下划线、空列表提示、向上查找父视图。
 */
public final class SphViewHelper {

    private SphViewHelper() {
    }

    /**
     * 去掉 SearchView 输入框的下划线，整个搜索框改用 backgroundRes 作背景
     */
    public static void deleteUnderLine(SearchView searchView, int backgroundRes) {
        // The plate is looked up at runtime by its framework id name. If it is not found, only the
        // new background resource is applied.
        int plateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View plate = searchView.findViewById(plateId);
        if (plate != null) {
            // Colour 0 is fully transparent, which hides the plate's underline background.
            plate.setBackgroundColor(0);
        }
        searchView.setBackgroundResource(backgroundRes);
    }

    /**
     * 给 RecyclerView 加一个“暂无数据”的提示：适配器没有数据时列表隐藏、显示提示。
     * 需要先设好适配器。
     */
    public static void addEmptyView(Context context, final RecyclerView recyclerView) {
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // Does nothing without an adapter or a parent to insert into, so the adapter must be set
        // and the list attached before this call.
        if (adapter == null || parent == null) {
            return;
        }
        final TextView emptyView = createEmptyView(context);
        emptyView.setText(R.string.empty_data);
        // Inserted right after the list in the same parent, and it reuses the list's layout params
        // so it takes the list's place when the list is gone.
        parent.addView(emptyView, parent.indexOfChild(recyclerView) + 1, recyclerView.getLayoutParams());
        // Full changes, inserts and removals are the observed events, and each one recounts the
        // adapter items. For example, removing the last item leaves getItemCount() at 0, so the
        // list becomes GONE and the hint shows.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                boolean empty = adapter.getItemCount() <= 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        // Runs once immediately so the visibility is right before any data change arrives.
        observer.onChanged();
    }

    /**
     * 列表没有数据时显示 msg 和 iconRes 图标（列表有数据时自动隐藏）
     */
    public static void showEmptyView(Context context, String msg, int iconRes, AbsListView listView) {
        TextView emptyView;
        // A TextView already set as the empty view is reused, so repeated calls only change its
        // text and icon. Any other kind of empty view is replaced by a new one.
        if (listView.getEmptyView() instanceof TextView) {
            emptyView = (TextView) listView.getEmptyView();
        } else {
            ViewGroup parent = (ViewGroup) listView.getParent();
            if (parent == null) {
                return;
            }
            emptyView = createEmptyView(context);
            // Appended at the end of the parent so it fills it. AbsListView.setEmptyView then
            // toggles it against the list as the adapter empties or fills.
            parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        emptyView.setText(msg);
        // The icon sits above the text, and an iconRes of 0 removes it.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    /**
     * 从 parent 开始向上找第一个 cls 类型的父视图，找不到返回 null
     */
    public static View getParentView(ViewParent parent, Class<?> cls) {
        // Starts with parent itself, so a parent that already is a cls is returned. The loop ends
        // when getParent returns null at the top.
        while (parent != null) {
            if (cls.isInstance(parent)) {
                return (View) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private static TextView createEmptyView(Context context) {
        TextView emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(context.getResources().getColor(R.color.empty_text));
        emptyView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.empty_icon_padding));
        return emptyView;
    }
}
