/*
 * Declares two balance-related presenter calls; the nested IView has no methods.
 */
package com.dorlaren.protocol;

public interface IBalancleContract {

  void getAccountDetail();

  void getBalance();

  interface IView {}

}
