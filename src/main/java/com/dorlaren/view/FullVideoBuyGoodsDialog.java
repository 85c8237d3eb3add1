/*
 * A side panel shown at the right edge during full-screen playback, where the user picks product
 * specs and a quantity and adds the goods to the cart. The window builds its views and then
 * creates a BuyGoodsPresenter with itself as the presenter's view. Spec data comes from the
 * presenter or from the caller, and it reaches the window through the IView callbacks, which fill
 * titles, spec buttons, stock, prices and the enabled state of the add button. Callers set the
 * title, prices, image URL and listener before showing the window, because the presenter reads
 * these back through the getters. The add click goes through the presenter, and its result comes
 * back as onAddShopCartSuccess or onAddShopCartError.
 */
package com.dorlaren.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetProductSpecMainpageData;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.ShopCartUtils;
import com.galvaren.core.hardware.DisplayManager;
import com.galvaren.core.utils.RMath;
import com.dorlaren.protocol.IBuyGoodsContract;
import com.dorlaren.protocol.impl.BuyGoodsPresenter;
import com.dorlaren.sdk.bean.ProductDetailBean;
import com.dorlaren.widget.UIProgress;

/**
 * 全屏播放（FullPlayVideoActivity）侧边的加入购物车窗口：商品规格（Product/getProductSpec）由
 * BuyGoodsPresenter 取得或从外面传入，选好规格和数量后加入购物车，结果交给 ShopCartListener。
 */
public class FullVideoBuyGoodsDialog extends PopupWindow implements IBuyGoodsContract.IView, View.OnClickListener {

    private final Context mContext;
    private final String mGoodsId;
    private final String mSpecialId;
    private final IBuyGoodsContract mPresenter;
    private final AbsBuyNowViewHelper mViewHelper;
    /**
     * Optional. When it is null, a cart result only produces a toast and the closing of the
     * window.
     */
    private ShopCartUtils.ShopCartListener mShopCartListener;
    /**
     * These four values are held only so the presenter can read them back, and each stays null
     * until the caller sets it.
     */
    private String mTitle;
    private String mUrl;
    private String mPrice;
    private String mMarketPrice;

    private TextView mTitleView;
    private TextView mCostView;
    private TextView mMarketPriceView;
    private TextView mStockView;
    private TextView mBuyGoodsNumberView;
    private View mAddShopView;
    private ViewGroup mSpecContainer;

    public FullVideoBuyGoodsDialog(Context context, String goodsId, String specialId) {
        mContext = context;
        mGoodsId = goodsId;
        mSpecialId = specialId;
        LayoutInflater inflater = LayoutInflater.from(context);
        // In full screen the height is the short side, as in FullVideoBuyNowDialog.
        setWidth(DisplayManager.getInstances(context).getDeviceHeight() / 2 + 200);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the back key or a tap outside the panel close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindow_fullplay_buy);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_bg));
        View v = inflater.inflate(R.layout.pay_entrance_forfullplay, null);
        mTitleView = (TextView) v.findViewById(R.id.tv_full_play_dialog_title);
        mCostView = (TextView) v.findViewById(R.id.tv_video_cost);
        mMarketPriceView = (TextView) v.findViewById(R.id.tv_video_market_price);
        // Draws the market price struck through, next to the selling price.
        mMarketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mStockView = (TextView) v.findViewById(R.id.tv_video_stock);
        mBuyGoodsNumberView = (TextView) v.findViewById(R.id.tv_count_item_shop);
        mSpecContainer = (ViewGroup) v.findViewById(R.id.ll_video_goods_container);
        mAddShopView = v.findViewById(R.id.pop_addshop);
        v.findViewById(R.id.tv_add_item_shop).setOnClickListener(this);
        v.findViewById(R.id.tv_sub_item_shop).setOnClickListener(this);
        mAddShopView.setOnClickListener(this);
        setContentView(v);
        // The presenter is created only after every view it may call back into has been looked up.
        // The view helper is then given the same presenter.
        mPresenter = new BuyGoodsPresenter(context, this);
        mViewHelper = new AbsBuyNowViewHelper(inflater, mPresenter);
    }

    public void setTitle(String title) {
        mTitle = title;
        mTitleView.setText(title);
    }

    public void setCost(String price) {
        mPrice = price;
        // The caller passes a bare amount and the yuan sign is added here. onSetPrice, by
        // contrast, shows the presenter's text unchanged.
        mCostView.setText("￥" + price);
    }

    public void setMarketPriceView(String marketPrice) {
        mMarketPrice = marketPrice;
        mMarketPriceView.setText("￥" + marketPrice);
    }

    /**
     * 商品图片，加入购物车时记入本地购物车
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void setShopCartListener(ShopCartUtils.ShopCartListener listener) {
        mShopCartListener = listener;
    }

    /**
     * 显示并取规格（只取一次）
     */
    public void show(View parent) {
        // Anchored at the right edge. Specs are requested only while the presenter reports nothing
        // loaded, so reopening the panel does not load them again.
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        if (!mPresenter.isLoaded()) {
            mPresenter.loadData();
        }
    }

    /**
     * 显示已经取好的规格
     */
    public void show(View parent, GetProductSpecMainpageData data) {
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        if (!mPresenter.isLoaded()) {
            // Hands spec data that was fetched elsewhere to the presenter instead of requesting
            // it. It is ignored once specs are already loaded.
            mPresenter.loadData(data);
        }
    }

    @Override
    public void onClick(View v) {
        // The quantity is read back from its label on each click, so the label is the only place
        // the chosen quantity is kept; getShopCartNumber reads the same label.
        int number = RMath.toInt(mBuyGoodsNumberView.getText().toString(), 1);
        if (v.getId() == R.id.tv_add_item_shop) {
            // This method sets no upper bound on the quantity.
            mBuyGoodsNumberView.setText(String.valueOf(number + 1));
        } else if (v.getId() == R.id.tv_sub_item_shop) {
            // Never below 1.
            mBuyGoodsNumberView.setText(String.valueOf(Math.max(1, number - 1)));
        } else if (v.getId() == R.id.pop_addshop) {
            // The presenter can read the goods id, special id and quantity back through the
            // getters below. The outcome arrives in onAddShopCartSuccess or onAddShopCartError.
            mPresenter.addToShopCart();
        }
    }

    @Override
    public String getGoodsId() {
        return mGoodsId;
    }

    @Override
    public String getSpecialId() {
        return mSpecialId;
    }

    @Override
    public String getShopCartNumber() {
        // The quantity reaches the presenter as the label's text, such as "3".
        return mBuyGoodsNumberView.getText().toString();
    }

    public String getPrice() {
        return mPrice;
    }

    public String getMarketPrice() {
        return mMarketPrice;
    }

    @Override
    public void onSetPrice(String price) {
        // No currency sign is added here; the presenter's text is shown as it is given.
        mCostView.setText(price);
    }

    @Override
    public void onSetMarketPrice(String price) {
        mMarketPriceView.setText(price);
    }

    /**
     * The presenter hands the spec key first and its display name second.
     */
    @Override
    public void onInflateTitle(String key, String title) {
        // Each spec title is added into mSpecContainer through the view helper.
        mViewHelper.inflateTitle(mSpecContainer, key, title);
    }

    @Override
    public void onInflateStock(String stock) {
        mStockView.setText(stock);
    }

    @Override
    public void onLoadingData() {
        // Opens the shared UIProgress dialog, which onLoadGoodsDataSuccess or onLoadDateError
        // later closes.
        UIProgress.showLoading(mContext);
    }

    @Override
    public void onEnableBuy(boolean isEnable) {
        // The presenter decides when the add button can be pressed.
        mAddShopView.setEnabled(isEnable);
    }

    /**
     * The first value of each spec (index 0) is the one the presenter selects, so it shows checked.
     */
    @Override
    public void onInflateItem(int index, String key, String name) {
        RadioButton radioButton = mViewHelper.inflateItem(key, name);
        // The helper may return null, and in that case no button is checked.
        if (radioButton != null && index == 0) {
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onLoadDateError(String msg) {
        // Closes the loading dialog and shows msg as a toast. An empty msg only closes the dialog.
        UIProgress.dismissLoading(msg);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onLoadGoodsDataSuccess(GetProductSpecMainpageData goodsBean) {
        // Only closes the loading dialog. The spec views are filled through the inflate callbacks.
        UIProgress.dismissLoading();
    }

    /**
     * This window only adds to the cart; it has no goods detail of its own.
     */
    @Override
    public ProductDetailBean getProductBean() {
        return null;
    }

    @Override
    public void onBuyNowSuccess() {
        // Only closes the panel, with no toast and no listener call, unlike onAddShopCartSuccess.
        dismiss();
    }

    @Override
    public void onAddShopCartSuccess() {
        if (mShopCartListener != null) {
            // The order is listener, then toast, then dismiss. The listener receives the user id
            // and access key from shared preferences, the special id, whatever
            // mPresenter.getSelected() returns, and the quantity label's text, and its last
            // argument is null.
            mShopCartListener.onAddShopCartASuccess(SharedPreferencesUtil.getString(mContext, "userid"),
                    SharedPreferencesUtil.getString(mContext, "AccessKeys"), mSpecialId, mPresenter.getSelected(),
                    getShopCartNumber(), null);
        }
        UIProgress.showToast(mContext, R.string.tip_shop_cart_add_success);
        dismiss();
    }

    @Override
    public void onAddShopCartError(String msg) {
        if (mShopCartListener != null) {
            mShopCartListener.onAddShopCartError(msg);
        }
        // An empty error message falls back to the generic add-failed text. The panel stays open
        // after a failure.
        UIProgress.showToast(mContext, TextUtils.isEmpty(msg) ? mContext.getString(R.string.tip_shop_cart_add_failed) : msg);
    }
}
