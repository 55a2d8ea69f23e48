/*
 * Shows one instrument's quote header and a chart area that switches between a time-share line
 * view and a candlestick view through eight tabs. The base onCreate calls setView and then
 * setData, so views and lists exist before the extras are read, the header is filled and the tabs
 * are built. Selecting a tab sends a request with a period code from "1" to "8" through
 * RetrofitTool on the io scheduler and handles the answer on the main thread. Each answer clears
 * and refills the shared kDataList or fDataList and hands it to the visible view. Only one request
 * is tracked at a time, in mDisposable.
 */
package com.selrotec.zxgpcgb.activity.Gu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.Gu.kline.KData;
import com.selrotec.zxgpcgb.activity.Gu.kline.KLineView;
import com.selrotec.zxgpcgb.activity.Gu.minu.FData;
import com.selrotec.zxgpcgb.activity.Gu.minu.FLineView;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinsData;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsTablayout;
import com.selrotec.zxgpcgb.utils.UtilsTime;
import com.selrotec.zxgpcgb.utils.UtilsToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends BaseActivityNewGu{

    private Toolbar activityChartToolbar;

    private TextView activityChartTitle;

    private TextView layoutChartClose;//收盘价格
    private TextView layoutChartPriceAChange;//涨跌幅
    private TextView layoutChartHigh;//最高
    private TextView layoutChartLow;//最低
    private TextView layoutChartOpen;//今开
    private TextView layoutChartAmount;//成交量

    private TabLayout activityChartTablayout;//Tab布局
    private KLineView activityChartKLineView;//K线图布局
    private FLineView activityChartFlIneView;//分时图布局

    /**
     * The index of each title is the tab position that onTabSelected switches on, so reordering
     * this array changes which period each tab requests.
     */
    private String[] titles={"分时","五分钟","十五分钟","三十分钟","六十分钟",
            "日K","周K","月K"};

    /**
     * Created once in setView and reused: each response or error clears both lists before
     * refilling them.
     */
    private List<KData>kDataList;
    private List<FData>fDataList;

    /**
     * Read from the extras and compared with the close price in setPriceData.
     */
    private String mPreClose=null;//昨收

    /**
     * Assigned in onSubscribe as soon as a request starts; disposed when the next request starts
     * and in onDestroy.
     */
    private Disposable mDisposable;//当前请求

    @Override
    protected void setView() {
        // Created here rather than in setData because the first tab selection, made during
        // setData, already triggers a request whose callback fills them.
        kDataList=new ArrayList<>();
        fDataList=new ArrayList<>();

        activityChartToolbar=fvbi(R.id.activityChart_Toolbar);
        setSupportActionBar(activityChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        activityChartTitle=fvbi(R.id.activityChart_Title);
        layoutChartClose=fvbi(R.id.layoutChart_Close);
        layoutChartPriceAChange=fvbi(R.id.layoutChart_PriceAChange);
        layoutChartHigh=fvbi(R.id.layoutChart_High);
        layoutChartLow=fvbi(R.id.layoutChart_Low);
        layoutChartOpen=fvbi(R.id.layoutChart_Open);

        layoutChartAmount=fvbi(R.id.layoutChart_Amount);

        activityChartTablayout=fvbi(R.id.activityChart_Tablayout);
        activityChartKLineView=fvbi(R.id.activityChart_KLineView);
        activityChartFlIneView=fvbi(R.id.activityChart_FLIneView);

        // Line paint and paddings apply only to the time-share view; each padding setter returns
        // the view, which is why the calls chain.
        activityChartFlIneView.getBrokenPaint().setColor(getResources().getColor(R.color.color_fundView_brokenLineColor));
        activityChartFlIneView.getBrokenPaint().setStrokeWidth(3);
        activityChartFlIneView.setBasePaddingTop(50).setBasePaddingLeft(30).setBasePaddingRight(30)
                .setBasePaddingBottom(80)
                .setLoadingText("正在加载，马上就来...");
    }

    @Override
    protected void setData() {
        // Must run before setTabLayout: selecting the first tab fires a request that needs mCode,
        // and setPriceData reads the other extras.
        getIntentData();
        setPriceData();
        setTabLayout();

        // String.valueOf turns whatever type is stored into text, and the default is "false", so
        // only a stored value that reads exactly "true" shows the view.
        String ShowAcctAndroid= String.valueOf(SharedPreferencesUtils.getParam(this,"ShowAcctAndroid","false"));

        if (ShowAcctAndroid.equals("true")){

            findViewById(R.id.activityGu_qun).setVisibility(View.VISIBLE);

        }else {

            findViewById(R.id.activityGu_qun).setVisibility(View.GONE);

        }

        findViewById(R.id.activityGu_qun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens ActivityWebs with a Url and a Title taken from preferences, each with a
                // fallback used when the key is unset.
                Intent intent=new Intent(ChartActivity.this,ActivityWebs.class);
                Bundle bundle=new Bundle();
                bundle.putString("Url",String.valueOf(SharedPreferencesUtils.getParam(ChartActivity.this,"StockLink",
                        "http://portal.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title",String.valueOf(SharedPreferencesUtils.getParam(ChartActivity.this,"ADPicTitle",
                        "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * 设置顶部Tablayout的方法
     */
    private void setTabLayout() {
        //为activityChartTablayout添加事件监听
        activityChartTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position p requests period code p+1; for example position 5 (日K) requests
                // "6". Only position 0 shows the time-share view; all others show the candlestick
                // view.
                switch (tab.getPosition()){
                    case 0://分时
                        activityChartKLineView.setVisibility(View.GONE);
                        activityChartFlIneView.setVisibility(View.VISIBLE);
                        getIndexData("1");//获取分时数据
                        break;
                    case 1://五分
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("2");
                        break;
                    case 2://十五分
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("3");
                        break;
                    case 3://三十分
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("4");
                        break;
                    case 4://六十分
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("5");
                        break;
                    case 5://日k
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("6");
                        break;
                    case 6://周k
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("7");
                        break;
                    case 7://月k
                        activityChartKLineView.setVisibility(View.VISIBLE);
                        activityChartFlIneView.setVisibility(View.GONE);
                        setKLViewData("8");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //通过循环生成tablayout的标题
        for(int i=0;i<titles.length;i++) {
            // Each tab gets its own inflated title view, centred, instead of plain tab text.
            View view= LayoutInflater.from(this).inflate(R.layout.layout_tablayout_information,null);
            TextView titleView= (TextView) view.findViewById(R.id.layout_Title);
            titleView.setGravity(Gravity.CENTER);//文字居中
            titleView.setText(titles[i]);
            //获取Tablayout的Tab
            TabLayout.Tab tab=activityChartTablayout.newTab();
            tab.setCustomView(view);
            // The listener is already attached, so adding the first tab as selected fires
            // onTabSelected for position 0 and starts the "1" request.
            if(i==0) {
                //默认选中第一个
                activityChartTablayout.addTab(tab, true);
            }else {

                activityChartTablayout.addTab(tab, false);
            }
        }

        activityChartTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置TabLayout的模式
        // The first tab is already selected at this point, so select() reports a reselect, which
        // is ignored, and no second request is sent.
        activityChartTablayout.getTabAt(0).select();//设置选中的页面为第一页
        UtilsTablayout.reflex(activityChartTablayout);
    }

    /**
     * 设置K线图数据的请求
     * @param mkline K线类型
     */
    private void setKLViewData(String mkline) {

        // Used by tabs 1 to 7; the time-share tab calls getIndexData directly and leaves the
        // crosshair mode untouched.
        getIndexData(mkline);
        //设置当前十字交叉线的移动方式
        activityChartKLineView.setCrossHairMoveMode(1);//K线图

    }

    /**
     * 获取指标网络请求的数据信息
     */
    private void getIndexData(String mKline) {

        // Each tab switch starts a new request and cancels the one still running for the previous
        // tab, so a late answer cannot overwrite the chart.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The period code and the code read from the extras are the only request parameters.
        RetrofitTool.getInstance().getMinsData(

                mKline,

                mCode

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntiyMinsData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the handle here, before any data arrives, is what lets a later
                        // tab switch cancel this request.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(EntiyMinsData entiyMinsData) {

                        // Both lists are cleared whichever branch runs, so the list that is not
                        // refilled stays empty.
                        kDataList.clear();
                        fDataList.clear();

                        // mKline is the code this request was made with, so the branch matches the
                        // request's own period rather than the currently selected tab.
                        if (mKline.equals("1")){//分时的数据

                            for (EntiyMinsData.DataBean.CandleBean bean : entiyMinsData.getData().getCandle()){

                                try {

                                    // The time text is converted to a timestamp by
                                    // UtilsTime.dateToStampB and paired with the open value; a row
                                    // whose time cannot be parsed is skipped and the loop goes on.
                                    fDataList.add(new FData(UtilsTime.dateToStampB(bean.getT()), bean.getO()));

                                } catch (ParseException e) {

                                    e.printStackTrace();

                                }

                            }

                            activityChartFlIneView.setDataList(fDataList);


                        }else {//K线的数据

                            for (EntiyMinsData.DataBean.CandleBean bean : entiyMinsData.getData().getCandle()){

                                // Candle fields are text: time is parsed as a long, and open,
                                // close, high and low as doubles, in that order, with 0 for the
                                // last argument.
                                kDataList.add(new KData(Long.parseLong(bean.getT()),
                                        Double.parseDouble(bean.getO()),
                                        Double.parseDouble(bean.getC()),
                                        Double.parseDouble(bean.getH()),
                                        Double.parseDouble(bean.getL()),
                                        0));

                            }

                            activityChartKLineView.initKDataList(kDataList);

                        }

                    }

                    // A failed request empties the chart, so no other period's data stays under
                    // this tab.
                    @Override
                    public void onError(Throwable e) {
                        kDataList.clear();
                        fDataList.clear();
                        activityChartFlIneView.setDataList(fDataList);
                        activityChartKLineView.initKDataList(kDataList);
                        UtilsToast.startToast(ChartActivity.this, "请检查您的网络连接", 0, 0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取传递过来的数据
     */
    private String mName;
    private String mCode;
    private String mClose;
    private String mPrice;
    private String mChange;
    private String mHigh;
    private String mLow;
    private String mOpen;
    private String mAmount;

    private void getIntentData() {

        Intent intent=getIntent();

        mName=intent.getStringExtra("mName");
        mCode=intent.getStringExtra("mCode");

        mClose=intent.getStringExtra("mClose");
        mPrice=intent.getStringExtra("mPrice");
        mChange=intent.getStringExtra("mChange");
        mHigh=intent.getStringExtra("mHigh");
        mLow=intent.getStringExtra("mLow");
        mOpen=intent.getStringExtra("mOpen");
        mAmount=intent.getStringExtra("mAmount");

        mPreClose=intent.getStringExtra("mPreClose");

    }

    /**
     * 设置价格数据
     */
    private void setPriceData() {

        // For example a name "ABC" and code "600000" give the title "ABC (600000)".
        activityChartTitle.setText(mName+" ("+mCode+")");
        layoutChartClose.setText(mClose);
        layoutChartPriceAChange.setText(mPrice+" ("+mChange+")");
        layoutChartHigh.setText(mHigh);
        layoutChartLow.setText(mLow);
        layoutChartOpen.setText(mOpen);
        layoutChartAmount.setText(mAmount);

        // Only a leading minus sign turns the close and change green; "0.00" or "+1.2" stay red.
        if (mChange.startsWith("-")){//当前涨幅有小于0的情况

            layoutChartClose.setTextColor(getResources().getColor(R.color.green));
            layoutChartPriceAChange.setTextColor(getResources().getColor(R.color.green));

        }else {

            layoutChartClose.setTextColor(getResources().getColor(R.color.red));
            layoutChartPriceAChange.setTextColor(getResources().getColor(R.color.red));

        }

        if (Float.parseFloat(mClose)>Float.parseFloat(mPreClose)){

            layoutChartOpen.setTextColor(getResources().getColor(R.color.red));

        }else {

            layoutChartOpen.setTextColor(getResources().getColor(R.color.red));

        }

        if (Float.parseFloat(mHigh)>=Float.parseFloat(mLow)){

            layoutChartHigh.setTextColor(getResources().getColor(R.color.red));
            layoutChartLow.setTextColor(getResources().getColor(R.color.red));

        }else {

            layoutChartHigh.setTextColor(getResources().getColor(R.color.red));
            layoutChartLow.setTextColor(getResources().getColor(R.color.red));

        }

    }

    /**
     * 标题栏返回键监听
     * @param item 当前点击的item
     * @return     返回是否已处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen, and the item still reaches super.
        if(item.getItemId()==android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // super clears the base class's static mINetEvent when it holds this instance; disposing
        // afterwards stops a pending answer from updating views of a destroyed screen.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected int setLayout() {
        // The base onCreate passes this to setContentView before calling setView.
        return R.layout.activity_guchart;
    }

    /**
     * Required by the View.OnClickListener that the base class implements; this screen sets its
     * own click listeners inline.
     */
    @Override
    public void onClick(View v) {

    }
}
