/*
 * Pages at or left of centre stay untouched, while pages to the right are held in place by
 * cancelling the slide, fading and shrinking toward 75% size.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 左滑出的页原样移走,右边进来的页从深处放大浮现
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // At position 0.5 this gives scale 0.875 and alpha 0.5; from position 1 onward it
            // gives 0.75 and 0.
            float scale = 0.75f + 0.25f * (1 - Math.min(position, 1f));
            page.setAlpha(1 - Math.min(position, 1f));
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
