/*
 * Runs the rate-and-review screen for one ordered item: it shows the item, collects four star
 * ratings, comment text, an anonymity flag and picked media, and hands submission to a presenter
 * that pulls these values back through the view getters. Upload progress and results come back as
 * callbacks that are forwarded to the voucher adapter keyed by file path and type. On success the
 * rated item is returned to the caller with its evaluation status set, and back presses while a
 * submission is in progress show a confirmation dialog instead.
 */
package com.dorlaren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.adapter.VoucherAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.ICreateOrderCommentContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.EvaluateAddBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.view.SphAlertDialog;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 评价晒单
 */
public class CreateOrderCommentActivity extends SphBaseActivity implements
        ICreateOrderCommentContract.View {
    public static final int REQUEST_CODE_STATUS = 11;
    /**
     * Set when submission starts and read by onInterceptBack to decide whether back is
     * intercepted.
     */
    private boolean mIsCommitting;// true 正在提交评论

    @ViewInject(R.id.et_create_comment)
    private EditText mCommentView;// 评论
    @ViewInject(R.id.rat_create_comment_goods)
    private RatingBar mGoodsStartView;
    @ViewInject(R.id.rat_create_comment_goods_desc)
    private RatingBar mGoodsDescStartView;
    @ViewInject(R.id.rat_create_comment_services)
    private RatingBar mServicesStartView;
    @ViewInject(R.id.rat_create_comment_logistics)
    private RatingBar mLogisticsStartView;
    @ViewInject(R.id.cb_create_comment_anonymous)
    private CheckBox mIsAnonymous;

    @ViewInject(R.id.recycle_voucher)
    private RecyclerView mVoucherRecyclerView;

    private VoucherAdapter mVoucherAdapter;

    @ViewInject(R.id.tv_create_comment_submit)
    private TextView mSubmitView;

    @ViewInject(R.id.img_order_item_goods)
    private ImageView mGoodsImageView;
    @ViewInject(R.id.tv_create_order_name)
    private TextView mTitleView;

    private ICreateOrderCommentContract.Presenter mPresenter;

    private SphAlertDialog mAlertDialog;
    private OrderGoodsBean mOrderGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_comment);
        mOrderGoods = getIntent().getParcelableExtra("data");
        // Checked before view injection, so an intent without "data" finishes without touching any
        // view, listener or presenter.
        if (mOrderGoods == null) {
            UIProgress.showToast(mContext, "商品信息错误");
            finish();
            return;
        }
        setTitle("评价晒单");
        // Must follow setContentView, because the annotated fields are looked up in the inflated
        // layout.
        ViewUtils.inject(this);

        mGoodsStartView.setOnRatingBarChangeListener(mRatingListener);
        mGoodsDescStartView.setOnRatingBarChangeListener(mRatingListener);
        mServicesStartView.setOnRatingBarChangeListener(mRatingListener);
        mLogisticsStartView.setOnRatingBarChangeListener(mRatingListener);

        // Dismissing the dialog closes the screen only when isCancel reports true; any other
        // dismissal keeps the user on the page.
        mAlertDialog = new SphAlertDialog(this, "是否真的放弃评价？", "容朕再想想");
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAlertDialog.isCancel()) {
                    finish();
                }
            }
        });
        ImageLoader.getInstance().displayImage(mOrderGoods.getGoods_image(), mGoodsImageView);
        mTitleView.setText(mOrderGoods.getGoods_name());

        mVoucherRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL));
        // The adapter is given 4 as its size setting and receives picker results and upload
        // callbacks below.
        mVoucherAdapter = new VoucherAdapter(this, 4);
        mVoucherRecyclerView.setAdapter(mVoucherAdapter);
        // Created last; while it is still null, onDestroy skips cancelUpload, which covers the
        // early-finish path above.
        mPresenter = SphPresenterFactory.getInstance(this).getCreateOrderCommentPresenter(this);
    }

    @OnClick(R.id.tv_create_comment_submit)
    public void submitClick(View v) {
        onSubmitting();
        mPresenter.submit();
    }

    private RatingBar.OnRatingBarChangeListener mRatingListener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Half-star touches are rounded up, for example 3.5 becomes 4; the call re-enters this
            // listener with a whole value, which ceil leaves unchanged, so the loop stops.
            ratingBar.setRating((float) (Math.ceil(rating)));
        }
    };

    @Override
    protected boolean onInterceptBack() {
        if (mIsCommitting) {
            mAlertDialog.show();
        }
        // Returns the committing flag, so back is consumed only while a submission is under way.
        return mIsCommitting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancelUpload();
        }
    }

    private void onSubmitting() {
        // The false argument is passed with the message so the dialog cannot be cancelled while
        // the upload runs.
        UIProgress.showLoading(this, "正在提交，请稍候...", false);
        mIsCommitting = true;
        mSubmitView.setEnabled(false);
    }

    private void onSubmitFailed() {
        UIProgress.dismissLoading();
        mIsCommitting = true;
        mSubmitView.setEnabled(true);
    }

    private void onSubmitSuccess() {
        UIProgress.dismissLoading();
        mIsCommitting = false;
        UIProgress.showToast(mContext, "评价成功！");
        mSubmitView.setEnabled(true);
        // Opens the comment list at tab 1 before finishing, and the result intent below carries
        // the item back to the caller.
        SphActivityManager.jumpToOrderCommentList(getContext(), 1);
        Intent intent = new Intent();
        // Status 1 marks the returned copy as evaluated, so the caller can update its row without
        // reloading.
        mOrderGoods.setEvaluation_status(1);
        intent.putExtra("data", mOrderGoods);
        setResult(RESULT_OK, intent);
        finish();
    }

    private int getStartNumber(RatingBar ratingBar) {
        // Rounds up again so a fractional value still maps to a whole star, for example 2.5 gives
        // 3.
        return (int) (Math.ceil(ratingBar.getRating()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request code is not checked here; the adapter decides from it what the selected
            // media is for.
            ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            mVoucherAdapter.handlerResult(requestCode, mMediaSelectedList);
        }
    }

    @Override
    public String getComment() {
        return mCommentView.getText().toString();
    }

    @Override
    public int getGoodsStartNumber() {
        return getStartNumber(mGoodsStartView);
    }

    @Override
    public int getGoodsDescStartNumber() {
        return getStartNumber(mGoodsDescStartView);
    }

    @Override
    public int getServicesStartNumber() {
        return getStartNumber(mServicesStartView);
    }

    @Override
    public int getLogisticsStartNumber() {
        return getStartNumber(mLogisticsStartView);
    }

    @Override
    public boolean isAnonymous() {
        return mIsAnonymous.isChecked();
    }

    @Override
    public String getVideoPath() {
        return mVoucherAdapter.getVideoPath();
    }

    @Override
    public List<String> getImageLists() {
        return mVoucherAdapter.getImageLists();
    }

    @Override
    public OrderGoodsBean getOrderGoods() {
        return mOrderGoods;
    }

    @Override
    public void onCommitFailed(String message) {
        UIProgress.showToast(mContext, message);
        onSubmitFailed();
    }

    @Override
    public void onCommitSuccess(EvaluateAddBean evaluateAddBean) {
        onSubmitSuccess();
    }

    @Override
    public void onUploadFinish() {
    }

    /**
     * 上传文件成功
     */
    @Override
    public void onUploadSuccess(String path, String url, int type) {
        // Only the path and type are passed on; the returned URL is not used by this screen.
        mVoucherAdapter.onUploadSuccess(path, type);
    }

    /**
     * 上传进度更改
     */
    @Override
    public void onUploadProgress(long uploadSize, long totalSzie, int progress, String path,
            int type) {
        mVoucherAdapter.onUploadProgress(uploadSize, totalSzie, progress, path, type);
    }

    /**
     * 上传失败
     */
    @Override
    public void onUploadFailed(int errorCode, String errorMsg, String path, int type) {
        UIProgress.showToast(this, errorMsg);
        mVoucherAdapter.onUploadFailed(path, type);
    }

    @Override
    public void onUploadCancel() {
        // Cancelling the upload closes the screen without setting a result.
        finish();
    }
}
