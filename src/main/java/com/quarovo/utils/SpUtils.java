/*
 * Wraps one private preferences file named config. Each put edits a single key and applies it,
 * which updates memory at once and writes to disk in the background.
 */
package com.quarovo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：配置文件工具类，所有键值存在同一个 SharedPreferences 文件中
 */
public class SpUtils {
    private static final String SP_NAME = "config";
    private SharedPreferences mSp;

    public SpUtils(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Missing keys return the given default.
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
