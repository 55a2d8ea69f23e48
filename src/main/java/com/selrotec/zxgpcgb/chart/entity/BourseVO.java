/*
 * Holds one exchange's code and name together with a mutable list of its instruments, which the
 * parser fills in place.
 */
package com.selrotec.zxgpcgb.chart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易所及其品种列表
 */
public class BourseVO {
    private String bourseCode;
    private String bourseName;
    /**
     * Starts empty for every instance; getStockList returns this same list, so callers add to it
     * directly.
     */
    private List<MyStockVO> stockList = new ArrayList<>();

    public BourseVO(String bourseCode, String bourseName) {
        this.bourseCode = bourseCode;
        this.bourseName = bourseName;
    }

    public String getBourseCode() {
        return bourseCode;
    }

    public String getBourseName() {
        return bourseName;
    }

    public List<MyStockVO> getStockList() {
        return stockList;
    }
}
