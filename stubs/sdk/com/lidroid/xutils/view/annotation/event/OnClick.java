// Stands in for com.lidroid.xutils.view.annotation.event.OnClick (xUtils 2, served by no
// registry): the ids of the views whose clicks ViewUtils.inject sends to the method (View).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
