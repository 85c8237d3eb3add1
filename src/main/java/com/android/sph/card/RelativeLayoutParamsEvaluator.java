/*
 * Interpolates the four margins of RelativeLayout params for a property animation, starting from a
 * clone of the start params.
 */
package com.android.sph.card;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout;

public class RelativeLayoutParamsEvaluator implements TypeEvaluator<RelativeLayout.LayoutParams> {

    @Override
    public RelativeLayout.LayoutParams evaluate(float fraction, RelativeLayout.LayoutParams startValue, RelativeLayout.LayoutParams endValue) {

        RelativeLayout.LayoutParams newParams = CardUtils.cloneParams(startValue);
        // Each margin adds fraction times the end-minus-start gap to the cloned value: with a
        // cloned left of 0, end 100 and fraction 0.25, the result is 25. The int cast truncates
        // toward zero.
        newParams.leftMargin = (int) (newParams.leftMargin + (endValue.leftMargin - startValue.leftMargin) * fraction);
        newParams.rightMargin = (int) (newParams.rightMargin + (endValue.rightMargin - startValue.rightMargin) * fraction);
        newParams.topMargin = (int) (newParams.topMargin + (endValue.topMargin - startValue.topMargin) * fraction);
        newParams.bottomMargin = (int) (newParams.bottomMargin + (endValue.bottomMargin - startValue.bottomMargin) * fraction);

        return newParams;
    }
}
