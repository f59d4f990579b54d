package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * A followed reporter (作者/记者), as the author list and authorInfo replies give it; Gson fills it
 * by field name.
 */
public class FocusData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /** 职务 */
    private String duty;
    private String description;
    private String url;
    private String icon;
    /** 是否已关注 */
    private boolean subAuthor;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDuty() {
        return duty;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSubAuthor() {
        return subAuthor;
    }

    public void setSubAuthor(boolean subAuthor) {
        this.subAuthor = subAuthor;
    }
}
