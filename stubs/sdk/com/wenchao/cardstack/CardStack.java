// Stands in for com.wenchao.cardstack.CardStack (the project's fork with handlerTouchEvent,
// served by no registry): shows the adapter's item at the current index as the top card over
// the next one. Dragging the top card moves it; on release the listener's swipeEnd decides
// whether it is discarded (the next item comes up and discarded gets the new index) or goes
// back. A touch that does not move is a tap on the top card. The cards' own views hand their
// touches in through handlerTouchEvent. With a content resource set, each card is inflated from it
// and handed to the adapter's getView as the convertView; the card under the top one sits the
// stack margin lower.
package com.wenchao.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class CardStack extends FrameLayout {

    /** Directions passed to swipeEnd and discarded. */
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;

    public interface CardEventListener {
        /**
         * @return whether a card let go after moving distance pixels is discarded
         */
        boolean swipeEnd(int direction, float distance);

        /** A drag of the top card begins. */
        boolean swipeStart(int direction, float distance);

        /** The top card is dragged on, by distanceX / distanceY from where it was taken. */
        boolean swipeContinue(int direction, float distanceX, float distanceY);

        void discarded(int index, int direction);

        void topCardTapped();
    }

    private Adapter mAdapter;
    private int mIndex = 0;
    private CardEventListener mEventListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private int mContentResource;
    private int mStackMargin;
    private final int mTouchSlop;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loadCards();
        }

        @Override
        public void onInvalidated() {
            loadCards();
        }
    };

    public CardStack(Context context) {
        this(context, null);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        loadCards();
    }

    public void setListener(CardEventListener listener) {
        mEventListener = listener;
    }

    public void resetIndex() {
        mIndex = 0;
        loadCards();
    }

    /** Back to the first card (no animation here). */
    public void reset(boolean animate) {
        resetIndex();
    }

    public int getCurrIndex() {
        return mIndex;
    }

    /** The layout each card is inflated from before the adapter fills it. */
    public void setContentResource(int layoutId) {
        mContentResource = layoutId;
        loadCards();
    }

    /** How much lower (pixels) the card under the top one sits. */
    public void setStackMargin(int margin) {
        mStackMargin = margin;
        loadCards();
    }

    private void loadCards() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // the card under the top one is added first, so the top one is drawn over it
        for (int i = Math.min(mIndex + 1, mAdapter.getCount() - 1); i >= mIndex; i--) {
            View content = mContentResource == 0 ? null
                    : LayoutInflater.from(getContext()).inflate(mContentResource, this, false);
            View card = mAdapter.getView(i, content, this);
            if (i > mIndex) {
                card.setScaleX(0.95f);
                card.setScaleY(0.95f);
                card.setTranslationY(mStackMargin);
            }
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        View top = topCard();
        if (top != null) {
            // touches no view of the card took
            top.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    handlerTouchEvent(event);
                    return true;
                }
            });
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * Moves the top card with a drag. Returns true for the events of a drag, false for the others
     * (so a tap still reaches the view it fell on).
     */
    public boolean handlerTouchEvent(MotionEvent event) {
        View top = topCard();
        if (top == null) {
            return false;
        }
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                int moveDirection = dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (mEventListener != null) {
                        mEventListener.swipeStart(moveDirection, (float) Math.hypot(dx, dy));
                    }
                } else if (mDragging && mEventListener != null) {
                    mEventListener.swipeContinue(moveDirection, dx, dy);
                }
                if (mDragging) {
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    top.setRotation(getWidth() == 0 ? 0 : 15 * dx / getWidth());
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mEventListener != null) {
                        mEventListener.topCardTapped();
                    }
                    return false;
                }
                mDragging = false;
                int direction = dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                if (mEventListener != null && mEventListener.swipeEnd(direction, (float) Math.hypot(dx, dy))) {
                    mIndex++;
                    loadCards();
                    mEventListener.discarded(mIndex, direction);
                } else {
                    putBack(top);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                putBack(top);
                return false;
            default:
                return mDragging;
        }
    }

    private static void putBack(View card) {
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setRotation(0);
    }
}
