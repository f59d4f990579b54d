/*
 * Holds one ad position's configuration and its single ad as plain data, with getters and setters
 * and no logic of its own. The outer bean carries the size, unit and setting values for the
 * position. The nested AdvBean carries the ad's ids, names and URLs. Unlike the nested beans in
 * ImageAdvDataBean, neither type is Parcelable or Serializable, so neither can be written to a
 * Parcel or Bundle directly.
 */
package com.galvovex.product.adv.bean;

/**
 * 栏目切换
 */
public class ColumSwitchAdvBean {

    /**
     * Numeric fields stay 0 and String fields stay null until their setters run. The getters
     * return them unchanged.
     */
    private int closeSetting;
    private String heightUnit;
    private String positionId;
    private String positionName;
    private int resourceType;
    private int siteID;
    /**
     * Sizes are doubles here, while VideoAdvBean in ImageAdvDataBean stores sizes of the same name
     * as ints, so values moved between them must be converted.
     */
    private double sizeHeight;
    private double sizeWidth;
    private int unusedSetting;
    private String widthUnit;
    /**
     * Holds a single ad rather than a list, unlike PhotosBean and VideoAdvBean, whose advs field
     * is a list.
     */
    private AdvBean adv;

    public AdvBean getAdv()
    {
        return adv;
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

    public double getSizeHeight()
    {
        return sizeHeight;
    }

    public double getSizeWidth()
    {
        return sizeWidth;
    }

    public int getUnusedSetting()
    {
        return unusedSetting;
    }

    public String getWidthUnit()
    {
        return widthUnit;
    }

    /**
     * Stores the reference as given, so later changes to that AdvBean show through this bean.
     * Passing null clears it.
     */
    public void setAdv(AdvBean adv)
    {
        this.adv = adv;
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

    public void setSizeHeight(double sizeHeight)
    {
        this.sizeHeight = sizeHeight;
    }

    public void setSizeWidth(double sizeWidth)
    {
        this.sizeWidth = sizeWidth;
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
     * Static nested class, so it can be created without an outer ColumSwitchAdvBean. Its siteID is
     * separate from the outer bean's siteID, and nothing here keeps the two equal.
     */
    public static class AdvBean
    {
        private String advId;
        private String advName;
        private String resourceId;
        private String resourceName;
        private String resourceUrl;
        private String linkUrl;
        /**
         * An int like the outer siteID. The same-named field in VideoAdvBean.AdvsBean is an int
         * too, while PhotosBean stores its siteID as a double.
         */
        private int siteID;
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
    }
}
