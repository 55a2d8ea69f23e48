// Stand-in for the app's servers (tests and the start command): minute bars and the candles made from them.
// The bars are not stored: each code's minute bars for the last DAYS trading days (today always included)
// are generated from a seed (the code) and the base price in data/market.json, which is smaller than a file.
package stubs.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Market {
    static final int DAYS = 40;
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private final Map<String, List<Bar>> cache = new HashMap<>();

    /** One bar; t is yyyyMMddHHmmss of its last minute. */
    static final class Bar {
        long t;
        double o, h, l, c;
        long v;
    }

    /** Minute bars of a code, 240 a day (09:31-11:30, 13:01-15:00). */
    synchronized List<Bar> minutes(String code, double base, double vol) {
        LocalDate today = LocalDate.now();
        String key = code + today;
        List<Bar> bars = cache.get(key);
        if (bars != null) return bars;
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = today; days.size() < DAYS; d = d.minusDays(1)) {
            if (d.equals(today) || d.getDayOfWeek().getValue() < 6) days.add(0, d);
        }
        Random r = new Random(code.hashCode());
        bars = new ArrayList<>();
        double price = base;
        for (LocalDate d : days) {
            long ymd = Long.parseLong(d.format(YMD));
            price = round(price * (1 + r.nextGaussian() * 0.004));
            for (int i = 0; i < 240; i++) {
                int m = i < 120 ? 9 * 60 + 31 + i : 13 * 60 + 1 + i - 120;
                Bar b = new Bar();
                b.t = ymd * 1000000 + (m / 60) * 10000 + (m % 60) * 100;
                b.o = price;
                b.c = price = round(price * (1 + r.nextGaussian() * 0.0005));
                b.h = round(Math.max(b.o, b.c) * (1 + r.nextDouble() * 0.0004));
                b.l = round(Math.min(b.o, b.c) * (1 - r.nextDouble() * 0.0004));
                b.v = (long) (vol * (0.5 + r.nextDouble()));
                bars.add(b);
            }
        }
        cache.put(key, bars);
        return bars;
    }

    /**
     * Candles of a period: "1" gives today's minute bars, "5", "15", "30", "60" minutes within a session day,
     * "day", "week" (Monday to Friday), "month". Open of the first bar, highest high, lowest low, close of the
     * last, summed volume; t is the time of the last bar.
     */
    static List<Bar> candles(List<Bar> bars, String period) {
        Map<Long, Bar> out = new LinkedHashMap<>();
        long today = bars.get(bars.size() - 1).t / 1000000;
        for (Bar b : bars) {
            long day = b.t / 1000000;
            long key;
            if (period.equals("1")) {
                if (day != today) continue;
                key = b.t;
            } else if (period.equals("day")) {
                key = day;
            } else if (period.equals("week")) {
                key = Long.parseLong(LocalDate.parse(String.valueOf(day), YMD).with(DayOfWeek.MONDAY).format(YMD));
            } else if (period.equals("month")) {
                key = day / 100;
            } else {
                int hm = (int) (b.t / 100 % 10000), m = hm / 100 * 60 + hm % 100;
                int idx = m <= 11 * 60 + 30 ? m - (9 * 60 + 31) : 120 + m - (13 * 60 + 1);
                key = day * 1000 + idx / Integer.parseInt(period);
            }
            Bar c = out.get(key);
            if (c == null) {
                c = new Bar();
                c.o = b.o;
                c.h = b.h;
                c.l = b.l;
                out.put(key, c);
            }
            c.t = b.t;
            c.h = Math.max(c.h, b.h);
            c.l = Math.min(c.l, b.l);
            c.c = b.c;
            c.v += b.v;
        }
        return new ArrayList<>(out.values());
    }

    static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }

    static String fmt(double x) {
        return String.format(Locale.US, "%.2f", x);
    }
}
