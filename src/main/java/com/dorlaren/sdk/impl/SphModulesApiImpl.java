/*
 * Loads home-page modules. getIndex either requests the network or replays a cached JSON reply
 * through the same list parser, and both paths end in HomeModuleSphUiListener. That listener turns
 * raw GetIndexData entries into typed ModuleData objects and collects them in the shared
 * mDataList. The list is cleared for the first page and appended to for later pages, and the same
 * list object goes back to the caller. getTopVideoShow is separate: it posts to a full v1 URL.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphModulesApi;
import com.dorlaren.sdk.base.DefaultApiJsonListResponse;
import com.dorlaren.sdk.bean.TopVideoShowData;
import com.dorlaren.sdk.bean.module.AdModuleData;
import com.dorlaren.sdk.bean.module.AdModuleInfo;
import com.dorlaren.sdk.bean.module.FunctionNavigationModuleData;
import com.dorlaren.sdk.bean.module.FunctionNavigationModuleInfo;
import com.dorlaren.sdk.bean.module.GetIndexData;
import com.dorlaren.sdk.bean.module.GetlistListBean;
import com.dorlaren.sdk.bean.module.ModuleData;
import com.dorlaren.sdk.bean.module.ShopWindModuleData;
import com.dorlaren.sdk.bean.module.ShopWindowModuleInfo;
import com.dorlaren.sdk.bean.module.SpecialItemModelData;
import com.dorlaren.sdk.bean.module.ThemesModuleData;
import com.dorlaren.sdk.bean.module.ThemesModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class SphModulesApiImpl extends SphBaseApiImpl implements ISphModulesApi {
    /**
     * One list per instance, shared by every getIndex call and handed to callers by reference, so
     * a caller's list changes on later loads.
     */
    private final List<ModuleData> mDataList = new ArrayList<>();


    public SphModulesApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getIndex(int page, boolean fromCache, ApiUiListener<List<ModuleData>> listener) {
        String url = "module/index";
        ApiParams params = newParams()
                .add("page", page);
        // The wrapper carries the page so the conversion knows whether to reset the accumulated
        // list.
        ApiUiListener<List<GetIndexData>> uiListener = new HomeModuleSphUiListener(listener, page);
        if (!fromCache) { // 不优先使用缓存，则访问接口
            requestList(url, params, GetIndexData.class, uiListener);
            return;
        }
        // The cache is looked up by full URL plus the same params, so a different page has a
        // separate entry.
        String cache = getApiLocalCache().getCache(getUrl(url), params);
        // 获取缓存为空则直接访问网络
        if (cache == null) {
            requestList(url, params, GetIndexData.class, uiListener);
        } else {
            // 不为空才使用缓存数据
            DefaultApiJsonListResponse<GetIndexData> listResponse = new DefaultApiJsonListResponse<>(GetIndexData.class, uiListener);
            // A cache hit is fed through the normal JSON response path with true as its second
            // argument, so the listener runs exactly as for a network reply.
            listResponse.onJsonResponse(cache, true);
        }
    }

    @Override
    public void getTopVideoShow(int page, int page_num, int flush, ApiUiListener<TopVideoShowData> listener) {
        // Unlike getIndex, this call uses a complete v1 URL ending in "?" and requestFullUrl
        // instead of a relative path.
        String url = getV1ApiUrl("Modules/getTopVideoShow?");
        ApiParams params = newParams().add("page", page)
                .add("flush", flush)
                .add("page_num", page_num);
        requestFullUrl(url, params, TopVideoShowData.class, listener);
    }

    private class HomeModuleSphUiListener implements ApiUiListener<List<GetIndexData>> {
        private ApiUiListener<List<ModuleData>> mListener;
        private final int mPage;

        public HomeModuleSphUiListener(ApiUiListener<List<ModuleData>> listener, int page) {
            mListener = listener;
            mPage = page;
        }

        @Override
        public void onSphFailed(ApiException e, String errorMsg) {
            // Failures are forwarded unchanged and leave mDataList as it was.
            mListener.onSphFailed(e, errorMsg);
        }

        @Override
        public void onSphApiSuccess(List<GetIndexData> getIndexDatas) {
            // Page 1 or any lower value resets; for example page 1 with 3 modules and then page 2
            // with 2 leaves 5 entries.
            if (mPage <= 1) {
                mDataList.clear();
            }
            // dataSize counts the raw modules in this reply only; the special-list empty check
            // below relies on it.
            int dataSize = getIndexDatas.size();
            for (GetIndexData item : getIndexDatas) {
                ModuleData upData = null;
                // Module names match ignoring case; an unrecognised module leaves upData null and
                // adds nothing.
                if ("index_focus".equalsIgnoreCase(item.getModule())) {
                    upData = new AdModuleData();
                    upData.setModule(item.getModule());
                    upData.setName(item.getName());
                    List<AdModuleInfo> adInfoList = JSON.parseArray(item.getData(), AdModuleInfo.class);
                    upData.setData(adInfoList);
                } else if ("m1_goods".equalsIgnoreCase(item.getModule())) {
                    upData = new ShopWindModuleData();
                    upData.setModule(item.getModule());
                    upData.setName(item.getName());
                    ShopWindowModuleInfo windowModuleInfo = JSON.parseObject(item.getData(), ShopWindowModuleInfo.class);
                    upData.setData(windowModuleInfo);
                } else if ("special_list".equalsIgnoreCase(item.getModule())) {
                    // 只有专场模块且专场不足两个时视为无数据
                    List<GetlistListBean> beans = JSON.parseArray(item.getData(), GetlistListBean.class);
                    // A reply whose only module is a special list with at most one special (or
                    // unparseable data) is reported as ERROR_EMPTY_DATA and stops here; [focus,
                    // special_list with 1 item] instead keeps both.
                    if (dataSize == 1 && (beans == null || beans.size() <= 1)) {
                        ApiException ex = new ApiException(ApiErrorCode.ERROR_EMPTY_DATA);
                        mListener.onSphFailed(ex, ex.getErrorMessage());
                        return;
                    }
                    // Unparseable special data is skipped without adding anything.
                    if (beans == null) {
                        continue;
                    }
                    // Each special becomes its own list entry rather than one module entry, so
                    // upData stays null for this branch.
                    for (GetlistListBean bean : beans) {
                        SpecialItemModelData data = new SpecialItemModelData();
                        data.setName("单个专场");
                        data.setModule("spacial_list_item");
                        data.setData(bean);
                        mDataList.add(data);
                    }
                } else if ("function_nav".equalsIgnoreCase(item.getModule())) {
                    upData = new FunctionNavigationModuleData();
                    upData.setModule(item.getModule());
                    upData.setName(item.getName());
                    List<FunctionNavigationModuleInfo> windowModuleInfoList = JSON.parseArray(item.getData(), FunctionNavigationModuleInfo.class);
                    upData.setData(windowModuleInfoList);
                } else if ("m1_themes".equalsIgnoreCase(item.getModule())) {
                    upData = new ThemesModuleData();
                    upData.setModule(item.getModule());
                    upData.setName(item.getName());
                    ThemesModuleInfo windowModuleInfo = JSON.parseObject(item.getData(), ThemesModuleInfo.class);
                    upData.setData(windowModuleInfo);
                }
                // Only the typed branches set upData; special items were already added in the loop
                // above.
                if (upData != null) {
                    mDataList.add(upData);
                }
            }
            // 回调成功
            mListener.onSphApiSuccess(mDataList);
        }
    }
}
