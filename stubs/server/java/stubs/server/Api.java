// Stand-in for the app's servers (tests and the start command): every call the app makes, answered from the
// stores kept here (users, SMS codes, tokens, questions, price alerts) and the data files in data/.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Api {
    static final long TOKEN_MS = 2 * 3600 * 1000L, REFRESH_MS = 30 * 24 * 3600 * 1000L;
    static final String[] PERIODS = {"1", "5", "15", "30", "60", "day", "week", "month"};

    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    /** token or refresh token -> {userID, until} */
    private final Map<String, Object[]> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    /** account|stockId -> {max, min, expirehour, until} */
    private final Map<String, Map<String, Object>> quotas = new HashMap<>();
    private final List<Map<String, String>> questions = new ArrayList<>();
    private final Market market = new Market();
    private final Random random = new Random();
    private final Map<String, Object> data = new HashMap<>();

    Api() {
        for (String f : new String[]{"market.json", "news.json", "content.json"}) data.putAll(map(Json.parse(read(f))));
    }

    /** data/NAME beside the classes (test resources), else stubs/server/data/NAME under the working dir. */
    private static String read(String name) {
        try (InputStream in = Api.class.getResourceAsStream("data/" + name)) {
            byte[] b = in != null ? StandInServer.readAll(in) : Files.readAllBytes(new File("stubs/server/data/" + name).toPath());
            return new String(b, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    synchronized Object answer(String path, Map<String, String> q) {
        switch (path) {
            // ---- users ----
            case "/api/User/SendPwdCodeV1": {
                String mobile = p(q, "mobile");
                if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                // No SMS goes out here: the six-digit code is only kept in smsCodes and printed to
                // standard output, where a real verification service would deliver it to the
                // phone, so whoever registers against this server reads the code from the console.
                System.out.println("SMS to " + mobile + ": 验证码 " + code);
                return ok(null, "验证码已发送");
            }
            case "/api/User/Register": {
                String mobile = p(q, "mobile"), pwd = p(q, "password");
                if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
                if (pwd.length() < 6) return fail("密码至少6位");
                if (!checkCode(mobile, p(q, "smscode"))) return fail("验证码错误");
                if (users.containsKey(mobile)) return fail("该手机号已注册");
                Map<String, Object> u = obj("userID", String.valueOf(10000 + users.size() + 1), "mobile", mobile,
                        "nickName", "用户" + mobile.substring(7), "level", "NORMAL", "avatar", "http://img.example/avatar/" + mobile + ".png");
                u.put("password", pwd);
                users.put(mobile, u);
                return ok(login(u), "注册成功");
            }
            case "/api/User/Login": {
                Map<String, Object> u = users.get(p(q, "mobile"));
                if (u == null || !u.get("password").equals(p(q, "password"))) return fail("手机号或密码错误");
                return ok(login(u), "登录成功");
            }
            case "/api/User/GetUserInfo": {
                Object[] t = tokens.get(p(q, "token"));
                if (t == null || !t[0].equals(p(q, "userid"))) return fail("INVALID");
                if ((Long) t[1] < System.currentTimeMillis()) return fail("EXPIRED");
                return ok(user((String) t[0]), null);
            }
            case "/api/User/RefreshToken": {
                Object[] t = refreshTokens.remove(p(q, "refreshtoken"));
                if (t == null || (Long) t[1] < System.currentTimeMillis()) return fail("INVALID");
                // a used refresh token is spent: the answer carries the next one
                return ok(obj("token", issue(tokens, (String) t[0], TOKEN_MS), "refreshToken", issue(refreshTokens, (String) t[0], REFRESH_MS)), null);
            }
            case "/api/User/ApplyAccount": {
                String name = p(q, "n"), mobile = p(q, "m");
                if (name.isEmpty()) return fail("请填写姓名");
                if (!mobile.matches("\\d{11}")) return fail("手机号码格式不正确");
                Map<String, String> a = new LinkedHashMap<>(q);
                questions.add(a);
                System.out.println("question " + questions.size() + ": " + a);
                return ok(null, "提交成功");
            }
            // ---- settings, pictures, notices, analysts ----
            case "/api/Data/GetAppSetting":
                return ok(data.get("settings"), null);
            case "/api/Data/GetAD":
                return ok(data.get("ad"), null);
            case "/api/Data/GetBanner":
                return ok(rows("banners"), null);
            case "/api/Data/GetNoticeList": {
                List<Object> l = where(rows("notices"), "position", p(q, "appid"));
                return ok(l.isEmpty() ? where(rows("notices"), "position", "") : l, null);
            }
            case "/api/Data/GetAdvertPositionList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : rows("posts")) {
                    Map<String, Object> row = new LinkedHashMap<>(r);
                    Map<String, Object> t = teacher(str(r.get("adminID")));
                    if (t != null) {
                        row.put("nickName", t.get("name"));
                        row.put("avatar", t.get("picture"));
                    }
                    l.add(row);
                }
                return ok(l, null);
            }
            case "/api/Data/GetReference": {
                Map<String, Object> r = first(where(rows("posts"), "ID", p(q, "docid")));
                if (r == null || !"R".equals(r.get("type"))) return fail("内参不存在");
                Map<String, Object> t = teacher(str(r.get("adminID")));
                String content = str(r.get("content"));
                if (p(q, "textonly").equals("true")) content = content.replaceAll("<[^>]*>", "");
                return ok(obj("teacherName", t.get("name"), "teacherID", t.get("ID"), "avatar", t.get("picture"),
                        "releaseDate", r.get("releaseDate"), "content", content, "image", r.get("image")), null);
            }
            case "/api/Data/GetInstructor": {
                Map<String, Object> t = teacher(p(q, "insid"));
                return t == null ? fail("投顾不存在") : ok(t, null);
            }
            // ---- deals and plans ----
            case "/api/Data/GetReview":
            case "/api/Data/GetHold": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : rows("deals")) {
                    if (r.containsKey("soldPrice") == path.endsWith("GetReview")) l.add(r);
                }
                return ok(l, null);
            }
            case "/api/Data/GetSuperData":
                return ok(rows("superData"), null);
            // ---- news ----
            case "/information/list":
                return obj("content", page(where(rows("information"), "classify", p(q, "classify")), num(q, "page", 0), 10));
            case "/api/news/newsList.htm": {
                List<Object> l = new ArrayList<>();
                String date = p(q, "date");
                for (Object r : where(rows("newsList"), "type", p(q, "type"))) {
                    if (date.isEmpty() || date.equals("undefined") || str(map(r).get("date")).startsWith(date)) l.add(r);
                }
                return obj("newsList", l);
            }
            case "/api/news/newsDetail.htm": {
                Map<String, Object> r = first(where(rows("newsList"), "id", p(q, "id")));
                return r == null ? fail("新闻不存在") : obj("news", r);
            }
            case "/app/news/detailList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : rows("flash")) l.add(obj("time", String.valueOf(millis(str(r.get("time")))), "content", r.get("content")));
                return obj("data", obj("list", page(l, num(q, "pageno", 1) - 1, num(q, "pagesize", 20))));
            }
            case "/cjrl/getData": {
                List<Object> l = new ArrayList<>();
                String date = p(q, "date");
                long ms = millis(date + " 00:00");
                if (ms > 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(ms);
                    int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                    for (Object r : where(rows("calendar"), "weekday", String.valueOf(weekday))) {
                        Map<String, Object> row = new LinkedHashMap<>(map(r));
                        row.put("predictTime", date + " " + row.get("time"));
                        l.add(row);
                    }
                }
                return obj("data", l);
            }
            case "/user/weekendClass/queryIntroductionArticle.do":
            case "/user/weekendClass/queryAnalysisArticle.do": {
                List<Object> l = where(rows("levelUp"), "kind", path.contains("Introduction") ? "intro" : "analysis");
                return obj("data", obj("data", page(l, Math.max(num(q, "page", 1), 1) - 1, num(q, "pagesize", 10)), "total", l.size()));
            }
            case "/user/weekendClass/queryArticleById.do": {
                Map<String, Object> r = first(where(rows("levelUp"), "articleId", p(q, "articleid")));
                return r == null ? fail("文章不存在") : obj("data", r);
            }
            // ---- quotes and candles ----
            case "/api/Stock/GetIndexData": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : rows("indices")) l.add(quote(r));
                return ok(l, null);
            }
            case "/api/Stock/GetMinsData": {
                int scale = num(q, "scale", 1);
                Map<String, Object> r = security(p(q, "code"));
                List<Object> l = r == null || scale < 1 || scale > 8 ? new ArrayList<>() : candles(r, PERIODS[scale - 1]);
                return ok(obj("candle", l), null);
            }
            case "/api/Stock/GetReview": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : rows("reviews")) {
                    List<Market.Bar> days = Market.candles(bars(r), "day");
                    Market.Bar last = days.get(days.size() - 1);
                    double from = days.get(days.size() - 1 - num(r, "days")).c, high = 0;
                    for (Market.Bar d : days.subList(days.size() - num(r, "days"), days.size())) high = Math.max(high, d.h);
                    String t = String.valueOf(last.t);
                    l.add(obj("stockName", r.get("stockName"), "stockCode", r.get("stockCode"), "price", Market.fmt(last.c),
                            "maxRise", Market.fmt((high / from - 1) * 100) + "%", "updateDate",
                            t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + "T15:00:00"));
                }
                return ok(l, null);
            }
            default:
                return path.startsWith("/ifuture/") ? ifuture(path.substring(9), q) : fail("未知接口 " + path);
        }
    }

    /** The ifuture API (HTTPRequestHelper): status "0" is success. */
    private Object ifuture(String call, Map<String, String> q) {
        String id = p(q, "stockid"), key = p(q, "account") + "|" + id;
        Map<String, Object> product = first(where(rows("products"), "stockId", id));
        switch (call) {
            case "getBatchFutures": {
                List<Object> l = new ArrayList<>();
                String ids = "," + p(q, "ids") + ",", bourse = p(q, "exchange");
                for (Map<String, Object> r : rows("products")) {
                    // ids and exchange both empty: the default list, every product
                    if (ids.contains("," + r.get("stockId") + ",") || r.get("bourseCode").equals(bourse)
                            || ids.equals(",,") && bourse.isEmpty()) l.add(future(r));
                }
                return status("0", null, l);
            }
            case "getBourseList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> b : rows("bourses")) {
                    List<Object> stocks = new ArrayList<>();
                    for (Object r : where(rows("products"), "bourseCode", str(b.get("bourseCode")))) {
                        stocks.add(obj("stockId", map(r).get("stockId"), "stockName", map(r).get("stockName")));
                    }
                    l.add(obj("bourseCode", b.get("bourseCode"), "bourseName", b.get("bourseName"), "stockList", stocks));
                }
                return status("0", null, l);
            }
            case "getNotification": {
                String level = p(q, "userlevel");
                List<Object> l = new ArrayList<>();
                l.add(obj("content", level.isEmpty() ? "登录后可设置价格预警" : "您的会员等级：" + level + "，预警提醒已开通"));
                return status("0", null, l);
            }
            case "getFutureDetail":
                return product == null ? status("1", "品种不存在", null) : status("0", null, future(product));
            case "setQuota": {
                String max = p(q, "max"), min = p(q, "min"), hours = p(q, "expirehour");
                if (p(q, "account").isEmpty()) return status("1", "请先登录", null);
                if (product == null) return status("1", "品种不存在", null);
                if (max.isEmpty() && min.isEmpty()) return status("1", "请输入预警价格", null);
                if (!(max + min).matches("[0-9.]+") || !(max.isEmpty() || min.isEmpty() || Double.parseDouble(max) > Double.parseDouble(min))) {
                    return status("1", "预警价格不正确", null);
                }
                if (!hours.matches("24|48|72")) return status("1", "有效期只能是24、48或72小时", null);
                quotas.put(key, obj("stockId", id, "max", max, "min", min, "expirehour", hours,
                        "until", System.currentTimeMillis() + Long.parseLong(hours) * 3600 * 1000));
                return status("0", "预警设置成功", null);
            }
            case "getQuota": {
                Map<String, Object> a = quotas.get(key);
                if (a != null && (Long) a.get("until") < System.currentTimeMillis()) quotas.remove(key);
                List<Object> l = new ArrayList<>();
                if (quotas.containsKey(key)) {
                    l.add(new LinkedHashMap<>(a));
                    map(l.get(0)).remove("until");
                }
                return status("0", null, l);
            }
            case "deleteQuota":
                return quotas.remove(key) != null ? status("0", "预警已清除", null) : status("1", "没有预警可清除", null);
            default:
                return status("1", "未知接口 " + call, null);
        }
    }

    // ---- users ----

    private boolean checkCode(String mobile, String code) {
        boolean ok = !code.isEmpty() && code.equals(smsCodes.get(mobile));
        if (ok) smsCodes.remove(mobile);
        return ok;
    }

    private Map<String, Object> login(Map<String, Object> u) {
        Map<String, Object> d = user(str(u.get("userID")));
        d.put("token", issue(tokens, str(u.get("userID")), TOKEN_MS));
        d.put("refreshToken", issue(refreshTokens, str(u.get("userID")), REFRESH_MS));
        return d;
    }

    private String issue(Map<String, Object[]> store, String userId, long ms) {
        String t = UUID.randomUUID().toString().replace("-", "");
        store.put(t, new Object[]{userId, System.currentTimeMillis() + ms});
        return t;
    }

    synchronized void expire(String token) {
        Object[] t = tokens.get(token);
        if (t != null) t[1] = 0L;
    }

    private Map<String, Object> user(String userId) {
        for (Map<String, Object> u : users.values()) {
            if (u.get("userID").equals(userId)) {
                Map<String, Object> d = new LinkedHashMap<>(u);
                d.remove("password");
                return d;
            }
        }
        return null;
    }

    // ---- quotes ----

    private List<Market.Bar> bars(Map<String, Object> r) {
        return market.minutes(str(r.get(r.containsKey("code") ? "code" : r.containsKey("stockId") ? "stockId" : "stockCode")),
                (Double) r.get("base"), (Double) r.get("vol"));
    }

    private Map<String, Object> security(String code) {
        Map<String, Object> r = first(where(rows("indices"), "code", code));
        return r != null ? r : first(where(rows("products"), "stockId", code));
    }

    private List<Object> candles(Map<String, Object> r, String period) {
        List<Object> l = new ArrayList<>();
        for (Market.Bar b : Market.candles(bars(r), period)) {
            l.add(obj("t", String.valueOf(b.t), "o", Market.fmt(b.o), "c", Market.fmt(b.c), "h", Market.fmt(b.h),
                    "l", Market.fmt(b.l), "v", String.valueOf(b.v)));
        }
        return l;
    }

    /** Today's index quote: the day's candle (no open if halted), the day before's close, and the turnover of its minute bars. */
    private Map<String, Object> quote(Map<String, Object> r) {
        List<Market.Bar> days = Market.candles(bars(r), "day");
        Market.Bar d = days.get(days.size() - 1);
        double pre = days.get(days.size() - 2).c, amount = 0;
        for (Market.Bar b : Market.candles(bars(r), "1")) amount += b.v * b.c;
        String change = Market.fmt((d.c - pre) / pre * 100) + "%";
        return obj("name", r.get("name"), "code", r.get("code"), "open", Boolean.TRUE.equals(r.get("halted")) ? "" : Market.fmt(d.o), "close", Market.fmt(d.c),
                "preClose", Market.fmt(pre), "high", Market.fmt(d.h), "low", Market.fmt(d.l), "change", change,
                "amount", String.valueOf((long) amount), "time", String.valueOf(d.t));
    }

    /** A product's quote: sell (s) at the last close, buy (b) one tick above, margin of one lot at that price. */
    private Map<String, Object> future(Map<String, Object> r) {
        Map<String, Object> q = quote(obj("code", r.get("stockId"), "base", r.get("base"), "vol", r.get("vol")));
        double s = Double.parseDouble(str(q.get("close")));
        Map<String, Object> f = obj("stockId", r.get("stockId"), "stockName", r.get("stockName"), "bourseCode", r.get("bourseCode"),
                "s", Market.fmt(s), "b", Market.fmt(s + (Double) r.get("tick")), "margin", Market.fmt(s * num(r, "unit") * (Double) r.get("marginRate")));
        q.remove("name");
        q.remove("code");
        f.putAll(q);
        return f;
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = obj("success", true, "message", message != null ? message : "成功");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("success", false, "message", message);
    }

    private static Map<String, Object> status(String status, String message, Object data) {
        Map<String, Object> m = obj("status", status);
        if (message != null) m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private Map<String, Object> teacher(String id) {
        return first(where(rows("teachers"), "ID", id));
    }

    private static List<Object> where(List<Map<String, Object>> rows, String key, String value) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> r : rows) if (str(r.get(key)).equals(value)) l.add(r);
        return l;
    }

    private static Map<String, Object> first(List<Object> l) {
        return l.isEmpty() ? null : map(l.get(0));
    }

    private static List<Object> page(List<Object> l, int page, int size) {
        int from = Math.max(page, 0) * size;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }

    /** A parameter by its lower-case name, or "". */
    private static String p(Map<String, String> q, String name) {
        return q.containsKey(name) ? q.get(name).trim() : "";
    }

    private static int num(Map<String, ?> q, String name, int dflt) {
        try {
            return (int) Double.parseDouble(str(q.get(name)));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static int num(Map<String, Object> r, String name) {
        return num(r, name, 0);
    }

    /** "yyyy-MM-dd HH:mm" to epoch ms, 0 if it does not parse. */
    private static long millis(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setLenient(false);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A plain picture for any image URL: one solid colour picked from the path. */
    static byte[] picture(String path) {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return o.toByteArray();
    }
}
