/*
 * Card for one goods item with title, price, market price, discount and remaining-time text. The
 * constructor inflates the layout and looks up the five text views, which are final, so they are
 * fixed after construction. fillData keeps the model and copies its fields into the matching
 * views. bindController stores the controller cast to ISpecGoodsItemController. No listeners are
 * attached in this class.
 */
package com.dorlaren.ui.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.controller.ISpecGoodsItemController;
import com.dorlaren.ui.mall.model.SpecGoodsModel;

public class SpecGoodsItemWithBuyView extends LinearLayout implements IModuleView<SpecGoodsModel>, ISpecGoodsItemController.IView {

    public SpecGoodsItemWithBuyView(Context context) {
        this(context, null);
    }

    public SpecGoodsItemWithBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_spec_goods_with_buy_item, this);
        mTitleView = (TextView) findViewById(R.id.tv_mall_spec_goods_item_title);
        mPriceView = (TextView) findViewById(R.id.tv_mall_spec_goods_item_price);
        mMarketPriceView = (TextView) findViewById(R.id.tv_mall_spec_goods_item_market_price);
        mDiscountView = (TextView) findViewById(R.id.tv_mall_spec_goods_item_dicont);
        mLessTimeView = (TextView) findViewById(R.id.tv_mall_spec_goods_item_less_time);
    }

    @Override
    public Context getModuleContext() {
        return getContext();
    }

    @Override
    public View inflate() {
        return this;
    }

    private ISpecGoodsItemController mController;
    private SpecGoodsModel mModel;
    private final TextView mTitleView;
    private final TextView mPriceView;
    private final TextView mMarketPriceView;
    private final TextView mDiscountView;
    private final TextView mLessTimeView;

    @Override
    public void fillData(SpecGoodsModel model) {
        mModel = model;
        mTitleView.setText(model.goodsName);
        mPriceView.setText(model.price);
        mMarketPriceView.setText(model.marketPrice);
        mDiscountView.setText(model.discount);
        // endTime is shown in the remaining-time view exactly as given, with no formatting.
        mLessTimeView.setText(model.endTime);
    }

    @Override
    public void bindController(IModuleController controller) {
        // Throws ClassCastException for a controller of another type.
        mController = (ISpecGoodsItemController) controller;
    }
}
