/*
 * Cart contract that requests the cart list and exposes the ISphSecurity values used alongside it.
 */
package com.dorlaren.android.api;

public interface IShoppingCart {

    public void getCartList();

    public ISphSecurity getSecurity();
}
