/*
 * Write-only request body with six string fields, set through setters and serialized under their
 * field names.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 提问/留言请求体（Gson 转成 JSON 提交）
 */
public class BeanAskAQuestion {
    /**
     * These short field names are the JSON keys sent out; renaming a field changes the request,
     * and a field left unset stays null, which Gson leaves out by default.
     */
    private String n;
    private String m;
    private String q;
    private String p;
    private String pf;
    private String v;

    public void setN(String n) {
        this.n = n;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setV(String v) {
        this.v = v;
    }
}
