/*
 * Immutable record of one instrument's id, name and exchange code, set only through the
 * constructor.
 */
package com.selrotec.zxgpcgb.chart.entity;

/**
 * 品种：代码、名称及所属交易所
 */
public class MyStockVO {
    private String stockId;
    private String stockName;
    /**
     * parseGetBourseList copies this from the enclosing BourseVO's code.
     */
    private String bourseCode;

    public MyStockVO(String stockId, String stockName, String bourseCode) {
        this.stockId = stockId;
        this.stockName = stockName;
        this.bourseCode = bourseCode;
    }

    public String getStockId() {
        return stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getBourseCode() {
        return bourseCode;
    }
}
