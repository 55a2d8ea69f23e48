/*
 * Hosts tab pages. Subclasses supply the tab views, the fragments and a center view, and
 * showFragment keeps one page visible by hiding the previous one and adding or showing the chosen
 * one. A tab's position indexes the fragment list directly, so getFragments must cover every tab
 * position from getTabViews. The first page and a one-time ad dialog wait for
 * CustomApplication.whenStarted.
 */
package com.selrotec.zxgpcgb.activity.custom_bottom_view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.view.AdDialog;
import com.selrotec.zxgpcgb.view.bottom.BottomTabView;

import java.util.List;

/**
 * 底部标签主页面: 子类给出标签, 页面和中心按钮, 选中标签时显示对应的页面
 */
public abstract class BottomTabBaseActivity extends AppCompatActivity {

    private BottomTabView bottomTabView;
    private List<Fragment> fragments;
    /**
     * Index of the visible page, -1 until the first page is shown.
     */
    private int current = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        //页面在构造时传入 Context, 不让 FragmentManager 重建它们
        super.onCreate(null);
        setContentView(R.layout.activity_bottom_tab_base);
        bottomTabView = (BottomTabView) findViewById(R.id.bottomTabView);
        fragments = getFragments();
        bottomTabView.setTabItemViews(getTabViews(), getCenterView());
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                showFragment(position);
            }
        });
        // 启动的轮播图, 公告, 设置和广告图返回(或失败)后再显示首页
        CustomApplication.getInstance().whenStarted(new Runnable() {
            @Override
            public void run() {
                // The callback can run after the activity has been destroyed, so it returns early
                // in that case.
                if (isDestroyed()) {
                    return;
                }
                // Page 0 is skipped if the user already picked a tab before startup finished.
                if (current < 0) {
                    showFragment(0);
                }
                // 有广告图时启动弹一次
                if (savedInstanceState == null && !"".equals(SharedPreferencesUtils.getParam(BottomTabBaseActivity.this, "ADPicCover", ""))) {
                    new AdDialog(BottomTabBaseActivity.this).show();
                }
            }
        });
    }

    private void showFragment(int position) {
        // Reselecting the current tab does nothing.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(position);
        // Each fragment is added only on its first selection and is afterwards shown or hidden, so
        // it keeps its view and state while other tabs are open.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.bottom_tab_content, fragment);
        }
        // Allowing state loss keeps a switch made after onSaveInstanceState from throwing, but
        // that change is then not kept in the saved state.
        transaction.commitAllowingStateLoss();
        current = position;
    }

    protected abstract List<BottomTabView.TabItemView> getTabViews();

    protected abstract List<Fragment> getFragments();

    protected abstract View getCenterView();
}
