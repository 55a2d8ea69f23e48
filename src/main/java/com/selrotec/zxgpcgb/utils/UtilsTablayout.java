/*
 * Adjusts the width and side margins of TabLayout tabs by reaching into the tab container with
 * reflection. setIndicator gives every tab an equal share of the row with fixed margins, while
 * reflex sizes each tab to its label text and runs after layout via post. Both work on the
 * TabLayout's first child as the container, with setIndicator first trying the mTabStrip field.
 * The dp/px helpers round to the nearest pixel and return 0 for a null context.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

//调整TabLayout标签宽度和边距的工具类
public class UtilsTablayout {


    /**
     * 通过反射mTabStrip设置每个标签的左右边距(dip)
     */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // getDeclaredField looks only at this exact runtime class, so on a TabLayout subclass the
        // lookup fails and the first-child fallback is used.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        //字段名随支持库版本而变,找不到时取第一个子View即标签容器
        LinearLayout llTab = (LinearLayout) tabLayout.getChildAt(0);
        try {
            if (tabStrip != null) {
                tabStrip.setAccessible(true);
                llTab = (LinearLayout) tabStrip.get(tabLayout);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converted with the system display metrics rather than the TabLayout's own context, and
        // the cast truncates: 10 dip at density 2.75 is 27.5, giving 27 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the row equally among all tabs once margins are taken
            // out; padding is cleared first so the text gets the whole slot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * 将每个标签的宽度设为其文字宽度,左右边距设为10dp
     */
    public static void reflex(final TabLayout tabLayout) {
        // Posting defers the work until the tab views have been laid out, so getWidth can report
        // real text widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // One try covers the whole loop, so a reflection failure on any tab leaves that
                // tab and every later one unchanged.
                try {
                    //tabLayout的第一个子View即标签容器
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    //标签左右两侧边距
                    int padding = dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        int width = 0;
                        View view = mTabStrip.getChildAt(i);
                        //反射获得标签内的mTextView字段
                        Field mTextView = view.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView textView = (TextView) mTextView.get(view);
                        view.setPadding(0, 0, 0, 0);
                        //宽度取文字的宽度
                        width = textView.getWidth();
                        // A zero width means the text view has not been laid out yet; measuring
                        // with an UNSPECIFIED spec (numerically 0) gives its natural,
                        // unconstrained size.
                        if (width == 0) {
                            //测量子View的宽和高
                            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            //获取测量的宽
                            width = textView.getMeasuredWidth();
                        }
                        // Tab views sit in a LinearLayout, so their params can be cast and edited
                        // in place, then set back to trigger a relayout.
                        LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        tabParams.width = width;
                        tabParams.leftMargin = padding;
                        tabParams.rightMargin = padding;
                        view.setLayoutParams(tabParams);
                        view.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Inverse of dip2px: 45 px at density 3.0 gives 15 + 0.5, cast to 15.
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



}
