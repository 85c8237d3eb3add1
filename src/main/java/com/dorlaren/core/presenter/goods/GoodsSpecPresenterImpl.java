/*
 * Runs the product spec picker, where the user chooses one value per spec, such as colour or size,
 * to pick a sellable SKU and a quantity. load fetches or takes the spec data, resets all state,
 * builds one display model per spec, groups the values of in-stock SKUs and sets each value's
 * enabled and selected flags before telling the view. Each click updates mSelectMap, regroups the
 * SKUs that match the click and refreshes those flags, the selected SKU and the quantity check.
 * mSelectMap, mCanSelectList, mSpecModels and mStockUpdatedSkus are shared by every step, so load
 * must run before any click or commit. commit then either reports an immediate buy or adds the SKU
 * to the cart, on the server and in the local database.
 */
package com.dorlaren.core.presenter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.goods.IGoodsSpecContract;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.core.model.ProductDetailSpecModel;
import com.dorlaren.core.model.ProductDetailSpecValueModel;
import com.dorlaren.core.presenter.BasePresenter;
import com.dorlaren.sdk.api.ISphProductApi;
import com.dorlaren.sdk.api.ISphShopCartApi;
import com.dorlaren.sdk.bean.base.KeyValueBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductDetailSpecBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Description: 商品规格
 */
public class GoodsSpecPresenterImpl extends BasePresenter<IGoodsSpecContract.View> implements IGoodsSpecContract.Presenter {
    /**
     * Spec name to the value the user has chosen. The LinkedHashMap keeps insertion order, and a
     * spec with no choice has no entry.
     */
    private final HashMap<String, String> mSelectMap = new LinkedHashMap<>();
    /**
     * Spec name to the distinct values found in the in-stock SKUs of the last grouping, in
     * first-seen order. updateSpecData reads it to decide which values are enabled.
     */
    private final LinkedHashMap<String, ArrayList<String>> mCanSelectList = new LinkedHashMap<>();
    /**
     * One display model per server spec, with per-value enabled and selected flags. The view
     * receives this same list.
     */
    private final List<ProductDetailSpecModel> mSpecModels = new ArrayList<>();
    private ProductSpecRootBean mData;
    private ProductDetailSkuBean mDefaultGoods;
    private ProductDetailSkuBean mSelectedGoods;
    private ISphProductApi mProductApi;
    private ISphShopCartApi mSphShopCartApi;
    private IDbShopCart mDbShopCart;
    /**
     * Requested quantity; 0 means none has been set since load, so clicks skip the quantity
     * recheck.
     */
    private int mCurrentGoodsNumber;
    /**
     * Compares by reference rather than equals, so each SKU object has its cart quantity taken off
     * its stock once per load, even though groupSkuDataList sees it on every click.
     */
    private final Set<ProductDetailSkuBean> mStockUpdatedSkus = Collections.newSetFromMap(new IdentityHashMap<ProductDetailSkuBean, Boolean>());

    public GoodsSpecPresenterImpl(Context context, IGoodsSpecContract.View view) {
        super(context, view);
        mProductApi = mApiFactory.getProductApi();
        mSphShopCartApi = mApiFactory.getShopCartApi();
        mDbShopCart = SphDbFactoryManager.getFactory(mContext).getShopCart();
    }

    /**
     * Shows loading and requests the spec data by the default goods' id, then hands the result to
     * the two-argument load. defaultGoods must be non-null here because its id is read before any
     * check.
     */
    @Override
    public void load(final ProductDetailSkuBean defaultGoods) {
        mView.onLoadingData();
        mProductApi.getProductSpec(String.valueOf(defaultGoods.getGoods_id()), new ApiUiListener<ProductSpecRootBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onLoadDataFailed(msg);
            }

            @Override
            public void onSphApiSuccess(ProductSpecRootBean data) {
                load(defaultGoods, data);
            }
        });
    }

    /**
     * Rebuilds all state from scratch, so any earlier selection, quantity or stock-adjustment
     * record is dropped. Without spec data the default goods is the selection and the view gets a
     * null list; otherwise every SKU is grouped and the flags are set.
     */
    @Override
    public void load(ProductDetailSkuBean defaultGoods, ProductSpecRootBean data) {
        if (defaultGoods == null || data == null || data.getSku() == null) {
            mView.onLoadDataFailed("数据尚未准备好。");
            return;
        }
        mData = data;
        mDefaultGoods = defaultGoods;
        mCurrentGoodsNumber = 0;
        mSelectMap.clear();
        mCanSelectList.clear();
        mSpecModels.clear();
        mStockUpdatedSkus.clear();
        mSelectedGoods = null;
        if (mData.getSpec() == null) {
            mSelectedGoods = defaultGoods;
            mView.onLoadDataSuccess(null);
        } else {
            // Order matters: the models must exist before grouping fills mCanSelectList, and
            // updateSpecData needs both; its null key makes it call onLoadDataSuccess.
            convertSpecDataList();
            // 分组规格
            groupSkuDataList(data.getSku());
            // 更新状态
            updateSpecData(false, null, null);
        }
        // 没有规格 或 只有一个SPU
        if (mData.getSku().size() == 1) {
            // Reached both when the spec list is absent and when the spec list exists but there is
            // exactly one SKU; the single SKU becomes the selection and the default.
            mSelectedGoods = mData.getSku().get(0);
            // 更新默认的库存
            mDefaultGoods = mSelectedGoods;
            // If grouping already adjusted this SKU, the identity set makes this a no-op, so cart
            // quantity is never subtracted twice.
            updateStock(mDefaultGoods);
            // 返回选中的SPU
            mView.onFindSelectGoods(true, mSelectedGoods);
        }
        // Sends the view either the names of specs still unchosen or a summary of the chosen SKU.
        invalidateSelectionStatus();
    }

    /**
     * Example with SKUs (red, M, stock 2), (red, L, stock 0) and (blue, L, stock 1): clicking
     * colour red keeps only the first SKU, so mCanSelectList becomes colour to [red] and size to
     * [M]. Then size L is disabled, while blue stays enabled because the colour row itself is
     * checked against all SKUs by goodsInList.
     */
    @Override
    public void onSpecItemClick(String key, String selectValue) {
        boolean isSameSpecValue = mSelectMap.containsKey(key) && TextUtils.equals(selectValue, mSelectMap.get(key));
        // 相同的规格取消选中
        if (isSameSpecValue) {
            mSelectMap.remove(key);
            // A null key switches the filter below to "matches a remaining selection" mode and
            // makes updateSpecData report through onLoadDataSuccess.
            key = null;
        } else if (mSpecModels.size() == 1) {
            // 只有一个分类
            mSelectMap.clear();
            mSelectMap.put(key, selectValue);
        } else {
            mSelectMap.put(key, selectValue);
        }
        // 遍历
        final List<ProductDetailSkuBean> filterSkuList = new ArrayList<>();
        for (ProductDetailSkuBean sku : mData.getSku()) {
            if (sku.getStock() <= 0) {
                // 无效的规格
                continue;
            }
            for (KeyValueBean group : sku.getSpec()) {
                String name = group.getName();
                String value = group.getValue();
                // In deselect mode, a SKU matching several remaining selections is added once per
                // match. Grouping skips values already listed, so the repeats change only the log
                // output.
                if (key == null) {
                    // 点击当前已选中的按钮（取消选中状态）
                    if (TextUtils.equals(mSelectMap.get(name), value)) {
                        filterSkuList.add(sku);
                    }
                } else if (TextUtils.equals(name, key) && TextUtils.equals(value, selectValue)) {
                    filterSkuList.add(sku);
                }
            }
        }
        // Regrouping uses only the filtered SKUs, so mCanSelectList now holds just the values
        // compatible with the click.
        groupSkuDataList(filterSkuList);
        updateSpecData(true, key, selectValue);
        // 刷新当前选中的库存数量
        mSelectedGoods = findSelectedItem(true);
        // 已选择商品数量时、需要重新校验相应的数量
        if (mCurrentGoodsNumber > 0) {
            // Revalidates the stored quantity against the newly selected SKU's stock; for example,
            // a quantity of 5 drops to 3 when the new SKU has 3 left.
            onAddGoodsNumber(mCurrentGoodsNumber);
        }
        // 更新规格提示标签状态
        invalidateSelectionStatus();
    }


    /**
     * 转换从服务器获取的规格数据源，将其转换为自定义的实体类
     *
     * @see #mData 服务器数据ApiData映射
     * @see #mSpecModels 自定义使用
     */
    private void convertSpecDataList() {
        // Every value starts disabled; only updateSpecData turns values on, from mCanSelectList.
        mSpecModels.clear();
        for (ProductDetailSpecBean item : mData.getSpec()) {
            ProductDetailSpecModel specModel = new ProductDetailSpecModel();
            specModel.setName(item.getName());
            ArrayList<ProductDetailSpecValueModel> valueModels = new ArrayList<>();
            for (String val : item.getData()) {
                ProductDetailSpecValueModel specValueModel = new ProductDetailSpecValueModel();
                specValueModel.setValue(val);
                specValueModel.setEnable(false);
                valueModels.add(specValueModel);
            }
            specModel.setData(valueModels);
            mSpecModels.add(specModel);
        }
    }

    private void updateStock(ProductDetailSkuBean sku) {
        // Stock shown for a SKU is reduced by the quantity already in the local cart for the same
        // goods id, clamped at 0. For example, server stock 5 with 3 in the cart leaves 2; with 7
        // in the cart it leaves 0. Each SKU is adjusted only once per load.
        if (!mStockUpdatedSkus.add(sku)) {
            return;
        }
        ShopCartDbModel shopCartDbModel = mDbShopCart.get(String.valueOf(sku.getGoods_id()));
        int stock = sku.getStock() - (shopCartDbModel != null ? shopCartDbModel.getGoods_count() : 0);
        sku.setStock(stock <= 0 ? 0 : stock);
    }

    /**
     * 将服务器获取的数据源进行分组整理：满足（库存>0）并且验证规格分割、重组
     */
    private void groupSkuDataList(List<ProductDetailSkuBean> skuList) {
        // 取出有库存的规格
        mCanSelectList.clear();
        // Stock is adjusted before the check below, so a SKU whose whole stock is already in the
        // local cart offers no values.
        for (ProductDetailSkuBean sku : skuList) {
            // Called on every SKU each time this method runs; each SKU's stock is reduced only once
            // per load.
            updateStock(sku);
            if (sku.getStock() > 0) {
                // 测试打印可用的规格
                ArrayList<String> tempList = new ArrayList<>();
                // 商品图片：如果为空的时候、默认取父类图片
                if (TextUtils.isEmpty(sku.getThumbnail())) {
                    // A SKU without its own image takes the default goods' image, which is later
                    // saved to the cart record.
                    if (mDefaultGoods != null) {
                        sku.setThumbnail(mDefaultGoods.getThumbnail());
                    }
                }
                for (KeyValueBean group : sku.getSpec()) {
                    String key = group.getName();
                    String value = group.getValue();
                    tempList.add(value);
                    ArrayList<String> valueList;
                    // Each spec keeps its values in first-seen order with no repeats.
                    if (mCanSelectList.containsKey(key)) {
                        valueList = mCanSelectList.get(key);
                    } else {
                        valueList = new ArrayList<>();
                        mCanSelectList.put(key, valueList);
                    }
                    if (!valueList.contains(value)) {
                        valueList.add(value);
                    }
                }
                Log.i("sku", sku.getName() + " : " + JSON.toJSONString(tempList));
            }
        }
    }

    /**
     * Searches all loaded SKUs, not the filtered list, for an in-stock one carrying this name and
     * value. This keeps the clicked spec's alternative values selectable.
     */
    private boolean goodsInList(String key, String value) {
        for (ProductDetailSkuBean sku : mData.getSku()) {
            if (sku.getStock() <= 0) {
                continue;
            }
            for (KeyValueBean group : sku.getSpec()) {
                String name = group.getName();
                String value1 = group.getValue();
                if (TextUtils.equals(name, key) && TextUtils.equals(value1, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新所有的规格数据
     *
     * @param isFromClick 是否从点击事件激发
     * @param key         当前点击的Key
     * @param value       当前点击的Value
     */
    private void updateSpecData(boolean isFromClick, String key, String value) {
        // With one spec, a click changes only the selected flags; enabled flags keep their
        // previous values.
        int specCount = mSpecModels.size();
        for (ProductDetailSpecModel spec : mSpecModels) {
            String name = spec.getName();
            ArrayList<ProductDetailSpecValueModel> data = spec.getData();
            ArrayList<String> list = mCanSelectList.get(name);
            // A spec missing from the grouping keeps all its flags from before.
            if (isEmpty(list)) {
                continue;
            }
            for (ProductDetailSpecValueModel specValues : data) {
                boolean enable = list.contains(specValues.getValue());
                if (specCount == 1 && isFromClick) {
                    specValues.setSelected(TextUtils.equals(key, name) && TextUtils.equals(specValues.getValue(), value));
                    continue;
                }
                /**
                 *  选择规格的时候：
                 *    一个规格：当前项的可用状态的判断依据都是以当前被选中项的key/value为规则
                 *    多个规格：当前被点击的method与遍历的method进行比较
                 */
                if (specCount == 1 && value != null) {
                    enable = list.contains(value);
                } else {
                    // Only the clicked spec's row is judged against all SKUs; the other rows use
                    // the filtered grouping.
                    if (TextUtils.equals(key, name)) {
                        enable = goodsInList(name, specValues.getValue());
                    }
                }

                specValues.setEnable(enable);
                // A chosen value that is now unavailable loses its selection and its entry in
                // mSelectMap. Otherwise the selected flag is synced to mSelectMap.
                if (specValues.isSelected() && !enable) {
                    // 取消选中状态，如果点击当前选中项的按钮不需要判断【key, value】相等的情况(防止不需要相同的规格也被取消)
                    specValues.setSelected(false);
                    mSelectMap.remove(name);
                } else {
                    specValues.setSelected(TextUtils.equals(mSelectMap.get(name), specValues.getValue()));
                }
            }
        }
        // 首次加载和二次点击加载分开
        if (key == null) {
            mView.onLoadDataSuccess(mSpecModels);
        } else {
            mView.onItemClickDataChange(mSpecModels);
        }
    }

    /**
     * 查找当前选中的SPU
     */
    @Override
    public ProductDetailSkuBean findSelectedItem(boolean isClick) {
        // Needs one selected value per spec and takes the first selected one in each. It returns
        // the first SKU whose non-empty spec values all equal the chosen ones; an empty value
        // matches anything. Stock is not checked here. When no SKU matches, it returns null
        // without notifying the view.
        if (mSpecModels.size() > 0) {
            final HashMap<String, String> selectedMap = new LinkedHashMap<>();
            for (ProductDetailSpecModel item : mSpecModels) {
                boolean hasSelected = false;
                for (ProductDetailSpecValueModel specValues : item.getData()) {
                    if (specValues.isSelected()) {
                        hasSelected = true;
                        selectedMap.put(item.getName(), specValues.getValue());
                        break;
                    }
                }
                if (!hasSelected) {
                    // 某些规格没有选中
                    mView.onFindSelectFailed(isClick, "请选择" + item.getName() + "分类");
                    return null;
                }
            }
            for (ProductDetailSkuBean bean : mData.getSku()) {
                boolean hasFind = true;
                for (KeyValueBean specItem : bean.getSpec()) {
                    if (TextUtils.isEmpty(specItem.getValue())) {
                        hasFind &= true;
                    } else {
                        hasFind &= TextUtils.equals(selectedMap.get(specItem.getName()), specItem.getValue());
                    }
                }
                if (hasFind) {
                    mView.onFindSelectGoods(isClick, bean);
                    return bean;
                }
            }
            return null;
        } else {
            // Without spec models, the default goods is always the answer.
            mView.onFindSelectGoods(isClick, mDefaultGoods);
            return mDefaultGoods;
        }
    }

    @Override
    public ProductDetailSkuBean getSelectedItem() {
        // Returns the selection cached by load, clicks and commit; it is not recomputed.
        return mSelectedGoods;
    }

    @Override
    public void onAddGoodsNumber(int number) {
        mCurrentGoodsNumber = number;
        checkStock(number);
    }

    /**
     * Checks run in priority order. Sold out resets the quantity to 0 and fails. Below 1, the
     * quantity resets to 1 but passes. Above stock, with stock 3 and 5 requested, it resets to 3,
     * shows a message and fails. With no selected SKU, only the lower bound applies.
     */
    private boolean checkStock(int number) {
        // Sold out takes priority: the quantity is reset to 0 and the check fails.
        if (mSelectedGoods != null && mSelectedGoods.getStock() <= 0) {
            // 已售罄
            mCurrentGoodsNumber = 0;
            mView.onResetGoodsNumber(0, "已售罄");
            return false;
        } else if (number < 1) {
            // 购买数量小于1的时候、数量重置为1
            mView.onResetGoodsNumber(1, null);
            mCurrentGoodsNumber = 1;
        } else if (mSelectedGoods != null && number > mSelectedGoods.getStock()) {
            // 购买数量超出库存数量，最多只能买sku的最大库存数量
            mCurrentGoodsNumber = mSelectedGoods.getStock();
            mView.onResetGoodsNumber(mSelectedGoods.getStock(), "购买数量超出库存数量，最多为" + mSelectedGoods.getStock() + "个");
            // Going over stock also makes the check fail, which blocks commit.
            return false;
        }
        return true;
    }

    @Override
    public void commit() {
        // findSelectedItem also tells the view about the success or the missing spec, so a failed
        // commit still gives feedback.
        mSelectedGoods = findSelectedItem(false);
        if (mSelectedGoods != null && checkStock(mCurrentGoodsNumber)) {
            // Type 2 means buy now; any other type adds to the cart.
            if (mView.getType() == 2) {
                // 购买
                commitBuyNow(mSelectedGoods);
            } else {
                // 加入购车
                commitAddShopCart(mSelectedGoods);
            }
        }
    }

    private void commitAddShopCart(final ProductDetailSkuBean selectedGoods) {
        // When logged in, the server is tried first and the local copy is written without its own
        // notification, because the view is told once with the server's result. A not-logged-in
        // error from the server falls back to a local-only add that does notify.
        if (isLogin()) {
            mSphShopCartApi.addToShopCart(mView.getSpecialId(), String.valueOf(selectedGoods.getGoods_id()), mCurrentGoodsNumber, new ApiUiListener<Integer>() {
                @Override
                public void onSphApiSuccess(Integer data) {
                    addToLocalShopCart(selectedGoods, false);
                    mView.onCommitSuccess(mView.getType(), true, data, selectedGoods);
                    // Resent because the local add lowered this SKU's stock, so the view can
                    // refresh the shown stock.
                    mView.onFindSelectGoods(true, selectedGoods);
                }

                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    if (ex.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                        addToLocalShopCart(selectedGoods, true);
                    } else {
                        mView.onCommitFailed(ex.getErrorCode().getErrorCode(), msg);
                    }
                }
            });
        } else {
            addToLocalShopCart(selectedGoods, true);
        }
    }

    /**
     * Lists unchosen spec names in spec order, such as "请选择 颜色 尺码". Once all are chosen, it shows
     * each name and value of the matched SKU, or the default goods' name when nothing matches.
     */
    private void invalidateSelectionStatus() {
        StringBuilder sb = new StringBuilder();
        for (ProductDetailSpecModel item : mSpecModels) {
            if (!mSelectMap.containsKey(item.getName())) {
                sb.append(item.getName()).append(" ");
            }
        }
        if (sb.length() > 0) {
            sb.insert(0, "请选择 ");
        } else {
            // 查询当前选中的产品
            ProductDetailSkuBean item = findSelectedItem(false);
            if (item != null && item.getSpec() != null) {
                sb.append("已选 ");
                for (KeyValueBean spec : item.getSpec()) {
                    sb.append(spec.getName()).append(spec.getValue()).append(" ");
                }
            } else {
                sb.append(mDefaultGoods.getName());
            }
        }
        mView.onSelectChange(sb.toString());
    }

    /**
     * 将数据加入本地购物车
     */
    private void addToLocalShopCart(ProductDetailSkuBean selectedGoods, boolean enableNotify) {
        // Lowers the in-memory stock by the quantity added, clamped at 0; for example, stock 5
        // with quantity 2 leaves 3, and that remaining stock is stored in the cart record.
        int stock = selectedGoods.getStock() - mCurrentGoodsNumber;
        selectedGoods.setStock(stock <= 0 ? 0 : stock);
        ShopCartDbModel m = new ShopCartDbModel();
        m.setGoods_id(String.valueOf(selectedGoods.getGoods_id()));
        m.setGoods_name(selectedGoods.getName());
        m.setGoods_market_price(selectedGoods.getMarket_price());
        m.setGoods_price(selectedGoods.getPrice());
        m.setUrl(selectedGoods.getThumbnail());
        m.setSpecial_id(mView.getSpecialId());
        m.setGoods_count(mCurrentGoodsNumber);
        m.setStock(selectedGoods.getStock());
        m.setSelected(true);
        // The boolean result of the database add decides between the success callback and failure
        // code 1025.
        if (mDbShopCart.add(m)) {
            if (enableNotify) {
                mView.onCommitSuccess(mView.getType(), false, 1, selectedGoods);
            }
        } else {
            mView.onCommitFailed(1025, "加入购物车失败，再试一下吧。");
        }
    }

    /**
     * 立即购买
     */
    private void commitBuyNow(ProductDetailSkuBean selectedGoods) {
        // Buying now only reports the selected SKU to the view; nothing is written to the cart.
        mView.onCommitSuccess(mView.getType(), false, 0, selectedGoods);
    }

    @Override
    public void start() {
        // Always throws, so the presenter can only be started through load.
        throw new NullPointerException("不要调用start()方法，请调用load()方法");
    }
}
