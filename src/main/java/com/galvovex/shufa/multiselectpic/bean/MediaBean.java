package com.galvovex.shufa.multiselectpic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the media store: its id and file path. Two beans are equal when their ids are, so a
 * selection passed through an Intent still matches the grid's beans.
 */
public class MediaBean implements Parcelable {

    private long id;
    private String originalPath;

    public MediaBean(long id, String originalPath) {
        this.id = id;
        this.originalPath = originalPath;
    }

    protected MediaBean(Parcel in) {
        id = in.readLong();
        originalPath = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaBean && ((MediaBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(originalPath);
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
