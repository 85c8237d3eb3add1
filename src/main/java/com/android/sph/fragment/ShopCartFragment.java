/*
 * Shows the shopping cart as a pull-to-refresh list with a bottom menu for the total price,
 * select-all and pay, and serves as the view for a presenter created in onCreateView. The
 * presenter's callbacks switch the screen between the goods list, an empty-cart panel and a
 * login-expired panel, each one also stopping the refresh spinner. The adapter reports price
 * changes, deletions and quantity edits through a listener; deletions and quantity edits go on to
 * the presenter, whose results come back in onDelCartGoods and onUpdateGoodsNum. The cart reloads
 * on every resume, on pull-down and after a login result.
 */
package com.android.sph.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.view.CircleView;
import com.dorlaren.adapter.ShopCartAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IShopCartContract;
import com.dorlaren.protocol.impl.ShopCartPresenter;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends Fragment implements IShopCartContract.IView {

    private View mbackView;

    private View mEmptyView;
    private TextView mEmptyTipsView;//底部提示语
    private TextView mGoShopView;//登录、去逛逛
    private PtrClassicFrameLayout mRefreshView;
    private ListView mShopGoodsView;
    private View mShopMenu;
    private TextView mTotalPrice;
    private TextView mPayView;
    private CheckBox mChooseAllView;//全选按钮

    private ShopCartAdapter mAdapter;

    private IShopCartContract mContract;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_shop_cart, null);
        // The presenter must exist before initialView, because the click listeners and the refresh
        // handler set up there call it, and before onResume, which calls loadData.
        mContract = new ShopCartPresenter(getContext(), this);
        initialView(mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the cart is fetched again each time the fragment returns
        // to the foreground.
        mContract.loadData();
    }

    private void initialView(View mRootView) {
        ((TextView) mRootView.findViewById(R.id.title_bar_tv)).setText("我的购物车");
        mbackView = mRootView.findViewById(R.id.back);
        mbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The back button stays hidden until showBackUp is called; once shown, a click finishes
        // the hosting activity.
        mbackView.setVisibility(View.GONE);

        mEmptyView = mRootView.findViewById(R.id.ll_empty);
        mEmptyTipsView = (TextView) mRootView.findViewById(R.id.tv_shop_empty_tips);
        mGoShopView = (TextView) mRootView.findViewById(R.id.tv_go_shop);
        mGoShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text doubles as its mode: showEmptyLoginUI sets "去登录", so a click
                // opens login, while the text set by showEmptyCartUI sends the user shopping.
                // Changing either string without the other breaks this check.
                if (TextUtils.equals(mGoShopView.getText(), "去登录")) {
                    SphActivityManager.jumpToLoginForResult(getActivity());
                } else {
                    mContract.goShoping();
                }
            }
        });

        mRefreshView = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view);
        mShopGoodsView = (ListView) mRootView.findViewById(R.id.lv_cart_goods);
        mRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mContract.loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is at its top;
                // canScrollVertically(-1) is true while rows remain above the visible ones.
                return !mShopGoodsView.canScrollVertically(-1);
            }
        });
        mShopMenu = mRootView.findViewById(R.id.rl_shop_menu);
        mTotalPrice = (TextView) mRootView.findViewById(R.id.tv_shop_total_price);
        mPayView = (TextView) mRootView.findViewById(R.id.tv_shop_pay);
        mPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContract.toPay();
            }
        });
        mChooseAllView = (CheckBox) mShopMenu.findViewById(R.id.chb_shop_choose_all);
        // A click listener is used rather than a checked-change listener, so the programmatic
        // setChecked calls in setTotalPrice do not push the state back into the adapter. By the
        // time onClick runs, the CheckBox has already toggled, so isChecked is the new state
        // applied to every row.
        mChooseAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setGoodsTake(mChooseAllView.isChecked());
            }
        });

        // The adapter starts without data; rows arrive through onLoadData.
        mAdapter = new ShopCartAdapter(getContext(), null);
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Both kinds of data-set notification end here, so the bottom menu is shown only
                // while the adapter has at least one row.
                onInvalidated();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                mShopMenu.setVisibility(mAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mAdapter.setCartChangeListener(new ShopCartAdapter.OnCartChangeListener() {
            @Override
            public void onTotalPriceChange(int selected, Spanned priceSpanned) {
                setTotalPrice(selected, priceSpanned);
            }

            @Override
            public void onDeleteGoods(ShopCartGoodsBean bean) {
                mContract.delCortGoods(bean);
            }

            @Override
            public void onUpdateGoodsNum(ShopCartGoodsBean bean, int newNum) {
                mContract.updateGoodsNum(bean, newNum);
            }
        });
        mShopGoodsView.setAdapter(mAdapter);
    }

    /**
     * Shown when the presenter reports that the user is not logged in; hides the list and the menu
     * so only the login prompt remains.
     */
    private void showEmptyLoginUI() {
        mEmptyTipsView.setText("登录过期，请重新登录。");
        mGoShopView.setText("去登录");
        mEmptyView.setVisibility(View.VISIBLE);
        mShopGoodsView.setVisibility(View.GONE);
        mShopMenu.setVisibility(View.GONE);
    }

    private void showEmptyCartUI() {
        mEmptyTipsView.setText("购物车空空的");
        mGoShopView.setText("去逛逛吧");
        mEmptyView.setVisibility(View.VISIBLE);
        mShopGoodsView.setVisibility(View.GONE);
        mShopMenu.setVisibility(View.GONE);
    }

    @Override
    public void onError(String msg) {
        // Dismisses any loading dialog and ends the pull-to-refresh animation, so a failed load
        // does not leave either spinner running.
        UIProgress.dismissLoading();
        UIProgress.showToast(getContext(), msg);
        mRefreshView.refreshComplete();
    }

    @Override
    public void onLoadData(List<ShopCartGoodsBean> beanList) {
        mEmptyView.setVisibility(View.GONE);
        mShopGoodsView.setVisibility(View.VISIBLE);
        // The old rows are cleared before the new list is set, so the data is replaced rather than
        // appended, and the price is recalculated for the new rows.
        mAdapter.clear();
        mAdapter.setDataList(beanList);
        mAdapter.calculatePrice();
        mRefreshView.refreshComplete();
        // Notifies other EventBus subscribers that the cart changed; this path passes null,
        // whereas onDelCartGoods passes the actual count.
        EventBus.getDefault().post(new MessageEventShopCount(null));
    }

    @Override
    public void onNoData() {
        mShopMenu.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mShopGoodsView.setVisibility(View.GONE);
        showEmptyCartUI();
        mRefreshView.refreshComplete();
    }

    @Override
    public Activity getParentActivity() {
        return getActivity();
    }

    @Override
    public void onDelCartGoods(boolean isSuccess, ShopCartGoodsBean contract) {
        if (isSuccess) {
            mAdapter.delCartGoods(contract);
            CircleView shop_count = (CircleView) getActivity().findViewById(R.id.shop_count);
            int shopcount = mContract.getShopCount();
            if(shop_count!=null){
                if(shopcount > 0){
                    shop_count.setVisibility(View.VISIBLE);
                    shop_count.setText(String.valueOf(shopcount));
                }else{
                    shop_count.setVisibility(View.GONE);
                }

            }
            // The event carries the count as text and whether it is above zero, so subscribers can
            // update a badge the same way.
            EventBus.getDefault().post(new MessageEventShopCount(String.valueOf(shopcount),shopcount > 0 ? true:false));
        } else {
            UIProgress.showToast(getContext(), "删除商品失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_LOGIN_BACK triggers a reload; any other result leaves the cart as it
        // was.
        if (resultCode == SphActivityManager.RESULT_CODE_LOGIN_BACK) {
            mContract.loadData();
        }
    }

    @Override
    public ArrayList<ShopCartGoodsBean> getCartGoods() {
        // Returns only the goods selected in the adapter, not every row in the cart.
        return mAdapter.getSelectGoods();
    }

    @Override
    public void onUpdateGoodsNum(ShopCartGoodsBean goodsBean) {
        // The adapter applies the confirmed quantity, and the event then tells other subscribers
        // that the cart changed.
        mAdapter.updateGoodsNumSuccess(goodsBean);
        EventBus.getDefault().post(new MessageEventShopCount(null));
    }

    @Override
    public void onNotLogin() {
        showEmptyLoginUI();
    }

    /**
     * With at least one row selected, the price is shown, pay is enabled, and select-all is ticked
     * only when every row is selected. For example, with 3 rows, 3 selected ticks it and 2
     * selected clears it. With none selected, pay is disabled and a placeholder text is shown; if
     * the adapter is also empty, such as after the last item is deleted, the empty-cart panel
     * replaces the list.
     */
    private void setTotalPrice(int selected, Spanned priceSpanned) {
        if(selected > 0){
            mTotalPrice.setText(priceSpanned);
            mPayView.setEnabled(true);
            mShopMenu.setVisibility(View.VISIBLE);
            mChooseAllView.setChecked(mAdapter.getCount() == selected);
        }else{
            mPayView.setEnabled(false);
            mChooseAllView.setChecked(false);
            mTotalPrice.setText("还未勾选商品");
            if(mAdapter.getCount() == 0){
                showEmptyCartUI();
            }
        }
    }

    /**
     * Shows the back button, which is hidden by default in initialView.
     */
    public void showBackUp() {
        mbackView.setVisibility(View.VISIBLE);
    }

}
