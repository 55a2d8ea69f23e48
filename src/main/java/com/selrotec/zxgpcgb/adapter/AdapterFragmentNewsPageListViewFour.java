/*
 * Binds a list of daily entries to a row showing release date, product and four text fields,
 * caching the row's views in a holder when the row is first inflated. Any of the four text fields
 * that is null is shown as "无".
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFour;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentNewsPageListViewFour extends BaseAdapter{
    private Context mContext;

    /**
     * Stores the caller's list; a null list gives zero rows through getCount.
     */
    public AdapterFragmentNewsPageListViewFour(Context context, List<BeanFragmentNewsPageListViewFour.DataBean> datasFragmentHomePageNewsListFour) {
        this.mContext = context;
        this.datasFragmentHomePageNewsFour = datasFragmentHomePageNewsListFour;
    }

    /**
     * Its initializer runs before the constructor body, so the constructor's assignment replaces
     * this empty list.
     */
    private List<BeanFragmentNewsPageListViewFour.DataBean> datasFragmentHomePageNewsFour = new ArrayList<>();
    @Override
    public int getCount() {
        return datasFragmentHomePageNewsFour==null ? 0 :datasFragmentHomePageNewsFour.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the ListView that not every row is enabled, while BaseAdapter's default isEnabled
        // still reports each row as enabled.
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return datasFragmentHomePageNewsFour.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListViewFourViewHolder listViewFourViewHolder;
        if (convertView==null) {
            // A new row is inflated with no parent, and its six text views are looked up once and
            // kept in the holder tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_four_fragment_newspage,null);
            listViewFourViewHolder = new ListViewFourViewHolder();

            //找数据id
            listViewFourViewHolder.ReleaseDate_listView_four = convertView.findViewById(R.id.ReleaseDate_listView_four);
            listViewFourViewHolder.Product_listView_four = convertView.findViewById(R.id.Product_listView_four);
            listViewFourViewHolder.ShortDesc_listView_four = convertView.findViewById(R.id.ShortDesc_listView_four);
            listViewFourViewHolder.DailyDesc_listView_four = convertView.findViewById(R.id.DailyDesc_listView_four);
            listViewFourViewHolder.Result_listView_four = convertView.findViewById(R.id.Result_listView_four);
            listViewFourViewHolder.Remark_listView_four = convertView.findViewById(R.id.Remark_listView_four);
            convertView.setTag(listViewFourViewHolder);
        }
        else {
            listViewFourViewHolder = (ListViewFourViewHolder) convertView.getTag();
        }

        // Release date and product are written as they are, with no null fallback, unlike the four
        // fields below.
        listViewFourViewHolder.ReleaseDate_listView_four.setText(datasFragmentHomePageNewsFour.get(position).getReleaseDate());
        listViewFourViewHolder.Product_listView_four.setText(datasFragmentHomePageNewsFour.get(position).getProduct());

        // Each field sets text in both branches, so a recycled row never keeps a previous entry's
        // value. Only null triggers "无"; an empty string is shown as empty.
        if ( datasFragmentHomePageNewsFour.get(position).getShortDesc() == null) {
            listViewFourViewHolder.ShortDesc_listView_four.setText("无");
        }
        else {
            listViewFourViewHolder.ShortDesc_listView_four.setText(datasFragmentHomePageNewsFour.get(position).getShortDesc());
        }

        if ( datasFragmentHomePageNewsFour.get(position).getDailyDesc() == null) {
            listViewFourViewHolder.DailyDesc_listView_four.setText("无");
        }
        else {
            listViewFourViewHolder.DailyDesc_listView_four.setText(datasFragmentHomePageNewsFour.get(position).getDailyDesc());
        }

        if ( datasFragmentHomePageNewsFour.get(position).getResult() == null) {
            listViewFourViewHolder.Result_listView_four.setText("无");
        }
        else {
            listViewFourViewHolder.Result_listView_four.setText(datasFragmentHomePageNewsFour.get(position).getResult());
        }

        if (datasFragmentHomePageNewsFour.get(position).getRemark() == null) {
            listViewFourViewHolder.Remark_listView_four.setText("无");
        } else {
            listViewFourViewHolder.Remark_listView_four.setText(datasFragmentHomePageNewsFour.get(position).getRemark());
        }

        return convertView;
    }

    //复用
    class ListViewFourViewHolder {
        /**
         * Views of one daily-entry row, found once per inflated row and reused on every later
         * bind.
         */
        TextView ReleaseDate_listView_four;
        TextView Product_listView_four;
        TextView ShortDesc_listView_four;
        TextView DailyDesc_listView_four;
        TextView Result_listView_four;
        TextView Remark_listView_four;
    }
}
