/*
 * Purchase dialog for a product SKU that acts as the View side of IGoodsSpecContract. The
 * constructor fills the views from the SKU and then asks the presenter to load spec groups, either
 * fetching them or using spec data passed in. Presenter callbacks rebuild the spec groups as rows
 * of radio buttons and update selection, enabled state, title, price, stock and image. Clicks on
 * close, plus, minus and buy are forwarded to the presenter. On a successful commit it posts a
 * cart-count event, reports the result to BuyNowDismissListener and closes. Subclasses can host
 * getContentView() in another dialog by overriding show, dismiss and isShowing.
 */
package com.dorlaren.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.view.MyRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galvaren.core.utils.RMath;
import com.dorlaren.core.contract.goods.IGoodsSpecContract;
import com.dorlaren.core.model.ProductDetailSpecModel;
import com.dorlaren.core.model.ProductDetailSpecValueModel;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class BuyNowSimpleDialog implements View.OnClickListener, IGoodsSpecContract.View {
    protected final Context mContext;
    /**
     * Returned to the presenter through getSpecialId().
     */
    private final String mSpecId;
    private final ProductDetailSkuBean mGoods;
    private LayoutInflater mInflater;
    private View mContentView;
    private TextView mTitleView, mCostView;
    protected TextView mStockView;
    /**
     * Its text is the single source of the chosen quantity; clicks and commit parse it back into a
     * number.
     */
    private TextView mBuyGoodsNumberView;
    protected ImageView mCloseView;
    private TextView mMarketPriceView;
    private ViewGroup mBuyContainer;
    private View mBuyScrollContainer;
    private AlertDialog mDialog;
    protected ImageView mGoodsImageView;
    protected TextView mBuyNowView;
    private IGoodsSpecContract.Presenter mPresenter;

    /**
     * Read by the presenter through getType(). In onCommitSuccess, a value of 2 makes the listener
     * receive the selected goods instead of a cart flag.
     */
    private int mType;
    private BuyNowDismissListener mBuyNowDismissListener;
    private ProductSpecRootBean mProductSpecRootBean;

    /**
     * Picks the presenter overload: with no spec data passed in, the presenter gets only the SKU;
     * otherwise it also gets the preloaded spec data.
     */
    private void load() {
        if (mProductSpecRootBean == null) {
            mPresenter.load(mGoods);
        } else {
            mPresenter.load(mGoods, mProductSpecRootBean);
        }
    }

    public BuyNowSimpleDialog(Context context, ProductDetailSkuBean detailSkuBean, int type, String specId) {
        this.mContext = context;
        this.mType = type;
        this.mSpecId = specId;
        this.mPresenter = SphPresenterFactory.getInstance(context).getGoodsSpecPresenter(this);
        this.mGoods = detailSkuBean;
        // initView must run before load, because presenter callbacks such as onLoadingData write
        // to the views it creates.
        initView(detailSkuBean);
        load();
    }

    public BuyNowSimpleDialog(Context context, ProductDetailSkuBean detailSkuBean, int type, String specId,
                              ProductSpecRootBean data) {
        this.mContext = context;
        this.mType = type;
        this.mSpecId = specId;
        this.mPresenter = SphPresenterFactory.getInstance(context).getGoodsSpecPresenter(this);
        this.mGoods = detailSkuBean;
        this.mProductSpecRootBean = data;
        initView(detailSkuBean);
        load();
    }

    protected void initView(ProductDetailSkuBean detailSkuBean) {
        mInflater = LayoutInflater.from(mContext);
        mDialog = new AlertDialog.Builder(mContext).create();
        // initView also asks the factory for a presenter for this view, so the constructor's value
        // is overwritten before load() runs.
        mPresenter = SphPresenterFactory.getInstance(mContext).getGoodsSpecPresenter(this);
        mContentView = mInflater.inflate(R.layout.dialog_buy_now_simple, null);
        mTitleView = (TextView) mContentView.findViewById(R.id.name);
        mCostView = (TextView) mContentView.findViewById(R.id.tv_cost);
        mStockView = (TextView) mContentView.findViewById(R.id.tv_buy_now_stock);
        mBuyGoodsNumberView = (TextView) mContentView.findViewById(R.id.tv_count_item_shop);
        mMarketPriceView = (TextView) mContentView.findViewById(R.id.market_price);
        mCloseView = (ImageView) mContentView.findViewById(R.id.img_buy_now_close);
        mGoodsImageView = (ImageView) mContentView.findViewById(R.id.img_goods_cover);
        mBuyNowView = (TextView) mContentView.findViewById(R.id.tv_buy_now);
        // Strike-through marks the market price as the original price beside the current cost.
        mMarketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBuyContainer = (ViewGroup) mContentView.findViewById(R.id.buy_container);
        mBuyScrollContainer = mContentView.findViewById(R.id.scroll_buy_container);
        mCloseView.setOnClickListener(this);
        mBuyNowView.setOnClickListener(this);
        mContentView.findViewById(R.id.tv_add_item_shop).setOnClickListener(this);
        mBuyGoodsNumberView.setOnClickListener(this);
        mContentView.findViewById(R.id.tv_sub_item_shop).setOnClickListener(this);

        // Shows the SKU's own name, price, stock, market price and image until spec selection
        // changes them.
        setTitle(detailSkuBean.getName());
        setCost(detailSkuBean.getPrice());
        setStock(detailSkuBean.getStock());
        setMarketPriceView(detailSkuBean.getMarket_price());
        setUrl(detailSkuBean.getThumbnail());
    }

    protected View getContentView() {
        return mContentView;
    }

    private void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    private void setCost(String cost) {
        mCostView.setText("￥" + cost);
    }

    private void setMarketPriceView(String marketPrice) {
        mMarketPriceView.setText("￥" + marketPrice);
    }

    private void setStock(int stock) {
        mStockView.setText(String.valueOf(stock));
    }

    private void setBuyGoodsNumber(int number) {
        // Quantity never shows below 1. For example, minus on 1 gives 0, which is displayed as 1.
        if (number < 1) {
            number = 1;
        }
        mBuyGoodsNumberView.setText(String.valueOf(number));
    }

    private void setUrl(String url) {
        displayGoodsImage(url);
    }

    /**
     * The buy button is disabled while a load or commit runs, which blocks repeated commits until
     * dismissLoading re-enables it.
     */
    private void showLoading() {
        mBuyNowView.setText(R.string.working);
        mBuyNowView.setEnabled(false);
    }

    public void dismissLoading() {
        mBuyNowView.setText(R.string.sure);
        mBuyNowView.setEnabled(true);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
            // The window exists only after show(), so the transparent background and the content
            // view are set afterwards.
            mDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            mDialog.getWindow().setContentView(mContentView);
        }
    }

    @Override
    public void onClick(View v) {
        int number;
        switch (v.getId()) {
            case R.id.img_buy_now_close:
                dismiss();
                break;
            case R.id.tv_buy_now:
                showLoading();
                mPresenter.commit();
                break;
            case R.id.tv_sub_item_shop:
                // Parses the shown quantity, with 1 as the fallback argument. The presenter gets
                // the decremented value before clamping: from 1 it receives 0 while the view shows
                // 1, and it can correct the number through onResetGoodsNumber.
                number = RMath.toInt(mBuyGoodsNumberView.getText().toString(), 1);
                --number;
                setBuyGoodsNumber(number);
                mPresenter.onAddGoodsNumber(number);
                break;
            // Tapping the quantity itself has no effect.
            case R.id.tv_count_item_shop:
                break;
            case R.id.tv_add_item_shop:
                number = RMath.toInt(mBuyGoodsNumberView.getText().toString(), 1);
                ++number;
                setBuyGoodsNumber(number);
                mPresenter.onAddGoodsNumber(number);
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Attached as the tag of each spec row, so onItemClickDataChange can reach the row's title and
     * radio buttons.
     */
    public static class ViewHolder {
        MyRadioGroup radioGroup;
        TextView titleView;
    }

    @Override
    public void onLoadingData() {
        showLoading();
    }

    @Override
    public void onLoadDataFailed(String errorMsg) {
        // A failed load shows the error and closes the whole dialog.
        UIProgress.showToast(mContext, errorMsg);
        dismissLoading();
        dismiss();
    }

    @Override
    public void onLoadDataSuccess(List<ProductDetailSpecModel> list) {
        try {
            dismissLoading();
            // A null or empty spec list hides the scroll area, leaving only the base SKU fields.
            if (list != null && list.size() > 0) {
                mBuyScrollContainer.setVisibility(View.VISIBLE);
                invalidate(list);
            } else {
                mBuyScrollContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIProgress.showToast(mContext, "很抱歉，处理有点问题了！");
        }
    }

    @Override
    public void onItemClickDataChange(List<ProductDetailSpecModel> list) {
        if (list != null) {
            int index = 0;
            int samples = mBuyContainer.getChildCount();
            if (samples > 0) {
                for (ProductDetailSpecModel specModel : list) {
                    int valueIndex = 0;
                    View child = mBuyContainer.getChildAt(index % samples);
                    if (child != null && child.getTag() != null) {
                        ViewHolder viewHolder = (ViewHolder) child.getTag();
                        int rbSamples = viewHolder.radioGroup.getChildCount();
                        for (ProductDetailSpecValueModel valueModel : specModel.getData()) {
                            View valueView = viewHolder.radioGroup.getChildAt(valueIndex % rbSamples);
                            if (valueView != null) {
                                RadioButton rb = (RadioButton) valueView.findViewById(R.id.rb);
                                if (rb != null && TextUtils.equals(valueModel.getValue(), rb.getText())) {
                                    rb.setChecked(valueModel.isSelected());
                                    rb.setEnabled(valueModel.isEnable());
                                    ++valueIndex;
                                }
                            }
                        }
                        ++index;
                    }
                }
            }
        }
    }

    @Override
    public void onSelectChange(String tips) {
        setTitle(tips);
    }

    private void invalidate(List<ProductDetailSpecModel> list) {
        // Rebuilds every row from scratch, so earlier buttons and their listeners are discarded.
        mBuyContainer.removeAllViews();
        for (ProductDetailSpecModel model : list) {
            ViewHolder viewHolder = onInflateTitle(model.getName());
            for (ProductDetailSpecValueModel valueModel : model.getData()) {
                onInflateItem(viewHolder, valueModel);
            }
        }
        // Posted so it runs after layout, when the measured height is known. If the rows are
        // taller than R.dimen.sku_height, the scroll container is capped at that height; for
        // example, 600 measured against a 400 maximum sets the height to 400.
        mBuyContainer.post(new Runnable() {

            @Override
            public void run() {
                float maxHeight = mContext.getResources().getDimension(R.dimen.sku_height);
                int measuredHeight = mBuyContainer.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = mBuyScrollContainer.getLayoutParams();
                    layoutParams.height = (int) maxHeight;
                    mBuyScrollContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private ViewHolder onInflateTitle(String title) {
        View containerView = mInflater.inflate(R.layout.dalog_buy_now_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleView = (TextView) containerView.findViewById(R.id.title);
        viewHolder.radioGroup = (MyRadioGroup) containerView.findViewById(R.id.shape);
        // Each row gets its own listener instance, and all of them report to the same presenter.
        viewHolder.radioGroup.setOnItemCheckedChangeListener(new OnItemCheckedListener());
        viewHolder.titleView.setText(title);
        mBuyContainer.addView(containerView);
        containerView.setTag(viewHolder);
        return viewHolder;
    }

    private void onInflateItem(ViewHolder viewHolder, ProductDetailSpecValueModel valueModel) {
        View parent = mInflater.inflate(R.layout.type_for_button, null);
        RadioButton rb = (RadioButton) parent.findViewById(R.id.rb);
        rb.setEnabled(valueModel.isEnable());
        rb.setChecked(valueModel.isSelected());
        rb.setText(valueModel.getValue());
        // The button's tag is its group title; OnItemCheckedListener later sends it to the
        // presenter as the key.
        rb.setTag(viewHolder.titleView.getText());
        viewHolder.radioGroup.addView(parent);
    }

    private class OnItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Sends the group name and value text to the presenter on every check change, whether
            // checking or unchecking.
            String key = buttonView.getTag().toString();
            String text = buttonView.getText().toString();
            mPresenter.onSpecItemClick(key, text);
        }
    }

    @Override
    public void onFindSelectFailed(boolean isClick, String msg) {
        // Click-driven failures show the message in the title line. Other failures, such as those
        // from commit, re-enable the buy button and show a toast.
        if (isClick) {
            setTitle(msg);
        } else {
            dismissLoading();
            UIProgress.showToast(mContext, msg);
        }
    }

    @Override
    public void onFindSelectGoods(boolean isClick, ProductDetailSkuBean goods) {
        // Price, stock and image are refreshed only for click-driven selections.
        if (isClick) {
            setCost(goods.getPrice());
            setMarketPriceView(goods.getMarket_price());
            setStock(goods.getStock());
            displayGoodsImage(goods.getThumbnail());
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void onResetGoodsNumber(int number, String tips) {
        dismissLoading();
        setBuyGoodsNumber(number);
        if (!TextUtils.isEmpty(tips)) {
            UIProgress.showToast(mContext, tips);
        }
    }

    @Override
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onCommitSuccess(int specialId, boolean isSingle, int lastCount, ProductDetailSkuBean selectedGoods) {
        dismissLoading();
        // A positive lastCount means items were added, so an event carrying "0" is posted for
        // cart-count listeners.
        if (lastCount > 0) {
            // 添加到购物车成功
            EventBus.getDefault().post(new MessageEventShopCount("0"));
        }
        if (mBuyNowDismissListener != null) {
            // For type 2 with a selected SKU, its stock field is overwritten with the chosen
            // quantity before the listener receives it, so the receiver reads the quantity from
            // stock.
            if (selectedGoods != null && this.mType == 2) {
                selectedGoods.setStock(RMath.toInt(mBuyGoodsNumberView.getText().toString(), 1));
                mBuyNowDismissListener.onDismiss(selectedGoods);
            } else {
                // 购物车
                mBuyNowDismissListener.onDismiss(lastCount > 0);
            }
        }
        // The quantity is reset to 1 before closing. dismiss() then also fires the dialog's
        // dismiss listener, so the listener receives the no-argument onDismiss after the overload
        // above.
        setBuyGoodsNumber(1);
        dismiss();
    }

    @Override
    public String getSpecialId() {
        return mSpecId;
    }

    @Override
    public void onCommitFailed(int specialId, String errorMsg) {
        UIProgress.showToast(mContext, errorMsg);
        dismissLoading();
    }

    /**
     * The listener is kept for commit results and also wired to the dialog's own dismissal, so
     * closing for any reason calls onDismiss(). Subclasses that host the content elsewhere must
     * rewire that part.
     */
    public void setOnDismissListener(final BuyNowDismissListener listener) {
        mBuyNowDismissListener = listener;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mBuyNowDismissListener.onDismiss();
            }
        });
    }

    private void displayGoodsImage(String url) {
        // An empty or null URL shows the placeholder drawable instead of calling ImageLoader.
        if (TextUtils.isEmpty(url)) {
            mGoodsImageView.setImageResource(R.drawable.sph_placeholder);
        } else {
            ImageLoader.getInstance().displayImage(url, mGoodsImageView);
        }
    }

    /**
     * Three outcomes: a plain close, a cart result with a flag for whether anything was added, and
     * a selected SKU whose stock holds the chosen quantity.
     */
    public interface BuyNowDismissListener {
        void onDismiss();

        void onDismiss(boolean isShowShopCart);

        void onDismiss(ProductDetailSkuBean goods);
    }
}
