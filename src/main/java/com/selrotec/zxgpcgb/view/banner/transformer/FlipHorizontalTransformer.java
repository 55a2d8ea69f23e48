/*
 * Holds every page in place and spins it about its vertical axis, 180 degrees per page of offset,
 * showing only pages less than half a page from centre.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 绕竖直轴水平翻页
 */
public class FlipHorizontalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setRotationY(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
