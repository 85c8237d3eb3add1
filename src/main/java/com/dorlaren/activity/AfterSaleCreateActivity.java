/*
 * Form for one after-sale application, serving as the view for the apply-after-sale presenter.
 * onCreate checks the order-goods extra, fills the goods summary and prepares the reason popup and
 * voucher list. The presenter reads the form through the getters, supplies reasons through
 * onLoadReasonSuccess and reports uploads and the submit result through callbacks. Submitting
 * needs a chosen reason. Success raises the goods' returned count, opens the after-sale progress
 * tab and returns the updated goods.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.utils.RMath;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.adapter.VoucherAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IApplyAfterSaleContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.api.ISphAfterSaleApi;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.bean.sale.AfterSaleReasonBean;
import com.dorlaren.view.SelectionWindow;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 申请售后：退货类型、数量、原因、问题描述和凭证（图片、视频），INTENT_ID 为订单商品
 */
public class AfterSaleCreateActivity extends SphBaseActivity implements IApplyAfterSaleContract.View {

    @ViewInject(R.id.img_goods_cover)
    private ImageView mGoodsImageView;
    @ViewInject(R.id.tv_goods_name)
    private TextView mGoodsNameView;
    @ViewInject(R.id.tv_goods_price)
    private TextView mGoodsPriceView;
    @ViewInject(R.id.tv_goods_count)
    private TextView mGoodsCountView;
    @ViewInject(R.id.rg_after_sale_type)
    private RadioGroup mTypeView;
    @ViewInject(R.id.et_after_sale_count)
    private EditText mCountView;
    @ViewInject(R.id.tv_after_sale_reason)
    private TextView mReasonView;
    @ViewInject(R.id.et_after_sale_desc)
    private EditText mDescView;
    @ViewInject(R.id.recycle_voucher)
    private RecyclerView mVoucherRecyclerView;
    @ViewInject(R.id.tv_after_sale_submit)
    private TextView mSubmitView;

    private VoucherAdapter mVoucherAdapter;
    private IApplyAfterSaleContract.Presenter mPresenter;
    private OrderGoodsBean mOrderGoods;
    private SelectionWindow mReasonWindow;
    /**
     * The selected reason id; 0 until the user picks one from the popup.
     */
    private int mReasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_after_sale_create);
        mOrderGoods = getIntent().getParcelableExtra(SphActivityManager.INTENT_ID);
        // Without the goods extra the screen closes before views are injected, so nothing after
        // this point runs.
        if (mOrderGoods == null) {
            UIProgress.showToast(mContext, "商品信息错误");
            finish();
            return;
        }
        setTitle(R.string.apply_refund_title);
        ViewUtils.inject(this);

        ImageLoader.getInstance().displayImage(mOrderGoods.getGoods_image(), mGoodsImageView);
        mGoodsNameView.setText(mOrderGoods.getGoods_name());
        mGoodsPriceView.setText("¥" + mOrderGoods.getGoods_price());
        mGoodsCountView.setText("X" + mOrderGoods.getGoods_num());
        // The quantity starts at the maximum still returnable. For example, 5 bought with 2
        // already returned gives 3, and the hint shows the same limit.
        mCountView.setText(String.valueOf(getMaxApplyGoodsNumber()));
        mCountView.setHint("最多可退" + getMaxApplyGoodsNumber() + "个");

        // A single-row horizontal grid, so the voucher thumbnails scroll sideways.
        mVoucherRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL));
        mVoucherAdapter = new VoucherAdapter(this, 4);
        mVoucherRecyclerView.setAdapter(mVoucherAdapter);

        mReasonWindow = new SelectionWindow(this);
        mReasonWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // The reason is applied when the popup closes, not when a row is tapped. Closing with
            // the cancel item, or with nothing selected, keeps the previous reason.
            @Override
            public void onDismiss() {
                SelectionWindow.SelectionInfo item = mReasonWindow.getCurrentItem();
                if (item != null && !mReasonWindow.currentItemIsCancel()) {
                    // fn holds the reason id as text, as built in onLoadReasonSuccess, and is
                    // parsed back to an int here.
                    mReasonId = Integer.parseInt(item.fn);
                    mReasonView.setText(item.title);
                }
            }
        });

        mPresenter = SphPresenterFactory.getInstance(this).getApplyAfterSalePresenter(this);
        mPresenter.start();
    }

    @OnClick(R.id.tv_after_sale_reason)
    public void reasonClick(View v) {
        mReasonWindow.show(getWindow().getDecorView());
    }

    @OnClick(R.id.tv_after_sale_submit)
    public void submitClick(View v) {
        // Ids of 0 or below count as "no reason chosen". Quantity and description are not checked
        // here.
        if (mReasonId <= 0) {
            UIProgress.showToast(mContext, "请选择退货原因");
            return;
        }
        UIProgress.showLoading(this, "正在提交，请稍候...", false);
        // Disabling the button blocks a second submission. Only onApplyFailed enables it again;
        // success closes the screen.
        mSubmitView.setEnabled(false);
        mPresenter.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Stops any voucher upload still running once the screen is gone.
            mPresenter.cancelUpload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every successful result goes to the voucher adapter together with its request code,
            // and the adapter decides what to do with it.
            ArrayList<MediaItem> selectedList = MediaPickerActivity.getMediaItemSelected(data);
            mVoucherAdapter.handlerResult(requestCode, selectedList);
        }
    }

    @Override
    public void onLoadDataFailed(ApiErrorCode code, String msg) {
        // A not-logged-in error opens the login screen; every other failure only shows the
        // message.
        if (code == ApiErrorCode.ERROR_NOT_LOGIN) {
            SphActivityManager.jumpToLogin(this);
        } else {
            UIProgress.showToast(mContext, msg);
        }
    }

    @Override
    public void onLoadReasonSuccess(List<AfterSaleReasonBean> reasonBeanList) {
        List<SelectionWindow.SelectionInfo> list = new ArrayList<>();
        for (AfterSaleReasonBean reason : reasonBeanList) {
            // The reason text becomes the popup title and the reason id becomes fn, which the
            // dismiss listener reads.
            list.add(new SelectionWindow.SelectionInfo(reason.getReason_info(), String.valueOf(reason.getReason_id())));
        }
        mReasonWindow.setDataList(list);
    }

    @Override
    public void onApplySuccess(AfterSaleApplyBean applyBean) {
        UIProgress.dismissLoading();
        UIProgress.showToast(mContext, "售后申请已提交");
        // Adds the submitted quantity to the returned count, so the caller sees the new remaining
        // maximum. For example, a returned count of 2 and an input of "3" give 5; text that RMath
        // cannot parse counts as 1.
        mOrderGoods.setReturn_num(mOrderGoods.getReturn_num() + RMath.toInt(getApplyGoodsNumber(), 1));
        // Opens the after-sale screen before returning the updated goods under "data" to the
        // caller.
        SphActivityManager.jumpToAfterSale(this, 1);
        Intent intent = new Intent();
        intent.putExtra("data", mOrderGoods);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onApplyFailed(String msg) {
        UIProgress.dismissLoading();
        UIProgress.showToast(mContext, msg);
        mSubmitView.setEnabled(true);
    }

    @Override
    public String getOrderGoodsId() {
        return mOrderGoods.getOrder_goods_id();
    }

    @Override
    public String getApplyGoodsNumber() {
        // Returns the raw text without validation; the presenter receives it as a string.
        return mCountView.getText().toString();
    }

    @Override
    public int getMaxApplyGoodsNumber() {
        // What is left to return: goods_num minus return_num, for example 5 - 2 = 3.
        return mOrderGoods.getGoods_num() - mOrderGoods.getReturn_num();
    }

    @Override
    public int getApplyType() {
        // Only the money-only radio button selects APPLY_TYPE_RETURN_MONEY. Any other checked
        // button, or none at all, selects return goods and money.
        return mTypeView.getCheckedRadioButtonId() == R.id.rb_after_sale_money
                ? ISphAfterSaleApi.APPLY_TYPE_RETURN_MONEY : ISphAfterSaleApi.APPLY_TYPE_RETURN_GOODS_AND_MONEY;
    }

    @Override
    public int getReasonId() {
        return mReasonId;
    }

    @Override
    public String getApplyDesc() {
        return mDescView.getText().toString();
    }

    @Override
    public List<String> getImageLists() {
        return mVoucherAdapter.getImageLists();
    }

    @Override
    public String getVideoPath() {
        return mVoucherAdapter.getVideoPath();
    }

    @Override
    public void onUploadProgress(long soFar, long total, int precent, String path, int index) {
        // Upload events are passed on by path and index, so the adapter can update the matching
        // voucher. The uploaded url is not passed on.
        mVoucherAdapter.onUploadProgress(soFar, total, precent, path, index);
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMsg, String path, int index) {
        UIProgress.showToast(this, errorMsg);
        mVoucherAdapter.onUploadFailed(path, index);
    }

    @Override
    public void onUploadSuccess(String path, String url, int index) {
        mVoucherAdapter.onUploadSuccess(path, index);
    }

    @Override
    public void onUploadFinish() {
    }

    @Override
    public void onUploadCancel() {
        // A cancelled upload closes the screen, which abandons the application.
        finish();
    }
}
