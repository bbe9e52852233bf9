// Stand-in written for this project for the JPush push library (cn.jpush.android.api), with only
// the members the app calls. No notification is ever built from it.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    /** Small status bar icon. */
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int contentId) {
    }
}
