/*
 * Static helpers for click throttling and for converting between "yyyy-MM-dd HH:mm:ss" or
 * "yyyyMMddHHmmss" text, epoch milliseconds and epoch seconds, all in the device's default time
 * zone. isFastClick keeps one static timestamp for all callers, so calls from different buttons
 * throttle each other.
 */
package com.selrotec.zxgpcgb.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsTime {
    private static final int MIN_CLICK_DELAY_TIME = 100;
    private static long lastClickTime;

    /**
     * Returns true only when at least 100 ms have passed since the previous call, so the very
     * first call, measured from 0, is true. Every call, even one that returns false, resets the
     * timestamp, so taps every 60 ms keep returning false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A 10-digit value is taken as seconds and padded to milliseconds, e.g. "1600000000"
        // becomes "1600000000000"; non-numeric text throws NumberFormatException.
        if (s.length() == 10) {
            s += "000";
        }
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
    public static Long dateToStampB(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    public static int getSecondTimestamp(Date date){
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        // Dropping the last three digits divides positive milliseconds by 1000, e.g. 1600000000123
        // gives 1600000000; null and values under 1000 give 0.
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0,length-3));
        } else {
            return 0;
        }
    }

    public static String getNowDate(){
        long currentMilliseconds=System.currentTimeMillis();
        Date date=new Date(currentMilliseconds);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

        return dayFormat.format(date);
    }
}
