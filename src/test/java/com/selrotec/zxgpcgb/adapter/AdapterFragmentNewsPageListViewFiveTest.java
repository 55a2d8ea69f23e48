/*
 * Fetches the deal records through Retrofit from the StandInServer started before the class. It
 * then renders every row of AdapterFragmentNewsPageListViewFive and checks what each row shows.
 * Rows are keyed by their earn-point text, so repeated point values collapse into one map entry
 * and the final size counts distinct values.
 */
package com.selrotec.zxgpcgb.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFive;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.StandInServer;

/** 战绩回顾的成交记录：从服务器 JSON 解析成 bean，再由列表逐行显示盈亏。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdapterFragmentNewsPageListViewFiveTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dealsFromTheServerShowTheirEarnPointsAndProfitTitle() throws Exception {
        // 与 FragmentNewsPageFive 相同的 Retrofit
        BeanFragmentNewsPageListViewFive body = new Retrofit.Builder()
                .baseUrl("http://api.stocks.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(InterfacesRetrofit.class)
                .getNewsPageListViewFiveCall("YOUR_APP_ID").execute().body();
        // execute runs the call synchronously, so the body is ready here without idling the
        // looper.
        assertTrue(body.isSuccess());
        Context context = RuntimeEnvironment.getApplication();
        AdapterFragmentNewsPageListViewFive adapter = new AdapterFragmentNewsPageListViewFive(context, body.getData());

        // 盈亏点数 -> 标题：正数和 "N-M" 表达式为盈利，亏损不显示
        Map<String, String> titles = new HashMap<>();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing the previous row back in exercises the adapter's view reuse, so each
            // position must set every field it shows rather than keep the last row's values.
            row = adapter.getView(i, row, null);
            titles.put(text(row, R.id.EarnPoint_listView_five), text(row, R.id.EarnPointTitle_listView_five));
            if (text(row, R.id.EarnPoint_listView_five).equals("60")) {
                assertEquals("现货白银", text(row, R.id.DealProduct_listView_five));
                assertEquals("10%", text(row, R.id.Percent_listView_five));
                assertEquals("09-16 14:32", text(row, R.id.SoldTime_listView_five));
            }
        }
        assertEquals("盈利", titles.get("60"));
        assertEquals("盈利", titles.get("120-132"));
        // A negative point value gets an empty title rather than a loss label.
        assertEquals("", titles.get("-15"));
        assertEquals(4, titles.size());
    }
}
