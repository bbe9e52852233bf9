/*
 * Base activity that hides the soft keyboard when a non-input view is touched, and pairs the JPush
 * and MobclickAgent resume and pause calls with the activity lifecycle. The input manager is
 * fetched in onCreate. setUpUi only reaches views that already exist under the given root, so
 * views added later get no listener.
 */
package com.quarovo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：用户相关页面的基类，点击输入框以外的地方隐藏软键盘
 */
public class UserBaseActivity extends AppCompatActivity {
    protected InputMethodManager mInputManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 给 root 及其所有子控件（输入框除外）设置触摸监听，触摸时隐藏软键盘
     */
    public void setUpUi(View root) {
        // Input fields get no listener, so touching them keeps the keyboard up.
        if (!(root instanceof EditText)) {
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // reach the view.
                    return false;
                }
            });
        }
        // Recursion covers every descendant, so EditTexts nested in groups are skipped while their
        // siblings still get the listener.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setUpUi(group.getChildAt(i));
            }
        }
    }

    private void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing is done.
        if (focus != null) {
            mInputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 极光推送和友盟统计：每个页面都要成对调用
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }
}
