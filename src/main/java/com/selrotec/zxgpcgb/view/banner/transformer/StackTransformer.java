/*
 * Pages left of centre move with the pager, while pages at or right of it have the slide
 * cancelled, so they stay where they are.
 */
package com.selrotec.zxgpcgb.view.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 右边的页停在原地,被当前页滑开后露出,像一叠卡片
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
