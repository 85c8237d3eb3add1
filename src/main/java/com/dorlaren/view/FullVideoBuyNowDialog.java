/*
 * Shows a full-height popup on the right edge where the user picks product spec values and a
 * quantity, then adds the item to the cart or buys it. The constructor shows the passed SKU's
 * title, price and stock and then asks the presenter to load specs. The presenter answers through
 * the IGoodsSpecContract.View callbacks. A successful load builds one titled radio group per spec.
 * Later selection changes update which buttons are checked and enabled, and a matched SKU
 * refreshes price and stock. Radio changes are sent back to the presenter as title/value pairs;
 * the plus and minus buttons change the quantity, and the confirm button commits. The context must
 * be an Activity, because its decor view is the popup's anchor.
 */
package com.dorlaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.view.MyRadioGroup;
import com.galvaren.core.hardware.DisplayManager;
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

public class FullVideoBuyNowDialog extends PopupWindow implements IGoodsSpecContract.View,View.OnClickListener  {
	private TextView mBuyGoodsNumberView;// 购买数量
	private TextView mCostView;// 成本
	private TextView mTitleView;// 标题
	private TextView mStockView;// 库存
	private TextView mMarketPriceView;// 市场价
	private ViewGroup mBuyContainer;
	protected final Context mContext;
	private final LayoutInflater mInflater;
	private IGoodsSpecContract.Presenter mPresenter;
	private BuyNowSimpleDialog.BuyNowDismissListener mBuyNowDismissListener;
	private View mRootView;
	/**
	 * Set by the caller; onCommitSuccess uses it only to choose which dismiss callback to call,
	 * while getType reports 1 whatever this holds.
	 */
	private int mType;// =1 加入购物车，=2，立即购买

	private View mBuyNowBotton;// 加入购物车  立即购买 按钮
	private final String mSpecId;
	private ProductSpecRootBean mProductSpecRootBean ;

	public FullVideoBuyNowDialog(Context context, ProductDetailSkuBean goods, int type, String specId, ProductSpecRootBean productSpecRootBean ) {
		mContext = context;
		mType = type;
		mSpecId = specId;
		mPresenter = SphPresenterFactory.getInstance(context).getGoodsSpecPresenter(this);
		mGoods = goods;
		mProductSpecRootBean = productSpecRootBean;
		mInflater = LayoutInflater.from(context);
		// Width is half the device height plus 200 px; for a height of 1080 the popup is 740 px
		// wide.
		setWidth(DisplayManager.getInstances(context).getDeviceHeight()/2+200);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);//点击空白处时，隐藏掉pop窗口
		setAnimationStyle(R.style.popupwindow_fullplay_buy);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_bg));
		initView();
		setTitle(goods.getName());
		setCost(goods.getPrice());
		setStock(goods.getStock());
		setMarketPriceView(goods.getMarket_price());// 市场价
		// Called last because the presenter's callbacks write into views that initView creates.
		mPresenter.load(goods, productSpecRootBean);
	}

	private void initView() {
		// The cast requires the context to be an Activity; the decor view is used only as the
		// anchor in show().
		mRootView = ((Activity)mContext).getWindow().getDecorView();
		View v = mInflater.inflate(R.layout.pay_entrance_forfullplay, null);
		mBuyGoodsNumberView= (TextView) v.findViewById(R.id.tv_count_item_shop);
		mCostView= (TextView) v.findViewById(R.id.tv_video_cost);
		mTitleView = (TextView) v.findViewById(R.id.tv_full_play_dialog_title);
		mStockView = (TextView) v.findViewById(R.id.tv_video_stock);
		mMarketPriceView = (TextView) v.findViewById(R.id.tv_video_market_price);// 市场价
		// Strikes through the market price so it reads as the old price next to the cost.
		mMarketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		v.findViewById(R.id.tv_add_item_shop).setOnClickListener(this);
		v.findViewById(R.id.tv_sub_item_shop).setOnClickListener(this);
		mBuyNowBotton= v.findViewById(R.id.pop_addshop);
		mBuyNowBotton.setOnClickListener(this);
		mBuyContainer = (ViewGroup) v.findViewById(R.id.ll_video_goods_container);
		this.setContentView(v);
	}

	private void showLoading() {
		UIProgress.showLoading(mContext);
		// Confirm stays disabled while data loads; dismissLoading turns it back on for both
		// success and failure.
		mBuyNowBotton.setEnabled(false);
	}


	public void dismissLoading(String actionName) {
		UIProgress.dismissLoading(actionName);
		mBuyNowBotton.setEnabled(true);
	}

	@Override
	public void onLoadingData() {
		showLoading();
	}

	@Override
	public void onLoadDataFailed(String msg) {
		dismissLoading(msg);
	}

	@Override
	public void onLoadDataSuccess(List<ProductDetailSpecModel> list) {
		// Any exception while building the spec rows is caught and shown as a toast, so the popup
		// stays open.
		try {
			dismissLoading(null);
			if (list != null) {
				invalidate(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			UIProgress.showToast(mContext, "很抱歉，处理有点问题了！");
		}
	}

	private void invalidate(List<ProductDetailSpecModel> list) {
		// Clears earlier rows so that loading again does not add duplicate groups.
		mBuyContainer.removeAllViews();
		for (ProductDetailSpecModel model : list) {
			BuyNowSimpleDialog.ViewHolder holder = onInflateTitle(model.getName());
			List<ProductDetailSpecValueModel> value = model.getData();
			for (ProductDetailSpecValueModel m : value) {
				onInflateItem(holder, m);
			}
		}
	}

	@Override
	public void onItemClickDataChange(List<ProductDetailSpecModel> list) {
		if (list != null) {
			int index = 0;
			// Models and rows are walked together. index moves to the next row only when the
			// current row has a ViewHolder tag. Inside a row, index1 moves to the next button only
			// when the button's text equals the value, so values must come in the same order as
			// the buttons. The modulo wraps around: with 2 rows, a third model goes back to row 0.
			int count = mBuyContainer.getChildCount();
			if (count > 0) {
				for (ProductDetailSpecModel o : list) {
					View child = mBuyContainer.getChildAt(index % count);
					if (child != null && child.getTag() != null) {
						BuyNowSimpleDialog.ViewHolder holder = (BuyNowSimpleDialog.ViewHolder) child.getTag();
						int index1 = 0;
						int count1 = holder.radioGroup.getChildCount();
						for (ProductDetailSpecValueModel value : o.getData()) {
							View child1 = holder.radioGroup.getChildAt(index1 % count1);
							if (child1 != null) {
								RadioButton rb = (RadioButton) child1.findViewById(R.id.rb);
								// When the text does not match, index1 stays the same and the next
								// value is compared with the same button.
								if (rb != null && TextUtils.equals(value.getValue(), rb.getText())) {
									rb.setChecked(value.isSelected());
									rb.setEnabled(value.isEnable());
									index1++;
								}
							}
						}
						index++;
					}
				}
			}
		}
	}

	@Override
	public void onSelectChange(String name) {
		setTitle(name);
	}

	private BuyNowSimpleDialog.ViewHolder onInflateTitle(String key) {
		View child = mInflater.inflate(R.layout.dialog_buy_now_full_screen_item, null);
		BuyNowSimpleDialog.ViewHolder holder = new BuyNowSimpleDialog.ViewHolder();
		holder.titleView = (TextView) child.findViewById(R.id.title);
		holder.radioGroup = (MyRadioGroup) child.findViewById(R.id.shape);
		holder.radioGroup.setOnItemCheckedChangeListener(new OnItemCheckedListener());
		holder.titleView.setText(key);
		mBuyContainer.addView(child);
		child.setTag(holder);
		return holder;
	}

	private void onInflateItem(BuyNowSimpleDialog.ViewHolder holder, ProductDetailSpecValueModel value) {
		View mView = mInflater.inflate(R.layout.dialog_buy_now_full_screen_button, null);
		RadioButton rb = (RadioButton) mView.findViewById(R.id.rb);
		rb.setText(value.getValue());
		// The tag stores the spec title, which OnItemCheckedListener sends as the key together
		// with the button text.
		rb.setTag(holder.titleView.getText());
		rb.setChecked(value.isSelected());
		rb.setEnabled(value.isEnable());
		holder.radioGroup.addView(mView);
	}

	@Override
	public void onFindSelectFailed(boolean inited, String errorMsg) {
		// With inited set, the error replaces the title; otherwise it is shown only as a toast.
		if (inited) {
			setTitle(errorMsg);
		} else {
			UIProgress.showToast(mContext, errorMsg);
		}
	}

	@Override
	public void onFindSelectGoods(boolean inited, ProductDetailSkuBean item) {
		if (inited) {
			setCost(item.getPrice());// 原价
			setMarketPriceView(item.getMarket_price());// 市场价
			setStock(item.getStock());// 库存
		}
	}

	@Override
	public void onResetGoodsNumber(int buyNumber, String actionName) {
		setBuyGoodsNumber(buyNumber);
		if (!TextUtils.isEmpty(actionName)) {
			UIProgress.showToast(mContext, actionName);
		}
	}

	@Override
	public int getType() {
		// Always 1, whatever mType holds.
		return 1;
	}

	@Override
	public void onCommitSuccess(int type, boolean isLocal, int code, ProductDetailSkuBean selectedGoods) {
		// A positive code posts a shop-count event carrying "0" so that subscribers can refresh.
		if (code > 0) {
			EventBus.getDefault().post(new MessageEventShopCount("0"));
		}

		if (mBuyNowDismissListener != null) {
			// 立即购买并且有一个选定的商品，或者显示确认页
			if (selectedGoods != null && mType == 2) {
				mBuyNowDismissListener.onDismiss(selectedGoods);
			} else {
				mBuyNowDismissListener.onDismiss(code > 0);
			}
		}
		// Resets the displayed quantity to 1 for the next time the popup opens.
		setBuyGoodsNumber(1);
		dismiss();
	}

	@Override
	public String getSpecialId() {
		return mSpecId;
	}

	@Override
	public void onCommitFailed(int type, String errorMsg) {
		UIProgress.showToast(mContext, errorMsg);
	}

	private void setTitle(String string) {
		mTitleView.setText(string);
	}

	private void setCost(String string) {
		mCostView.setText("￥" + string);
	}

	private void setMarketPriceView(String string) {
		mMarketPriceView.setText("￥" + string);
	}

	private void setStock(int stock) {
		mStockView.setText(String.valueOf(stock));
	}

	private void setBuyGoodsNumber(int buyGoodsNumber) {
		// Values below 1 are shown as 1. onClick still passes the unclamped number to the
		// presenter, so pressing minus at 1 sends 0.
		if(buyGoodsNumber<1){
			buyGoodsNumber = 1;
		}
		mBuyGoodsNumberView.setText(String.valueOf(buyGoodsNumber));
	}

	private final ProductDetailSkuBean mGoods;
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_add_item_shop ){
			int number = RMath.toInt(mBuyGoodsNumberView.getText().toString(), 1) + 1;
			setBuyGoodsNumber(number);
			mPresenter.onAddGoodsNumber(number);
		}else if(v.getId() == R.id.tv_sub_item_shop ){
			int number = RMath.toInt(mBuyGoodsNumberView.getText().toString(), 1 ) - 1;
			setBuyGoodsNumber(number);
			mPresenter.onAddGoodsNumber(number);
		}else if(v.getId() == R.id.pop_addshop ){
			// Commits and dismisses right away; onCommitSuccess dismisses again when the result
			// arrives.
			mPresenter.commit();
			dismiss();
		}

	}

	class OnItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// isChecked is not read, so the presenter is called both when a button is checked and
			// when it is unchecked.
			String key = buttonView.getTag().toString();
			String value = buttonView.getText().toString();
			mPresenter.onSpecItemClick(key, value);
		}
	}

	/**
	 * This stores the buy listener and registers a PopupWindow listener that calls its no-argument
	 * onDismiss on every dismissal. That call comes in addition to the result callback from
	 * onCommitSuccess.
	 */
	public void setOnDismissListener(BuyNowSimpleDialog.BuyNowDismissListener listener) {
		mBuyNowDismissListener = listener;
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				FullVideoBuyNowDialog.this.mBuyNowDismissListener.onDismiss();
			}
		});
	}

	public void show() {
		// Pinned to the right edge with no offset; the size comes from the constructor's width and
		// MATCH_PARENT height.
		showAtLocation(this.mRootView, Gravity.RIGHT,0,0);
	}
}
