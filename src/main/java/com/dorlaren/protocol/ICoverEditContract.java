/*
 * Declares one invalidateView call; the IView supplies the three file paths.
 */
package com.dorlaren.protocol;

public interface ICoverEditContract {

  void invalidateView();

  interface IView {

    String getQupaiFilePath();

    String getVideoPath();

    String getSelectCoverImagePath();

  }
}
