/*
 * Immutable value for one candle; KLineView in the same package reads its package-private fields
 * directly.
 */
package com.selrotec.zxgpcgb.activity.Gu.kline;

/**
 * 一根 K 线:时间、开、收、高、低、成交量。
 */
public class KData {
    final long time;
    final double open;
    final double close;
    final double high;
    final double low;
    final double volume;

    public KData(long time, double open, double close, double high, double low, double volume) {
        this.time = time;
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.volume = volume;
    }
}
