// Stands in for com.wenchao.cardstack.DefaultStackEventListener (served by no registry): a card
// moved further than the threshold (pixels) is discarded; discarded and topCardTapped do
// nothing until overridden.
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
    public void discarded(int index, int direction) {
    }

    @Override
    public void topCardTapped() {
    }
}
