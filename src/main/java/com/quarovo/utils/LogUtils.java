/*
 * Debug logs print only when mDebuggable is at least 2, all under one fixed tag; at the default of
 * 0 nothing is printed.
 */
package com.quarovo.utils;

import android.util.Log;

/**
 * 类描述：日志工具，mDebuggable 为 0 时不输出，级别越高输出越多（MyApplication 设置）
 */
public class LogUtils {
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_DEBUG = 2;

    public static int mDebuggable = LEVEL_NONE;
    private static final String mTag = "LogUtils";

    public static void d(String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            Log.d(mTag, msg);
        }
    }
}
