/*
 * Enlarges pages about their centre by one plus their distance from centre while fading them out
 * linearly, and hides every page more than one page away.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 离开中心越远越大越淡
 */
public class ZoomOutTranformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // At position 0.5 the scale is 1.5 and the alpha below is 0.5.
        float scale = 1f + Math.abs(position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(position < -1f || position > 1f ? 0f : 1f - Math.abs(position));
    }
}
