/*
 * Price point whose price is parsed from text at construction; non-numeric text throws
 * NumberFormatException.
 */
package com.selrotec.zxgpcgb.activity.Gu.minu;

/**
 * 分时图上的一个点:时间(毫秒)和价格。
 */
public class FData {
    final long time;
    final double price;

    public FData(long time, String price) {
        this.time = time;
        this.price = Double.parseDouble(price);
    }
}
