/*
 * Starts the process-wide work when the app launches: it fires four asynchronous Retrofit
 * requests, copies banner and notice results into public static lists, and writes server settings
 * and the ad picture fields to shared preferences. A countdown shared by the four callbacks lets
 * one registered Runnable run after every request has either answered or failed, whether
 * whenStarted is called before or after that point. The instance also holds several lists that
 * other code replaces through setters. Each setter posts the whole application object on the
 * default EventBus so subscribers can re-read what they need. A network-change receiver is
 * registered at runtime in onCreate.
 */
package com.selrotec.zxgpcgb;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selrotec.zxgpcgb.activity.Gu.broadcast.NetBroadcastReceiver;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAppADPic;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAppSettings;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBannerContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBannerPic;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyIndexData;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinZhong;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyReview;

import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;
import com.selrotec.zxgpcgb.utils.Constants;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UIUtil;
import com.selrotec.zxgpcgb.utils.UtilsNet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static CustomApplication instance;

    //首页轮播图
    public static List<String> bannerImages = new ArrayList<>();
    /**
     * The three banner lists are cleared and refilled together in one loop, so index i in each
     * refers to the same banner entry. After a failed or unsuccessful response they keep their
     * previous contents, which start out empty.
     */
    public static List<String> bannerTitles = new ArrayList<>();
    public static List<String> bannerActionUrlNatives = new ArrayList<>();
    //首页公告
    public static List<String> bannerContentTitle = new ArrayList<>();
    /**
     * Filled in lockstep like the banner lists, so both notice lists have the same size after each
     * successful response.
     */
    public static List<String> bannerContentActionUrlNative = new ArrayList<>();

    //UtilsNet 取回的数据
    private List<EntiyIndexData.DataBean> mApplicationIndexData = new ArrayList<>();
    /**
     * The setters below swap in a new list reference rather than copying into the existing one, so
     * a caller holding a list from an earlier getter keeps seeing the old data.
     */
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongA = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongB = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongC = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongD = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongE = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongF = new ArrayList<>();
    private List<EntiyReview.DataBean> mApplicationReview = new ArrayList<>();

    //启动的四个请求(轮播图, 公告, 设置, 广告图)还未返回的个数, 全部返回或失败后执行 onStarted
    private int startCalls = 4;
    /**
     * Holds at most one pending callback: a second whenStarted before the countdown ends replaces
     * the first, and the field is cleared after running so the callback fires once.
     */
    private Runnable onStarted;

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * Runs once per process before any activity; the four requests are enqueued here so the
     * countdown starts when the app launches.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //init 在已有值后追加路径，每个进程只调一次（测试中应用会重建）
        if (Constants.API_URL_GETBOURSELIST.isEmpty()) {
            UIUtil.init(this);
        }
        UtilsNet.getInstance(this).choosePosition();
        // Each of the four requests calls started(1) exactly once, in onResponse or onFailure, so
        // startCalls drops from 4 to 0 after the last reply whatever its outcome.
        getBannerData();
        getNoticeData();
        getAppSettings();
        getADPic();
        //Android 7 起清单中注册的接收器收不到网络变化
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /*启动的请求全部返回或失败后执行 runnable (只保留最后一个)*/
    public void whenStarted(Runnable runnable) {
        // Checks at once through started(0). If all four replies have already arrived (startCalls
        // is 0), the runnable runs immediately. If, say, two are still pending, it waits until
        // those two callbacks each subtract 1.
        onStarted = runnable;
        started(0);
    }

    private void started(int answered) {
        // Only the exact value 0 triggers the callback; the four callbacks subtract 1 each and
        // whenStarted subtracts 0, so the counter stops at 0.
        startCalls -= answered;
        if (startCalls == 0 && onStarted != null) {
            onStarted.run();
            // Cleared after running so a later started(0) call does not run the same callback a
            // second time.
            onStarted = null;
        }
    }

    //首页轮播图
    private void getBannerData() {
        RetrofitTool.getInstance().getBannerPicCall("YOUR_APP_ID").enqueue(new Callback<BeanBannerPic>() {
            @Override
            public void onResponse(Call<BeanBannerPic> call, Response<BeanBannerPic> response) {
                // The body must be non-null and report success before the banner lists are
                // touched; anything else, including an HTTP error without a body, only counts
                // down.
                if (response.body() != null && response.body().isSuccess()) {
                    bannerImages.clear();
                    bannerTitles.clear();
                    bannerActionUrlNatives.clear();
                    for (BeanBannerPic.DataBean dataBean : response.body().getData()) {
                        bannerImages.add(dataBean.getImage());
                        bannerTitles.add(dataBean.getTitle());
                        bannerActionUrlNatives.add(dataBean.getActionUrlNative());
                    }
                }
                started(1);
            }

            @Override
            public void onFailure(Call<BeanBannerPic> call, Throwable t) {
                // Network failures count toward the same countdown, so an unreachable server does
                // not hold back the whenStarted callback.
                started(1);
            }
        });
    }

    //首页公告
    private void getNoticeData() {
        RetrofitTool.getInstance().getNoticeListContentCall("YOUR_APP_ID").enqueue(new Callback<BeanBannerContent>() {
            @Override
            public void onResponse(Call<BeanBannerContent> call, Response<BeanBannerContent> response) {
                // Same success test as the banner request. Both notice lists are cleared first, so
                // a refreshed notice set replaces the old one instead of appending to it.
                if (response.body() != null && response.body().isSuccess()) {
                    bannerContentTitle.clear();
                    bannerContentActionUrlNative.clear();
                    for (BeanBannerContent.DataBean dataBean : response.body().getData()) {
                        bannerContentTitle.add(dataBean.getTitle());
                        bannerContentActionUrlNative.add(dataBean.getActionUrlNative());
                    }
                }
                started(1);
            }

            @Override
            public void onFailure(Call<BeanBannerContent> call, Throwable t) {
                started(1);
            }
        });
    }

    //服务端设置, 页面从 sp_ifuture.sp 读取
    private void getAppSettings() {
        RetrofitTool.getInstance().getAppSettings("YOUR_APP_ID").enqueue(new Callback<BeanAppSettings>() {
            @Override
            public void onResponse(Call<BeanAppSettings> call, Response<BeanAppSettings> response) {
                // Six settings values are written under fixed keys. ActivityLevelUp reads
                // StockLink back with its own fallback URL, which applies when no value has been
                // stored.
                if (response.body() != null && response.body().isSuccess()) {
                    BeanAppSettings.DataBean data = response.body().getData();
                    // Uses the static instance as Context because `this` inside the anonymous
                    // Callback is the callback, not the application; instance is set in onCreate
                    // before the request is enqueued.
                    SharedPreferencesUtils.setParam(instance, "StockLink", data.getStockLink());
                    SharedPreferencesUtils.setParam(instance, "LiveUrl", data.getLiveUrl());
                    SharedPreferencesUtils.setParam(instance, "ShowAcctAndroid", data.getShowAcctAndroid());
                    SharedPreferencesUtils.setParam(instance, "ShowOnlineChat", data.getShowOnlineChat());
                    SharedPreferencesUtils.setParam(instance, "OnlineChatUrl", data.getOnlineChatUrl());
                    SharedPreferencesUtils.setParam(instance, "WeChat", data.getWeChat());
                }
                started(1);
            }

            @Override
            public void onFailure(Call<BeanAppSettings> call, Throwable t) {
                started(1);
            }
        });
    }

    //广告图, AdDialog 使用
    private void getADPic() {
        RetrofitTool.getInstance().getAppADPicCall("YOUR_APP_ID").enqueue(new Callback<BeanAppADPic>() {
            @Override
            public void onResponse(Call<BeanAppADPic> call, Response<BeanAppADPic> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    BeanAppADPic.DataBean data = response.body().getData();
                    // ActivityLevelUp reads ADPicTitle as a page title and falls back to its own
                    // text when nothing has been stored here.
                    SharedPreferencesUtils.setParam(instance, "ADPicTitle", data.getTitle());
                    SharedPreferencesUtils.setParam(instance, "ADPicCover", data.getCover());
                    SharedPreferencesUtils.setParam(instance, "ADPicActionUrl", data.getActionUrl());
                }
                started(1);
            }

            @Override
            public void onFailure(Call<BeanAppADPic> call, Throwable t) {
                started(1);
            }
        });
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not announced on the
     * EventBus; only setter calls are.
     */
    public List<EntiyIndexData.DataBean> getmApplicationIndexData() {
        return mApplicationIndexData;
    }

    public void setmApplicationIndexData(List<EntiyIndexData.DataBean> mApplicationIndexData) {
        this.mApplicationIndexData = mApplicationIndexData;
        // The event is the application object itself, so subscribers are not told which list
        // changed and must re-read through the getters.
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyMinZhong.ContentBean> getmApplicationMineZhongA() {
        return mApplicationMineZhongA;
    }

    /**
     * The setters setmApplicationMineZhongA through F all behave the same way: replace the
     * reference, then post this.
     */
    public void setmApplicationMineZhongA(List<EntiyMinZhong.ContentBean> mApplicationMineZhongA) {
        this.mApplicationMineZhongA = mApplicationMineZhongA;
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyMinZhong.ContentBean> getmApplicationMineZhongB() {
        return mApplicationMineZhongB;
    }

    public void setmApplicationMineZhongB(List<EntiyMinZhong.ContentBean> mApplicationMineZhongB) {
        this.mApplicationMineZhongB = mApplicationMineZhongB;
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyMinZhong.ContentBean> getmApplicationMineZhongC() {
        return mApplicationMineZhongC;
    }

    public void setmApplicationMineZhongC(List<EntiyMinZhong.ContentBean> mApplicationMineZhongC) {
        this.mApplicationMineZhongC = mApplicationMineZhongC;
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyMinZhong.ContentBean> getmApplicationMineZhongD() {
        return mApplicationMineZhongD;
    }

    public void setmApplicationMineZhongD(List<EntiyMinZhong.ContentBean> mApplicationMineZhongD) {
        this.mApplicationMineZhongD = mApplicationMineZhongD;
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyMinZhong.ContentBean> getmApplicationMineZhongE() {
        return mApplicationMineZhongE;
    }

    public void setmApplicationMineZhongE(List<EntiyMinZhong.ContentBean> mApplicationMineZhongE) {
        this.mApplicationMineZhongE = mApplicationMineZhongE;
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyMinZhong.ContentBean> getmApplicationMineZhongF() {
        return mApplicationMineZhongF;
    }

    public void setmApplicationMineZhongF(List<EntiyMinZhong.ContentBean> mApplicationMineZhongF) {
        this.mApplicationMineZhongF = mApplicationMineZhongF;
        EventBus.getDefault().post(this); //通知页面刷新
    }

    public List<EntiyReview.DataBean> getmApplicationReview() {
        return mApplicationReview;
    }

    /**
     * Same replace-then-post pattern as the other setters; a null argument is stored as-is and
     * later returned by the getter.
     */
    public void setmApplicationReview(List<EntiyReview.DataBean> mApplicationReview) {
        this.mApplicationReview = mApplicationReview;
        EventBus.getDefault().post(this); //通知页面刷新
    }
}
