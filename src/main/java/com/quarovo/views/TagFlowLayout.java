/*
 * Lays out child views left to right and wraps them onto a new row when one is full, entirely
 * through the library FlowLayout; each constructor only passes its arguments on.
 */
package com.quarovo.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 新闻列表的标签行:子View从左到右排列,排满换行
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
