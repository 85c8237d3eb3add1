/*
 * Declares publishing the view's PublishVideo and teardown. The view is told of a missing title,
 * an error or completion.
 */
package com.dorlaren.protocol;

import com.dorlaren.model.PublishVideo;

public interface IPublishContract {

  void publish();

  void onDestroy();

  interface IView {

    PublishVideo getPublishVideo();

    void onNoTittle(String msg);

    void onPublishError(String msg);

    void onPublishFinish();

  }

}
