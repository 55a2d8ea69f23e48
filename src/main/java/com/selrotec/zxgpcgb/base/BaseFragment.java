/*
 * Template for fragments whose subclasses supply a layout resource id and three setup hooks, which
 * run inside onCreateView before the root view is handed back.
 */
package com.selrotec.zxgpcgb.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载 getLayout() 后依次调用 initView、initListener、initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayout(), container, false);
        // getView() is still null until onCreateView returns, so initView must find children
        // through the root passed in.
        initView(root);
        initListener();
        initData();
        return root;
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();
}
