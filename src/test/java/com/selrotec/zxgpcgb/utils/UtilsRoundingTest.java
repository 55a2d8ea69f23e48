/*
 * Pins the text output of two number formatters. One rounds a numeric string to a given count of
 * decimals; the other shortens large amounts into 万, 亿 and 万亿 units by digit count.
 */
package com.selrotec.zxgpcgb.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsRoundingTest {

    @Test
    public void roundsHalfUpToTwoPlaces() {
        assertEquals("3.14", UtilsRounding.getRounding("3.14159", 2));
        // 2.675001 lies just above the half, so it must round up to 2.68. -1.499 gives -1.5, with
        // the trailing zero dropped.
        assertEquals("2.68", UtilsRounding.getRounding("2.675001", 2));
        assertEquals("-1.5", UtilsRounding.getRounding("-1.499", 2));
    }

    @Test
    public void billionFormatCutsByDigitCount() {
        // Below 10000 the fraction is cut off and no unit is added.
        assertEquals("9999", UtilsRounding.getBilion("9999.99"));
        assertEquals("1万", UtilsRounding.getBilion("12345"));
        assertEquals("9999万", UtilsRounding.getBilion("99999999"));
        assertEquals("1亿", UtilsRounding.getBilion("100000000.5"));
        assertEquals("1234亿", UtilsRounding.getBilion("123456789012"));
        assertEquals("12万亿", UtilsRounding.getBilion("12345678901234"));
        // 超过 16 位不再切割
        assertEquals("0.0", UtilsRounding.getBilion("12345678901234567"));
    }
}
