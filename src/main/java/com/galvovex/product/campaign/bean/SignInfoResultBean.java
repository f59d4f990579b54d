/*
 * Holds a result made of a success flag, a message, a registration code, a needs-verification flag
 * and a verification URL, and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order and with
 * the same types, or reading will shift values into the wrong fields.
 */
package com.galvovex.product.campaign.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInfoResultBean implements Parcelable{
    private boolean success;
    private String message;
    private String registCode;
    private boolean needVerify;
    private String verifyUrl;

    public SignInfoResultBean() {
    }

    public String getMessage() {
        return message;
    }

    public String getRegistCode() {
        return registCode;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setRegistCode(String registCode) {
        this.registCode = registCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }



    @Override
    public int describeContents() {
        // Zero signals no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero
        // byte; this write order is the read order in the constructor below.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeString(this.registCode);
        dest.writeByte(this.needVerify ? (byte) 1 : (byte) 0);
        dest.writeString(this.verifyUrl);
    }

    protected SignInfoResultBean(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.registCode = in.readString();
        this.needVerify = in.readByte() != 0;
        this.verifyUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SignInfoResultBean> CREATOR = new Creator<SignInfoResultBean>() {
        public SignInfoResultBean createFromParcel(Parcel source) {
            return new SignInfoResultBean(source);
        }

        // Only allocates the array; its slots start null.
        public SignInfoResultBean[] newArray(int size) {
            return new SignInfoResultBean[size];
        }
    };
}
