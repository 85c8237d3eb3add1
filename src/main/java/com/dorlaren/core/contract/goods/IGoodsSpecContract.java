/*
 * Defines the view and presenter pair for choosing a goods specification (SKU) and committing it.
 * The presenter is loaded with a SKU bean, optionally with a spec root bean. It then takes spec
 * item clicks and count changes, reports the selected SKU and commits. The view supplies a special
 * id and an operation type, and receives load, selection, count reset and commit results.
 */
package com.dorlaren.core.contract.goods;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.core.model.ProductDetailSpecModel;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;

import java.util.List;

public interface IGoodsSpecContract {

    interface View extends ISphView<Presenter> {

        String getSpecialId();

        /**
         * 获取操作类型
         *
         * @return
         */
        int getType();

        /**
         * The commit result carries the operation type, a spec flag, a cart count and the chosen
         * SKU bean.
         */
        void onCommitSuccess(int type, boolean isSpec, int cartCount, ProductDetailSkuBean item);

        void onCommitFailed(int code, String msg);

        /**
         * Spec 数据更改，存在字段被选中
         *
         * @param label
         */
        void onSelectChange(String label);

        /**
         * @param status 加载中
         */
        void onFindSelectGoods(boolean status, ProductDetailSkuBean item);

        /**
         * The isSpec flag mirrors the one passed to onCommitSuccess.
         */
        void onFindSelectFailed(boolean isSpec, String msg);

        /**
         * SKU 加载成功
         *
         * @param specsBeen 遍历每项数据，用于更新 view
         */
        void onLoadDataSuccess(List<ProductDetailSpecModel> specsBeen);

        void onLoadDataFailed(String error);

        void onLoadingData();

        void onItemClickDataChange(List<ProductDetailSpecModel> datas);

        /**
         * 重置数量
         *
         * @param maxCount 出现警告，保留已点的商品数
         * @param msg
         */
        void onResetGoodsNumber(int maxCount, String msg);
    }

    interface Presenter extends ISphPresenter {

        /**
         * 显示 商品信息
         *
         * @param sku  后台接口
         * @param spec 本地默认信息
         */
        void load(ProductDetailSkuBean sku, ProductSpecRootBean spec);

        /**
         * Overload without a spec root bean, for callers that only have the SKU bean.
         */
        void load(ProductDetailSkuBean sku);

        /**
         * 选择商品：实时获取商品、购物车
         *
         * @param count 0  强转，刷新
         */
        void onAddGoodsNumber(int count);

        /**
         * 选择商品的属性，处理各种条件下，规格值的选择
         *
         * @param key
         * @param value
         */
        void onSpecItemClick(String key, String value);

        /**
         * Returns the current selection, while findSelectedItem locates one and takes a syncCart
         * flag.
         */
        ProductDetailSkuBean getSelectedItem();

        /**
         * 加入购物车：实时获取商品、购物车信息
         */
        void commit();

        /**
         * 系统定位商品
         *
         * @return
         */
        ProductDetailSkuBean findSelectedItem(boolean syncCart);
    }
}
