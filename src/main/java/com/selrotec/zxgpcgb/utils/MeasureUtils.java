/*
 * Computes the display density and the screen width and height in dip once, at class load, from
 * the system display metrics.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（dip）与密度
 */
public class MeasureUtils {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
    public static float density = METRICS.density;
    /**
     * For example, 1080 px at density 3 gives 360 dip.
     */
    public static float screenWidthDip = METRICS.widthPixels / METRICS.density;
    public static float screenHightDip = METRICS.heightPixels / METRICS.density;
}
