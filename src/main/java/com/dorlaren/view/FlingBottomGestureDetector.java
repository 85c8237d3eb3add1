/*
 * Lets a view be dragged vertically and then snaps it either back to translationY 0 or down by its
 * own height, using a 300 ms animation. The owner must pass every touch event to onTouchEvent so
 * the velocity tracker records the gesture; on up or cancel it decides where to snap. The same
 * object must also be the listener of a GestureDetector so that onScroll moves the view with setY.
 * Drag limits are the view's top and bottom, captured once after its first layout.
 */
package com.dorlaren.view;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Gesture listener
 */
public class FlingBottomGestureDetector extends GestureDetector.SimpleOnGestureListener {

    private final VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int DIRECTION_UP = 0, DIRECTION_DOWN = 1;
    private int mDirection;
    private float mSrcBottom, mSrcTop;

    private View mView;

    public FlingBottomGestureDetector(View view) {
        this.mView = view;

        mVelocityTracker = VelocityTracker.obtain();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(view.getContext());
        // Half the paging touch slop; onScroll divides the scroll distance by this, so a larger
        // slop makes the view move less per finger movement.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration) / 2;
        log("mTouchSlop=%d", mTouchSlop);

        // Posting defers reading the position until after layout, when getY and getBottom hold
        // real values; until then both bounds are 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                mSrcTop = mView.getY();
                mSrcBottom = mView.getBottom();
                log("原来位置：%f %f", mSrcTop, mSrcBottom);
            }
        });
    }

    void log(String msg, Object... args ){
        String xx = String.format(msg, args);
        Log.i("rae", xx);
    }

    public void onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onFling(event);
                break;
        }
    }

    public void onFling(MotionEvent event){
        // Units of 1000 give pixels per second. Above 1000 px/s a positive (downward) velocity
        // calls show and a negative one calls hide; slower releases snap by position.
        mVelocityTracker.computeCurrentVelocity(1000);
        float yVelocity = mVelocityTracker.getYVelocity();
        if (Math.abs(yVelocity) > 1000){
            if (yVelocity > 0){
                show();
            }else {
                hide();
            }
        }else {
            animScroll();
        }
    }

    public void hide(){
        scrollTo(mView.getHeight());
    }

    public void show(){
        scrollTo(0);
    }

    public void animScroll() {
        float v = mView.getY();
        // y is the offset from the original top. With height 600 and an offset of 350, y exceeds
        // 300, so the view animates to 600, which is fully down.
        float y = v - mSrcTop;
        int halfHeight = mView.getHeight()/2;
        float dstY;
        if (y > halfHeight) {
            dstY = mView.getHeight();
        }else {
            dstY = 0;
        }
        log("当前位置：%f，相对位移：%f", v, y);
        scrollTo(dstY);
    }

    private void scrollTo(float dstY) {
        // setY works through translationY, so dragging and snapping both act on the same property,
        // and the animation starts from wherever the drag left it.
        float currY = mView.getTranslationY();
        ObjectAnimator.ofFloat(mView, "translationY", currY, dstY).setDuration(300)
                .start();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null && e2 != null) {
            // distanceY is the previous position minus the current one. With distanceY 8 and a
            // slop of 4, distance is -2 and toY = y + 2.
            float distance = -distanceY / mTouchSlop;
            float y = mView.getY();
            float toY = y - distance;

            log("将要滚动位置：%f", toY);

            // Moves that would reach either original edge are dropped, so a drag keeps the view
            // strictly between mSrcTop and mSrcBottom.
            if (toY >= mSrcBottom || toY <= mSrcTop) {
                log("到底了");
            }else {
                if (distance > 0) {
                    log("---上");
                    mDirection = DIRECTION_UP;
                } else {
                    log("下");
                    mDirection = DIRECTION_DOWN;
                }

                mView.setY(toY);
            }

        }
        // Returns false, so the scroll is not reported as consumed.
        return false;
    }
}
