/*
 * Declares a favorites presenter with first-page load, load-more, item click by position and
 * unlike. The IView receives list, empty and error results for both phases, and unlike results
 * carry the row position.
 */
package com.dorlaren.protocol;

import com.dorlaren.model.FavoriteViewInfo;

import java.util.List;

public interface IFavoriteContract {
  void loadData();

  void loadMoreData();

  void onItemClick(int position);

  void unLike(String id, int position);

  interface IView {
    void onLoadDataError(String error);

    void onLoadDataEmpty();

    void onLoadMoreEmpty();

    void onLoadDataSuccess(List<FavoriteViewInfo> favorites);

    void onLoadMoreDataSuccess(List<FavoriteViewInfo> favorites);

    void onUnlikeSuccess(String msg, int position);

    void onUnLikeError(String msg, String error, int position);

  }
}
