// Stand-in for the Weibo SDK's IWeiboHandler: an Activity that takes the Weibo app's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
    }
}
