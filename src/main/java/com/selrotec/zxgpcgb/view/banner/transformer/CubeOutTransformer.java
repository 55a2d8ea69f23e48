/*
 * Turns each pager page about its vertical axis, 90 degrees per page of offset, hinged on the edge
 * it shares with the centre page.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 立方体向外翻转
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
