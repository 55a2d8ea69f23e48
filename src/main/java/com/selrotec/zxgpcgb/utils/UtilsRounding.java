/*
 * Turns numeric strings into short display text: two-decimal rounding, and truncation of whole
 * numbers into 万, 亿 or 万亿 units.
 */
package com.selrotec.zxgpcgb.utils;

import java.math.BigDecimal;

//自用数字切割类
public class UtilsRounding {
    /**
     * Suffixes for 10^8, 10^4 and 10^12 respectively.
     */
    private static String bilion = "亿";
    private static String wan = "万";
    private static String wanBilion = "万亿";


    /**
     * Parses to float, rounds half up to two places through BigDecimal and converts back to float,
     * so trailing zeros are lost: "3.456" gives "3.46" and "2.50" gives "2.5". A non-numeric
     * string throws NumberFormatException.
     */
    public static String getRounding(String str, int scale) {
        float value = Float.parseFloat(str);
        BigDecimal bigDecimal = new BigDecimal(value);
        value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return String.valueOf(value);
    }

    public static String getBilion(String strInput) {
        // Fractional digits are dropped before counting, so the value is truncated, never rounded.
        if (strInput.contains(".")) {
            strInput = strInput.substring(0, strInput.indexOf("."));
        }
        String strReturn = String.valueOf(0.00);
        // The digit count picks the unit, and the digits kept are those above it: "56789" (5
        // digits) gives "5万", "123456789" (9 digits) gives "1亿". Empty input or more than 16
        // digits falls to the default and returns "0.0".
        switch (strInput.length()) {

            case 1:
            case 2:
            case 3:
            case 4:
                strReturn = strInput;
                break;
            case 5:
                strReturn = strInput.substring(0, 1) + wan;
                break;
            case 6:
                strReturn = strInput.substring(0, 2) + wan;
                break;
            case 7:
                strReturn = strInput.substring(0, 3) + wan;
                break;
            case 8:
                strReturn = strInput.substring(0, 4) + wan;
                break;
            case 9:
                strReturn = strInput.substring(0, 1) + bilion;
                break;
            case 10:
                strReturn = strInput.substring(0, 2) + bilion;
                break;
            case 11:
                strReturn = strInput.substring(0, 3) + bilion;
                break;
            case 12:
                strReturn = strInput.substring(0, 4) + bilion;
                break;
            case 13:
                strReturn = strInput.substring(0, 1) + wanBilion;
                break;
            case 14:
                strReturn = strInput.substring(0, 2) + wanBilion;
                break;
            case 15:
                strReturn = strInput.substring(0, 3) + wanBilion;
                break;
            case 16:
                strReturn = strInput.substring(0, 4) + wanBilion;
                break;
            default:
                break;
        }

        return strReturn;
    }
}
