// Stand-in for JPush's BasicPushNotificationBuilder, the style of a push notification. No push
// arrives here, so it holds no settings.
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {
}
