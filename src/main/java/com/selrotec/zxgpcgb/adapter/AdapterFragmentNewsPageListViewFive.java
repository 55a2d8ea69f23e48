/*
 * Binds a list of trade records to a row showing product, type, cycle, open and close prices and
 * times, percentage, earn points and admin. Each getView call inflates or reuses a row through a
 * cached holder and writes every field from the record at that position. It also derives a "盈利"
 * title by parsing the sign of the earn-point text. A stored flag decides whether an
 * account-opening button appears; tapping that button opens ActivityWebs with a stored or default
 * URL and title.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFive;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentNewsPageListViewFive extends BaseAdapter{
    private Context mContext;

    /**
     * Stores the caller's list, which may be null; in that case getCount reports zero rows.
     */
    public AdapterFragmentNewsPageListViewFive(Context context, List<BeanFragmentNewsPageListViewFive.DataBean> datasFragmentHomePageNewsListFive) {
        this.mContext = context;
        this.datasFragmentHomePageNewsFive = datasFragmentHomePageNewsListFive;
    }

    /**
     * Declared after the constructor, but its initializer runs before the constructor body, so the
     * constructor's assignment replaces this empty list.
     */
    private List<BeanFragmentNewsPageListViewFive.DataBean> datasFragmentHomePageNewsFive = new ArrayList<>();
    @Override
    public int getCount() {
        return datasFragmentHomePageNewsFive==null ? 0 : datasFragmentHomePageNewsFive.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the ListView that not every row is enabled. isEnabled is not overridden, so
        // BaseAdapter's default still reports each row as enabled.
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return datasFragmentHomePageNewsFive.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListViewFourViewHolder listViewFourViewHolder;
        if (convertView==null) {
            // A new row is inflated with no parent. Every child view is then looked up once and
            // cached in the holder kept as the row's tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_five_fragment_newspage,null);
            listViewFourViewHolder = new ListViewFourViewHolder();
            //找数据id
            listViewFourViewHolder.DealProduct_listView_five = convertView.findViewById(R.id.DealProduct_listView_five);
            listViewFourViewHolder.DealType_listView_five = convertView.findViewById(R.id.DealType_listView_five);
            listViewFourViewHolder.Cycle_listView_five = convertView.findViewById(R.id.Cycle_listView_five);
            listViewFourViewHolder.EarnPointTitle_listView_five = convertView.findViewById(R.id.EarnPointTitle_listView_five);
            listViewFourViewHolder.OpenTime_listView_five = convertView.findViewById(R.id.OpenTime_listView_five);
            listViewFourViewHolder.OpenPrice_listView_five = convertView.findViewById(R.id.OpenPrice_listView_five);
            listViewFourViewHolder.WinPrice_listView_five = convertView.findViewById(R.id.WinPrice_listView_five);
            listViewFourViewHolder.Percent_listView_five = convertView.findViewById(R.id.Percent_listView_five);
            listViewFourViewHolder.LosePrice_listView_five = convertView.findViewById(R.id.LosePrice_listView_five);
            listViewFourViewHolder.SoldPrice_listView_five = convertView.findViewById(R.id.SoldPrice_listView_five);
            listViewFourViewHolder.EarnPoint_listView_five = convertView.findViewById(R.id.EarnPoint_listView_five);
            listViewFourViewHolder.SoldTime_listView_five = convertView.findViewById(R.id.SoldTime_listView_five);
            listViewFourViewHolder.Admin_listView_five = convertView.findViewById(R.id.Admin_listView_five);
            listViewFourViewHolder.open_listView_five = convertView.findViewById(R.id.open_listView_five);
            convertView.setTag(listViewFourViewHolder);
        }
        else {
            // A recycled row reuses its cached holder, so only the data binding below runs again.
            listViewFourViewHolder = (ListViewFourViewHolder) convertView.getTag();
        }

        // Every field is set on each bind, so a recycled row never keeps the previous record's
        // text.
        listViewFourViewHolder.DealProduct_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getDealProduct());
        listViewFourViewHolder.DealType_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getDealType());
        listViewFourViewHolder.Cycle_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getCycle());

        //判断是否带有横杠,有表达式的,取出具体盈亏数字判断正负.
        // A leading "-" is the sign of a loss ("-15"), not the dash of an expression.
        if (datasFragmentHomePageNewsFive.get(position).getEarnPoint().indexOf("-", 1) > 0) {
            // getEarnPoint() must be non-null. With a dash, only the text before it is parsed:
            // "30-50" gives 30, so the title is shown.
            int dashIndex = datasFragmentHomePageNewsFive.get(position).getEarnPoint().indexOf("-", 1);
            String beforeDash = datasFragmentHomePageNewsFive.get(position).getEarnPoint().substring(0, dashIndex);
            // The text before the dash must be an integer, or Integer.parseInt throws
            // NumberFormatException. For example, "-20-10" splits at index 3 into "-20", which
            // gives an empty title.
            if (Integer.parseInt(beforeDash) > 0) {
                listViewFourViewHolder.EarnPointTitle_listView_five.setText("盈利");
            } else {
                listViewFourViewHolder.EarnPointTitle_listView_five.setText("");
            }
        } else {
            //没有横杠,直接把金额转化为整型,直接判断正负
            if (Integer.parseInt(datasFragmentHomePageNewsFive.get(position).getEarnPoint()) > 0) {
                listViewFourViewHolder.EarnPointTitle_listView_five.setText("盈利");
            } else {
                listViewFourViewHolder.EarnPointTitle_listView_five.setText("");
            }
        }
        listViewFourViewHolder.OpenTime_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getOpenTime());
        listViewFourViewHolder.OpenPrice_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getOpenPrice());
        listViewFourViewHolder.WinPrice_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getWinPrice());
        // The percent value gets a "%" suffix; a null value would show as "null%".
        listViewFourViewHolder.Percent_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getPercent() + "%");
        listViewFourViewHolder.LosePrice_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getLosePrice());
        listViewFourViewHolder.SoldPrice_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getSoldPrice());
        listViewFourViewHolder.EarnPoint_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getEarnPoint());
        listViewFourViewHolder.SoldTime_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getSoldTime());
        listViewFourViewHolder.Admin_listView_five.setText(datasFragmentHomePageNewsFive.get(position).getAdmin());

        //获取是不是要显示list里面的开户按钮.
        if (SharedPreferencesUtils.getParam(mContext,"ShowAcctAndroid","false").equals("true")) {
            listViewFourViewHolder.open_listView_five.setVisibility(View.VISIBLE);
        } else {
            listViewFourViewHolder.open_listView_five.setVisibility(View.GONE);
        }

        //点击进入开户页面
        listViewFourViewHolder.open_listView_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext,"StockLink","http://app.example/Mobile/app/StockAccount?appid=APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext,"ADPicTitle","我要领牛股")));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    //复用
    class ListViewFourViewHolder {
        /**
         * Caches the fourteen views of the trade row, so findViewById runs only once per inflated
         * row.
         */
        TextView DealProduct_listView_five;
        TextView DealType_listView_five;
        TextView Cycle_listView_five;
        TextView EarnPointTitle_listView_five;
        TextView OpenTime_listView_five;
        TextView OpenPrice_listView_five;
        TextView WinPrice_listView_five;
        TextView Percent_listView_five;
        TextView LosePrice_listView_five;
        TextView SoldPrice_listView_five;
        TextView EarnPoint_listView_five;
        TextView SoldTime_listView_five;
        TextView Admin_listView_five;
        TextView open_listView_five;
    }
}
