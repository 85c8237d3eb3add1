/*
 * Shows a pull-to-refresh list of coupons or red packets, chosen by a type argument, and acts as
 * the view side of an IECouponContract presenter. Loading starts in onResume, on pull-down, and
 * when a true Boolean is posted on EventBus. In each case loadData gives the presenter either the
 * preselected list or nothing, depending on the fromSelected flag. The presenter answers through
 * onLoadDataSuccess, onEmptyData or onLoadDataFailed, and each of these ends the spinner and the
 * refresh animation. The inner adapter draws divider rows and coupon rows, and in selection mode
 * it passes checkbox clicks to the presenter.
 */
package com.android.sph.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.UserCouponActivity;
import com.android.sph.bean.GetEcouponsListData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.core.contract.IECouponContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.fragment.SphBaseFragment;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.view.PullToRefreshView;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ECouponFragment extends SphBaseFragment implements IECouponContract.View {

    private PullToRefreshView mView;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyLayout;
    private TextView mEmptyTitle;
    private String mType;

    private ECouponsAdapter mAdapter;
    private boolean mFromSelected;
    private ArrayList<ECouponsBean> mECouponsList;
    private IECouponContract.Presenter mPresenter;
    private SphUiListener<GetEcouponsListData> mListener;

    /**
     * Packs the arguments under the keys that onCreate reads back. The list is only passed on to
     * the presenter when fromSelected is true, so it may be null otherwise.
     */
    public static ECouponFragment newInstance(String type, ArrayList<ECouponsBean> list, boolean fromSelected) {
        Bundle args = new Bundle();
        args.putBoolean("fromSelected", fromSelected);
        args.putString("type", type);
        args.putParcelableArrayList("INTENT_SELECTED_LIST_DATA", list);
        ECouponFragment fragment = new ECouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so refresh events arrive
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
        // The presenter gets this fragment as its view and can read mType through getType once the
        // arguments below are applied.
        mPresenter = SphPresenterFactory.getInstance(mContext).getECouponPresenter(this);
        // With no arguments, mType stays null, which gives the red-packet empty state in
        // onCreateView, and mFromSelected stays false.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mFromSelected = getArguments().getBoolean("fromSelected");
            mECouponsList = getArguments().getParcelableArrayList("INTENT_SELECTED_LIST_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast to PullToRefreshView, so fragment_red_packet must have that view
        // as its root element.
        mView = (PullToRefreshView) inflater.inflate(R.layout.fragment_red_packet, null);
        mEmptyLayout = (LinearLayout) mView.findViewById(R.id.empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_coupon_empty);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recy_coupon);
        ImageView emptyPicView = (ImageView) mView.findViewById(R.id.img_coupon_empty_pic);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        mAdapter = new ECouponsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Type "1" picks the coupon message and picture. Any other value, including null, gets the
        // red-packet ones, because the call is made on the literal.
        if ("1".equalsIgnoreCase(mType)) {
            mEmptyTitle.setText("暂时没有优惠哦");
            emptyPicView.setImageResource(R.drawable.default_icon_coupon);
        } else {
            mEmptyTitle.setText("红包总会有的，请密切关注哦");
            emptyPicView.setImageResource(R.drawable.default_icon_redenvelope);
        }
        mView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list cannot scroll further up, that is, when
                // it is at its top. -1 is the upward direction.
                return !mRecyclerView.canScrollVertically(-1);
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume. The spinner shown here is dismissed by whichever
        // presenter callback arrives.
        UIProgress.showLoading(mContext);
        loadData();
    }

    /**
     * Ends both the progress dialog and the pull-to-refresh animation, because a load may have
     * been started by either one.
     */
    private void dismissLoading() {
        UIProgress.dismissLoading();
        mView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a true refresh event from EventBus triggers a reload; false is ignored. The parameter is
     * a Boolean, the type of the posted event (EventBus matches the event's class).
     */
    public void onEventMainThread(Boolean refresh) {
        if (refresh) {
            loadData();
        }
    }

    private void loadData() {
        // In selection mode the presenter works from the list given to newInstance. Otherwise it
        // loads on its own.
        if (mFromSelected) {
            mPresenter.start(mECouponsList);
        } else {
            mPresenter.start();
        }
    }

    @Override
    public void onEmptyData() {
        // Replaces the list with the empty-state layout that onCreateView prepared for this type.
        dismissLoading();
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadDataSuccess(List<ECouponsBean> list) {
        dismissLoading();
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The adapter keeps this list reference itself and does not copy it.
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
        // This cast ties the fragment to UserCouponActivity. The select button is shown only in
        // selection mode, and only after a successful load.
        UserCouponActivity activity = (UserCouponActivity) getActivity();
        if (mFromSelected) {
            activity.showSelectButton();
        }
    }

    @Override
    public void onLoadNormalList(ArrayList<ECouponsBean> list) {

    }

    @Override
    public void onLoadExpireList(ArrayList<ECouponsBean> list) {

    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void onLoadDataFailed(String message) {
        // A failure only stops the loading indicators. Whatever list or empty state was showing
        // stays, and the message is not displayed.
        dismissLoading();
    }

    @Override
    public void onNotLogin() {

    }

    /**
     * Uses two row types: 1 for items the presenter marks as dividers, and 0 for coupon rows.
     */
    class ECouponsAdapter extends RecyclerView.Adapter<EcouponsViewHolder> {
        private List<ECouponsBean> mDataList;

        @Override
        public EcouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EcouponsViewHolder holder;
            switch (viewType) {
                case 1:
                    // Divider rows use the two-argument holder, which skips view injection. Their
                    // view fields stay null, which is why onBindViewHolder does not bind them.
                    holder = new EcouponsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_guoqi, null), viewType);
                    break;
                default:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_lv, null);
                    // Coupon rows are inflated without a parent, so they are given the
                    // RecyclerView's current width here.
                    view.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new EcouponsViewHolder(view);
                    break;
            }
            return holder;
        }

        private ECouponsBean getDataItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            ECouponsBean item = getDataItem(position);
            return mPresenter.isDividerData(item) ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(final EcouponsViewHolder holder, int position) {
            // Only coupon rows are bound, because divider rows have no injected views.
            if (holder.viewType != 1) {
                final ECouponsBean item = getDataItem(position);

                // The listeners are set again on every bind, so a recycled holder always reports
                // the item now at this position.
                holder.selectBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.onItemClick(item, holder.selectBox.isChecked());
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping anywhere on the row clicks the checkbox, so it goes through the
                        // same presenter call.
                        holder.selectBox.performClick();
                    }
                });

                int disableColor = getResources().getColor(R.color.color_disable);
                holder.titleView.setText(item.getTitle());
                holder.priceView.setText(item.getPrice());
                // The validity line appears only when a start date exists. Both dates pass through
                // parserDate before being placed into the "有效期：%s 至 %s" pattern.
                if (!TextUtils.isEmpty(item.getStart_date())) {
                    String startDate = parserDate(item.getStart_date());
                    String endDate = parserDate(item.getEnd_date());
                    holder.validityView.setText(String.format("有效期：%s 至 %s", startDate, endDate));
                    holder.validityView.setVisibility(View.VISIBLE);
                } else {
                    holder.validityView.setVisibility(View.GONE);
                }

                // The checkbox shows only when fromSelected is true and isExpire is false. Every
                // other combination hides it.
                holder.selectBox.setVisibility(mFromSelected ? (item.isExpire() ? View.GONE : View.VISIBLE) : View.GONE);
                // A row is checked when getChecked() or getMax() equals 1. Otherwise it is
                // unchecked explicitly, which also resets a recycled holder.
                if (item.getChecked() == 1 || item.getMax() == 1) {
                    holder.selectBox.setChecked(true);
                } else {
                    holder.selectBox.setChecked(false);
                }

                String limitPrice = item.getLimit();
                // An empty limit, or exactly "0.00", means there is no spending threshold. Any
                // other value, for example "50", produces "满￥50元使用".
                if (TextUtils.isEmpty(limitPrice) || "0.00".equalsIgnoreCase(limitPrice)) {
                    holder.useWayView.setText("无门槛使用");
                } else {
                    holder.useWayView.setText(String.format("满￥%s元使用", limitPrice));
                }

                // States "2" and "3" both grey the price, disable the row and use the expire
                // background. They differ only in the status stamp image.
                if ("2".equalsIgnoreCase(item.getState())) {//已使用
                    holder.statusView.setImageResource(R.drawable.hasused);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.itemView.setEnabled(false);
                    holder.priceView.setTextColor(disableColor);
                    holder.rmbView.setTextColor(disableColor);
                    holder.backgroundView.setImageResource(R.drawable.coupon_default_expire);
                } else if ("3".equalsIgnoreCase(item.getState())) { //过期
                    holder.statusView.setImageResource(R.drawable.loseefficacy);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.backgroundView.setImageResource(R.drawable.coupon_default_expire);
                    holder.priceView.setTextColor(disableColor);
                    holder.rmbView.setTextColor(disableColor);
                    holder.itemView.setEnabled(false);
                } else {
                    // Visibility, colours and enabled state are reset in this branch because a
                    // recycled holder may still carry the greyed look of a used or expired item.
                    holder.statusView.setVisibility(View.GONE);
                    holder.itemView.setEnabled(!item.isExpire());
                    holder.priceView.setTextColor(Color.WHITE);
                    holder.rmbView.setTextColor(Color.WHITE);
                    if (item.isExpire()) {
                        holder.backgroundView.setImageResource(R.drawable.coupon_default_expire);
                    } else {
                        // Only items that are neither used nor expired load their remote image.
                        // Expired ones get the local expire background instead.
                        loadImage(item.getEc_img(), holder.backgroundView);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Before the first successful load the list is null, which counts as zero rows.
            return mDataList == null ? 0 : mDataList.size();
        }

        public void setDataList(List<ECouponsBean> dataList) {
            mDataList = dataList;
        }

        /**
         * Empties the held list in place, which is the same list object that was passed to
         * setDataList. It does not notify the adapter.
         */
        public void clear() {
            if (mDataList != null) {
                mDataList.clear();
            }
        }
    }

    private void loadImage(String url, ImageView img) {
        // A failed load shows the lose-efficacy image, and a missing URL shows the default coupon
        // art. RGB_565 uses two bytes per pixel instead of four, but drops transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.loseefficacy)
                .showImageForEmptyUri(R.drawable.coupon_default)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    class EcouponsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays 0 for coupon rows. Only the two-argument constructor sets it, to the divider type.
         */
        public int viewType = 0;

        @ViewInject(R.id.tv_item_coupon_title)
        public TextView titleView;
        @ViewInject(R.id.tv_item_coupon_price)
        public TextView priceView;
        @ViewInject(R.id.tv_item_coupon_rmb)
        public TextView rmbView;
        @ViewInject(R.id.tv_item_coupon_validity)
        public TextView validityView;
        @ViewInject(R.id.tv_item_coupon_use_way)
        public TextView useWayView;
        @ViewInject(R.id.img_item_coupon_status)
        public ImageView statusView;
        @ViewInject(R.id.img_item_coupon_bg)
        public ImageView backgroundView;
        @ViewInject(R.id.cb_coupon_take)
        public CheckBox selectBox;

        public EcouponsViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView by their ids. Only this constructor does
            // so.
            ViewUtils.inject(this, itemView);
        }

        public EcouponsViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }
    }
}
