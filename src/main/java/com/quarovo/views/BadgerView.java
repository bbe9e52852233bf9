/*
 * Red rounded badge that attaches itself over a target view's top-right corner. If the target sits
 * in a RelativeLayout and has an id, RelativeLayout rules place it; otherwise the target is
 * wrapped in a FrameLayout at its old index. The setText override decides visibility: with
 * hideOnNull set, empty or "0" text hides the badge, and any other text shows it.
 */
package com.quarovo.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 红色数字角标,盖在目标View的右上角
 */
public class BadgerView extends TextView {

    //内容为空或"0"时是否隐藏
    private boolean mHideOnNull;

    public BadgerView(Context context, boolean hideOnNull) {
        super(context);
        mHideOnNull = hideOnNull;
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Padding and corner radius are in dp scaled by density: at density 2 that is 10 px left
        // and right, 2 px top and bottom, and a 20 px radius.
        setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(10 * density);
        setBackgroundDrawable(background);
        // Re-running setText now that mHideOnNull is assigned applies the visibility rule to the
        // initial text.
        setText(getText());
    }

    /**
     * 把角标放到target的右上角
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to a new target, since a view can have only one
        // parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            // Without a ViewGroup parent there is nowhere to attach, so the badge stays detached.
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        float density = getResources().getDisplayMetrics().density;
        if (group instanceof RelativeLayout && target.getId() != View.NO_ID) {
            // 相对布局里按id对齐目标的右上角,不改动原有布局
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, target.getId());
            lp.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
            // Negative margins push the badge 8 dp past the target's right edge and 4 dp above its
            // top.
            lp.rightMargin = (int) (-8 * density);
            lp.topMargin = (int) (-4 * density);
            group.addView(this, lp);
        } else {
            // 其它布局:用FrameLayout包住目标和角标
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The wrapper takes the target's old index and layout params, so the siblings keep
            // their arrangement.
            group.addView(container, index, targetLp);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        boolean empty = text == null || text.length() == 0 || "0".equals(text.toString());
        // With hideOnNull false the badge is always visible, even for empty text.
        setVisibility(mHideOnNull && empty ? View.GONE : View.VISIBLE);
    }
}
