/*
 * Feeds a ListView with one row per trade record, filling eight text fields per row from the list
 * given to the constructor. getView reuses rows through a holder kept in each row's tag, then
 * reads the "UserID" preference. When its string form is empty, every field is replaced by
 * asterisks of the same length. Otherwise the real values are shown. The adapter keeps the
 * caller's list reference and reads whatever it holds at each call.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewSix;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdapterFragmentNewsPageListViewSix extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this initial empty list with its argument; getCount treats a null
     * argument as an empty list.
     */
    private List<BeanFragmentNewsPageListViewSix.DataBean> datasFragmentHomePageNewsSix = new ArrayList<>();

    public AdapterFragmentNewsPageListViewSix(Context mContext, List<BeanFragmentNewsPageListViewSix.DataBean> datasFragmentHomePageNewsSix) {
        this.mContext = mContext;
        this.datasFragmentHomePageNewsSix = datasFragmentHomePageNewsSix;
    }

    @Override
    public int getCount() {
        return null == datasFragmentHomePageNewsSix ? 0 : datasFragmentHomePageNewsSix.size();
    }

    @Override
    public Object getItem(int position) {
        return datasFragmentHomePageNewsSix.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the ListView that rows may differ in whether they are enabled, but
        // BaseAdapter's default isEnabled still reports true for every row.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewViewHolder mHolder = null;
        if (null == convertView) {
            // With no parent passed, the row is inflated detached, and the ListView attaches it
            // when the view is returned.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_six_fragment_newspage, null);

            mHolder = new ListViewViewHolder();

            mHolder.DealProduct_listView_six = (TextView) convertView.findViewById(R.id.DealProduct_listView_six);
            mHolder.DealType_listView_six = (TextView) convertView.findViewById(R.id.DealType_listView_six);
            mHolder.Cycle_listView_six = (TextView) convertView.findViewById(R.id.Cycle_listView_six);
            mHolder.OpenTime_listView_six = (TextView) convertView.findViewById(R.id.OpenTime_listView_six);
            mHolder.OpenPrice_listView_six = (TextView) convertView.findViewById(R.id.OpenPrice_listView_six);
            mHolder.WinPrice_listView_six = (TextView) convertView.findViewById(R.id.WinPrice_listView_six);
            mHolder.Percent_listView_six = (TextView) convertView.findViewById(R.id.Percent_listView_six);
            mHolder.LosePrice_listView_six = (TextView) convertView.findViewById(R.id.LosePrice_listView_six);

            // Keeping the holder in the tag lets a recycled row skip the eight findViewById
            // lookups; the else branch relies on every row having been created in this branch.
            convertView.setTag(mHolder);

        } else {

            mHolder = (ListViewViewHolder) convertView.getTag();
        }

        // Only a preference value whose string form is exactly empty selects the masked branch;
        // any other value shows the plain fields.
        if ("".equals(String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")))) {

            // Objects.toString with a "" default turns a null field into an empty string, so it
            // masks to nothing rather than to "****" from the text "null".
            mHolder.DealProduct_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getDealProduct(), ""))));
            mHolder.DealType_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getDealType(), ""))));
            mHolder.Cycle_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getCycle(), ""))));
            mHolder.OpenTime_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getOpenTime(), ""))));
            mHolder.OpenPrice_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getOpenPrice(), ""))));
            mHolder.WinPrice_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getWinPrice(), ""))));
            // The "%" is appended before masking, so it is hidden too: a percent of 12 becomes
            // "12%" and then "***".
            mHolder.Percent_listView_six.setText(getLengthStars(new StringBuffer(datasFragmentHomePageNewsSix.get(position).getPercent() + "%")));
            mHolder.LosePrice_listView_six.setText(getLengthStars(new StringBuffer(Objects.toString(datasFragmentHomePageNewsSix.get(position).getLosePrice(), ""))));
        } else {
            // Every field is set on every call, which overwrites whatever a recycled row showed
            // for an earlier position.
            mHolder.DealProduct_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getDealProduct());
            mHolder.DealType_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getDealType());
            mHolder.Cycle_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getCycle());
            mHolder.OpenTime_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getOpenTime());
            mHolder.OpenPrice_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getOpenPrice());
            mHolder.WinPrice_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getWinPrice());
            mHolder.Percent_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getPercent() + "%");
            mHolder.LosePrice_listView_six.setText(datasFragmentHomePageNewsSix.get(position).getLosePrice());
        }

        return convertView;

    }

    /**
     * 根据LENGTH创建相应数量的“*”
     */
    private String getLengthStars(StringBuffer text) {

        // Each character is overwritten in place, so the result keeps the input length: "EURUSD"
        // becomes "******" and an empty buffer stays empty. The buffer passed in is changed, and
        // each caller builds a fresh one.
        for (int i = 0; i < text.length(); i++) {

            text.setCharAt(i, '*');

        }

        return String.valueOf(text);

    }

    /**
     * Caches the eight TextViews of one row; it is created once per inflated row and stored in
     * that row's tag.
     */
    class ListViewViewHolder {

        TextView DealProduct_listView_six;
        TextView DealType_listView_six;
        TextView Cycle_listView_six;
        TextView OpenTime_listView_six;
        TextView OpenPrice_listView_six;
        TextView WinPrice_listView_six;
        TextView Percent_listView_six;
        TextView LosePrice_listView_six;

    }

}
