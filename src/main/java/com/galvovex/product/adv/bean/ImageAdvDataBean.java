/*
 * Holds the data for a photo ad position and a video ad position, each with its own list of ads.
 * The outer bean is a plain holder, while PhotosBean and VideoAdvBean implement Parcelable, so
 * each can be passed through a Parcel or Bundle on its own. Each writes its fields in a fixed
 * order in writeToParcel and reads them back in the same order in its Parcel constructor, and its
 * public CREATOR calls that constructor. PhotosBean's ads are Parcelable, while VideoAdvBean's ads
 * are Serializable.
 */
package com.galvovex.product.adv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片及视频广告数据
 */
public class ImageAdvDataBean {

    /**
     * Either position may be null. The getters return the field as set, with no default object.
     */
    private PhotosBean photos;
    private VideoAdvBean videoAdv;

    public PhotosBean getPhotos()
    {
        return photos;
    }

    public VideoAdvBean getVideoAdv()
    {
        return videoAdv;
    }

    public void setPhotos(PhotosBean photos)
    {
        this.photos = photos;
    }

    public void setVideoAdv(VideoAdvBean videoAdv)
    {
        this.videoAdv = videoAdv;
    }

    /**
     * Static, so it can be created and unparceled without an ImageAdvDataBean. The CREATOR below
     * lets the platform rebuild it from a Parcel.
     */
    public static class PhotosBean implements Parcelable
    {
        private String positionId;
        private String positionName;
        /**
         * siteID, type, the sizes, the settings, advStyle and resourceType are doubles, written
         * with writeDouble. Changing one to int also means switching both its write call and its
         * read call, or every later value in the Parcel shifts.
         */
        private double siteID;
        private double type;
        private double sizeHeight;
        private double sizeWidth;
        private String heightUnit;
        private String widthUnit;
        private double unusedSetting;
        private double closeSetting;
        private double resourceType;
        /**
         * titleShow is the only int field in this class and travels through the Parcel with
         * writeInt and readInt.
         */
        private int titleShow;
        private double advStyle;
        /**
         * Holds PhotosBean.AdvsBean, not VideoAdvBean.AdvsBean. The two classes share a simple
         * name, so imports or fully qualified names must pick the right one.
         */
        private List<AdvsBean> advs;

        public double getAdvStyle()
        {
            return advStyle;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it change this bean.
         */
        public List<AdvsBean> getAdvs()
        {
            return advs;
        }

        public double getCloseSetting()
        {
            return closeSetting;
        }

        public String getHeightUnit()
        {
            return heightUnit;
        }

        public String getPositionId()
        {
            return positionId;
        }

        public String getPositionName()
        {
            return positionName;
        }

        public double getResourceType()
        {
            return resourceType;
        }

        public double getSiteID()
        {
            return siteID;
        }

        public double getSizeHeight()
        {
            return sizeHeight;
        }

        public double getSizeWidth()
        {
            return sizeWidth;
        }

        public int getTitleShow()
        {
            return titleShow;
        }

        public double getType()
        {
            return type;
        }

        public double getUnusedSetting()
        {
            return unusedSetting;
        }

        public String getWidthUnit()
        {
            return widthUnit;
        }

        public void setAdvStyle(double advStyle)
        {
            this.advStyle = advStyle;
        }

        public void setAdvs(List<AdvsBean> advs)
        {
            // Keeps the caller's list reference, so later changes to that list show here.
            this.advs = advs;
        }

        public void setCloseSetting(double closeSetting)
        {
            this.closeSetting = closeSetting;
        }

        public void setHeightUnit(String heightUnit)
        {
            this.heightUnit = heightUnit;
        }

        public void setPositionId(String positionId)
        {
            this.positionId = positionId;
        }

        public void setPositionName(String positionName)
        {
            this.positionName = positionName;
        }

        public void setResourceType(double resourceType)
        {
            this.resourceType = resourceType;
        }

        public void setSiteID(double siteID)
        {
            this.siteID = siteID;
        }

        public void setSizeHeight(double sizeHeight)
        {
            this.sizeHeight = sizeHeight;
        }

        public void setSizeWidth(double sizeWidth)
        {
            this.sizeWidth = sizeWidth;
        }

        public void setTitleShow(int titleShow)
        {
            this.titleShow = titleShow;
        }

        public void setType(double type)
        {
            this.type = type;
        }

        public void setUnusedSetting(double unusedSetting)
        {
            this.unusedSetting = unusedSetting;
        }

        public void setWidthUnit(String widthUnit)
        {
            this.widthUnit = widthUnit;
        }

        @Override public String toString()
        {
            // Builds a debug string from the fields named in it, with String values quoted. advs
            // is printed through the list's own toString, which shows each AdvsBean in Object's
            // default form because AdvsBean does not override toString.
            return "PhotosBean{" +
                    "positionId='" + positionId + '\'' +
                    ", positionName='" + positionName + '\'' +
                    ", siteID=" + siteID +
                    ", type=" + type +
                    ", sizeHeight=" + sizeHeight +
                    ", sizeWidth=" + sizeWidth +
                    ", heightUnit='" + heightUnit + '\'' +
                    ", widthUnit='" + widthUnit + '\'' +
                    ", unusedSetting=" + unusedSetting +
                    ", closeSetting=" + closeSetting +
                    ", advStyle=" + advStyle +
                    ", resourceType=" + resourceType +
                    ", advs=" + advs +
                    '}';
        }

        /**
         * The platform looks this field up by name when it unparcels a PhotosBean, so it must stay
         * public, static, final and named CREATOR. createFromParcel hands the Parcel to the
         * protected constructor.
         */
        public static final Creator<PhotosBean> CREATOR = new Creator<PhotosBean>() {
            @Override public PhotosBean createFromParcel(Parcel source) {
                return new PhotosBean(source);
            }

            @Override public PhotosBean[] newArray(int size) {
                // Allocates an array of nulls of the requested size, as Parcelable.Creator
                // requires for typed arrays.
                return new PhotosBean[size];
            }
        };

        @Override public int describeContents() {
            // 0 means the written data carries no file descriptors or other special objects.
            return 0;
        }

        /**
         * The write order is fixed: two strings, four doubles, two unit strings, four doubles,
         * titleShow as an int, then the list. PhotosBean(Parcel) reads in exactly this order, so adding or moving a
         * field in only one of the two shifts every value after it.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.positionId);
            dest.writeString(this.positionName);
            dest.writeDouble(this.siteID);
            dest.writeDouble(this.type);
            dest.writeDouble(this.sizeHeight);
            dest.writeDouble(this.sizeWidth);
            dest.writeString(this.heightUnit);
            dest.writeString(this.widthUnit);
            dest.writeDouble(this.unusedSetting);
            dest.writeDouble(this.closeSetting);
            dest.writeDouble(this.advStyle);
            dest.writeDouble(this.resourceType);
            dest.writeInt(this.titleShow);
            // writeList writes the size and then each element with a type tag. PhotosBean.AdvsBean
            // elements go in as Parcelables with their class name, so readList needs a class
            // loader that can find that class.
            dest.writeList(this.advs);
        }

        /**
         * Constructor for code that builds the bean with setters. Numbers start at 0, and the
         * strings and the list start at null.
         */
        public PhotosBean() {
        }

        protected PhotosBean(Parcel in) {
            this.positionId = in.readString();
            this.positionName = in.readString();
            this.siteID = in.readDouble();
            this.type = in.readDouble();
            this.sizeHeight = in.readDouble();
            this.sizeWidth = in.readDouble();
            this.heightUnit = in.readString();
            this.widthUnit = in.readString();
            this.unusedSetting = in.readDouble();
            this.closeSetting = in.readDouble();
            this.advStyle = in.readDouble();
            this.resourceType = in.readDouble();
            this.titleShow = in.readInt();
            // advs gets a new ArrayList before readList fills it, so it is never null after this
            // constructor returns.
            this.advs = new ArrayList<AdvsBean>();
            // The class loader of AdvsBean lets readList resolve the Parcelable class name written
            // for each element.
            in.readList(this.advs, AdvsBean.class.getClassLoader());
        }

        /**
         * Static nested Parcelable for one photo ad. It has seven String fields and no numeric
         * ones, each written and read as a String.
         */
        public static class AdvsBean implements Parcelable
        {
            private String advId;
            private String advName;
            private String resourceId;
            private String resourceName;
            private String resourceUrl;
            private String linkUrl;
            private String logo;

            public String getAdvId()
            {
                return advId;
            }

            public String getAdvName()
            {
                return advName;
            }

            public String getLinkUrl()
            {
                return linkUrl;
            }

            public String getLogo()
            {
                return logo;
            }

            public String getResourceId()
            {
                return resourceId;
            }

            public String getResourceName()
            {
                return resourceName;
            }

            public String getResourceUrl()
            {
                return resourceUrl;
            }

            public void setAdvId(String advId)
            {
                this.advId = advId;
            }

            public void setAdvName(String advName)
            {
                this.advName = advName;
            }

            public void setLinkUrl(String linkUrl)
            {
                this.linkUrl = linkUrl;
            }

            public void setLogo(String logo)
            {
                this.logo = logo;
            }

            public void setResourceId(String resourceId)
            {
                this.resourceId = resourceId;
            }

            public void setResourceName(String resourceName)
            {
                this.resourceName = resourceName;
            }

            public void setResourceUrl(String resourceUrl)
            {
                this.resourceUrl = resourceUrl;
            }

            @Override public int describeContents() {
                return 0;
            }

            /**
             * Writes seven strings. The constructor reads them back in the same order, so the two
             * must change together.
             */
            @Override public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.advId);
                dest.writeString(this.advName);
                dest.writeString(this.resourceId);
                dest.writeString(this.resourceName);
                dest.writeString(this.resourceUrl);
                dest.writeString(this.linkUrl);
                dest.writeString(this.logo);
            }

            public AdvsBean() {
            }

            /**
             * Reads the seven strings in writeToParcel's order. A null string written there comes
             * back as null.
             */
            protected AdvsBean(Parcel in) {
                this.advId = in.readString();
                this.advName = in.readString();
                this.resourceId = in.readString();
                this.resourceName = in.readString();
                this.resourceUrl = in.readString();
                this.linkUrl = in.readString();
                this.logo = in.readString();
            }

            /**
             * The platform finds this by name whenever a Parcel holding these ads is read,
             * including the advs list of PhotosBean. createFromParcel hands the Parcel to the
             * constructor above.
             */
            public static final Creator<AdvsBean> CREATOR = new Creator<AdvsBean>() {
                @Override public AdvsBean createFromParcel(Parcel source) {
                    return new AdvsBean(source);
                }

                @Override public AdvsBean[] newArray(int size) {
                    return new AdvsBean[size];
                }
            };
        }
    }

    /**
     * Video ad position with the same kind of data as PhotosBean, but its numbers are ints, and it
     * has advDuration where PhotosBean has type and advStyle. Its Parcel layout is therefore its
     * own and cannot be read as a PhotosBean's.
     */
    public static class VideoAdvBean implements Parcelable
    {

        private String positionId;
        private String positionName;
        private int siteID;
        /**
         * Stored as given. No unit or range is checked here.
         */
        private int advDuration;
        private int sizeHeight;
        private int sizeWidth;
        private String heightUnit;
        private String widthUnit;
        private int resourceType;
        private int closeSetting;
        private int unusedSetting;
        private int titleShow;
        /**
         * Holds VideoAdvBean.AdvsBean, which is Serializable, not the Parcelable
         * PhotosBean.AdvsBean.
         */
        private List<AdvsBean> advs;

        public int getAdvDuration()
        {
            return advDuration;
        }

        public List<AdvsBean> getAdvs()
        {
            return advs;
        }

        public int getCloseSetting()
        {
            return closeSetting;
        }

        public String getHeightUnit()
        {
            return heightUnit;
        }

        public String getPositionId()
        {
            return positionId;
        }

        public String getPositionName()
        {
            return positionName;
        }

        public int getResourceType()
        {
            return resourceType;
        }

        public int getSiteID()
        {
            return siteID;
        }

        public int getSizeHeight()
        {
            return sizeHeight;
        }

        public int getSizeWidth()
        {
            return sizeWidth;
        }

        public int getTitleShow()
        {
            return titleShow;
        }

        public int getUnusedSetting()
        {
            return unusedSetting;
        }

        public String getWidthUnit()
        {
            return widthUnit;
        }

        public void setAdvDuration(int advDuration)
        {
            this.advDuration = advDuration;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show here.
         */
        public void setAdvs(List<AdvsBean> advs)
        {
            this.advs = advs;
        }

        public void setCloseSetting(int closeSetting)
        {
            this.closeSetting = closeSetting;
        }

        public void setHeightUnit(String heightUnit)
        {
            this.heightUnit = heightUnit;
        }

        public void setPositionId(String positionId)
        {
            this.positionId = positionId;
        }

        public void setPositionName(String positionName)
        {
            this.positionName = positionName;
        }

        public void setResourceType(int resourceType)
        {
            this.resourceType = resourceType;
        }

        public void setSiteID(int siteID)
        {
            this.siteID = siteID;
        }

        public void setSizeHeight(int sizeHeight)
        {
            this.sizeHeight = sizeHeight;
        }

        public void setSizeWidth(int sizeWidth)
        {
            this.sizeWidth = sizeWidth;
        }

        public void setTitleShow(int titleShow)
        {
            this.titleShow = titleShow;
        }

        public void setUnusedSetting(int unusedSetting)
        {
            this.unusedSetting = unusedSetting;
        }

        public void setWidthUnit(String widthUnit)
        {
            this.widthUnit = widthUnit;
        }

        /**
         * Serializable rather than Parcelable, so inside a Parcel each element goes through Java
         * serialization. With no serialVersionUID declared, the runtime computes one from the
         * class's shape, so adding, removing or retyping fields can stop older serialized data
         * from being read.
         */
        public static class AdvsBean implements Serializable
        {
            private String resourceName;
            /**
             * type and siteID exist only in this ad class, not in PhotosBean.AdvsBean.
             */
            private int type;
            private int siteID;
            private String advId;
            private String resourceUrl;
            private String advName;
            private String linkUrl;
            private String resourceId;
            private String logo;

            public String getAdvId()
            {
                return advId;
            }

            public String getAdvName()
            {
                return advName;
            }

            public String getLinkUrl()
            {
                return linkUrl;
            }

            public String getLogo()
            {
                return logo;
            }

            public String getResourceId()
            {
                return resourceId;
            }

            public String getResourceName()
            {
                return resourceName;
            }

            public String getResourceUrl()
            {
                return resourceUrl;
            }

            public int getSiteID()
            {
                return siteID;
            }

            public int getType()
            {
                return type;
            }

            public void setAdvId(String advId)
            {
                this.advId = advId;
            }

            public void setAdvName(String advName)
            {
                this.advName = advName;
            }

            public void setLinkUrl(String linkUrl)
            {
                this.linkUrl = linkUrl;
            }

            public void setLogo(String logo)
            {
                this.logo = logo;
            }

            public void setResourceId(String resourceId)
            {
                this.resourceId = resourceId;
            }

            public void setResourceName(String resourceName)
            {
                this.resourceName = resourceName;
            }

            public void setResourceUrl(String resourceUrl)
            {
                this.resourceUrl = resourceUrl;
            }

            public void setSiteID(int siteID)
            {
                this.siteID = siteID;
            }

            public void setType(int type)
            {
                this.type = type;
            }
        }

        @Override public int describeContents() {
            // 0 means the written data carries no file descriptors or other special objects.
            return 0;
        }

        /**
         * Writes two strings, four ints, two unit strings, four ints, then the list.
         * VideoAdvBean(Parcel) reads in the same order, so a field added or moved in only one of
         * the two shifts every later value.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.positionId);
            dest.writeString(this.positionName);
            dest.writeInt(this.siteID);
            dest.writeInt(this.advDuration);
            dest.writeInt(this.sizeHeight);
            dest.writeInt(this.sizeWidth);
            dest.writeString(this.heightUnit);
            dest.writeString(this.widthUnit);
            dest.writeInt(this.resourceType);
            dest.writeInt(this.closeSetting);
            dest.writeInt(this.unusedSetting);
            dest.writeInt(this.titleShow);
            // Each element is Serializable, so writeList stores it through Java serialization
            // instead of a Parcelable write.
            dest.writeList(this.advs);
        }

        /**
         * No-arg constructor for building with setters. Numbers start at 0, and the strings and
         * the list start at null.
         */
        public VideoAdvBean() {
        }

        protected VideoAdvBean(Parcel in) {
            this.positionId = in.readString();
            this.positionName = in.readString();
            this.siteID = in.readInt();
            this.advDuration = in.readInt();
            this.sizeHeight = in.readInt();
            this.sizeWidth = in.readInt();
            this.heightUnit = in.readString();
            this.widthUnit = in.readString();
            this.resourceType = in.readInt();
            this.closeSetting = in.readInt();
            this.unusedSetting = in.readInt();
            this.titleShow = in.readInt();
            // As in PhotosBean, readList fills a new ArrayList, so advs is non-null after
            // unparceling. The class loader used is that of VideoAdvBean.AdvsBean.
            this.advs = new ArrayList<AdvsBean>();
            in.readList(this.advs, AdvsBean.class.getClassLoader());
        }

        /**
         * Required by the Parcelable contract under this exact name. It rebuilds a VideoAdvBean
         * through the protected Parcel constructor.
         */
        public static final Creator<VideoAdvBean> CREATOR = new Creator<VideoAdvBean>() {
            @Override public VideoAdvBean createFromParcel(Parcel source) {
                return new VideoAdvBean(source);
            }

            @Override public VideoAdvBean[] newArray(int size) {
                // Returns an array of nulls of the given size.
                return new VideoAdvBean[size];
            }
        };
    }
}
