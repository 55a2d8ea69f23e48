/*
 * Builds the home screen: a rotating image banner, four entry cards, three live index cards, an
 * advert list and a text flipper, all set up when the view is created. Index quotes arrive through
 * an RxJava subscription observed on the main thread, and the advert list arrives through an
 * enqueued Retrofit call. Banner and flipper content comes from lists held statically in
 * CustomApplication. Home stock items live in homeFutureVOs, which initLocalHomeData fills from
 * the local database on the main thread and an AsyncTask then replaces with freshly fetched
 * quotes, both under a lock on that list. Most entry points check the stored "UserID" preference
 * and send a user without one to the login screen instead.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityChart;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityStudent;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.Gu.ChartActivity;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;
import com.selrotec.zxgpcgb.adapter.AdapterBigStarListView;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;
import com.selrotec.zxgpcgb.chart.entity.StockVO;
import com.selrotec.zxgpcgb.interfaces.OnBannerListener;
import com.selrotec.zxgpcgb.retrofit.HTTPRequestHelper;
import com.selrotec.zxgpcgb.retrofit.HTTPResponseParser;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBigStar;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyIndexData;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;
import com.selrotec.zxgpcgb.utils.DatabaseHelper;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.TimeUtil;
import com.selrotec.zxgpcgb.utils.UtilsGlide;
import com.selrotec.zxgpcgb.utils.UtilsRounding;
import com.selrotec.zxgpcgb.utils.UtilsToast;
import com.selrotec.zxgpcgb.utils.UtilsWhereAreWeGoing;
import com.selrotec.zxgpcgb.view.ListViewForScrollView;
import com.selrotec.zxgpcgb.view.MineViewFlipper;
import com.selrotec.zxgpcgb.view.banner.Banner;
import com.selrotec.zxgpcgb.view.banner.ImageLoader;
import com.selrotec.zxgpcgb.view.banner.transformer.CubeOutTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.DepthPageTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.FlipHorizontalTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.FlipVerticalTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.ScaleInOutTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.StackTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.TabletTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.ZoomInTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.ZoomOutSlideTransformer;
import com.selrotec.zxgpcgb.view.banner.transformer.ZoomOutTranformer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives both list item clicks and banner clicks; the lint suppressions cover the non-default
 * constructor that carries a Context.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentHomePage extends Fragment implements AdapterView.OnItemClickListener, OnBannerListener {

    private final static String TAG = "FragmentHomePage";
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fragment_home_listView)
    ListViewForScrollView fragmentHomeListView;
    @BindView(R.id.theCard1)
    CardView theCard1;
    @BindView(R.id.theCard2)
    CardView theCard2;
    @BindView(R.id.theCard3)
    CardView theCard3;
    @BindView(R.id.theCard4)
    CardView theCard4;
    @BindView(R.id.fragmentHome_marketa_DealProducta)
    TextView fragmentHomeMarketaDealProducta;
    @BindView(R.id.fragmentHome_marketa_DealPricea)
    TextView fragmentHomeMarketaDealPricea;
    @BindView(R.id.fragmentHome_marketa_DealMargina)
    TextView fragmentHomeMarketaDealMargina;
    @BindView(R.id.FragmentHome_marketa)
    CardView FragmentHomeMarketa;
    @BindView(R.id.fragmentHome_marketb_DealProductb)
    TextView fragmentHomeMarketbDealProductb;
    @BindView(R.id.fragmentHome_marketb_DealPriceb)
    TextView fragmentHomeMarketbDealPriceb;
    @BindView(R.id.fragmentHome_marketb_DealMarginb)
    TextView fragmentHomeMarketbDealMarginb;
    @BindView(R.id.FragmentHome_marketb)
    CardView FragmentHomeMarketb;
    @BindView(R.id.fragmentHome_marketc_DealProductc)
    TextView fragmentHomeMarketcDealProductc;
    @BindView(R.id.fragmentHome_marketc_DealPricec)
    TextView fragmentHomeMarketcDealPricec;
    @BindView(R.id.fragmentHome_marketc_DealMarginc)
    TextView fragmentHomeMarketcDealMarginc;
    @BindView(R.id.FragmentHome_marketc)
    CardView FragmentHomeMarketc;
    @BindView(R.id.fragmentHome_mineViewFlipper)
    MineViewFlipper fragmentHomeMineViewFlipper;
    // Holds the ButterKnife binding made in onCreateView; onDestroyView unbinds it, after which
    // the bound view fields must not be used.
    Unbinder unbinder;
    // Rebuilt from scratch by every initCustomViewFlipper call, so it only holds the views for the
    // current title list.
    List<View> mineViewFlipperViews = new ArrayList();
    // Static, so one flag is shared by every instance; onResume reloads stored home items while it
    // is true and then clears it. Because it starts true, the first resume after creation repeats
    // the load that onCreateView already ran.
    public static boolean isFromAdd = true;/*本地股票是否添加*/
    // Set only by the one-argument constructor and used without a null check for preferences,
    // resources, the database and starting activities, so the fragment has to be created through
    // that constructor.
    private Context mContext = null;
    private String stockId = null;
    private String stockName = null;
    private Object fourDatas;
    Handler mHandler = new Handler();

    // Filled by BannerTransformers with one entry per hour of the day; setBannerData reads indexes
    // 0 to 23 by hour and onItemClick reads it by list position.
    List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();
    // The running home-quote fetch, kept so initHomeData can cancel it before starting another.
    private AsyncTask receiveHomeDataTask;
    // Assigned in onCreateView; only the account is read from it in this class.
    SharedPreferences sp = null;

    // Login account read from preferences in onCreateView; the background task reads it to choose
    // which saved stocks to fetch, so it must be set before initLocalHomeData runs.
    String account = "";
    // Read and replaced by the background task in initHomeData as well as on the main thread,
    // each under a lock on the list.
    private List<StockVO> homeFutureVOs = new ArrayList<StockVO>();
    // 视图销毁时释放: 行情订阅和分析师列表请求的回调会写视图
    private Disposable indexDisposable;
    private Call<BeanBigStar> homeListCall;

    // Leaves mContext null, while onCreateView dereferences it straight away.
    public FragmentHomePage() {
    }

    public FragmentHomePage(Context mContext) {
        this.mContext = mContext;
    }

    // Views are bound before any bound field is touched, and the account is read before
    // initLocalHomeData starts the background task that uses it. The banner, stored home items,
    // entry cards, advert list, index cards and flipper are then set up in that order, each
    // started without waiting for the others.
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent the root's layout parameters from the XML are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_layout_homepage, null);
        unbinder = ButterKnife.bind(this, view);

        // Emptying the list first means the previous-price merge in initLocalHomeData finds
        // nothing to copy on a fresh view, so no previous sell price is carried into the stored
        // items on this first load.
        synchronized (homeFutureVOs) {
            homeFutureVOs.clear();
        }
        // Opens the private "sp_ifuture.sp" preferences and reads "ACCOUNT", giving an empty
        // account when none is stored.
        sp = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        account = sp.getString("ACCOUNT", "");
        setControlDatas();
        getDatas();
        initLocalHomeData();

        theCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty "UserID" value, the default when none is stored, counts as not logged
                // in; the same check guards the second and third cards and the index-card clicks.
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                    UtilsToast.startToast(mContext, "需要先登陆才可以查看进阶详情", 0, 0);
                    // Every gated entry point in this class passes the same "login" extra to the
                    // login screen.
                    Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("login", "login");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // Logged-in users go straight to ActivityStudent with no extras.
                    Intent intent = new Intent(mContext, ActivityStudent.class);
                    startActivity(intent);
                }
            }
        });
        theCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                    UtilsToast.startToast(mContext, "需要先登陆才可以进入直播间", 0, 0);
                    Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("login", "login");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityWebs.class);
                    Bundle bundle = new Bundle();
                    // The page address comes from the "LiveUrl" preference, with a built-in
                    // default when it is absent; appending an empty string turns the stored Object
                    // into a String for the bundle.
                    bundle.putString("Url", SharedPreferencesUtils.getParam(getActivity(), "LiveUrl", "http://live.example/") + "");
                    bundle.putString("Title", "直播间");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        theCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                    UtilsToast.startToast(mContext, "需要先登陆才可以查看战绩回顾", 0, 0);
                    Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("login", "login");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // Opens ReviewActivity with no extras.
                    startActivity(new Intent(getActivity(), ReviewActivity.class));
                }
            }
        });

        // The flag is compared as the text "true", so a missing value (default "false") or any
        // other text hides the fourth card.
        if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "ShowAcctAndroid", "false")).equals("true")) {
            theCard4.setVisibility(View.VISIBLE);
        } else {
            theCard4.setVisibility(View.GONE);
        }

        // Unlike the first three cards, this one opens its page without a login check; the
        // visibility test above is its only gate.
        theCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // The page address comes from the "StockLink" preference, falling back to a
                // built-in address.
                bundle.putString("Url", "" + SharedPreferencesUtils.getParam(mContext, "StockLink", "http://web.broker.example/Mobile/app/StockAccount?appidYOUR_APP_ID"));
                bundle.putString("Title", "我要领牛股");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // The advert list request and the index subscription both return at once; their results
        // fill the list and cards later on the main thread.
        getHomeListDates();

        initHomeProductsDatas();

        // Flipper entries are built from CustomApplication's title and action lists as they are at
        // this moment.
        initCustomViewFlipper();

        return view;
    }

    /*首页实时的行情*/
    private void initHomeProductsDatas() {

        RetrofitTool.getInstance().getIndexData()
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<EntiyIndexData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so onDestroyView can stop delivery once the views
                        // are unbound.
                        indexDisposable = d;
                    }

                    @Override
                    public void onNext(final EntiyIndexData entiyIndexData) {
                        // The data list must hold at least three entries: entry 0 fills the first
                        // card, entry 2 the third and entry 1 the second. An entry with a null or
                        // empty open value shows its name with "--/--" for price and change and
                        // disables its card; otherwise the card is enabled and filled.
                        if (entiyIndexData.getData().get(0).getOpen() == null || String.valueOf(entiyIndexData.getData().get(0).getOpen()).equals("")) {
                            fragmentHomeMarketaDealProducta.setText(String.valueOf(entiyIndexData.getData().get(0).getName()));
                            fragmentHomeMarketaDealPricea.setText("--/--");
                            fragmentHomeMarketaDealMargina.setText("--/--");
                            FragmentHomeMarketa.setEnabled(false);
                        } else {
                            FragmentHomeMarketa.setEnabled(true);
                            // The sign is read from the text of the change value: text starting
                            // with "-" colours all three labels green and is shown as is, anything
                            // else colours them red with a "+" prefix, so 0.31 shows as "+0.31"
                            // and -0.52 as "-0.52".
                            if (String.valueOf(entiyIndexData.getData().get(0).getChange()).startsWith("-")) {
                                fragmentHomeMarketaDealMargina.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketaDealProducta.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketaDealPricea.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketaDealMargina.setText(String.valueOf(entiyIndexData.getData().get(0).getChange()));
                            } else {
                                fragmentHomeMarketaDealMargina.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketaDealPricea.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketaDealProducta.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketaDealMargina.setText("+" + entiyIndexData.getData().get(0).getChange());
                            }
                            // The label shows the close value as received, unrounded, while the
                            // click bundle carries rounded figures.
                            fragmentHomeMarketaDealPricea.setText(String.valueOf(entiyIndexData.getData().get(0).getClose()));
                            fragmentHomeMarketaDealProducta.setText(String.valueOf(entiyIndexData.getData().get(0).getName()));
                            // The listener captures this emission's data and is only set in this
                            // branch, so clicks use the last emission whose entry had an open
                            // value.
                            FragmentHomeMarketa.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The bundle is assembled before the login check, and
                                    // ChartActivity receives it only on the logged-in path.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mName", String.valueOf(entiyIndexData.getData().get(0).getName()));
                                    // Newlines are stripped from the code before it is handed on.
                                    bundle.putString("mCode", String.valueOf(entiyIndexData.getData().get(0).getCode()).replace("\n", ""));
                                    bundle.putString("mClose", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(0).getClose()), 2));
                                    // mPrice is close minus previous close as doubles, passed
                                    // through UtilsRounding.getRounding with 2 and parsed back as
                                    // a float to choose its sign. A close of 3050.12 and a
                                    // previous close of 3040.00 give about 10.12, so "+" is
                                    // prefixed; a zero difference also gets "+", and only a
                                    // negative one goes unprefixed. Both values must parse as
                                    // numbers or the click throws.
                                    if (Float.parseFloat(UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(0).getClose()) - Double.parseDouble(entiyIndexData.getData().get(0).getPreClose())), 2)) >= 0) {
                                        bundle.putString("mPrice", "+" + UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(0).getClose()) - Double.parseDouble(entiyIndexData.getData().get(0).getPreClose())), 2));
                                    } else {
                                        bundle.putString("mPrice", UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(0).getClose()) - Double.parseDouble(entiyIndexData.getData().get(0).getPreClose())), 2));
                                    }
                                    // mChange follows the same "-" prefix rule as the change
                                    // label.
                                    if (String.valueOf(entiyIndexData.getData().get(0).getChange()).startsWith("-")) {
                                        bundle.putString("mChange", String.valueOf(entiyIndexData.getData().get(0).getChange()));
                                    } else {
                                        bundle.putString("mChange", "+" + entiyIndexData.getData().get(0).getChange());
                                    }
                                    bundle.putString("mHigh", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(0).getHigh()), 2));
                                    bundle.putString("mLow", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(0).getLow()), 2));
                                    bundle.putString("mOpen", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(0).getOpen()), 2));
                                    // The traded amount goes through UtilsRounding.getBilion
                                    // instead of the two-place rounding used for the prices.
                                    bundle.putString("mAmount", UtilsRounding.getBilion(String.valueOf(entiyIndexData.getData().get(0).getAmount())));
                                    bundle.putString("mPreClose", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(0).getPreClose()), 2));

                                    // Login is checked at click time, so a user who logs in after
                                    // the cards load gets through without a reload.
                                    if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                                        UtilsToast.startToast(mContext, "需要先登陆才可以查看实时行情", 0, 0);
                                        Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("login", "login");
                                        intent.putExtras(bundle1);
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, ChartActivity.class);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        }

                        // Entry 2 fills the third card under the same placeholder, colour,
                        // listener and login rules as entry 0.
                        if (entiyIndexData.getData().get(2).getOpen() == null || String.valueOf(entiyIndexData.getData().get(2).getOpen()).equals("")) {
                            fragmentHomeMarketcDealProductc.setText(String.valueOf(entiyIndexData.getData().get(2).getName()));
                            fragmentHomeMarketcDealPricec.setText("--/--");
                            fragmentHomeMarketcDealMarginc.setText("--/--");
                            FragmentHomeMarketc.setEnabled(false);
                        } else {
                            FragmentHomeMarketc.setEnabled(true);
                            if (String.valueOf(entiyIndexData.getData().get(2).getChange()).startsWith("-")) {
                                fragmentHomeMarketcDealMarginc.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketcDealPricec.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketcDealProductc.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketcDealMarginc.setText(String.valueOf(entiyIndexData.getData().get(2).getChange()));
                            } else {
                                fragmentHomeMarketcDealMarginc.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketcDealPricec.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketcDealProductc.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketcDealMarginc.setText("+" + entiyIndexData.getData().get(2).getChange());
                            }
                            fragmentHomeMarketcDealPricec.setText(String.valueOf(entiyIndexData.getData().get(2).getClose()));
                            fragmentHomeMarketcDealProductc.setText(String.valueOf(entiyIndexData.getData().get(2).getName()));
                            FragmentHomeMarketc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("mName", String.valueOf(entiyIndexData.getData().get(2).getName()));
                                    bundle.putString("mCode", String.valueOf(entiyIndexData.getData().get(2).getCode()).replace("\n", ""));
                                    bundle.putString("mClose", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(2).getClose()), 2));
                                    if (Float.parseFloat(UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(2).getClose()) - Double.parseDouble(entiyIndexData.getData().get(2).getPreClose())), 2)) >= 0) {
                                        bundle.putString("mPrice", "+" + UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(2).getClose()) - Double.parseDouble(entiyIndexData.getData().get(2).getPreClose())), 2));
                                    } else {
                                        bundle.putString("mPrice", UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(2).getClose()) - Double.parseDouble(entiyIndexData.getData().get(2).getPreClose())), 2));
                                    }
                                    if (String.valueOf(entiyIndexData.getData().get(2).getChange()).startsWith("-")) {
                                        bundle.putString("mChange", String.valueOf(entiyIndexData.getData().get(2).getChange()));
                                    } else {
                                        bundle.putString("mChange", "+" + entiyIndexData.getData().get(2).getChange());
                                    }
                                    bundle.putString("mHigh", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(2).getHigh()), 2));
                                    bundle.putString("mLow", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(2).getLow()), 2));
                                    bundle.putString("mOpen", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(2).getOpen()), 2));
                                    bundle.putString("mAmount", UtilsRounding.getBilion(String.valueOf(entiyIndexData.getData().get(2).getAmount())));
                                    bundle.putString("mPreClose", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(2).getPreClose()), 2));

                                    if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                                        UtilsToast.startToast(mContext, "需要先登陆才可以查看实时行情", 0, 0);
                                        Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("login", "login");
                                        intent.putExtras(bundle1);
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, ChartActivity.class);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        }

                        // Entry 1 fills the second card under the same rules; the cards do not
                        // depend on each other, so the order they are handled in does not matter.
                        if (entiyIndexData.getData().get(1).getOpen() == null || String.valueOf(entiyIndexData.getData().get(1).getOpen()).equals("")) {
                            fragmentHomeMarketbDealProductb.setText(String.valueOf(entiyIndexData.getData().get(1).getName()));
                            fragmentHomeMarketbDealPriceb.setText("--/--");
                            fragmentHomeMarketbDealMarginb.setText("--/--");
                            FragmentHomeMarketb.setEnabled(false);
                        } else {
                            FragmentHomeMarketb.setEnabled(true);
                            if (String.valueOf(entiyIndexData.getData().get(1).getChange()).startsWith("-")) {
                                fragmentHomeMarketbDealMarginb.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketbDealProductb.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketbDealPriceb.setTextColor(mContext.getResources().getColor(R.color.green));
                                fragmentHomeMarketbDealMarginb.setText(String.valueOf(entiyIndexData.getData().get(1).getChange()));
                            } else {
                                fragmentHomeMarketbDealMarginb.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketbDealProductb.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketbDealPriceb.setTextColor(mContext.getResources().getColor(R.color.red));
                                fragmentHomeMarketbDealMarginb.setText("+" + entiyIndexData.getData().get(1).getChange());
                            }
                            fragmentHomeMarketbDealPriceb.setText(String.valueOf(entiyIndexData.getData().get(1).getClose()));
                            fragmentHomeMarketbDealProductb.setText(String.valueOf(entiyIndexData.getData().get(1).getName()));
                            FragmentHomeMarketb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("mName", String.valueOf(entiyIndexData.getData().get(1).getName()));
                                    bundle.putString("mCode", String.valueOf(entiyIndexData.getData().get(1).getCode()).replace("\n", ""));
                                    bundle.putString("mClose", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(1).getClose()), 2));
                                    if (Float.parseFloat(UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(1).getClose()) - Double.parseDouble(entiyIndexData.getData().get(1).getPreClose())), 2)) >= 0) {
                                        bundle.putString("mPrice", "+" + UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(1).getClose()) - Double.parseDouble(entiyIndexData.getData().get(1).getPreClose())), 2));
                                    } else {
                                        bundle.putString("mPrice", UtilsRounding.getRounding(String.valueOf(Double.parseDouble(entiyIndexData.getData().get(1).getClose()) - Double.parseDouble(entiyIndexData.getData().get(1).getPreClose())), 2));
                                    }
                                    if (String.valueOf(entiyIndexData.getData().get(1).getChange()).startsWith("-")) {
                                        bundle.putString("mChange", String.valueOf(entiyIndexData.getData().get(1).getChange()));
                                    } else {
                                        bundle.putString("mChange", "+" + entiyIndexData.getData().get(1).getChange());
                                    }
                                    bundle.putString("mHigh", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(1).getHigh()), 2));
                                    bundle.putString("mLow", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(1).getLow()), 2));
                                    bundle.putString("mOpen", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(1).getOpen()), 2));
                                    bundle.putString("mAmount", UtilsRounding.getBilion(String.valueOf(entiyIndexData.getData().get(1).getAmount())));
                                    bundle.putString("mPreClose", UtilsRounding.getRounding(String.valueOf(entiyIndexData.getData().get(1).getPreClose()), 2));

                                    if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                                        UtilsToast.startToast(mContext, "需要先登陆才可以查看实时行情", 0, 0);
                                        Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("login", "login");
                                        intent.putExtras(bundle1);
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, ChartActivity.class);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                    // Errors are swallowed: the cards keep whatever they last showed, or their
                    // layout text if no data has arrived, and no retry is scheduled.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Builds one flipper view per action entry; titles are read by the same index, so
    // CustomApplication.bannerContentTitle must be at least as long as the action list.
    private void initCustomViewFlipper() {
        // Clearing first stops repeated calls from stacking duplicate views before the list is
        // handed to setViews.
        mineViewFlipperViews.clear();
        for (int i = 0; i < CustomApplication.bannerContentActionUrlNative.size(); i++) {
            final LinearLayout flipperView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.viewflipper_item, null);
            TextView text = (TextView) flipperView.findViewById(R.id.view_flipper_item_text);

            // A final copy of the loop index is captured so each view's click uses its own
            // position; the third view, for example, dispatches entry 2.
            final int postion = i;
            flipperView.findViewById(R.id.view_flipper_item_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are read from the static lists at click time, not at build time,
                    // and turned to text by concatenation with an empty string.
                    UtilsWhereAreWeGoing.tryToDo(mContext, "" + CustomApplication.bannerContentActionUrlNative.get(postion), "" + CustomApplication.bannerContentTitle.get(postion));
                }
            });

            text.setText(String.valueOf(CustomApplication.bannerContentTitle.get(i)));
            mineViewFlipperViews.add(flipperView);
        }
        // The flipper gets the list only after every view is built.
        fragmentHomeMineViewFlipper.setViews(mineViewFlipperViews);
    }

    private void getHomeListDates() {
        // A new Retrofit instance is built on every call, with Gson conversion and an RxJava call
        // adapter, while the request below uses a plain Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.broker.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        InterfacesRetrofit apiService = retrofit.create(InterfacesRetrofit.class);
        //关联需要调用的方法
        Call<BeanBigStar> call = apiService.getAdvertPositionListDatesCall("YOUR_APP_ID");
        homeListCall = call;
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, so the list adapter can be set directly.
        call.enqueue(new Callback<BeanBigStar>() {
            @Override
            public void onResponse(Call<BeanBigStar> call, final Response<BeanBigStar> response) {
                // The adapter is replaced only when a body arrived and reports success; otherwise
                // the list keeps its previous adapter, or none.
                if (response.body() != null && response.body().isSuccess()) {
                    AdapterBigStarListView adapter = new AdapterBigStarListView(mContext, response.body().getData());
                    fragmentHomeListView.setAdapter(adapter);
                }

            }

            // Network failures leave the list unchanged.
            @Override
            public void onFailure(Call<BeanBigStar> call, Throwable t) {
            }
        });
    }

    // Only the banner is configured here.
    private void setControlDatas() {
        setBannerData();
    }

    // setTransformer appends 24 classes, one per hour from 0 to 23, without clearing, so a second
    // onCreateView leaves 48 entries whose first 24 are in the same order, and the hour lookup
    // picks the same class; several hours share a class.
    private class BannerTransformers {
        public void setTransformer() {
            transformers.add(CubeOutTransformer.class);
            transformers.add(ZoomInTransformer.class);
            transformers.add(ZoomInTransformer.class);
            transformers.add(ZoomOutTranformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(FlipHorizontalTransformer.class);
            transformers.add(FlipVerticalTransformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(ScaleInOutTransformer.class);
            transformers.add(StackTransformer.class);
            transformers.add(TabletTransformer.class);
            transformers.add(ZoomInTransformer.class);
            transformers.add(ZoomOutTranformer.class);
            transformers.add(ZoomOutSlideTransformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(ZoomInTransformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(DepthPageTransformer.class);
            transformers.add(ZoomOutTranformer.class);
            transformers.add(CubeOutTransformer.class);
            transformers.add(CubeOutTransformer.class);
        }
    }

    // The transformer list is filled first because the thread started next indexes into it.
    private void setBannerData() {
        new BannerTransformers().setTransformer();
        // Pick the banner animation by the current hour of the day
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For each i from 0 to 23 the thread calls TimeUtil.getCurrentTime(i, 0, i + 1, 0)
                // and, when it returns true, sets transformers entry i as the banner animation; at
                // i = 14 it passes 14, 0, 15, 0.
                for (int i = 0; i < 24; i++) {
                    if (TimeUtil.getCurrentTime(i, 0, i + 1, 0))
                        banner.setBannerAnimation(transformers.get(i));
                }
            }
        }).start();
        // Images, titles, loader, style 3, this fragment as click listener and a 5000 ms delay
        // between pages are all configured before start, which is called last.
        banner.setImages(CustomApplication.bannerImages)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(final Context context, Object path, ImageView imageView) {
                        // Images are loaded through UtilsGlide with the fragment's stored context,
                        // not the context passed in.
                        UtilsGlide.setImage(mContext, path, imageView);
                    }
                })
                .setBannerTitles(CustomApplication.bannerTitles)
                .setBannerStyle(3)
                .setOnBannerListener(this)
                .setDelayTime(5 * 1000)
                .start();
    }

    // Reads stored home items on the calling thread, carries previous prices over from the list
    // being replaced, swaps the list, then starts the background refresh.
    private void initLocalHomeData() {
        SQLiteDatabase database = DatabaseHelper.open(mContext);
        // Bourse code "0" selects the same items the background task writes.
        List<StockVO> storedHomeVOs = DatabaseHelper.getHomeItemByBourseCode(database, "0");
        synchronized (homeFutureVOs) {// 后台任务也读写它
            // For each current item the stored list is scanned by stock id, and on a match the
            // current sell price becomes the stored item's previous sell price: a current item "A"
            // selling at 10.5 leaves stored "A" with previous sell price 10.5. Stored items
            // scanned along the way, up to the match, get bourse code "0".
            for (int i = 0; i < homeFutureVOs.size(); i++) {
                StockVO vo1 = homeFutureVOs.get(i);
                for (int k = 0; k < storedHomeVOs.size(); k++) {
                    StockVO vo2 = storedHomeVOs.get(k);
                    vo2.setBourseCode("0");
                    if (vo1.getStockId().equals(vo2.getStockId())) {
                        vo2.setPreviousSellPrice(vo1.getSellPrice());
                        break;
                    }
                }
            }
            // The list is refilled in place, not reassigned, so the lock object stays the same one
            // the background task synchronizes on.
            homeFutureVOs.clear();
            homeFutureVOs.addAll(storedHomeVOs);
        }
        // The refresh starts after the stored items are in place, so its merge has previous prices
        // to copy from.
        initHomeData();
    }

    private void initHomeData() {

        // An earlier fetch not yet cancelled is cancelled with interruption allowed before a new
        // one is built, so the field tracks at most one task.
        if (receiveHomeDataTask != null && !receiveHomeDataTask.isCancelled()) {
            receiveHomeDataTask.cancel(true);
            receiveHomeDataTask = null;
        }

        // The task is started at once with three null arguments that doInBackground never reads.
        receiveHomeDataTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... unused) {
                // Runs off the main thread, opening the database and reading the saved stock list
                // for the current account.
                SQLiteDatabase db = DatabaseHelper.open(mContext);
                List<MyStockVO> myStockVOs = DatabaseHelper.getMyStockList(db, account);
                // Saved stock ids are joined with commas and no trailing separator: ids "600000"
                // and "000001" become "600000,000001", and an empty saved list sends an empty
                // string.
                StringBuffer stockIds = new StringBuffer();
                for (int i = 0; i < myStockVOs.size(); i++) {
                    if (stockIds.length() > 0) {
                        stockIds.append(",");
                    }
                    stockIds.append(myStockVOs.get(i).getStockId());
                }
                String response = HTTPRequestHelper.getBatchFutures(stockIds.toString(), "");
                List<StockVO> fetchedHomeVOs = HTTPResponseParser.parseGetBatchFutures(response, 4);
                // An empty parse result leaves both the list and the database untouched, so the
                // last known quotes stay in place.
                if (fetchedHomeVOs.size() > 0) {
                    // Merge, database insert and list swap all happen under the lock, so
                    // initLocalHomeData on the main thread waits for the insert to finish if it
                    // runs meanwhile.
                    synchronized (homeFutureVOs) {
                        // Same previous-price carry-over as initLocalHomeData, this time from the
                        // current items into the freshly fetched ones.
                        for (int i = 0; i < homeFutureVOs.size(); i++) {
                            StockVO vo1 = homeFutureVOs.get(i);
                            for (int k = 0; k < fetchedHomeVOs.size(); k++) {
                                StockVO vo2 = fetchedHomeVOs.get(k);
                                vo2.setBourseCode("0");
                                if (vo1.getStockId().equals(vo2.getStockId())) {
                                    vo2.setPreviousSellPrice(vo1.getSellPrice());
                                    break;
                                }
                            }
                        }
                        // Fetched items are written under bourse code "0", the same code
                        // initLocalHomeData reads back.
                        DatabaseHelper.insertHome(db, fetchedHomeVOs, "0");//插入数据库
                        homeFutureVOs.clear();
                        homeFutureVOs.addAll(fetchedHomeVOs);
                    }
                }
                // Nothing is returned or posted back; onPostExecute only calls super, so no view
                // is redrawn from the new list here.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }

        }.execute(new Void[]{null, null, null});
    }

    // Uses the clicked position directly as an index into transformers, so positions must stay
    // below its size.
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        banner.setBannerAnimation(transformers.get(i));
    }

    // The banner position indexes bannerActionUrlNatives and bannerTitles, so both must line up
    // with the images given to the banner.
    @Override
    public void OnBannerClick(int position) {
        UtilsWhereAreWeGoing.tryToDo(mContext, CustomApplication.bannerActionUrlNatives.get(position), CustomApplication.bannerTitles.get(position));
    }

    // getDatas runs on every resume; stored items reload only while isFromAdd is set.
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("首页页面");
        getDatas();
        if (isFromAdd) {
            initLocalHomeData();
            isFromAdd = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页页面");
    }

    // Views are unbound before the requests are stopped; a later onCreateView binds again and
    // starts new requests, overwriting both fields.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife解绑
        unbinder.unbind();
        indexDisposable.dispose();
        homeListCall.cancel();
    }

    // Empty; called from both onCreateView and onResume, so anything added here runs on every
    // creation and every resume.
    public void getDatas() {

    }

    // Opens ActivityChart for one stock, passing the id and name given at construction as
    // "stockId" and "stockName" extras; its fields shadow the outer fields of the same names.
    private class MyClickListener implements View.OnClickListener {

        private String stockId = null;
        private String stockName = null;

        public MyClickListener(String stockId, String stockName) {
            this.stockId = stockId;
            this.stockName = stockName;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.putExtra("stockId", stockId);
            intent.putExtra("stockName", stockName);
            intent.setClass(mContext, ActivityChart.class);
            mContext.startActivity(intent);
        }
    }
}
