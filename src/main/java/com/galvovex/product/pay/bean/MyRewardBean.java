/*
 * Carries one reward record with article id and title, amount, reward time, pay status, order
 * number and record id, and is Parcelable so it can travel in an Intent or Bundle. writeToParcel
 * and the Parcel constructor move the seven fields in one fixed order, and CREATOR is the hook
 * Android uses to rebuild instances and arrays from a parcel.
 */
package com.galvovex.product.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 打赏列表Bean*/

public class MyRewardBean implements Parcelable {
    private int articleId;//新闻ID
    private double money;//金额
    private long rewardTime;//打赏时间
    /**
     * Read by MyRewardAdapter: 0 and 1 show the reward button, 3 shows the success text and any
     * other value the closed text.
     */
    private int payStatus;//打赏状态
    private String articleTopic;//新闻标题
    private String orderNum;//订单号
    private String rewardRecordID;//打赏ID

    public MyRewardBean() {
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleTopic() {
        return articleTopic;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getRewardRecordID() {
        return rewardRecordID;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleTopic(String articleTopic) {
        this.articleTopic = articleTopic;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setRewardRecordID(String rewardRecordID) {
        this.rewardRecordID = rewardRecordID;
    }

    public void setRewardTime(long rewardTime) {
        this.rewardTime = rewardTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, double, long, int, then three strings; the Parcel constructor reads in
        // exactly this order, so adding or moving a field means changing both places, or every
        // later value is read from the wrong bytes.
        dest.writeInt(this.articleId);
        dest.writeDouble(this.money);
        dest.writeLong(this.rewardTime);
        dest.writeInt(this.payStatus);
        dest.writeString(this.articleTopic);
        dest.writeString(this.orderNum);
        dest.writeString(this.rewardRecordID);
    }

    @Override
    public String toString() {
        return "MyRewardBean{" +
                "articleId=" + articleId +
                ", money=" + money +
                ", rewardTime=" + rewardTime +
                ", payStatus=" + payStatus +
                ", articleTopic='" + articleTopic + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", rewardRecordID='" + rewardRecordID + '\'' +
                '}';
    }

    /**
     * Protected so parcel-built instances come through CREATOR; a null string written by
     * writeToParcel reads back as null.
     */
    protected MyRewardBean(Parcel in) {
        this.articleId = in.readInt();
        this.money = in.readDouble();
        this.rewardTime = in.readLong();
        this.payStatus = in.readInt();
        this.articleTopic = in.readString();
        this.orderNum = in.readString();
        this.rewardRecordID = in.readString();
    }

    public static final Parcelable.Creator<MyRewardBean> CREATOR = new Parcelable.Creator<MyRewardBean>() {
        @Override
        public MyRewardBean createFromParcel(Parcel source) {
            return new MyRewardBean(source);
        }

        @Override
        public MyRewardBean[] newArray(int size) {
            return new MyRewardBean[size];
        }
    };
}
