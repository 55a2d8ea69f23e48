/*
 * Gives a ViewPager a fixed, caller-supplied array of fragments, returning the fragment at each
 * index and using the array length as the page count.
 */
package com.selrotec.zxgpcgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AdapterFragmentNewsPage extends FragmentPagerAdapter {
    private Fragment[] fragmentsNews = null;

    public AdapterFragmentNewsPage(FragmentManager fm, Fragment[] fragmentsNews) {
        super(fm);
        this.fragmentsNews = fragmentsNews;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsNews[position];
    }

    @Override
    public int getCount() {
        return fragmentsNews.length;
    }

}
