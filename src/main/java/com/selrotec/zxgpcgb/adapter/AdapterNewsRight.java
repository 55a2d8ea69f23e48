/*
 * Backs a ListView of timed text entries, each row showing a formatted time and a content string
 * from a list the caller supplies. It uses the same recycling as the left-hand news adapter: a
 * holder kept in each row's tag, with no images.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsRight;
import com.selrotec.zxgpcgb.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧的Adapter
 */
public class AdapterNewsRight extends BaseAdapter {


    /**
     * Replaced by the constructor argument, which may be null; getCount turns null into zero rows.
     */
    private List<BeanNewsRight.DataBean.ListBean> datas = new ArrayList<>();//初始化数据源
    private Context mContext;


    public AdapterNewsRight(Context mContext, List<BeanNewsRight.DataBean.ListBean> datas) {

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
        // Ids are just positions and do not follow an item when the list changes.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Makes the ListView query isEnabled for each row, and that method keeps BaseAdapter's
        // default here.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewThreeViewHolder listViewThreeViewHolder = null;
        if (convertView == null) {
            //加载行布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_news_right, null);
            listViewThreeViewHolder = new ListViewThreeViewHolder();
            // The field named Top holds the time view and the one named Button holds the title
            // view, and the bind below relies on that pairing.
            listViewThreeViewHolder.newsRightTextTop = (TextView) convertView.findViewById(R.id.item_listView_three_time);
            listViewThreeViewHolder.newsRightTextButton = (TextView) convertView.findViewById(R.id.item_listView_three_title);
            convertView.setTag(listViewThreeViewHolder);
        } else {
            listViewThreeViewHolder = (ListViewThreeViewHolder) convertView.getTag();
        }
        //加载数据
        listViewThreeViewHolder.newsRightTextTop.setText(TimeUtil.simpleDateFormat(datas.get(position).getTime()));
        listViewThreeViewHolder.newsRightTextButton.setText(datas.get(position).getContent());

        return convertView;
    }

    class ListViewThreeViewHolder {
        TextView newsRightTextTop;
        TextView newsRightTextButton;
    }
}
