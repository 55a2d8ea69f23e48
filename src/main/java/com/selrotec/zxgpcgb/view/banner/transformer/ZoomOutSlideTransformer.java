/*
 * Only pages within one page of centre change: they shrink to no less than 85%, shift vertically
 * by half the height they lost, and fade toward half opacity as the scale nears 85%.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 滑动时缩小并变淡,停下后复原
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1f && position <= 1f) {
            float scale = Math.max(0.85f, 1f - Math.abs(position));
            float margin = page.getHeight() * (1f - scale) / 2f;
            page.setTranslationY(position < 0 ? margin : -margin);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Maps scale 0.85..1 onto alpha 0.5..1; at position 0.1 the scale is 0.9 and alpha
            // comes to about 0.667.
            page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }
}
