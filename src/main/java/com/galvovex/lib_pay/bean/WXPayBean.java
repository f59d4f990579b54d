/*
 * Holds the prepay order fields that the server returns for a WeChat Pay request. Each value is
 * set on its own through a setter, and none is checked here.
 */
package com.galvovex.lib_pay.bean;

/**
 * The prepay order that WeChat Pay needs, as returned by the server's prePay request.
 */
public class WXPayBean {
    private String appid;
    private String noncestr;
    private String prepayid;
    private String partnerid;
    private String sign;
    /**
     * This is an Integer rather than an int, so the timestamp stays null, not 0, until
     * setTimestamp is called.
     */
    private Integer timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }
}
