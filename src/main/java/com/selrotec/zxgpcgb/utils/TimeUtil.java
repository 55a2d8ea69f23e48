/*
 * Formats numeric timestamps for display and checks whether the current local time falls inside a
 * daily window.
 */
package com.selrotec.zxgpcgb.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * 时间戳（秒或毫秒）转成 "MM-dd HH:mm"，不是时间戳的原样返回
     */
    public static String simpleDateFormat(String time) {
        if (time == null || !time.matches("\\d+")) {
            return time;
        }
        // Ten digits are treated as seconds and padded to milliseconds, so 1234567890 becomes
        // 1234567890000. Any other digit count is used as milliseconds unchanged.
        if (time.length() == 10) {
            time += "000";
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(time)));
    }

    /**
     * 当前时间是否在 fromHour:fromMin 到 toHour:toMin 之间（含起点不含终点）
     */
    public static boolean getCurrentTime(int fromHour, int fromMin, int toHour, int toMin) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Compares minutes since midnight. For a window from 9:30 to 11:30 that is 570 to 690, so
        // 9:30 returns true and 11:30 returns false.
        return minutes >= fromHour * 60 + fromMin && minutes < toHour * 60 + toMin;
    }
}
