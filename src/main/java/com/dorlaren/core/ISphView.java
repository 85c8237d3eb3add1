/*
 * Marker base for views, typed by their presenter; it declares no methods.
 */
package com.dorlaren.core;

public interface ISphView<T extends ISphPresenter> {
}
