/*
 * Base for a tab's content: the constructor builds mRootView through initView and then creates the
 * preferences helper, and initData is an empty hook for subclasses.
 */
package com.quarovo.base;

import android.content.Context;
import android.view.View;

import com.quarovo.utils.SpUtils;

public abstract class BaseTabController {
    public View mRootView;
    public SpUtils mSpUtils;

    public BaseTabController(Context activity) {
        // initView runs before mSpUtils is set, so it sees that field as null.
        this.mRootView = initView(activity);
        mSpUtils = new SpUtils(activity);
    }


    public void initData() {
    }

    public abstract View initView(Context activity);
}
