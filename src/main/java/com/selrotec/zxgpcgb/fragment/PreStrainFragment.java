/*
 * Runs the subclass's lazyLoad once the fragment is both resumed and marked visible to the user,
 * whichever of the two happens second. It runs at most once for each created view.
 */
package com.selrotec.zxgpcgb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载：页面第一次可见时调用一次 lazyLoad()
 */
public abstract class PreStrainFragment extends Fragment {
    private View rootView;
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        // Reset for each new view, so a view that is recreated loads again.
        isLoaded = false;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment resumes; in that case onResume
        // triggers the load instead.
        if (isVisibleToUser && isResumed()) {
            tryLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            tryLoad();
        }
    }

    private void tryLoad() {
        // A null rootView means no view has been created yet, so loading waits.
        if (!isLoaded && rootView != null) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Valid only after onCreateView has run; before that rootView is null and this call throws.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();
}
