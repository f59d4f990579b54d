/*
 * Holds one order record as plain fields with getters and setters, and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel flattens ten strings and two doubles into a
 * Parcel in a fixed order. CREATOR rebuilds an instance through the protected Parcel constructor,
 * which reads the same values back in that same order. The two sequences must stay in step,
 * because a Parcel carries no field names: adding, removing or reordering a write without matching
 * the read shifts every later value into the wrong field.
 */
package com.galvovex.product.memberCenter.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoDataBean implements Parcelable {
    private String rewardRecordID;
    private String activityID;
    private String activityTopic;
    private String hasDeposite;
    private double cost;
    private double deposit;
    private String serialOrderNum;
    private String thirdOrderNum;
    private String payWay;
    private String createTime;
    private String finishTime;
    private String orderStatus;

    private String alipay;
    private String wxPay;

    public String getActivityID() {
        return activityID;
    }

    public String getActivityTopic() {
        return activityTopic;
    }

    public String getAlipay() {
        return alipay;
    }

    public double getCost() {
        return cost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHasDeposite() {
        return hasDeposite;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getRewardRecordID() {
        return rewardRecordID;
    }

    public String getSerialOrderNum() {
        return serialOrderNum;
    }

    public String getThirdOrderNum() {
        return thirdOrderNum;
    }

    public String getWxPay() {
        return wxPay;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public void setActivityTopic(String activityTopic) {
        this.activityTopic = activityTopic;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setHasDeposite(String hasDeposite) {
        this.hasDeposite = hasDeposite;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setRewardRecordID(String rewardRecordID) {
        this.rewardRecordID = rewardRecordID;
    }

    public void setSerialOrderNum(String serialOrderNum) {
        this.serialOrderNum = serialOrderNum;
    }

    public void setThirdOrderNum(String thirdOrderNum) {
        this.thirdOrderNum = thirdOrderNum;
    }

    public void setWxPay(String wxPay) {
        this.wxPay = wxPay;
    }

    /**
     * Leaves every String field null and both doubles at 0.0, so values arrive only through the
     * setters.
     */
    public OrderInfoDataBean() {
        super();
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
     * never set.
     */
    @Override
    public int describeContents() {
        return 0;

    }

    /**
     * Writes in exactly the order the Parcel constructor reads. flags is not consulted, since no
     * field is itself Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rewardRecordID);
        dest.writeString(activityID);
        dest.writeString(activityTopic);
        dest.writeString(hasDeposite);
        // The two doubles sit between hasDeposite and serialOrderNum, and the constructor's
        // readDouble calls must sit at the same positions.
        dest.writeDouble(cost);
        dest.writeDouble(deposit);
        dest.writeString(serialOrderNum);
        dest.writeString(thirdOrderNum);
        dest.writeString(payWay);
        dest.writeString(createTime);
        dest.writeString(finishTime);
        dest.writeString(orderStatus);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparceling, so it
     * cannot be renamed.
     */
    public static final Creator<OrderInfoDataBean> CREATOR = new Creator<OrderInfoDataBean>() {
        @Override
        public OrderInfoDataBean createFromParcel(Parcel in) {
            return new OrderInfoDataBean(in);
        }

        @Override
        public OrderInfoDataBean[] newArray(int size) {
            return new OrderInfoDataBean[size];
        }
    };

    /**
     * Reads the twelve values back in writeToParcel's order; any field not read here keeps its
     * default value.
     */
    protected OrderInfoDataBean(Parcel in) {
        rewardRecordID = in.readString();
        activityID = in.readString();
        activityTopic = in.readString();
        hasDeposite = in.readString();
        cost = in.readDouble();
        deposit = in.readDouble();
        serialOrderNum = in.readString();
        thirdOrderNum = in.readString();
        payWay = in.readString();
        createTime = in.readString();
        finishTime = in.readString();
        orderStatus = in.readString();
    }

}
