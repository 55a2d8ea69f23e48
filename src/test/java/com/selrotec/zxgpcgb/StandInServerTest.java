package com.selrotec.zxgpcgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAccountContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAskAQuestion;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLoginAccount;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinsData.DataBean.CandleBean;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.retrofit.interfaces.RetrofitTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.StandInServer;

/**
 * The app's own requests, through the stand-in server: answers computed from what was sent.
 * Android classes are needed because Retrofit 2.5 picks its platform from android.os.Build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StandInServerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    /** https, built as ActivityLoginAccount and FragmentMine build theirs. */
    private static InterfacesRetrofit account() {
        return new Retrofit.Builder().baseUrl("https://api.app-service.example")
                .addConverterFactory(GsonConverterFactory.create()).build().create(InterfacesRetrofit.class);
    }

    private static RequestBody json(Object o) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(o));
    }

    private static String register(String mobile, String password) throws Exception {
        assertTrue(account().getRegisterActivityCodeCall(mobile, "s", "1", "n", "a").execute().body().isSuccess());
        String code = server.lastSmsCode(mobile);
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", password);
        body.put("smsCode", code.equals("000000") ? "111111" : "000000");
        assertFalse("a wrong code is refused", account().postRegisterCall(json(body)).execute().body().isSuccess());
        body.put("smsCode", code);
        assertTrue(account().postRegisterCall(json(body)).execute().body().isSuccess());
        return mobile;
    }

    private static String newMobile() {
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    @Test
    public void aRegisteredUserLogsInWithItsPasswordOnly() throws Exception {
        String mobile = register(newMobile(), "abc123");
        BeanLoginAccount wrong = account().getLoginCall(mobile, "abc124", "s", "1", "n", "a").execute().body();
        assertFalse(wrong.isSuccess());
        BeanLoginAccount ok = account().getLoginCall(mobile, "abc123", "s", "1", "n", "a").execute().body();
        assertTrue(ok.isSuccess());
        assertEquals(mobile, ok.getData().getMobile());
        assertEquals("NORMAL", ok.getData().getLevel());
        assertFalse(account().getLoginCall(newMobile(), "abc123", "s", "1", "n", "a").execute().body().isSuccess());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndAWrongOneIsInvalid() throws Exception {
        String mobile = register(newMobile(), "pass99");
        BeanLoginAccount.DataBean user = account().getLoginCall(mobile, "pass99", "s", "1", "n", "a").execute().body().getData();
        BeanAccountContent info = account().getAccountContentCall(user.getUserID(), user.getToken()).execute().body();
        assertTrue(info.isSuccess());
        assertEquals(user.getNickName(), info.getData().getNickName());

        server.expireToken(user.getToken());
        assertEquals("EXPIRED", account().getAccountContentCall(user.getUserID(), user.getToken()).execute().body().getMessage());
        String token = account().getAccountNewContentCall(user.getRefreshToken()).execute().body().getData().getToken();
        assertNotEquals(user.getToken(), token);
        assertTrue(account().getAccountContentCall(user.getUserID(), token).execute().body().isSuccess());
        // a refresh token serves once; the new token is the next one
        assertFalse(account().getAccountNewContentCall(user.getRefreshToken()).execute().body().isSuccess());
        assertTrue(account().getAccountNewContentCall(token).execute().body().isSuccess());

        assertEquals("INVALID", account().getAccountContentCall(user.getUserID(), "nonsense").execute().body().getMessage());
        assertEquals("INVALID", account().getAccountContentCall("0", token).execute().body().getMessage());
    }

    @Test
    public void aDailyCandleIsTheAggregateOfItsMinuteBars() {
        // http, through RetrofitTool as ChartActivity asks: scale 1 = today's minutes, 6 = days
        List<CandleBean> minutes = RetrofitTool.getInstance().getMinsData("1", "sh000001").blockingFirst().getData().getCandle();
        List<CandleBean> days = RetrofitTool.getInstance().getMinsData("6", "sh000001").blockingFirst().getData().getCandle();
        assertEquals(240, minutes.size());
        CandleBean today = days.get(days.size() - 1);
        double high = 0, low = Double.MAX_VALUE;
        for (CandleBean m : minutes) {
            assertTrue(m.getT().startsWith(today.getT().substring(0, 8)));
            high = Math.max(high, Double.parseDouble(m.getH()));
            low = Math.min(low, Double.parseDouble(m.getL()));
        }
        assertEquals(minutes.get(0).getO(), today.getO());
        assertEquals(minutes.get(minutes.size() - 1).getC(), today.getC());
        assertEquals(high, Double.parseDouble(today.getH()), 0);
        assertEquals(low, Double.parseDouble(today.getL()), 0);
        // a futures id is served as well, an unknown code gets no candles
        assertFalse(RetrofitTool.getInstance().getMinsData("7", "XHAU").blockingFirst().getData().getCandle().isEmpty());
        assertTrue(RetrofitTool.getInstance().getMinsData("6", "nothing").blockingFirst().getData().getCandle().isEmpty());
    }

    @Test
    public void aQuestionNeedsANameAndAnElevenDigitPhone() throws Exception {
        // the JSON POST of ActivityAskAQuestion, with its Retrofit
        InterfacesRetrofit api = new Retrofit.Builder().baseUrl("http://api.brokerapp.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(InterfacesRetrofit.class);
        BeanAskAQuestion q = new BeanAskAQuestion();
        q.setN("王小明");
        q.setM("13912345678");
        q.setQ("123456");
        q.setP("白银还能持有吗");
        q.setPf("android");
        q.setV("YOUR_APP_ID");
        assertTrue(api.postAskAQuestionCall(json(q)).execute().body().isSuccess());
        q.setM("1391234567");
        assertFalse(api.postAskAQuestionCall(json(q)).execute().body().isSuccess());
        q.setM("13912345678");
        q.setN("");
        assertFalse(api.postAskAQuestionCall(json(q)).execute().body().isSuccess());
    }
}
