/*
 * Maps home-page module names to builders that create, reuse and fill module views. The
 * constructor registers one builder per module key. inflateView picks the builder by
 * moduleData.getModule() and reuses the passed-in view when that builder's equalsView accepts it.
 * Otherwise it creates a new view with its controller bound, then fills the view with data
 * converted by ModuleDataConverter. Each builder ties together one ModuleData subtype, one view
 * class and one converter method.
 */
package com.dorlaren.module;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;

import com.galvaren.ui.module.IModuleView;
import com.dorlaren.protocol.controller.HomeAdController;
import com.dorlaren.protocol.controller.HomeFunNavController;
import com.dorlaren.protocol.controller.HomeShopDisplayController;
import com.dorlaren.protocol.controller.HomeSpecController;
import com.dorlaren.sdk.bean.module.AdModuleData;
import com.dorlaren.sdk.bean.module.FunctionNavigationModuleData;
import com.dorlaren.sdk.bean.module.ModuleData;
import com.dorlaren.sdk.bean.module.ShopWindModuleData;
import com.dorlaren.sdk.bean.module.SpecialItemModelData;
import com.dorlaren.sdk.bean.module.ThemesModuleData;
import com.dorlaren.ui.ad.model.AdViewModel;
import com.dorlaren.ui.ad.view.AdView;
import com.dorlaren.ui.mall.model.FunctionNavigationModel;
import com.dorlaren.ui.mall.model.ShopDisplayModel;
import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.ui.mall.view.FunctionNavigationView;
import com.dorlaren.ui.mall.view.ShopDisplayView;
import com.dorlaren.ui.mall.view.SpecGoodsItemView;
import com.dorlaren.video.VideoDownloader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 模块管理
 */
public class ModuleManager {

    /**
     * A per-module strategy: V is the ModuleData subtype it reads and T is the view model that
     * convert produces; every builder here has fillData call convert and push the result into the
     * view.
     */
    public interface IModuleInflate<T, V> {

        /**
         * Reports whether an existing view is of the class this builder creates, so inflateView
         * can reuse it.
         */
        boolean equalsView(View view);

        /**
         * Creates a new view with its controller bound; it is called only when no reusable view
         * was passed.
         */
        IModuleView inflate(Context context, FragmentManager fragmentManager, V model);

        void fillData(IModuleView view, V data);

        T convert(V model);

    }

    /**
     * Keyed by the module name from ModuleData; the LinkedHashMap keeps registration order, though
     * lookups only use get.
     */
    private HashMap<String, IModuleInflate> mModuleInflates = new LinkedHashMap<>();

    /**
     * Registers the five module keys; m1_goods and m1_themes both produce ShopDisplayView, so a
     * view built for one key passes equalsView for the other and is reused.
     */
    public ModuleManager() {
        mModuleInflates.put("index_focus", new AdModuleInflate());
        mModuleInflates.put("function_nav", new FunctionNavigationInflate());
        mModuleInflates.put("m1_goods", new ShopDisplayModuleInflate());
        mModuleInflates.put("spacial_list_item", new SpecListInflate());
        mModuleInflates.put("m1_themes",new ThemesModuleInflate());
    }

    /**
     * 创建模块
     *
     * @param context   context
     * @param returnView 外部的view
     * @param fragmentManager manager
     * @param moduleData moduleData
     * @return view
     */
    @SuppressWarnings("rawtypes")
    public View inflateView(Context context, View returnView, FragmentManager fragmentManager, ModuleData moduleData) {
        // An empty name, or a key with no builder, skips everything and hands back returnView
        // unchanged, which may be null.
        String name = moduleData.getModule();
        if (!TextUtils.isEmpty(name)) {
            // The map holds raw IModuleInflate, so moduleData is passed unchecked; a ModuleData
            // subtype that does not match the key's builder fails with ClassCastException inside
            // that builder's methods.
            IModuleInflate inflate = mModuleInflates.get(name);
            if (inflate != null) {
                IModuleView moduleView;

                boolean needInflate = true;
                // Reuse needs both a non-null view and a builder that recognises its class;
                // otherwise a fresh view is created.
                if(returnView!=null && inflate.equalsView(returnView)){
                    needInflate = false;
                }

                if(needInflate){
                    moduleView = inflate.inflate(context, fragmentManager, moduleData);
                }else{
                    // A reused view must implement IModuleView, since it is cast directly.
                    moduleView = (IModuleView) returnView;
                }

                // The View handed back to the caller is whatever moduleView.inflate() returns, for
                // both new and reused views, and the data is filled only after that call.
                returnView = moduleView.inflate();
                inflate.fillData(moduleView, moduleData);
            }
        }
        return returnView;
    }


    /**
     * dip转换成px
     *
     * @return px
     */
    private int getDpi(Context context, int dip) {
        // Converts dp to px with the display metrics and truncates toward zero: 200 dp at density
        // 2.0 gives 400 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }


    /**
     * 活动模块inflate
     */
    private class SpecListInflate implements IModuleInflate<SpecGoodsModel, SpecialItemModelData> {

        @Override
        public boolean equalsView(View view) {
            return view instanceof SpecGoodsItemView;
        }

        @Override
        public IModuleView inflate(Context context, FragmentManager fragmentManager, SpecialItemModelData moduleData) {
            SpecGoodsItemView specGoodsItemView = new SpecGoodsItemView(context);
            specGoodsItemView.bindController(new HomeSpecController(specGoodsItemView));
            return specGoodsItemView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void fillData(IModuleView view, SpecialItemModelData data) {
            SpecGoodsItemView specGoodsItemView = (SpecGoodsItemView) view;
            specGoodsItemView.fillData(convert(data));
            // A new VideoDownloader is created on every fill, including when a view is reused,
            // after the model has been pushed.
            specGoodsItemView.initVideoDownloader(new VideoDownloader(specGoodsItemView.getModuleContext()));
        }

        @Override
        public SpecGoodsModel convert(SpecialItemModelData data) {
            // Unwraps the module payload and delegates to ModuleDataConverter.toSpecGoodsModel.
            return ModuleDataConverter.toSpecGoodsModel(data.getData());
        }


    }

    /**
     * 主题模块inflate
     *
     */
    private class ThemesModuleInflate implements IModuleInflate<List<ShopDisplayModel>, ThemesModuleData> {

        @Override
        public boolean equalsView(View view) {
            // Accepts any ShopDisplayView, including one built by the m1_goods builder.
            return view instanceof ShopDisplayView;
        }

        /**
         * inflate view
         *
         * @param context         context
         * @param fragmentManager fragment
         * @param moduleData      moduleData
         * @return view
         */
        @Override
        public IModuleView inflate(Context context, FragmentManager fragmentManager, ThemesModuleData moduleData) {
            ShopDisplayView shopDisplayView = new ShopDisplayView(context);
            // Binds the same HomeShopDisplayController type as the shop window builder.
            shopDisplayView.bindController(new HomeShopDisplayController(shopDisplayView));
              return shopDisplayView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void fillData(IModuleView view, ThemesModuleData data) {
            ShopDisplayView shopDisplayView = (ShopDisplayView) view;
            shopDisplayView.fillData(convert(data));
        }

        @Override
        public List<ShopDisplayModel> convert(ThemesModuleData data) {
            // Produces the lead, theme and more tiles through toThemesModel.
            return ModuleDataConverter.toThemesModel(data.getData());
        }


    }

    /**
     * 橱窗模块inflate
     *
     */
    private class ShopDisplayModuleInflate implements IModuleInflate<List<ShopDisplayModel>, ShopWindModuleData> {

        @Override
        public boolean equalsView(View view) {
            // Also matches views built for m1_themes, since both builders create ShopDisplayView.
            return view instanceof ShopDisplayView;
        }



        @Override
        public IModuleView inflate(Context context, FragmentManager fragmentManager, ShopWindModuleData moduleData) {
            ShopDisplayView shopDisplayView = new ShopDisplayView(context);
            shopDisplayView.bindController(new HomeShopDisplayController(shopDisplayView));
            return shopDisplayView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void fillData(IModuleView view, ShopWindModuleData data) {
            ShopDisplayView shopDisplayView = (ShopDisplayView) view;
            shopDisplayView.fillData(convert(data));
        }

        @Override
        public List<ShopDisplayModel> convert(ShopWindModuleData data) {
            // Produces the lead goods plus the child goods through toShopDisplayModel.
            return ModuleDataConverter.toShopDisplayModel(data.getData());
        }


    }


    /**
     * 功能模块inflate
     */
    private class FunctionNavigationInflate implements IModuleInflate<List<FunctionNavigationModel>, FunctionNavigationModuleData> {

        @Override
        public boolean equalsView(View view) {
            return view instanceof FunctionNavigationView;
        }

        @Override
        public IModuleView inflate(Context context, FragmentManager fragmentManager, FunctionNavigationModuleData moduleData) {

            FunctionNavigationView functionNavigationView = new FunctionNavigationView(context);
            // The controller is bound only at creation; reused views keep the controller they were
            // built with.
            functionNavigationView.bindController(new HomeFunNavController(functionNavigationView));
            return functionNavigationView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void fillData(IModuleView view, FunctionNavigationModuleData data) {
            FunctionNavigationView functionNavigationView = (FunctionNavigationView) view;
            functionNavigationView.fillData(convert(data));
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<FunctionNavigationModel> convert(FunctionNavigationModuleData data) {
            // getData is cast to a raw List so it can be passed as a typed list; elements of
            // another type fail with ClassCastException inside the converter's loop.
            return ModuleDataConverter.toFunNavModel((List) data.getData());
        }


    }


    /**
     * AD模块inflate
     */
    private class AdModuleInflate implements IModuleInflate<List<AdViewModel>, AdModuleData> {

        @Override
        public boolean equalsView(View view) {
            return view instanceof AdView;
        }

        @Override
        public IModuleView inflate(Context context, FragmentManager fragmentManager, AdModuleData moduleData) {
            AdView adView = new AdView(context);
            // Width -1 matches the parent, and the height is 200 dp converted to px with getDpi.
            adView.setLayoutParams(new AbsListView.LayoutParams(-1, getDpi(context, 200)));
            adView.bindController(new HomeAdController(adView));
            // The fragment manager and the auto-play settings below are applied only at creation,
            // so a reused AdView keeps those it was built with.
            adView.setFragmentManager(fragmentManager);
            adView.setAutoPlay(true);
            // Sets the auto-play interval to 4000, in whatever unit AdView uses.
            adView.setAutoPlayTime(4000);
            return adView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void fillData(IModuleView view, AdModuleData data) {
            AdView adView = (AdView) view;
            adView.fillData(convert(data));
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<AdViewModel> convert(AdModuleData data) {
            // getData is cast to a raw List for the converter; elements that are not AdModuleInfo
            // fail with ClassCastException inside its loop.
            return ModuleDataConverter.toAdViewModel((List) data.getData());
        }

    }


}
