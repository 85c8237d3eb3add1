/*
 * Search box based on AutoCompleteTextView. Each non-empty text change goes to the listener's
 * onAutoCompleteSearch and toggles a clear icon on the right; lifting a finger over that icon
 * empties the text, and the keyboard's editor action is forwarded to onSearchAction.
 */
package com.dorlaren.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.sph.R;

public class SphSearchView extends AutoCompleteTextView implements View.OnTouchListener {
    public interface OnSearchListener {
        public boolean onSearchAction(String text);
        public void onAutoCompleteSearch(String text);
    }

    private OnSearchListener mSearchListener;

    private final Drawable mRightDrawable;

    public SphSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(mTextWatcher);
        setOnTouchListener(this);
        mRightDrawable = getResources().getDrawable(R.drawable.public_btn_close_small);
        // setCompoundDrawables uses a drawable's existing bounds, so without these the clear icon
        // would have zero size.
        mRightDrawable.setBounds(0, 0, mRightDrawable.getMinimumWidth(), mRightDrawable.getMinimumHeight());

        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With no listener the action is not consumed, so the default editor handling goes
                // on.
                return mSearchListener != null ? mSearchListener.onSearchAction(v.getText().toString()) : false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clear the text when the right-hand clear icon is tapped
        Drawable right = getCompoundDrawables()[2];
        // A hit is an x inside the icon's strip just left of the right padding; e.g. width 600,
        // padding 20 and icon 40 clear on any x above 540.
        if(right != null && event.getAction() == MotionEvent.ACTION_UP &&
                event.getX() > getWidth()-getPaddingRight()-right.getIntrinsicWidth()){
            setText("");
        }
        // Always false, so the touch still reaches the normal text-field handling.
        return false;
    }

    public void setSearchListener(OnSearchListener searchListener){
        mSearchListener = searchListener;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text, including the clear from onTouch, is not passed to the listener.
            if(mSearchListener != null && !TextUtils.isEmpty(s.toString())){
                mSearchListener.onAutoCompleteSearch(s.toString());
            }
            // Index 2 is the right-hand slot; the other three drawables are kept, and empty text
            // removes the icon.
            final Drawable[] drawables = getCompoundDrawables();
            if(TextUtils.isEmpty(s.toString())){
                drawables[2] = null;
            }else{
                drawables[2] = mRightDrawable;
            }
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    };
}
