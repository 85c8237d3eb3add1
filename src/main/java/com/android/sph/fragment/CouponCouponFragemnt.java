/*
 * Shows the user's coupons or red packets in a vertical list and, when opened with a non-empty
 * coupon-type argument, lets the user select some. onResume and any Boolean EventBus event call
 * loadData. loadData asks IEcouponsApi for the full list of one ec_type or, when card ids are
 * given, for a shop-cart or goods availability list. EcouponApiListener keeps only items of the
 * fragment's ec_type and orders unexpired ones before a divider row and the expired ones, then
 * hands the list to EcouponsAdapter. Selections update mSelectedList, which is either returned as
 * the activity result or posted as a MessageEventCoupon.
 */
package com.android.sph.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.android.sph.bean.GetEcouponsListData;
import com.android.sph.bean.GetEcouponsListDataList;
import com.android.sph.class_.message.MessageEventCoupon;
import com.android.sph.utils.SHA;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.sdk.IEcouponsApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Must be created through newInstance, since onCreate reads every setting from getArguments() and
 * would fail on a null bundle.
 */
public class CouponCouponFragemnt extends Fragment {


    private IEcouponsApi mEcouponsApi;
    private SphUiListener<GetEcouponsListData> mListener;
    private RecyclerView mRecyclerView;
    private EcouponsAdapter mAdapter;
    private LinearLayout mEmptyLayout;
    private Context mContext;
    private TextView mEmptyTitle;
    private String mEcType;
    /**
     * True when the INTENT_COUPON_TYPE argument is non-empty; enables the checkboxes and
     * onItemClick's selection handling.
     */
    private boolean mIsSelectMode;
    /**
     * The same list object is stored in result intents and in posted MessageEventCoupon events, so
     * later toggles change what receivers hold.
     */
    private ArrayList<GetEcouponsListDataList> mSelectedList;
    /**
     * When non-empty, loadData switches from the plain ec_type list to an availability query
     * filtered by these ids.
     */
    private String mCardIds;
    /**
     * Only read when mCardIds is set: "0" selects the shop-cart query, any other value the goods
     * query.
     */
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEcType = getArguments().getString("ec_type");

        //来源不为空，则说明为选择模式
        String iscoupon = getArguments().getString("INTENT_COUPON_TYPE");
        mIsSelectMode = !TextUtils.isEmpty(iscoupon);
        mSelectedList = getArguments().getParcelableArrayList("INTENT_SELECTED_LIST_DATA");
        //下两个为筛选的条件
        mCardIds = getArguments().getString("cardIds");
        //类型
        mType = getArguments().getString("type");

        mEcouponsApi = SphApiFactory.getInstance(getContext()).getEcouponsApi();
        mContext = getContext();
        mListener = new EcouponApiListener();
        // Registration here is paired with unregister in onDestroy; both must stay in these two
        // callbacks so the subscriber is not registered twice.
        EventBus.getDefault().register(this);

        //防空处理
        if (mSelectedList == null) {
            // The caller may pass a null list; later code adds to it and calls contains without
            // null checks except in binding.
            mSelectedList = new ArrayList<>();
        }
    }

    /**
     * A non-empty iscoupon turns on select mode; a non-empty cardIds makes type choose between the
     * shop-cart and goods availability requests.
     */
    public static CouponCouponFragemnt newInstance(String ec_type, String type, String iscoupon, ArrayList<GetEcouponsListDataList> selectedList, String cardIds) {

        Bundle bundle = new Bundle();
        bundle.putString("ec_type", ec_type);
        bundle.putString("cardIds", cardIds);//筛选
        bundle.putString("type", type);
        bundle.putString("INTENT_COUPON_TYPE", iscoupon);
        bundle.putParcelableArrayList("INTENT_SELECTED_LIST_DATA", selectedList);
        CouponCouponFragemnt fragment = new CouponCouponFragemnt();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so the layout root's own layout params are dropped; the item
        // layout for normal rows is given explicit params for the same reason.
        View view = inflater.inflate(R.layout.fragment_red_packet, null);
        mEmptyLayout = (LinearLayout) view.findViewById(R.id.empty);
        mEmptyTitle = (TextView) view.findViewById(R.id.tv_coupon_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_coupon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new EcouponsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // ec_type "1" is treated as discount coupons everywhere in this class, and any other value
        // as red packets; the empty-state text follows that split.
        if ("1".equalsIgnoreCase(this.mEcType)) {
            mEmptyTitle.setText("暂时没有优惠哦");
        } else {
            mEmptyTitle.setText("红包总会有的，请密切关注哦");
        }
        return view;
    }


    @Override
    public void onResume() {

        super.onResume();
        // Reloads on every resume, not only the first, so the list refreshes after returning from
        // another screen.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any boolean posted on the default EventBus triggers a reload, whatever its value. The
     * parameter is a Boolean, the type of the posted event (EventBus matches the event's class).
     */
    public void onEventMainThread(Boolean isRedPacketFragmentLoad) {
        loadData();
    }

    /**
     * The loading dialog shown here is dismissed only in EcouponApiListener, on both success and
     * failure.
     */
    private void loadData() {
        UIProgress.showLoading(mContext);
        if (TextUtils.isEmpty(mCardIds)) {
            mEcouponsApi.getEcouponsList(this.mEcType, this.mListener);
        } else {
            // Both availability requests get the card ids plus the fixed "1000" argument; only the
            // method differs by mType.
            if ("0".equalsIgnoreCase(mType)) {
                mEcouponsApi.getShopCartAvailableList(mCardIds, "1000", mListener);
            } else {
                mEcouponsApi.getGoodsAvailableList(mCardIds, "1000", mListener);
            }
        }
    }


    class EcouponsAdapter extends RecyclerView.Adapter<EcouponsViewHolder> {

        /**
         * Null until the first successful load; getItemCount reports 0 until then.
         */
        private ArrayList<GetEcouponsListDataList> mDataList;


        @Override
        public EcouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EcouponsViewHolder viewHolder = null;
            switch (viewType) {

                case 1:
                    // Divider rows use the two-argument holder, which skips view injection, so
                    // their widget fields stay null.
                    View viewFortype1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_guoqi, null);
                    viewHolder = new EcouponsViewHolder(viewFortype1, viewType);
                    break;
                default:
                // Any unexpected view type falls through to the normal coupon row.
                case 0:
                    View viewFortype0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_lv, null);
                    // Gives the row the parent's current width because the null-root inflation
                    // dropped the layout's own width.
                    viewFortype0.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new EcouponsViewHolder(viewFortype0);
                    break;
            }
            return viewHolder;
        }

        private GetEcouponsListDataList getDataItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            int ret = 0;
            GetEcouponsListDataList item = getDataItem(position);
            // Only the synthetic row built in onSphApiSuccess has state "divider"; it becomes view
            // type 1.
            if ("divider".equalsIgnoreCase(item.getState())) {
                ret = 1;
            }
            return ret;
        }

        @Override
        public void onBindViewHolder(final EcouponsViewHolder holder, int position) {

            if (holder.viewType == 1) {
                // Required because divider holders have no injected views; binding would
                // dereference null fields.
                return;
            }
            final GetEcouponsListDataList item = getDataItem(position);

            //CheckBox的点击事件
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this listener runs, CompoundButton.performClick has already
                    // toggled the box, so isChecked is the new state.
                    onItemClick(item, holder.selectBox.isChecked());
                }
            });
            //整个条目的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes row taps through the checkbox so the box toggles and the same handler
                    // runs once.
                    holder.selectBox.performClick();
                }
            });


            int disableColor = getResources().getColor(R.color.color_disable);
            String startTimeStr = SHA.getStrTime_(item.getStart_date());
            String endTimeStr = SHA.getStrTime_(item.getEnd_date());

            holder.titleView.setText(item.getTitle());
            holder.validityView.setText(String.format("有效期：%s 至 %s", startTimeStr, endTimeStr));


            holder.priceView.setText(item.getPrice());
            loadImage(item.getEc_img(), holder.backgroundView);

            // In select mode the box is hidden for expired coupons and for states "2" and "3",
            // which the status block below shows as used and as lost.
            if (mIsSelectMode) {
                holder.selectBox.setVisibility(item.isExpire() || "2".equalsIgnoreCase(item.getState())
                        || "3".equalsIgnoreCase(item.getState()) ? View.GONE : View.VISIBLE);
            } else {
                holder.selectBox.setVisibility(View.GONE);
            }

            // Matching uses contains, so it depends on GetEcouponsListDataList.equals between
            // fresh server items and the list passed in.
            if (mSelectedList != null && mSelectedList.contains(item)) {
                holder.selectBox.setChecked(true);
            } else {
                holder.selectBox.setChecked(false);
            }

            String limitPrice = item.getLimit();
            // Only an empty limit or exactly "0.00" counts as no threshold; a limit of "100.00"
            // shows it inside the spend-over message.
            if (TextUtils.isEmpty(limitPrice) || "0.00".equalsIgnoreCase(limitPrice)) {
                holder.useWayView.setText("无门槛使用");
            } else {
                holder.useWayView.setText(String.format("满￥%s元使用", limitPrice));
            }

            // Every branch sets the status icon, enabled flag and both text colors, because
            // recycled holders keep the values from their previous item.
            if ("2".equalsIgnoreCase(item.getState())) {
                holder.statusView.setImageResource(R.drawable.hasused);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.itemView.setEnabled(false);
                holder.priceView.setTextColor(disableColor);
                holder.rmbView.setTextColor(disableColor);
            } else if ("3".equalsIgnoreCase(item.getState())) {
                holder.statusView.setImageResource(R.drawable.loseefficacy);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.priceView.setTextColor(disableColor);
                holder.rmbView.setTextColor(disableColor);
                holder.itemView.setEnabled(false);
            } else {
                holder.statusView.setVisibility(View.GONE);
                // Rows with other states are clickable only while unexpired, as computed in
                // onSphApiSuccess.
                holder.itemView.setEnabled(!item.isExpire());
                holder.priceView.setTextColor(Color.WHITE);
                holder.rmbView.setTextColor(Color.WHITE);
            }
        }

        /**
         * Does nothing for expired items or outside select mode, and returns true in those cases
         * and in the single-select case.
         */
        private boolean onItemClick(GetEcouponsListDataList item, boolean isChecked) {
            boolean ret = true;
            if (mIsSelectMode && !item.isExpire()) {
                if ("1".equalsIgnoreCase(mEcType)) {//优惠券
                    // ec_type "1" coupons are single-select: earlier type-"1" picks are dropped
                    // first, and the new one is added only when checked, so an uncheck returns
                    // none.
                    removeYouhuiSelectItem();
                    if (isChecked) {
                        mSelectedList.add(item);
                    }

                    Intent data = new Intent();
                    data.putExtra("INTENT_SELECTED_LIST_DATA", mSelectedList);
                    data.putExtra("ec_type", mEcType);
                    // Returns the whole selected list and the ec_type to the calling activity and
                    // closes it at once.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();//关闭界面以发送数据
                } else {
                    // Other types toggle membership without closing; listeners receive the updated
                    // list through the posted event.
                    if (mSelectedList.contains(item)) {
                        mSelectedList.remove(item);
                    } else {
                        mSelectedList.add(item);
                    }
                    EventBus.getDefault().post(new MessageEventCoupon(mSelectedList));
                    ret = false;
                }
            }
            return ret;
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        public void setDataList(ArrayList<GetEcouponsListDataList> dataList) {
            mDataList = dataList;
        }
    }

    class EcouponsViewHolder extends RecyclerView.ViewHolder {

        public int viewType = 0;

        public EcouponsViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

        public EcouponsViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }

        @ViewInject(R.id.img_item_coupon_bg)
        public ImageView backgroundView;
        @ViewInject(R.id.img_item_coupon_status)
        public ImageView statusView;
        @ViewInject(R.id.tv_item_coupon_price)
        public TextView priceView;
        @ViewInject(R.id.tv_item_coupon_rmb)
        public TextView rmbView;
        @ViewInject(R.id.tv_item_coupon_title)
        public TextView titleView;
        @ViewInject(R.id.tv_item_coupon_validity)
        public TextView validityView;
        @ViewInject(R.id.tv_item_coupon_use_way)
        public TextView useWayView;

        @ViewInject(R.id.cb_coupon_take)
        public CheckBox selectBox;
    }

    class EcouponApiListener implements SphUiListener<GetEcouponsListData> {

        @Override
        public void onSphFailed(SphApiException ex, String result) {

            // Empty data shows the empty layout but leaves the adapter's previous list in place.
            if (ex.getErrorCode() == SphApiException.ERROR_EMPTY_DATA) {
                //空
                mEmptyLayout.setVisibility(View.VISIBLE);
                UIProgress.dismissLoading();
            } else {
                //失败
                UIProgress.dismissLoading(result);
            }
        }

        @Override
        public void onSphApiSuccess(GetEcouponsListData data) {

            UIProgress.dismissLoading();
            mEmptyLayout.setVisibility(View.GONE);
            ArrayList<GetEcouponsListDataList> tempList = data.getList();
            ArrayList<GetEcouponsListDataList> taken = new ArrayList<>();
            ArrayList<GetEcouponsListDataList> expire = new ArrayList<>();

            //排除不相关类型的，并按照是否过期分组
            for (int i = 0; i < tempList.size(); i++) {
                GetEcouponsListDataList item = tempList.get(i);
                if (mEcType != null && mEcType.equalsIgnoreCase(item.getEc_type())) {

                    long endTime = 0;
                    try {
                        String end_date = item.getEnd_date();
                        // A 10-character end date is taken as seconds and padded to milliseconds,
                        // e.g. "1500000000" becomes 1500000000000; other lengths are parsed as
                        // milliseconds.
                        if (end_date.length() == 10) {
                            endTime = Long.parseLong(end_date + "000");
                        } else {
                            endTime = Long.parseLong(end_date);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The expire flag set here drives checkbox visibility, row enabling and
                    // onItemClick.
                    if (endTime - System.currentTimeMillis() > 0) {
                        taken.add(item);
                        item.setExpire(false);
                    } else {
                        expire.add(item);
                        item.setExpire(true);
                    }
                }
            }
            // Rebuilds the response's own list in place, so data.getList() below returns the
            // filtered, reordered list.
            tempList.clear();
            tempList.addAll(taken);


            // The divider row is added only when at least one expired item exists, so an all-valid
            // list has no header.
            if (expire.size() > 0) {
                //设置副标题标志
                GetEcouponsListDataList dividerItem = new GetEcouponsListDataList();
                dividerItem.setState("divider");

                //把没过期的item放在前边，把过期的item放在后边，并在中间续上一个标题
                tempList.add(dividerItem);
                tempList.addAll(expire);
            }

            mAdapter.setDataList(data.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects positions first and removes afterwards, since removing inside the for-each would
     * throw ConcurrentModificationException.
     */
    private void removeYouhuiSelectItem() {
        int index = 0;
        ArrayList<Integer> removeList = new ArrayList<>();
        for (GetEcouponsListDataList item : mSelectedList) {
            if ("1".equalsIgnoreCase(item.getEc_type())) {
                removeList.add(index);
            }
            index += 1;
        }
        for (Integer removeIndex : removeList) {
            // The int cast selects remove(int index) instead of remove(Object), which would look
            // for an Integer in the list.
            mSelectedList.remove((int) removeIndex);
        }
    }

    private void loadImage(String imgUrl, ImageView img) {
        // Empty URLs show the default coupon image and load errors the lost-coupon image; RGB_565
        // uses two bytes per pixel instead of ARGB_8888's four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.loseefficacy)
                .showImageForEmptyUri(R.drawable.coupon_default)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, img, options);
    }

}
