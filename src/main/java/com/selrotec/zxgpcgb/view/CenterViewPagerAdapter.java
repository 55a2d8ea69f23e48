/*
 * ViewPager adapter over a list of pre-built page views, with each page taking 0.8 of the pager
 * width so that its neighbours show at the sides. The list given to the constructor is stored by
 * reference and edited by addView and removeView, which then notify the pager and move it to a
 * page.
 */
package com.selrotec.zxgpcgb.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CenterViewPagerAdapter<T extends View> extends PagerAdapter{
    List<T> views;
    Context mContext;
    private OnItemClickListener listener;
    public CenterViewPagerAdapter(Context mContext, List<T> views) {
        this.mContext = mContext;
        this.views = views;
    }

    public interface OnItemClickListener {
         void onItemClick(int position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }

    @Override
    public float getPageWidth(int position) {
        return 0.8f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View objitem = views.get(position);
        container.addView(objitem);
        return objitem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page itself, not views.get(position): after removeView the list is shorter.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A page no longer in the list is dropped from the pager; the others move to their index.
        int index = views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    public void addView(T view,CenterViewPager viewPager) {
        views.add(view);
        // Notifying after the list change makes the pager re-read getCount and getItemPosition.
        // The item then requested, getCount(), is one past the new last index.
        notifyDataSetChanged();
        viewPager.setCurrentItem(getCount(), true);
    }

    public void removeView(int position,CenterViewPager viewPager) {
        views.remove(position);
        notifyDataSetChanged();

        int index;
        // Example with 5 pages: removing index 4 leaves 4 pages and requests 4; removing index 1
        // requests 1, which now holds the former page 2.
        if (position >= getCount() - 1) {
            index = getCount();
        } else {
            index = position;
        }
        viewPager.setCurrentItem(index,true);
    }

    public void removeView(final T view, CenterViewPager viewPager) {
        // A view not in the list gives -1 here and leaves the list unchanged.
        int position = views.indexOf(view);
        views.remove(view);
        notifyDataSetChanged();

        int index;
        if (position < getCount() - 1) {
            index = position;
        } else {
            index = getCount();
        }

        viewPager.setCurrentItem(index,true);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

}
