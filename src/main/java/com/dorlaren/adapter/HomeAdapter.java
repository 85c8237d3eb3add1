/*
 * Supplies a list of ModuleData entries to a BaseAdapter and hands each row to ModuleManager,
 * which builds or reuses the view with the given FragmentManager. A row whose module ModuleManager
 * cannot inflate shows a small centered text naming the module instead. setDataList only swaps the
 * list and does not notify, so the caller must refresh the list view afterwards.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaren.module.ModuleManager;
import com.dorlaren.sdk.bean.module.ModuleData;

import java.util.List;

/**
 * @className: HomeAdapter
 * @description: 首页适配器
 */

public class HomeAdapter extends BaseAdapter {
    private final FragmentManager mFragmentManager;
    private List<ModuleData> mDataList;
    private ModuleManager mModuleManager;

    public HomeAdapter(FragmentManager fm) {
        this.mFragmentManager = fm;
        this.mModuleManager = new ModuleManager();
    }

    @Override
    public int getCount() {
        // Reports 0 rows until setDataList supplies a list, so getItem and getView are not asked
        // for rows before then.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ModuleData moduleData = mDataList.get(i);
        Context context = viewGroup.getContext();
        // The recycled view is passed through so ModuleManager can reuse it; a null result selects
        // the fallback text row.
        View inflateView = mModuleManager.inflateView(context, view, mFragmentManager, moduleData);
        if (inflateView == null) {
            TextView textView = new TextView(context);
            // The fallback text shows the module's name and its module value, e.g. "不支持模块：Banner
            // -> banner", which makes unsupported entries visible on screen.
            textView.setText("不支持模块：" + moduleData.getName() + " -> " + moduleData.getModule());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return textView;
        }
        return inflateView;
    }

    public void setDataList(List<ModuleData> dataList) {
        this.mDataList = dataList;
    }
}
