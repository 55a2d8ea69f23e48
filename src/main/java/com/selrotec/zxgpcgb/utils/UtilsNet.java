/*
 * Process-wide singleton that fetches several data sets over Retrofit and publishes them to the
 * CustomApplication instance. choosePosition starts eight independent requests: index data, six
 * content lists keyed by classify codes 8 to 13, and reviews. Each request runs on the IO
 * scheduler and delivers on the Android main thread, so the instance lists are cleared and
 * refilled only on that thread. A result is copied into a list owned by this singleton, and that
 * same list object is passed to the matching CustomApplication setter on every refresh. Failed
 * requests are ignored, leaving whatever was published before.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyGetAdvertPositionList;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyIndexData;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinZhong;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyReview;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建网络数据单例
 */
public class UtilsNet {
    /**
     * Overwritten by every getInstance call; the singleton itself is created once no matter which
     * context is passed.
     */
    private static Context mContext;

    /**
     * The instance is created lazily the first time SingletonInstance is touched, and class
     * initialization makes that thread-safe without locks.
     */
    public static UtilsNet getInstance(Context context) {
        mContext = context;
        return SingletonInstance.INSTANCE;
    }

    /**
     * One list per classify code, A to F matching codes 8 to 13 in order; each is cleared and
     * refilled on every response for its code.
     */
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongA = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongB = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongC = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongD = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongE = new ArrayList<>();
    private List<EntiyMinZhong.ContentBean> mApplicationMineZhongF = new ArrayList<>();
    private List<EntiyGetAdvertPositionList.DataBean> mApplicationGetAdver = new ArrayList<>();
    /**
     * Replaced only when a successful response carries a non-empty data list.
     */
    private List<EntiyIndexData.DataBean> mApplicationIndexData = new ArrayList<>();
    private List<EntiyReview.DataBean> mApplicationReview = new ArrayList<>();
    //指数数据为空时的重试次数
    private int mIndexDataRetry = 3;

    /**
     * The requests are fired without waiting on one another, so results can arrive and be
     * published in any order; calling this again starts a fresh round that overwrites each list as
     * its response comes in.
     */
    public void choosePosition() {
        getIndexData();
        getMinZhongData("8", "0");
        getMinZhongData("9", "0");
        getMinZhongData("10", "0");
        getMinZhongData("11", "0");
        getMinZhongData("12", "0");
        getMinZhongData("13", "0");
        getReview();

    }

    /**
     * classify is final so onNext can route the response by it; index is passed straight to the
     * API, and every call here uses "0".
     */
    private void getMinZhongData(final String classify, String index) {
        RetrofitTool.getMinZhongInstance().getMineZhongData(classify, index)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<EntiyMinZhong>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EntiyMinZhong entiyMinZhong) {
                        // A classify value outside 8 to 13 matches no case and the response is
                        // dropped.
                        switch (classify) {
                            case "8":
                                // Clearing before copying stops earlier rounds from piling up
                                // duplicates in the list that was handed to the application.
                                mApplicationMineZhongA.clear();
                                for (EntiyMinZhong.ContentBean contentBean : entiyMinZhong.getContent()) {
                                    mApplicationMineZhongA.add(contentBean);
                                }
                                CustomApplication.getInstance().setmApplicationMineZhongA(mApplicationMineZhongA);
                                break;
                            case "9":
                                mApplicationMineZhongB.clear();
                                for (EntiyMinZhong.ContentBean contentBean : entiyMinZhong.getContent()) {
                                    mApplicationMineZhongB.add(contentBean);
                                }
                                CustomApplication.getInstance().setmApplicationMineZhongB(mApplicationMineZhongB);
                                break;
                            case "10":
                                mApplicationMineZhongC.clear();
                                for (EntiyMinZhong.ContentBean contentBean : entiyMinZhong.getContent()) {
                                    mApplicationMineZhongC.add(contentBean);
                                }
                                CustomApplication.getInstance().setmApplicationMineZhongC(mApplicationMineZhongC);
                                break;
                            case "11":
                                mApplicationMineZhongD.clear();
                                for (EntiyMinZhong.ContentBean contentBean : entiyMinZhong.getContent()) {
                                    mApplicationMineZhongD.add(contentBean);
                                }
                                CustomApplication.getInstance().setmApplicationMineZhongD(mApplicationMineZhongD);
                                break;
                            case "12":
                                mApplicationMineZhongE.clear();
                                for (EntiyMinZhong.ContentBean contentBean : entiyMinZhong.getContent()) {
                                    mApplicationMineZhongE.add(contentBean);
                                }
                                CustomApplication.getInstance().setmApplicationMineZhongE(mApplicationMineZhongE);
                                break;
                            case "13":
                                mApplicationMineZhongF.clear();
                                for (EntiyMinZhong.ContentBean contentBean : entiyMinZhong.getContent()) {
                                    mApplicationMineZhongF.add(contentBean);
                                }
                                CustomApplication.getInstance().setmApplicationMineZhongF(mApplicationMineZhongF);
                                break;
                        }
                    }

                    // Errors are swallowed: the list for this code keeps its previous contents and
                    // nothing is retried.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getIndexData() {
        RetrofitTool.getInstance().getIndexData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntiyIndexData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EntiyIndexData entiyIndexData) {
                        // A response not marked successful is ignored without a retry.
                        if (entiyIndexData.isSuccess()) {
                            if (entiyIndexData.getData() == null || entiyIndexData.getData().size() == 0) {
                                // Post-decrement compares before subtracting: starting from 3 the
                                // checks see 3, 2 and 1 and allow three retries, then 0 stops
                                // them. The counter is never reset, so those three retries are
                                // shared by all later calls for the singleton's lifetime.
                                if (mIndexDataRetry-- > 0) {
                                    // The retry is a fresh subscription issued from the main
                                    // thread, and its result arrives through a new observer.
                                    getIndexData();
                                }
                            } else {
                                mApplicationIndexData.clear();
                                mApplicationIndexData.addAll(entiyIndexData.getData());
                                CustomApplication.getInstance().setmApplicationIndexData(mApplicationIndexData);
                            }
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
    private void getReview() {
        RetrofitTool.getInstance().getReview()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntiyReview>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EntiyReview entiyReview) {

                                // Unlike the index data, reviews are published on every response,
                                // including an empty one.
                                mApplicationReview.clear();
                                for(EntiyReview.DataBean dataBean:entiyReview.getData()){
                                    mApplicationReview.add(dataBean);
                                }
                                CustomApplication.getInstance().setmApplicationReview(mApplicationReview);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //单例构建,静态内部类的方式
    private static class SingletonInstance {
        /**
         * Built once, when SingletonInstance is first loaded from inside getInstance.
         */
        private static final UtilsNet INSTANCE = new UtilsNet();
    }
}
