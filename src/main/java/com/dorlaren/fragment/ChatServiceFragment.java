/*
 * Customer-service chat built on EaseGoodsChatFragment, opened with a target user, an optional
 * goods or order item and an optional preset text. Once the activity is created, it restyles the
 * inherited title bar, then sends the preset text, then a goods card or an order card depending on
 * the item's type. Tapping a goods card in the conversation opens product detail using ids derived
 * from the card's item URL. Tapping an order card does nothing.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.utils.ChatManager;
import com.easemob.EMCallBack;
import com.easemob.easeui.model.EaseExtMessageModel;
import com.easemob.easeui.ui.EaseGoodsChatFragment;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.widget.UIProgress;

public class ChatServiceFragment extends EaseGoodsChatFragment {
    private String mAutoSendMessage;
    private GoodsDetailAttribute mGoods;

    /**
     * Only "message" and "goods" are read in this class; "chatType" and "userId" are not.
     */
    public static ChatServiceFragment newInstance(String userId, GoodsDetailAttribute goods, String message) {
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", userId);
        args.putParcelable("goods", goods);
        args.putString("message", message);
        ChatServiceFragment fragment = new ChatServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAutoSendMessage = getArguments().getString("message");
            mGoods = getArguments().getParcelable("goods");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so that titleBar exists before resetView. The text message is sent
        // before any item card.
        super.onActivityCreated(savedInstanceState);
        resetView();
        autoSendMessage();
        autoSendGoods();
        autoSendOrder();
    }

    private void resetView() {
        // Sets the title, sets the bar height from the actionbar_height dimension, recolors the
        // title text and hides the right-side layout.
        titleBar.setTitle(getString(R.string.services));
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        lp.height = (int) getResources().getDimension(R.dimen.actionbar_height);
        titleBar.setLayoutParams(lp);

        TextView titleView = (TextView) titleBar.findViewById(R.id.title);
        titleView.setTextColor(getResources().getColor(R.color.ph2));

        //设置标题栏返回按钮
        titleBar.setLeftImageResource(R.drawable.public_btn_return_selector);
        //设置标题栏背景
        titleBar.setBackgroundResource(R.drawable.public_divider_while);
        titleBar.getRightLayout().setVisibility(View.GONE);
    }

    private void autoSendOrder() {
        // An order goes out as an order card. autoSendGoods handles goods, so at most one card is
        // sent.
        if (mGoods != null && mGoods.getType() == GoodsDetailAttribute.TYPE_ORDER) {
            // Adds the currency sign only when it is missing, e.g. "99" becomes "￥99". mGoods
            // itself is changed, so a second pass would not prefix it again.
            if (!mGoods.price.startsWith("￥")) {
                mGoods.price = "￥" + mGoods.price;
            }
            sendOrderDetailMessage(mGoods.title, mGoods.price, mGoods.image_url, mGoods.item_url, null);
        }
    }

    private void autoSendGoods() {
        if (mGoods != null && mGoods.getType() == GoodsDetailAttribute.TYPE_GOODS) {
            if (!mGoods.price.startsWith("￥")) {
                mGoods.price = "￥" + mGoods.price;
            }
            // Goods cards use desc as their text, while order cards use title. Both carry the
            // image and item URLs.
            sendGoodsDetailMessage(mGoods.desc, mGoods.price, mGoods.image_url, mGoods.item_url, null);
        }
    }

    @Override
    protected void onItemOrderClick(EaseExtMessageModel model) {
    }

    @Override
    protected void onItemGoodsClick(EaseExtMessageModel model) {

        // A blank GoodsDetailAttribute is filled only with the card's item URL so that getGoodsId
        // and getSpecId can derive ids from it. An empty goods id shows a toast instead of opening
        // the detail page.
        GoodsDetailAttribute attr = new GoodsDetailAttribute();
        attr.item_url = model.itemUrl;
        String goodsId = attr.getGoodsId();
        String specId = attr.getSpecId();
        if (TextUtils.isEmpty(goodsId)) {
            UIProgress.showToast(getContext(), "不能打开该商品，因为没有商品ID");
        } else {
            SphActivityManager.jumpToProductDetail(getContext(), specId, goodsId);
        }
    }

    private void autoSendMessage() {
        if (mAutoSendMessage != null) {
            // All callback methods are empty, so the outcome of the send has no effect here.
            ChatManager.sendTextMessage(getToChatUsername(), mAutoSendMessage, new EMCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }
}
