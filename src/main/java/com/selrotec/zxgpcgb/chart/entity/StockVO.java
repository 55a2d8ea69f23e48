/*
 * Mutable quote holder filled through setters, with every price kept as text rather than as a
 * number.
 */
package com.selrotec.zxgpcgb.chart.entity;

/**
 * 期货行情：代码、名称、卖价，以及上次的卖价（用于涨跌着色）
 */
public class StockVO {
    private String stockId;
    private String stockName;
    /**
     * parseGetBatchFutures stores plain decimal text here (no exponent), already rounded to the
     * scale it was given.
     */
    private String sellPrice;
    /**
     * parseGetBatchFutures never sets this, so a freshly parsed quote has it null.
     */
    private String previousSellPrice;
    private String bourseCode;

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getPreviousSellPrice() {
        return previousSellPrice;
    }

    public void setPreviousSellPrice(String previousSellPrice) {
        this.previousSellPrice = previousSellPrice;
    }

    public void setBourseCode(String bourseCode) {
        this.bourseCode = bourseCode;
    }
}
