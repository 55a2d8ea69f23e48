/*
 * Behaves exactly like ViewPager and only provides the code and XML constructors, so it can be
 * declared in layouts.
 */
package com.selrotec.zxgpcgb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 与 CenterViewPagerAdapter 搭配的 ViewPager,页宽由适配器给出(0.8),右侧露出下一页。
 */
public class CenterViewPager extends ViewPager {

    public CenterViewPager(Context context) {
        super(context);
    }

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
