/*
 * Backs a ListView of news items. Each row shows a thumbnail, a title and a date from a list the
 * caller passes in. getView reuses recycled rows through a holder stored in the view's tag, so
 * findViewById runs only when a row is first inflated. The adapter reads the caller's list
 * directly, so changes the caller makes to it appear once the ListView redraws.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsLeft;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧的Adapter
 */
public class AdapterNewsLeft extends BaseAdapter {


    /**
     * The empty default is replaced by the constructor argument, which may be null; getCount then
     * reports zero rows.
     */
    private List<BeanNewsLeft.NewsListBean> datas = new ArrayList<>();//初始化数据源
    private Context mContext;


    public AdapterNewsLeft(Context mContext, List<BeanNewsLeft.NewsListBean> datas) {

        this.mContext = mContext;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay attached to an item when the list changes.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled row by row, and this class keeps
        // BaseAdapter's default for that.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewThreeViewHolder listViewThreeViewHolder = null;
        if (convertView == null) {
            //加载行布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_news_left, null);
            listViewThreeViewHolder = new ListViewThreeViewHolder();
            listViewThreeViewHolder.newsLeftImage = (ImageView) convertView.findViewById(R.id.newsLeftImage);
            listViewThreeViewHolder.newsLeftTextTop = (TextView) convertView.findViewById(R.id.newsLeftTextTop);
            listViewThreeViewHolder.newsLeftTextButton = (TextView) convertView.findViewById(R.id.newsLeftTextButton);
            convertView.setTag(listViewThreeViewHolder);
        } else {
            // A recycled row already carries the holder set in its tag by the branch above.
            listViewThreeViewHolder = (ListViewThreeViewHolder) convertView.getTag();
        }
        //加载数据
        Glide.with(mContext).load(datas.get(position).getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).into(listViewThreeViewHolder.newsLeftImage);
        listViewThreeViewHolder.newsLeftTextTop.setText(datas.get(position).getTitle());
        listViewThreeViewHolder.newsLeftTextButton.setText(datas.get(position).getDate());

        return convertView;
    }

    class ListViewThreeViewHolder {
        ImageView newsLeftImage;
        TextView newsLeftTextTop;
        TextView newsLeftTextButton;
    }
}
