/*
 * Main screen with a bottom tab bar. It gives its base class four tab items, four fragments and a
 * center button. Tab items and fragments are listed in the same order: 首页, 新闻, 自选, 我的. The center
 * button opens the live page for a user with a stored "UserID" and the login screen otherwise.
 * onResume and onPause start and end analytics page tracking and set the static isForeground flag.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.custom_bottom_view.BottomTabBaseActivity;
import com.selrotec.zxgpcgb.fragment.FragmentHomePage;
import com.selrotec.zxgpcgb.fragment.FragmentMine;
import com.selrotec.zxgpcgb.fragment.InformationFragment;
import com.selrotec.zxgpcgb.fragment.QuotationFragment;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsToast;
import com.selrotec.zxgpcgb.view.bottom.BottomTabView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityBottomTabView extends BottomTabBaseActivity {

    /**
     * Holds the activity itself so that inner listeners and fragment constructors can use it as
     * the Context.
     */
    private Context mContext = this;
    private View view;
    private ImageView centerView;

    /**
     * 底部标签按钮
     */
    @Override
    protected List<BottomTabView.TabItemView> getTabViews() {
        // Kept in the same order as getFragments. Each item passes the same icon twice and the
        // same two colors.
        List<BottomTabView.TabItemView> tabViews = new ArrayList<>();
        tabViews.add(new BottomTabView.TabItemView(this, "首页", R.color.white7, R.color.black, R.mipmap.tab_home, R.mipmap.tab_home));
        tabViews.add(new BottomTabView.TabItemView(this, "新闻", R.color.white7, R.color.black, R.mipmap.tab_news, R.mipmap.tab_news));
        tabViews.add(new BottomTabView.TabItemView(this, "自选", R.color.white7, R.color.black, R.mipmap.tab_opt, R.mipmap.tab_opt));
        tabViews.add(new BottomTabView.TabItemView(this, "我的", R.color.white7, R.color.black, R.mipmap.tab_mine, R.mipmap.tab_mine));
        return tabViews;
    }

    /**
     * 页面
     */
    @Override
    protected List<Fragment> getFragments() {
        List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
        // FragmentHomePage and FragmentMine take the Context in their constructors. The other two
        // come from their getInstance methods.
        fragments.add(new FragmentHomePage(mContext));
        fragments.add(InformationFragment.getInstance());
        fragments.add(QuotationFragment.getInstance());
        fragments.add(new FragmentMine(mContext));
        return fragments;
    }

    /**
     * 中心按钮
     */
    @Override
    protected View getCenterView() {
        centerView = new ImageView(this);
        centerView.setImageResource(R.mipmap.tab_live);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are raw pixels, so the 28-pixel gaps on each side look narrower on
        // denser screens.
        params.leftMargin = 28;
        params.rightMargin = 28;
        params.bottomMargin = 0;
        centerView.setLayoutParams(params);
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty "UserID" string counts as not logged in. getParam's result goes through
                // String.valueOf before the check.
                String strUserID = String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", ""));
                if (strUserID.equals("")) {
                    UtilsToast.startToast(mContext, "需要先登陆才可以进入直播间", 0, 0);
                    // Opens the login screen with the extra "login"="login". This branch does not
                    // open the live page.
                    Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("login", "login");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(ActivityBottomTabView.this, ActivityWebs.class);
                    Bundle bundle = new Bundle();
                    // The default argument is itself a lookup of the same "LiveUrl" key. The "" +
                    // prefix turns the result into a String for the extra.
                    bundle.putString("Url", "" + SharedPreferencesUtils.getParam(ActivityBottomTabView.this, "LiveUrl", SharedPreferencesUtils.getParam(ActivityBottomTabView.this, "LiveUrl", "http://v.livehall.example/?tdsourcetag=s_pctim_aiomsg")));
                    bundle.putString("Title", "直播讲堂");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        return centerView;
    }

    /**
     * True from onResume until onPause. It is public and static, so other classes can check
     * whether this screen is in front.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to the end calls in onPause, so each start pairs with its
        // end.
        JAnalyticsInterface.onPageStart(this, "主页面");
        MobclickAgent.onPageStart("主页面"); //统计页面
        // This call and MobclickAgent.onPause below mark the visible period that is timed.
        MobclickAgent.onResume(this);          //统计时长
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, "主页面");
        MobclickAgent.onPageEnd("主页面");
        MobclickAgent.onPause(this);
        isForeground = false;
    }


}
