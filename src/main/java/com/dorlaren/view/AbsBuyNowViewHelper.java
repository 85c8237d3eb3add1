/*
 * Builds the option rows of a buy-now dialog and reports which option the user picks. inflateTitle
 * inflates one row with a title and a radio group, adds it to the given parent and stores its
 * holder under a key. inflateItem then adds labelled buttons to that row and tags each one with
 * the key. When a button's checked state changes, the shared listener passes the key and the
 * button's text to IBuyGoodsContract.onItemClick.
 */
package com.dorlaren.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sph.view.MyRadioGroup;
import com.dorlaren.app.R;
import com.dorlaren.protocol.IBuyGoodsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbsBuyNowViewHelper {

    /**
     * Holds one row per option key from inflateTitle; inflateItem looks rows up here, so a title
     * row must exist before items can be added to it.
     */
    private final HashMap<String, ViewHolder> mItemViewMap = new HashMap<>();

    private LayoutInflater mInflater;

    private IBuyGoodsContract mBuyGoodsContract;

    public AbsBuyNowViewHelper(LayoutInflater inflater, IBuyGoodsContract goodsContract) {
        mBuyGoodsContract = goodsContract;
        mInflater = inflater;
    }


    public void inflateTitle(ViewGroup group, final String key, String title) {

        View view = mInflater.inflate(R.layout.dalog_buy_now_item, null);

        ViewHolder holder = new ViewHolder();

        holder.titleView = (TextView) view.findViewById(R.id.title);

        holder.radioGroup = (MyRadioGroup) view.findViewById(R.id.shape);

        holder.radioGroup.setOnItemCheckedChangeListener(new OnItemCheckedListener());

        holder.radioButtons = new ArrayList<>();

        holder.titleView.setText(title);

        // A repeated key makes the map point at the new row only, so later items go there while
        // the earlier row's view stays in its parent.
        if (mItemViewMap.containsKey(key)) {
            mItemViewMap.remove(key);
        }
        mItemViewMap.put(key, holder);

        group.addView(view);
    }

    /**
     * Adds one value button to the row inflated for key and returns it, or null when no row has
     * that key. The button's tag is the key, which the checked listener reads.
     */
    public RadioButton inflateItem(String key, String name) {
        ViewHolder holder = mItemViewMap.get(key);
        if (holder == null) {
            return null;
        }
        View view = mInflater.inflate(R.layout.dialog_buy_now_full_screen_button, null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb);
        radioButton.setText(name);
        radioButton.setTag(key);
        holder.radioButtons.add(radioButton);
        holder.radioGroup.addView(view);
        return radioButton;
    }

    class OnItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {

            // The key comes from the tag that inflateItem sets and the value from the button's
            // label, so each reported pair matches the row and the option shown.
            String key = button.getTag().toString();

            String value = button.getText().toString();

            mBuyGoodsContract.onItemClick(key, value);
        }
    }

    class ViewHolder {

        TextView titleView;

        MyRadioGroup radioGroup;

        List<RadioButton> radioButtons;
    }

}
