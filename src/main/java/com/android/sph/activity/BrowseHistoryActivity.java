/*
 * Shows the user's browsing history of goods in a list, fed by a presenter that calls back into
 * onLoadData and onLoadEmptyData. onCreate wires the list, the adapter and an empty-state view
 * before creating the presenter and calling start(). Any callback therefore finds the adapter and
 * views in place. Tapping a row opens the product detail screen. Each row's delete control and the
 * clear control pass the request on to the presenter.
 */
package com.android.sph.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IUserHistoryContract;
import com.dorlaren.core.db.model.GoodsDbModel;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.view.SphEmptyView;

import java.util.List;

public class BrowseHistoryActivity extends SphBaseActivity implements IUserHistoryContract.View {

    /**
     * Obtained from the factory in onCreate and used for loading, single deletes and clearing.
     */
    private IUserHistoryContract.Presenter mPresenter;
    @ViewInject(R.id.lv_user_history)
    private ListView mListView;
    @ViewInject(R.id.tv_user_history_clear)
    private TextView mClearHistoryView;
    private UserHistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_user_history);

        ViewUtils.inject(this);

        setTitle("浏览记录");

        mAdapter = new UserHistoryAdapter(mContext);

        mListView.setAdapter(mAdapter);

        // The adapter also implements the item click handler, so the same instance serves as both
        // data source and listener.
        mListView.setOnItemClickListener(mAdapter);
        SphEmptyView.attachListView(mListView, R.drawable.default_icon_traces, "没有浏览记录");

        mPresenter = SphPresenterFactory.getInstance(this).getUserHistoryPresenter(this);

        mPresenter.start();

    }

    /**
     * Empties the list and hides the clear control at once, without waiting for the presenter to
     * report an empty result.
     */
    @OnClick(R.id.tv_user_history_clear)
    public void clearHistory(View v) {
        mPresenter.clear();
        onLoadEmptyData();
    }


    @Override
    public void onLoadData(List<GoodsDbModel> mList) {
        // Clearing first replaces the rows instead of appending to them, so repeated loads do not
        // duplicate items.
        mAdapter.clear();

        // Each load shows the clear control again, undoing the hide done by onLoadEmptyData.
        mClearHistoryView.setVisibility(View.VISIBLE);

        mAdapter.addAll(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadEmptyData() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mClearHistoryView.setVisibility(View.GONE);
    }

    class UserHistoryViewHolder {

        @ViewInject(R.id.img_goods_cover)
        ImageView mCoverView;
        @ViewInject(R.id.tv_goods_name)
        TextView mTitleView;
        @ViewInject(R.id.tv_goods_price)
        TextView mPriceView;
        @ViewInject(R.id.tv_user_history__del)
        TextView mDelView;

        public UserHistoryViewHolder(View v) {
            ViewUtils.inject(this, v);
        }
    }

    class UserHistoryAdapter extends ArrayAdapter<GoodsDbModel> implements AdapterView.OnItemClickListener {

        public UserHistoryAdapter(Context context) {
            // Resource id 0 is passed because getView is overridden and inflates item_user_history
            // itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GoodsDbModel m = getItem(position);
            UserHistoryViewHolder mHolder;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when no
            // old view is offered.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_user_history, null);
                mHolder = new UserHistoryViewHolder(convertView);

                convertView.setTag(mHolder);

            } else {
                mHolder = (UserHistoryViewHolder) convertView.getTag();
            }

            // The listener is set again on every bind, so a recycled row deletes the item it now
            // shows, captured in m, and not the one it showed before. The click leaves the adapter
            // alone; the list changes only when the presenter calls onLoadData or onLoadEmptyData.
            mHolder.mDelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.delete(m.getGoods_id());
                }
            });

            mHolder.mTitleView.setText(m.getGoods_name());

            mHolder.mPriceView.setText("￥" + m.getGoods_price());

            ImageLoader.getInstance().displayImage(m.getUrl(), mHolder.mCoverView);

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Looks up the tapped item by list position and opens its detail screen with its
            // special id and goods id.
            GoodsDbModel m = getItem(position);

            SphActivityManager.jumpToProductDetail(mContext, m.getSpecial_id(), m.getGoods_id());
        }
    }
}
