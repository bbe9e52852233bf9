/*
 * Base for tab pages whose view comes from initView rather than from the inflater and container,
 * and whose initData hook runs from onActivityCreated, after that view has been returned, so
 * loading code can fill views initView already found.
 */
package com.quarovo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述：底部 tab 页面的基类，子类提供视图，视图创建后调用 initData 加载数据
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化视图
     */
    public abstract View initView();

    /**
     * 初始化数据，子类按需复写
     */
    public void initData() {
    }
}
