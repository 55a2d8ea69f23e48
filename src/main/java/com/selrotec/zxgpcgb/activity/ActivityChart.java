/*
 * Shows a price chart for one product in three tabs: a trend line, a candlestick chart with
 * selectable periods, and an alert page hosted in a fragment. A single Handler receives messages
 * from the period pager adapter and the product list adapter. A message with what -1 switches the
 * current product and reloads the current tab; any other value picks a period and refetches.
 * showFragment chooses which views are visible and either swaps in the alert fragment or requests
 * data through getChartData, which turns the response candles into FData or KData lists for the
 * matching view. Only the tab index survives a recreation, through onSaveInstanceState.
 */
package com.selrotec.zxgpcgb.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.Gu.kline.KData;
import com.selrotec.zxgpcgb.activity.Gu.kline.KLineView;
import com.selrotec.zxgpcgb.activity.Gu.minu.FData;
import com.selrotec.zxgpcgb.activity.Gu.minu.FLineView;
import com.selrotec.zxgpcgb.adapter.BourseProductListViewItemAdapter;
import com.selrotec.zxgpcgb.adapter.IFutureCycleTypeViewPagerAdapter;
import com.selrotec.zxgpcgb.chart.entity.BourseVO;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;
import com.selrotec.zxgpcgb.fragment.FragmentFutureQuota;
import com.selrotec.zxgpcgb.fragment.FragmentOptional;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinsData;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;
import com.selrotec.zxgpcgb.utils.DatabaseHelper;
import com.selrotec.zxgpcgb.utils.UtilsTime;
import com.selrotec.zxgpcgb.view.ChartActionBarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 期货图表：底部 走势 / K线 / 预警 三个标签，左侧切换本交易所品种
 */
public class ActivityChart extends AppCompatActivity {

    /**
     * Static reference to the most recently created instance, set in onCreate and never cleared
     * here.
     */
    public static ActivityChart ichart;

    //K线周期，下标 i 请求 scale i+1（走势也用 scale 1）
    private static final int[] CYCLES = {R.string.cycle_1m, R.string.cycle_5m, R.string.cycle_15m, R.string.cycle_30m,
            R.string.cycle_60m, R.string.cycle_day, R.string.cycle_week, R.string.cycle_month};

    /**
     * Start from the Intent extras and are replaced when the Handler receives a product switch.
     */
    private String stockId;
    private String stockName;
    /**
     * currentIndex is the tab (0 trend, 1 K line, 2 alert) and cycle indexes CYCLES. The request
     * scale is cycle + 1, so cycle 5, the day entry, requests scale 6.
     */
    private int currentIndex = 0;
    private int cycle = 0;

    private Toolbar toolbar;
    private TextView title;
    private View chartLayout;
    private ViewPager cyclePager;
    private FLineView fLineView;
    private KLineView kLineView;
    private ChartActionBarView actionBarView;
    private IFutureCycleTypeViewPagerAdapter cycleAdapter;
    private BourseProductListViewItemAdapter productAdapter;
    private FragmentFutureQuota quotaFragment;

    /**
     * Reused across responses: each reply clears the matching list before refilling it, and the
     * view is handed the same list object again.
     */
    private List<FData> fDataList = new ArrayList<>();
    private List<KData> kDataList = new ArrayList<>();

    //what = -1 为切换品种，其余为 K线周期下标
    private Handler mHandler = new Handler() {
        // Example: a message with what -1 and a bundle holding stockId and stockName updates the
        // title and list marker, then showFragment(currentIndex) reloads whichever tab is open. A
        // message with what 2 sets cycle 2, highlights it and fetches scale 3.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                stockId = msg.getData().getString("stockId");
                stockName = msg.getData().getString("stockName");
                title.setText(stockName);
                productAdapter.setCurrentStockId(stockId);
                // On the alert tab this builds a new FragmentFutureQuota for the new product,
                // since the fragment receives the product only in its constructor.
                showFragment(currentIndex);
            } else {
                cycle = msg.what;
                cycleAdapter.setSelectedPos(cycle);
                getChartData(String.valueOf(cycle + 1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //FragmentFutureQuota 在构造时传入品种, 不让 FragmentManager 重建它, 只恢复所在标签
        super.onCreate(null);
        setContentView(R.layout.activity_chart);
        ichart = this;
        // stockId must be read before getProducts and the product adapter below, which use it to
        // find and mark the current product.
        stockId = getIntent().getStringExtra("stockId");
        stockName = getIntent().getStringExtra("stockName");

        toolbar = (Toolbar) findViewById(R.id.activityChart_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) findViewById(R.id.activityChart_title);
        title.setText(stockName);

        chartLayout = findViewById(R.id.activityChart_chart);
        fLineView = (FLineView) findViewById(R.id.activityChart_fline);
        fLineView.getBrokenPaint().setColor(getResources().getColor(R.color.color_fundView_brokenLineColor));
        fLineView.getBrokenPaint().setStrokeWidth(3);
        // The setBasePadding calls return the view, so the paddings and loading text chain on one
        // statement.
        fLineView.setBasePaddingTop(50).setBasePaddingLeft(30).setBasePaddingRight(30)
                .setBasePaddingBottom(80)
                .setLoadingText("正在加载，马上就来...");
        kLineView = (KLineView) findViewById(R.id.activityChart_kline);
        kLineView.setCrossHairMoveMode(1);

        cyclePager = (ViewPager) findViewById(R.id.activityChart_cycle);
        // The period pager and the product list share mHandler, which is how a tap in either one
        // reaches handleMessage.
        cycleAdapter = new IFutureCycleTypeViewPagerAdapter(this, CYCLES, mHandler);
        cyclePager.setAdapter(cycleAdapter);

        productAdapter = new BourseProductListViewItemAdapter(this, getProducts(), stockId, mHandler);
        ((ListView) findViewById(R.id.activityChart_products)).setAdapter(productAdapter);

        actionBarView = (ChartActionBarView) findViewById(R.id.activityChart_actionBar);
        // The listener only forwards the tapped view id to the action bar's own setSelection.
        actionBarView.initView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarView.setSelection(v.getId());
            }
        });
        // Reads the tab index written in onSaveInstanceState; a fresh start selects tab 0.
        actionBarView.setSelection(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentIndex);
    }

    //当前品种所在交易所的全部品种；自选页未加载时从数据库取
    private List<MyStockVO> getProducts() {
        // Prefers the list already loaded by FragmentOptional and reads the database only when
        // that list is empty. The result is the stock list of the first exchange containing
        // stockId, or a new empty list when none does.
        List<BourseVO> bourses = FragmentOptional.bourseVOlist;
        if (bourses.isEmpty()) {
            bourses = DatabaseHelper.getBourseList(DatabaseHelper.open(this));
        }
        for (BourseVO bourse : bourses) {
            for (MyStockVO vo : bourse.getStockList()) {
                if (vo.getStockId().equals(stockId)) {
                    return bourse.getStockList();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * 0 走势，1 K线，2 预警
     */
    public void showFragment(int index) {
        currentIndex = index;
        actionBarView.setSelectionTab(index);
        FragmentManager fm = getFragmentManager();
        // The alert tab hides this page's toolbar and chart area and gets a fresh fragment each
        // time, then returns early so no chart request is made.
        if (index == 2) {
            toolbar.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            quotaFragment = new FragmentFutureQuota(stockId, stockName);
            fm.beginTransaction().replace(R.id.activityChart_fragment, quotaFragment).commit();
            return;
        }
        // quotaFragment is non-null only after the alert tab was shown, so the toolbar is restored
        // just once when leaving it.
        if (quotaFragment != null) {
            fm.beginTransaction().remove(quotaFragment).commit();
            quotaFragment = null;
            //预警页用了自己的 Toolbar，切回时换回本页的
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setVisibility(View.VISIBLE);
        chartLayout.setVisibility(View.VISIBLE);
        // Trend shows only fLineView; the K line tab shows kLineView plus the period pager.
        fLineView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        kLineView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        cyclePager.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // Trend always asks for scale 1, while the K line tab asks for cycle + 1, so switching
        // tabs keeps the last chosen period.
        getChartData(index == 0 ? "1" : String.valueOf(cycle + 1));
    }

    /**
     * 走势与K线数据，与 ChartActivity 相同的 getMinsData 接口
     */
    private void getChartData(final String scale) {
        // trend is captured when the request starts, so the reply fills the view of the tab that
        // asked even if the tab has changed since.
        final boolean trend = currentIndex == 0;
        RetrofitTool.getInstance().getMinsData(scale, stockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntiyMinsData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EntiyMinsData data) {
                        if (trend) {
                            fDataList.clear();
                            for (EntiyMinsData.DataBean.CandleBean bean : data.getData().getCandle()) {
                                try {
                                    // Each trend point pairs the candle time, parsed by
                                    // dateToStampB, with its open value. A candle whose time fails
                                    // to parse is skipped and the rest are kept.
                                    fDataList.add(new FData(UtilsTime.dateToStampB(bean.getT()), bean.getO()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            fLineView.setDataList(fDataList);
                        } else {
                            kDataList.clear();
                            for (EntiyMinsData.DataBean.CandleBean bean : data.getData().getCandle()) {
                                // Fields are passed in the order time, open, close, high, low and
                                // a final 0, with the time parsed directly as a long.
                                kDataList.add(new KData(Long.parseLong(bean.getT()),
                                        Double.parseDouble(bean.getO()),
                                        Double.parseDouble(bean.getC()),
                                        Double.parseDouble(bean.getH()),
                                        Double.parseDouble(bean.getL()),
                                        0));
                            }
                            kLineView.initKDataList(kDataList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this page.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
