/*
 * Shows a tabbed quote screen: a ViewPager whose first page lists the account's own stocks and
 * whose further pages each list one bourse's stocks, filled first from the local SQLite cache and
 * then from the network. initLocalData loads cached bourses, builds the adapter over shared lists
 * (homeFutureVOs, othersMap, titleList) and starts the notification and bourse downloads. The
 * bourse answer rebuilds those lists and calls updatePosition. updatePosition reloads the visible
 * page and, with a positive REFRESH_DURATION, reschedules itself on handler. Each network fetch
 * marks previous sell prices from the rows on screen, writes the rows back to the cache and
 * refills the shared list on the main thread before the adapter is notified.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityChart;
import com.selrotec.zxgpcgb.adapter.TabLayoutViewPagerAdapter;
import com.selrotec.zxgpcgb.base.BaseFragment;
import com.selrotec.zxgpcgb.chart.entity.BourseVO;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;
import com.selrotec.zxgpcgb.chart.entity.StockVO;
import com.selrotec.zxgpcgb.retrofit.HTTPRequestHelper;
import com.selrotec.zxgpcgb.retrofit.HTTPResponseParser;
import com.selrotec.zxgpcgb.utils.Constants;
import com.selrotec.zxgpcgb.utils.DatabaseHelper;
import com.selrotec.zxgpcgb.utils.UIUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentOptional extends BaseFragment {

    // Static, so every instance shares it. Index 0 is the home tab title and index i+1 is the name
    // of bourse i, matching othersMap key "i".
    private static ArrayList<String> titleList = new ArrayList<>();
    List<String> mTitle = new ArrayList<>();
    // Static and public; bourse index i matches othersMap key "i" and ViewPager page i+1.
    public static List<BourseVO> bourseVOlist = new ArrayList<BourseVO>();

    private Context mContext;
    private TabLayout tablayout_optional;
    private TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter;
    private ViewPager viewpager_optional;

    private TextView title1, title2, title3, title4;
    private TextView price1, price2, price3, price4;
    private TextView margin1, margin2, margin3, margin4;
    private TextView mp1, mp2, mp3, mp4;

    // Keyed by stock id; initLocalHeader fills it from up to four cached header rows, and entries
    // stay until a newer row with the same id replaces them.
    private Map<String, StockVO> headItems = new HashMap<>();
    // The same list object is handed to the adapter, so it is only ever refilled in place with
    // clear and addAll, never reassigned.
    private List<StockVO> homeFutureVOs = new ArrayList<>();
    // Keys are the bourse index as a string ("0", "1", ...). initLocalOhterData and initOthersData
    // need the entry for their index to exist, and it is created when bourses are loaded from the
    // cache or the network.
    private Map<String, ArrayList<StockVO>> othersMap = new HashMap<>();

    SharedPreferences sp = null;
    // Read from preferences in initView; initHomeData uses it to look up the account's saved
    // stocks.
    String account = "";
    // Each task is kept so that starting a request of the same kind cancels the one still running.
    private AsyncTask receiveNotificationTask, receiveBourseTask, receiveHomeDataTask, receiveOthersDataTask;

    //更新回调
    private Handler handler = new Handler();
    private Handler fragmentOptionalHandler = new Handler();
    // Re-posted by updatePosition after each run, so once started the refresh keeps running until
    // onDetach removes it.
    private final Runnable updatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    // Set elsewhere; onResume checks it, forces a home reload, then clears it so the reload
    // happens once per set.
    public static boolean isFromAdd = false;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initListener() {
        tablayout_optional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must be an Integer page index, or the cast and unboxing
                // throw.
                int tag = (Integer) v.getTag();
                viewpager_optional.setCurrentItem(tag);
            }
        });
    }

    @Override
    public void initView(View mainView) {
        // Three fixed titles passed to the adapter, separate from titleList, which holds one title
        // per bourse.
        mTitle.add("自选");
        mTitle.add("期货");
        mTitle.add("环球指数");
        mContext = getActivity();
        // This preferences file also holds the cached notification JSON, the user level and the
        // agent code that the notification request reads.
        sp = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        account = sp.getString("ACCOUNT", "");
        tablayout_optional = (TabLayout) mainView.findViewById(R.id.tablayout_optional);
        tablayout_optional.setBackgroundColor(getResources().getColor(R.color.gary));
        viewpager_optional = (ViewPager) mainView.findViewById(R.id.viewpager_optional);
        homeFutureVOs.clear();

        viewpager_optional.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the home page; page p shows bourse p-1. For example, selecting page 2
                // loads bourseVOlist.get(1) into othersMap key "1".
                if (position == 0) {
                    initLocalData();
                    initLocalHomeData();
                } else {
                    initLocalOhterData(position - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        initLocalData();
    }

    // Loads the cached home rows (bourse code "0") and gives each one whose id is on screen that
    // row's sell price as its previous sell price. For example, a shown row with id X at 10.5
    // makes the cached X row's previous sell price 10.5. It then swaps the list and starts the
    // network refresh.
    private void initLocalHomeData() {
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        final List<StockVO> tempHomeFutureVOs = DatabaseHelper.getHomeItemByBourseCode(db, "0");
        for (int i = 0; i < homeFutureVOs.size(); i++) {
            StockVO tempStockVO = homeFutureVOs.get(i);
            for (int j = 0; j < tempHomeFutureVOs.size(); j++) {
                StockVO stockVO = tempHomeFutureVOs.get(j);
                // Only rows visited before the matching id is found get the bourse code here.
                stockVO.setBourseCode("0");
                if (tempStockVO.getStockId().equals(stockVO.getStockId())) {
                    stockVO.setPreviousSellPrice(tempStockVO.getSellPrice());
                    break;
                }
            }
        }
        // Every shown caller runs on the main thread, so runOnUiThread runs the swap at once, and
        // initHomeData below copies the freshly swapped rows.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homeFutureVOs.clear();
                homeFutureVOs.addAll(tempHomeFutureVOs);
            }
        });
        // The adapter is created in initLocalData or in the onPostExecute of initBourseData; with
        // an empty cache it may not exist yet.
        if (tabLayoutViewPagerAdapter != null)
            tabLayoutViewPagerAdapter.notifyDataSetChanged();
        initHomeData();
    }

    // Fetches live quotes for the account's saved stocks, joined by commas: ids A and B are sent
    // as "A,B", and no saved stocks sends an empty string. An empty parse result changes nothing
    // on screen or in the cache.
    private void initHomeData() {
        if (receiveHomeDataTask != null && !receiveHomeDataTask.isCancelled()) {
            // cancel(true) keeps the old task's onPostExecute from running, but a swap it has
            // already posted to handler still runs.
            receiveHomeDataTask.cancel(true);
            receiveHomeDataTask = null;
        }
        // The shown rows are copied here, on the main thread that swaps the list.
        final List<StockVO> shownHomeFutureVOs = new ArrayList<>(homeFutureVOs);
        receiveHomeDataTask = new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                SQLiteDatabase db = DatabaseHelper.open(mContext);
                List<MyStockVO> myStockVOs = DatabaseHelper.getMyStockList(db, account);
                StringBuffer myStockIds = new StringBuffer();
                for (int i = 0; i < myStockVOs.size(); i++) {
                    if (myStockIds.length() > 0)
                        myStockIds.append(",");
                    myStockIds.append(myStockVOs.get(i).getStockId());
                }
                // Ids are given and the bourse code is empty, the reverse of the call in
                // initOthersData.
                String homeHTTPResponse = HTTPRequestHelper.getBatchFutures(myStockIds.toString(), "");
                final List<StockVO> tempHomeFutureVOs = HTTPResponseParser.parseGetBatchFutures(homeHTTPResponse, 4);
                if (tempHomeFutureVOs.size() > 0) {
                    for (int i = 0; i < shownHomeFutureVOs.size(); i++) {
                        StockVO tempStockVO = shownHomeFutureVOs.get(i);
                        for (int j = 0; j < tempHomeFutureVOs.size(); j++) {
                            StockVO stockVO = tempHomeFutureVOs.get(j);
                            stockVO.setBourseCode("0");
                            if (tempStockVO.getStockId().equals(stockVO.getStockId())) {
                                stockVO.setPreviousSellPrice(tempStockVO.getSellPrice());
                                break;
                            }
                        }
                    }
                    // Written to the cache before the swap is posted, so the next
                    // initLocalHomeData reads these rows and marks its previous prices from them.
                    DatabaseHelper.insertHome(db, tempHomeFutureVOs, "0");
                    // Posted from the worker before it returns, so the refill is queued ahead of
                    // the result and the notify in onPostExecute shows the new rows.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            homeFutureVOs.clear();
                            homeFutureVOs.addAll(tempHomeFutureVOs);
                        }
                    });
                }
                return null;
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                tabLayoutViewPagerAdapter.notifyDataSetChanged();
            }
        }.execute(null, null, null);
    }

    // position is a bourse index, not a page index. The cached rows for that bourse refill the
    // existing othersMap list in place, the adapter is notified, and then the network refresh
    // starts.
    private void initLocalOhterData(int position) {
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        String bourseCode = bourseVOlist.get(position).getBourseCode();
        List<StockVO> stockVOs = DatabaseHelper.getHomeItemByBourseCode(db, bourseCode);
        othersMap.get("" + (position)).clear();
        othersMap.get("" + (position)).addAll(stockVOs);
        tabLayoutViewPagerAdapter.notifyDataSetChanged();
        initOthersData(position);
    }

    // Fetches live quotes for one whole bourse by its code and marks previous sell prices from a
    // copy of the rows on screen, taken on the main thread before the task starts.
    private void initOthersData(int position) {
        if (receiveOthersDataTask != null && !receiveOthersDataTask.isCancelled()) {
            receiveOthersDataTask.cancel(true);
            receiveOthersDataTask = null;
        }
        final List<StockVO> shownStockVOs = new ArrayList<>(othersMap.get("" + position));
        receiveOthersDataTask = new AsyncTask<Integer, Integer, Integer>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Integer... params) {
                SQLiteDatabase db = DatabaseHelper.open(mContext);
                final int pos = params[0];
                // The bourse list can be rebuilt by the bourse answer between scheduling and
                // running. For example, if it shrinks from 5 bourses to 3, pos 4 falls outside it
                // and nothing is fetched.
                if (pos < 0 || bourseVOlist.size() <= pos)
                    return 0;
                String bourseCode = bourseVOlist.get(pos).getBourseCode();
                String othersHTTPResponse = HTTPRequestHelper.getBatchFutures("", bourseCode);
                final List<StockVO> fetchedStockVOs = HTTPResponseParser.parseGetBatchFutures(othersHTTPResponse, 4);
                if (fetchedStockVOs.size() > 0) {
                    for (int i = 0; i < shownStockVOs.size(); i++) {
                        StockVO tempStockVO = shownStockVOs.get(i);
                        for (int j = 0; j < fetchedStockVOs.size(); j++) {
                            StockVO stockVO = fetchedStockVOs.get(j);
                            if (tempStockVO.getStockId().equals(stockVO.getStockId())) {
                                stockVO.setPreviousSellPrice(tempStockVO.getSellPrice());
                                break;
                            }
                        }
                    }
                    // The list is refilled in place on the main thread, before the notify in
                    // onPostExecute, so the adapter, which holds othersMap, keeps the same list object.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            othersMap.get("" + pos).clear();
                            othersMap.get("" + pos).addAll(fetchedStockVOs);
                        }
                    });
                    // The cache is written on the worker after the refill is posted; either order
                    // leaves both holding the fetched rows.
                    DatabaseHelper.insertHome(db, fetchedStockVOs, bourseCode);
                    return 0;
                }
                // The returned value is not read by onPostExecute; the adapter is notified even
                // when nothing was fetched.
                return 0;
            }

            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (tabLayoutViewPagerAdapter != null)
                    tabLayoutViewPagerAdapter.notifyDataSetChanged();
            }
        }.execute(position, null, null);
    }

    // Fetches the bourse list. A non-empty answer rebuilds bourseVOlist, titleList and one empty
    // othersMap list per bourse, and stores the bourses and their stocks in the database.
    // onPostExecute then creates the adapter if none exists, which happens when the cache was
    // empty, or just notifies it, and starts updatePosition.
    private void initBourseData() {
        if (receiveBourseTask != null && !receiveBourseTask.isCancelled()) {
            receiveBourseTask.cancel(true);
            receiveBourseTask = null;
        }
        receiveBourseTask = new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String bourseHTTPResponse = HTTPRequestHelper.getBourseList(mContext);
                final List<BourseVO> tempBourseVOlist = HTTPResponseParser.parseGetBourseList(bourseHTTPResponse);
                if (tempBourseVOlist.size() > 0) {
                    // The adapter reads these lists on the main thread, so they are swapped there;
                    // posted before onPostExecute is queued, so the swap lands before it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bourseVOlist.clear();
                            bourseVOlist.addAll(tempBourseVOlist);
                            titleList.clear();
                            titleList.add(mContext.getResources().getString(R.string.tab_home));
                            List<MyStockVO> tempMyStockVOs = new ArrayList<>();
                            for (int i = 0; i < bourseVOlist.size(); i++) {
                                titleList.add(bourseVOlist.get(i).getBourseName());
                                // A fresh empty list replaces each index's list. The adapter
                                // reaches them through the map, so it sees the new lists. Keys
                                // above the new count are left in the map, so 3 bourses after 5
                                // leave keys "3" and "4".
                                othersMap.put("" + i, new ArrayList<StockVO>());
                                tempMyStockVOs.addAll(bourseVOlist.get(i).getStockList());
                            }
                            SQLiteDatabase db = DatabaseHelper.open(mContext);
                            DatabaseHelper.insertBourseList(db, bourseVOlist);
                            if (tempMyStockVOs.size() > 0)
                                DatabaseHelper.insertProduct(db, tempMyStockVOs);
                        }
                    });
                }
                // onPostExecute ignores this text and runs even when the parsed list was empty.
                return bourseHTTPResponse;
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (tabLayoutViewPagerAdapter == null) {
                    tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(mTitle, mContext, homeFutureVOs, othersMap, titleList);
                    tabLayoutViewPagerAdapter.notifyDataSetChanged();
                    viewpager_optional.setAdapter(tabLayoutViewPagerAdapter);
                    tablayout_optional.setupWithViewPager(viewpager_optional);
                } else {
                    tabLayoutViewPagerAdapter.notifyDataSetChanged();
                }
                // Starts the refresh cycle; because updatePosition removes any pending run first,
                // repeated answers still leave only one scheduled run.
                updatePosition();
            }
        }.execute(null, null, null);
    }

    // Reads the cached notification JSON, which must be an object with a "data" array of objects
    // that each have "content", and builds a single-line marquee TextView for each entry. Parse
    // errors are only logged, so a bad cache never stops the bourse setup below.
    private void initLocalData() {
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        List<BourseVO> tempBourseVOlist = DatabaseHelper.getBourseList(db);
        try {
            String notification = sp.getString("notification", "");
            if (!"".equals(notification)) {
                JSONObject notificationJSON = new JSONObject(notification);
                JSONArray notificationJSONArray = notificationJSON.getJSONArray("data");
                for (int i = 0; i < notificationJSONArray.length(); i++) {
                    JSONObject tempJSONObject = (JSONObject) notificationJSONArray.get(i);
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UIUtil.dip2px(mContext, 50));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
                    tv.setSingleLine(true);
                    tv.setText(tempJSONObject.getString("content"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an empty cache the tabs stay as they were; the adapter then comes from the bourse
        // answer.
        if (tempBourseVOlist.size() > 0) {
            bourseVOlist.clear();
            bourseVOlist.addAll(tempBourseVOlist);
            titleList.clear();
            titleList.add(mContext.getResources().getString(R.string.tab_home));
            for (int i = 0; i < tempBourseVOlist.size(); i++) {
                titleList.add(tempBourseVOlist.get(i).getBourseName());
                othersMap.put("" + i, new ArrayList<StockVO>());
            }
            // A new adapter is built on every call with cached bourses, onResume included, and
            // replaces the ViewPager's previous one. This is why initBourseData creates one only
            // when the field is null.
            tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(mTitle, mContext, homeFutureVOs, othersMap, titleList);
            tabLayoutViewPagerAdapter.notifyDataSetChanged();
            viewpager_optional.setAdapter(tabLayoutViewPagerAdapter);
            tablayout_optional.setupWithViewPager(viewpager_optional);
            updatePosition();
        }
        // Both network requests start whether or not the cache had bourses.
        initNotificationData();
        initBourseData();
    }

    // Reloads only the visible page. When REFRESH_DURATION is not positive or there is no
    // ViewPager, only the home rows are reloaded. Any pending scheduled run is dropped first, and
    // with a positive REFRESH_DURATION the next run is scheduled that long after.
    private void updatePosition() {
        if (Constants.REFRESH_DURATION > 0) {
            handler.removeCallbacks(updatePositionRunnable);
            if (viewpager_optional != null) {
                int position = viewpager_optional.getCurrentItem();
                //刷新当前视图数据
                if (position == 0) {
                    initLocalHomeData();
                } else {
                    initLocalOhterData(position - 1);
                }
                // Only this path refreshes headItems.
                initLocalHeader();
            } else {
                initLocalHomeData();
            }
            // For example, with REFRESH_DURATION at 5000 the next reload runs about 5 seconds
            // later.
            handler.postDelayed(updatePositionRunnable, Constants.REFRESH_DURATION);
        } else {
            initLocalHomeData();
        }
    }

    // Requests notifications with the agent code and user level from preferences. A non-null,
    // non-empty answer is stored under "notification" for the next initLocalData and parsed into
    // TextViews the same way, and parse errors are only logged.
    private void initNotificationData() {
        if (receiveNotificationTask != null && !receiveNotificationTask.isCancelled()) {
            receiveNotificationTask.cancel(true);
            receiveNotificationTask = null;
        }
        receiveNotificationTask = new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String userLevel = sp.getString("USER_LEVEL", "");
                return HTTPRequestHelper.getNotification(sp.getString("USER_AGENT_CODE", ""), userLevel);
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    if (result != null) {
                        if (!"".equals(result)) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("notification", result);
                            // commit writes synchronously, so the cached text is saved before
                            // parsing begins; if parsing then fails, the stored text stays.
                            editor.commit();
                            JSONObject pushJSON = new JSONObject(result);
                            JSONArray pushJSONArray = pushJSON.getJSONArray("data");
                            for (int i = 0; i < pushJSONArray.length(); i++) {
                                JSONObject tempJSONObject = (JSONObject) pushJSONArray.get(i);
                                TextView tv = new TextView(mContext);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UIUtil.dip2px(mContext, 50));
                                params.gravity = Gravity.CENTER_VERTICAL;
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                                tv.setGravity(Gravity.CENTER_VERTICAL);
                                tv.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
                                tv.setSingleLine(true);
                                tv.setText(tempJSONObject.getString("content"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(null, null, null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops a scheduled refresh, and a pending bourse answer that would start it again, from
        // running after the fragment has left its activity.
        if (handler != null) {
            handler.removeCallbacks(updatePositionRunnable);
        }
        if (receiveBourseTask != null)
            receiveBourseTask.cancel(true);
    }

    // Reads the cached header rows (bourse code "-1") and looks only at the first four. It keeps
    // those whose id is one of the four fixed ids and skips any others.
    private void initLocalHeader() {
        SQLiteDatabase db = DatabaseHelper.open(mContext);
        List<StockVO> stockVOs = DatabaseHelper.getHomeItemByBourseCode(db, "-1");
        for (int i = 0; i < 4 && i < stockVOs.size(); i++) {
            StockVO stockVO = stockVOs.get(i);
            if (stockVO.getStockId().equals("XHAG"))
                headItems.put("XHAG", stockVO);
            else if (stockVO.getStockId().equals("XHAU"))
                headItems.put("XHAU", stockVO);
            else if (stockVO.getStockId().equals("ZSUSD"))
                headItems.put("ZSUSD", stockVO);
            else if (stockVO.getStockId().equals("ZSYYJG"))
                headItems.put("ZSYYJG", stockVO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the tabs from the cache and refetches bourses and notifications.
        initLocalData();
        if (FragmentOptional.isFromAdd) {
            initLocalHomeData();
            FragmentOptional.isFromAdd = false;
        }
        // Paired with onPageEnd in onPause so the page is tracked only while it is in front.
        MobclickAgent.onPageStart("自选页面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自选页面");
    }

    // Opens the chart screen for one stock, passing its id and name as the "stockId" and
    // "stockName" extras.
    private class MyClickListener implements View.OnClickListener {
        private String stockId = "", stockName = "";

        public MyClickListener(String stockId, String stockName) {
            this.stockId = stockId;
            this.stockName = stockName;
        }

        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("stockId", stockId);
            intent.putExtra("stockName", stockName);
            intent.setClass(mContext, ActivityChart.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_layout_optional;
    }
}
