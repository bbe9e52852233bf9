/*
 * UI helpers that reach context and resources through the application object, convert dp to
 * pixels, and check a runtime permission, requesting it when missing.
 */
package com.quarovo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.quarovo.base.MyApplication;

/**
 * 类描述：界面相关的工具类
 */
public class UIUtils {

    /**
     * 得到上下文，即应用对象 MyApplication
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * dp 转 px
     */
    public static int dp2Px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 检查权限：已授权返回 true；否则申请权限并返回 false，结果在 onRequestPermissionsResult 中处理
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later tagged with requestCode; this call does not wait for it.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
