/*
 * Builds presenters for the app's screens. Each getter takes a view and returns a new presenter
 * for that view's contract, built with the factory's stored Context. No presenter is cached, so
 * two calls for the same view give two independent presenters with separate state. getInstance
 * also makes a new factory on every call, so the only state a factory holds is the Context it
 * passes to each presenter it builds. Callers get the contract's Presenter interface rather than
 * the concrete class.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.dorlaren.core.contract.IApplyAfterSaleContract;
import com.dorlaren.core.contract.IBrandContract;
import com.dorlaren.core.contract.ICreateOrderCommentContract;
import com.dorlaren.core.contract.IECouponContract;
import com.dorlaren.core.contract.IGoodsTermsContract;
import com.dorlaren.core.contract.IMemberAddressContract;
import com.dorlaren.core.contract.IMemberDataMergeContract;
import com.dorlaren.core.contract.IOrderConfirmContract;
import com.dorlaren.core.contract.IOrderDetailContract;
import com.dorlaren.core.contract.ISnsTermContract;
import com.dorlaren.core.contract.ISnsTermSearchContract;
import com.dorlaren.core.contract.IUserHistoryContract;
import com.dorlaren.core.contract.goods.IGoodsCommentContract;
import com.dorlaren.core.contract.goods.IGoodsDetailContract;
import com.dorlaren.core.contract.goods.IGoodsSpecContract;
import com.dorlaren.core.contract.order.IPaymentContract;
import com.dorlaren.core.presenter.goods.GoodsCommentPresenterImpl;
import com.dorlaren.core.presenter.goods.GoodsDetailPresenterImpl;
import com.dorlaren.core.presenter.goods.GoodsSpecPresenterImpl;
import com.dorlaren.core.presenter.order.PaymentPresenter;

/**
 * presenter工厂类，为view构造一个presenter
 */
public class SphPresenterFactory {
    /**
     * Passed unchanged to every presenter built here; the factory holds no other state.
     */
    private final Context mContext;

    /**
     * Private, so instances come only from getInstance.
     */
    private SphPresenterFactory(Context context) {
        mContext = context;
    }

    /**
     * Despite the name, this returns a new factory on every call rather than a shared singleton.
     */
    public static SphPresenterFactory getInstance(Context context) {
        return new SphPresenterFactory(context);
    }

    /*—————————————-————————————————————————UI贴士presenter—————————————-———————————————*/

    public IGoodsTermsContract.Presenter getGoodsTermsPresenter(IGoodsTermsContract.View view) {
        // Every getter follows the same pattern: it builds a new presenter from the stored Context
        // and the caller's view and returns it as the contract interface.
        return new GoodsTermsPresenterImpl(mContext, view);
    }

     /*—————————————-————————————————————————品牌presenter—————————————-———————————————*/

    public IBrandContract.Presenter getBrandPresenter(IBrandContract.View view) {
        return new BrandPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————订单详情presenter—————————————-———————————————*/

    public IOrderDetailContract.Presenter getOrderDetailPresenter(IOrderDetailContract.View view) {
        return new OrderDetailPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————发贴presenter—————————————-———————————————*/

    public ISnsTermContract.Presenter getSnsTermPresenter(ISnsTermContract.View view) {
        return new SnsTermPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————搜索贴士presenter—————————————-———————————————*/

    public ISnsTermSearchContract.Presenter getSnsSearchTermPresenter(ISnsTermSearchContract.View view) {
        return new SnsSearchTermPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————支付相关presenter—————————————-———————————————*/

    public IPaymentContract.Presenter getPaymentPresenter(IPaymentContract.View view) {
        // The payment, spec, detail and comment presenters come from the order and goods
        // subpackages; the others are in this package.
        return new PaymentPresenter(mContext, view);
    }

    /*—————————————-————————————————————————申请售后presenter—————————————-———————————————*/

    public IApplyAfterSaleContract.Presenter getApplyAfterSalePresenter(IApplyAfterSaleContract.View view) {
        return new ApplyAfterSalePresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————售后列表presenter—————————————-———————————————*/

    public IApplyAfterSaleContract.AfterSaleListPresenter getAfterSaleListPresenter(IApplyAfterSaleContract.AfterSaleListView view) {
        // The after-sale list uses its own presenter/view pair, nested in the same
        // IApplyAfterSaleContract as the apply-after-sale screen.
        return new AfterSaleListPresenterImpl(mContext, view);
    }

     /*—————————————-————————————————————————商品规格presenter—————————————-———————————————*/

    public IGoodsSpecContract.Presenter getGoodsSpecPresenter(IGoodsSpecContract.View view) {
        return new GoodsSpecPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————合并用户presenter—————————————-———————————————*/

    public IMemberDataMergeContract.Presenter getMemberDataMergePresenter(IMemberDataMergeContract.View view) {
        return new MemberDataMergePresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————用户地址presenter—————————————-———————————————*/

    public IMemberAddressContract.Presenter getMemberAddressPresenter(IMemberAddressContract.View view) {
        return new MemberAddressPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————确认订单（订单生成）presenter—————————————-———————————————*/

    public IOrderConfirmContract.Presenter getOrderConfirmPresenter(IOrderConfirmContract.View view) {
        return new OrderConfirmPresenter(mContext, view);
    }

    /*—————————————-————————————————————————用户历史（最近浏览）presenter—————————————-———————————————*/

    public IUserHistoryContract.Presenter getUserHistoryPresenter(IUserHistoryContract.View view) {
        // This presenter reads and deletes browsing history from the store that the goods-detail
        // presenter writes to, obtained the same way through SphDbFactoryManager.
        return new UserHistoryPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————优惠券presenter—————————————-———————————————*/

    public IECouponContract.Presenter getECouponPresenter(IECouponContract.View view) {
        return new ECouponPresenterImpl(mContext, view);
    }

    /*—————————————-————————————————————————商品详情页面presenter—————————————-———————————————*/

    public IGoodsDetailContract.Presenter getGoodsDetailPresenter(IGoodsDetailContract.View view) {
        // This presenter runs flash-sale countdown timers, and its onDestroy cancels the current
        // one.
        return new GoodsDetailPresenterImpl(mContext, view);
    }


    /*—————————————-————————————————————————商品评价页面presenter—————————————-———————————————*/

    public ICreateOrderCommentContract.Presenter getCreateOrderCommentPresenter(ICreateOrderCommentContract.View view) {
        return new CreateOrderCommentPresenterImpl(mContext, view);
    }

    /*———————————————————————————-———————————————商品的评论列表页面—————————————————————————————————*/
    public IGoodsCommentContract.Presenter getGoodsCommentPresenter(IGoodsCommentContract.View view) {
        // Pages through comments; call start before loadMore so that the page counter is set to 1
        // first.
        return new GoodsCommentPresenterImpl(mContext, view);
    }
}
