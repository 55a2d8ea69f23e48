/*
 * Supplies ViewPager pages, each a ListView of stocks whose adapter looks up its rows by page
 * number on every call. Page 0 reads homeList, and page p reads othersMap under the string key of
 * p-1. The page count is taken from titleList at construction and refreshed only in
 * notifyDataSetChanged, which also refreshes every live page list tracked in pageAdapters.
 * instantiateItem and destroyItem keep pageAdapters in step with the pages the pager holds.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityChart;
import com.selrotec.zxgpcgb.chart.entity.StockVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自选页的 ViewPager：第 0 页为自选列表，第 p 页为第 p-1 个交易所的行情；
 * 标题取 titleList，点击一行打开 ActivityChart
 */
public class TabLayoutViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<StockVO> homeList;
    private Map<String, ArrayList<StockVO>> othersMap;
    private ArrayList<String> titleList;
    private List<BaseAdapter> pageAdapters = new ArrayList<>();
    private int count;

    public TabLayoutViewPagerAdapter(List<String> mTitle, Context context, List<StockVO> homeList,
                                     Map<String, ArrayList<StockVO>> othersMap, ArrayList<String> titleList) {
        this.mContext = context;
        this.homeList = homeList;
        this.othersMap = othersMap;
        this.titleList = titleList;
        // homeList, othersMap and titleList are kept as the caller's own objects, so the caller's
        // later edits appear after notifyDataSetChanged.
        this.count = titleList.size();
    }

    //每页的列表按页号现取，othersMap 中的列表被整个替换后也能显示新数据
    private List<StockVO> getList(int position) {
        // Example: page 3 looks up the key "2". A missing key or a null homeList yields an empty
        // list, so that page shows no rows.
        List<StockVO> list = position == 0 ? homeList : othersMap.get("" + (position - 1));
        return list != null ? list : new ArrayList<StockVO>();
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is refreshed before super, so the pager sees the new number of pages in the
        // same pass.
        count = titleList.size();
        super.notifyDataSetChanged();
        for (BaseAdapter adapter : pageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ListView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ListView listView = new ListView(mContext);
        StockAdapter adapter = new StockAdapter(position);
        listView.setAdapter(adapter);
        // The adapter is stored as the view's tag so that destroyItem can find it and drop it from
        // pageAdapters.
        listView.setTag(adapter);
        pageAdapters.add(adapter);
        container.addView(listView);
        return listView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing by the tag limits pageAdapters to pages that are still attached.
        pageAdapters.remove(((View) object).getTag());
        container.removeView((View) object);
    }

    private class StockAdapter extends BaseAdapter {
        private int page;

        StockAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            return getList(page).size();
        }

        @Override
        public Object getItem(int position) {
            return getList(page).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; the text, color and click listener are all set again below, so a
            // recycled row does not keep another stock's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_optional_stock, parent, false);
            }
            final StockVO vo = getList(page).get(position);
            TextView name = (TextView) convertView.findViewById(R.id.item_optional_name);
            TextView price = (TextView) convertView.findViewById(R.id.item_optional_price);
            name.setText(vo.getStockName());
            price.setText(vo.getSellPrice());
            //比上次卖价高为红，低为绿
            int color = R.color.black;
            try {
                // Example: sell 10.50 and previous 10.20 give a diff of 0.30, so the price is red.
                // Equal prices stay black, and a null or non-numeric price throws and also leaves
                // black.
                double diff = Double.parseDouble(vo.getSellPrice()) - Double.parseDouble(vo.getPreviousSellPrice());
                if (diff > 0) {
                    color = R.color.red;
                } else if (diff < 0) {
                    color = R.color.green;
                }
            } catch (Exception e) {
                //没有上次卖价
            }
            price.setTextColor(mContext.getResources().getColor(color));
            // vo is final, so the listener opens the chart for the stock bound to this row at this
            // moment, passing its id and name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityChart.class);
                    intent.putExtra("stockId", vo.getStockId());
                    intent.putExtra("stockName", vo.getStockName());
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
