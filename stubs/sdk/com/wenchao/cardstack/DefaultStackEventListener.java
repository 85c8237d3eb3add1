// Stands in for com.wenchao.cardstack.DefaultStackEventListener (served by no registry): a card
// moved further than the threshold (pixels) is discarded; the other events do nothing until
// overridden.
package com.wenchao.cardstack;

public class DefaultStackEventListener implements CardStack.CardEventListener {

    private final float mThreshold;

    public DefaultStackEventListener(int threshold) {
        mThreshold = threshold;
    }

    @Override
    public boolean swipeEnd(int direction, float distance) {
        return distance > mThreshold;
    }

    @Override
    public boolean swipeStart(int direction, float distance) {
        return false;
    }

    @Override
    public boolean swipeContinue(int direction, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void discarded(int index, int direction) {
    }

    @Override
    public void topCardTapped() {
    }
}
