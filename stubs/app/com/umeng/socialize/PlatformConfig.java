// Stand-in written for this project for the Umeng social sharing library (com.umeng.socialize),
// with only the members the app calls. Sharing goes through Android's own share chooser, so the
// platform keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
