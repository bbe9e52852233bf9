/*
 * Reads this app's own package info from the PackageManager and returns its version code or name.
 * When the lookup throws, it falls back to 0 or an empty string.
 */
package com.quarovo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 类描述：应用版本信息
 */
public class CommonUtils {

    /**
     * 得到版本号 versionCode
     */
    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * 得到版本名称 versionName
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info, which already includes both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
