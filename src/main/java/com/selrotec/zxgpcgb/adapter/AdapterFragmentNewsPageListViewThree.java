/*
 * Feeds a ListView with one row per news item, showing its title and release date. getView
 * inflates a row only when no recycled view is supplied and caches the two text views in a holder
 * stored in the row's tag. It then rebinds both texts on every call, so a reused row never keeps
 * the previous item's values.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewThree;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentNewsPageListViewThree extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument; getCount treats a null argument
     * as having no rows.
     */
    private List<BeanFragmentNewsPageListViewThree.DataBean> datasFragmentHomePageNewsThree = new ArrayList<>();

    public AdapterFragmentNewsPageListViewThree(Context mContext, List<BeanFragmentNewsPageListViewThree.DataBean> datasFragmentHomePageNewsThree) {
        this.mContext = mContext;
        this.datasFragmentHomePageNewsThree = datasFragmentHomePageNewsThree;
    }

    @Override
    public int getCount() {
        return null == datasFragmentHomePageNewsThree ? 0 : datasFragmentHomePageNewsThree.size();
    }

    @Override
    public Object getItem(int position) {
        return datasFragmentHomePageNewsThree.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False tells the ListView that rows may differ in being enabled, though BaseAdapter's
        // default isEnabled returns true for each position.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewThreeViewHolder mHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_three_fragment_newspage, null);

            mHolder = new ListViewThreeViewHolder();

            mHolder.item_listView_three_title = (TextView) convertView.findViewById(R.id.item_listView_three_title);
            mHolder.item_listView_three_time = (TextView) convertView.findViewById(R.id.item_listView_three_time);

            convertView.setTag(mHolder);

        } else {

            // A recycled row already carries its holder from the first branch, so no lookups are
            // repeated.
            mHolder = (ListViewThreeViewHolder) convertView.getTag();
        }

        mHolder.item_listView_three_title.setText(datasFragmentHomePageNewsThree.get(position).getTitle());
        mHolder.item_listView_three_time.setText(datasFragmentHomePageNewsThree.get(position).getReleaseDate());

        return convertView;

    }

    /**
     * Holds the title and time views of one row for reuse across positions.
     */
    class ListViewThreeViewHolder {

        TextView item_listView_three_title;
        TextView item_listView_three_time;

    }

}
