/*
 * Shows a short toast with the given text, using the application context from MyApplication.
 */
package com.quarovo.utils;

import android.widget.Toast;

import com.quarovo.base.MyApplication;

public class ToastUtil {

    public static void toast(String toast) {
       Toast.makeText(MyApplication.getContext(),toast,Toast.LENGTH_SHORT).show();
    }

}
