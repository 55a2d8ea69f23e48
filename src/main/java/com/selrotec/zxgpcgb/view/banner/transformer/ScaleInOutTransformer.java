/*
 * Shrinks each page linearly with its distance from centre, reaching zero one page away and
 * clamped there, anchored at the edge farther from the centre.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 离开的页缩小,进来的页放大
 */
public class ScaleInOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // At position -0.25 or 0.25 the scale is 0.75; at -1.5 it is -0.5, which the clamp below
        // turns into 0.
        float scale = position < 0 ? position + 1f : 1f - position;
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(Math.max(scale, 0f));
        page.setScaleY(Math.max(scale, 0f));
    }
}
