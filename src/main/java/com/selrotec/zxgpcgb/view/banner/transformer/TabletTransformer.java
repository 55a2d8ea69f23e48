/*
 * Rotates each page about the vertical line through its centre by -30 degrees per page of offset,
 * so a page one position to the right turns -30 degrees.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 像平板一样带角度地转入转出
 */
public class TabletTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(-30f * position);
    }
}
