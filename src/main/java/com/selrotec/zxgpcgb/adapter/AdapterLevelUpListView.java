/*
 * Feeds a ListView with one row per level entry, each showing a background picture and a title.
 * getView reuses rows through a holder kept in the row's tag and rebinds both views on every call.
 * The picture is loaded by Glide with DiskCacheStrategy.ALL, which stores both the fetched source
 * and the resized result on disk. getCount treats a null list as empty.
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
import com.selrotec.zxgpcgb.retrofit.bean.BeanLevelUp;

import java.util.ArrayList;
import java.util.List;

public class AdapterLevelUpListView extends BaseAdapter {
    private Context mContext;
    private List<BeanLevelUp.DataBeanX.DataBean> datas = new ArrayList<>();


    public AdapterLevelUpListView(Context mContext, List<BeanLevelUp.DataBeanX.DataBean> datas) {

        this.mContext = mContext;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView never calls getView or getItem on it.
        return null == datas ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // BaseAdapter's isEnabled still returns true for every position, so each row stays
        // clickable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewThreeViewHolder mHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_level_up, null);

            mHolder = new ListViewThreeViewHolder();

            mHolder.item_level_image = (ImageView) convertView.findViewById(R.id.item_level_image);
            mHolder.item_level_content = (TextView) convertView.findViewById(R.id.item_level_content);

            convertView.setTag(mHolder);

        } else {

            mHolder = (ListViewThreeViewHolder) convertView.getTag();
        }

        // The disk cache keeps the source and the transformed image, so scrolling back to a row
        // can reuse the cached picture.
        Glide.with(mContext)
                .load(datas.get(position).getBackgroundPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.item_level_image);

        mHolder.item_level_content.setText(datas.get(position).getTitle());

        return convertView;

    }

    /**
     * Holder for this adapter's picture and title views, created once per inflated row.
     */
    class ListViewThreeViewHolder {

        ImageView item_level_image;
        TextView item_level_content;

    }

}
