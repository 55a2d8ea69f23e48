/*
 * Binds a list of news DataBean records to RecyclerView rows, one inflated row per record, each
 * showing a formatted creation time and a title. The list comes in once through the constructor
 * and is read by position on every bind, and getItemCount guards against a null list.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewOne;
import com.selrotec.zxgpcgb.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterRVFragmentNewOne extends RecyclerView.Adapter<AdapterRVFragmentNewOne.fragmentNewOneViewHolder> {

    private Context mContext = null;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's reference, which
     * may be null.
     */
    private List<BeanFragmentNewsPageListViewOne.DataBean> datasFragmentHomePageNewsOne = new ArrayList<BeanFragmentNewsPageListViewOne.DataBean>();

    public AdapterRVFragmentNewOne(Context mContext, List<BeanFragmentNewsPageListViewOne.DataBean> datasFragmentHomePageNewsOne) {
        this.mContext = mContext;
        this.datasFragmentHomePageNewsOne = datasFragmentHomePageNewsOne;
    }

    @Override
    public fragmentNewOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new fragmentNewOneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_one_fragment_newspage, parent, false));
    }

    @Override
    public void onBindViewHolder(fragmentNewOneViewHolder holder,final int position) {

        // The view named item_listView_one_title gets the creation time, turned into a string by
        // concatenating "" and passed to TimeUtil.simpleDateFormat. The view named
        // item_listView_one_time gets the title, which matches the comments on the holder's
        // fields.
        holder.item_listView_one_title.setText(TimeUtil.simpleDateFormat(datasFragmentHomePageNewsOne.get(position).getCreateTime() + ""));
        holder.item_listView_one_time.setText(datasFragmentHomePageNewsOne.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and its get(position)
        // never runs against null.
        return (datasFragmentHomePageNewsOne == null) ? 0 : datasFragmentHomePageNewsOne.size();
    }

    //处理recycleView的布局加载等
    public class fragmentNewOneViewHolder extends RecyclerView.ViewHolder {
        private TextView item_listView_one_title = null;//日期
        private TextView item_listView_one_time = null;//新闻内容


        /**
         * Looks up both TextViews once per inflated row, so binding does not repeat findViewById.
         */
        public fragmentNewOneViewHolder(View itemView) {
            super(itemView);
            item_listView_one_title = (TextView) itemView.findViewById(R.id.item_listView_one_title);
            item_listView_one_time = (TextView) itemView.findViewById(R.id.item_listView_one_time);
        }
    }
}
