/*
 * Holds the parsed getStartPage answer: a status and a data record describing one launch ad. The
 * splash presenter builds it from the JSON text with JsonUtils.fromJsonAs and hands it to the
 * view. Only the inner DataBean is Parcelable, so just the ad record can travel in an Intent or
 * Bundle, not the status.
 */
package com.galvovex.product.welcome.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of getStartPage: the launch ad of the ad slot. status 0 is a valid answer; in data,
 * unusedSetting -1 means the slot is off, advDuration is the display time in seconds, closeSetting
 * the seconds before it may be skipped (-1 never), type 0 web page, 1 image, 2 video, 3 default.
 */
public class AdvertisementBean {
    /**
     * The javadoc above reads 0 as a valid answer. Callers must check it themselves, because
     * parsing alone does not.
     */
    private int status;
    /**
     * Null when the JSON lacks data; no getter here guards against that.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Parcelable so the ad record can be passed between components. The fields have only getters,
     * so they are set by JSON parsing or by the Parcel constructor.
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String name;
        private int type;
        private String resourceUrl;
        private String linkUrl;
        private String logo;
        private int advDuration;
        private int closeSetting;
        private int unusedSetting;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLogo() {
            return logo;
        }

        public int getAdvDuration() {
            return advDuration;
        }

        public int getCloseSetting() {
            return closeSetting;
        }

        public int getUnusedSetting() {
            return unusedSetting;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Reordering or adding a
         * field on one side only shifts every later value. readString returns null for a string
         * written as null.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            type = in.readInt();
            resourceUrl = in.readString();
            linkUrl = in.readString();
            logo = in.readString();
            advDuration = in.readInt();
            closeSetting = in.readInt();
            unusedSetting = in.readInt();
        }

        /**
         * The write order must stay in step with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeString(resourceUrl);
            dest.writeString(linkUrl);
            dest.writeString(logo);
            dest.writeInt(advDuration);
            dest.writeInt(closeSetting);
            dest.writeInt(unusedSetting);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR by name to rebuild a DataBean from a Parcel.
         * newArray serves typed array creation.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
