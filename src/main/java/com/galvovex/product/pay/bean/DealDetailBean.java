/*
 * Holds one transaction's details: the activity id, cost and deposit as strings, whether
 * verification is needed along with its code and page URL, and the internal serial and third-party
 * order numbers. Each field has a plain getter and setter with no checks, and the no-argument
 * constructor leaves every field at its default for setters to fill.
 */
package com.galvovex.product.pay.bean;

/*
* 交易详情信息*/

public class DealDetailBean {

    private String activityId;//活动id
    /**
     * Amounts are held as text and never parsed here, so their format is whatever the caller
     * supplies.
     */
    private String cost;//金额
    private String deposit;//押金
    /**
     * A primitive, so it reads false until set.
     */
    private boolean needVerify;//是否需要验证
    private String registCode;//注册码
    private String verifyUrl;//验证页地址
    private String serialOrderNum;//内部流水订单号
    private String thirdOrderNum;//第三方订单编号

    /**
     * Sets every field except activityId, which stays null until setActivityId is called.
     */
    public DealDetailBean(String cost, String deposit, boolean needVerify, String registCode, String verifyUrl, String serialOrderNum, String thirdOrderNum) {
        this.cost = cost;
        this.deposit = deposit;
        this.needVerify = needVerify;
        this.registCode = registCode;
        this.verifyUrl = verifyUrl;
        this.serialOrderNum = serialOrderNum;
        this.thirdOrderNum = thirdOrderNum;
    }

    public DealDetailBean() {

    }

    public String getActivityId() {
        return activityId;
    }

    public String getCost() {
        return cost;
    }

    public String getDeposit() {
        return deposit;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public String getRegistCode() {
        return registCode;
    }

    public String getSerialOrderNum() {
        return serialOrderNum;
    }

    public String getThirdOrderNum() {
        return thirdOrderNum;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setRegistCode(String registCode) {
        this.registCode = registCode;
    }

    public void setSerialOrderNum(String serialOrderNum) {
        this.serialOrderNum = serialOrderNum;
    }

    public void setThirdOrderNum(String thirdOrderNum) {
        this.thirdOrderNum = thirdOrderNum;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    /**
     * Lists every field but activityId, in constructor order, quoting each string value, so a null
     * field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DealDetailBean{" +
                "cost='" + cost + '\'' +
                ", deposit='" + deposit + '\'' +
                ", needVerify=" + needVerify +
                ", registCode='" + registCode + '\'' +
                ", verifyUrl='" + verifyUrl + '\'' +
                ", serialOrderNum='" + serialOrderNum + '\'' +
                ", thirdOrderNum='" + thirdOrderNum + '\'' +
                '}';
    }
}
