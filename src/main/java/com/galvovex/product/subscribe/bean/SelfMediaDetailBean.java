/*
 * Maps the detail reply of a self-media account into a Serializable object. It carries the id,
 * topic, description, icon, banner, tag, and the subscriber and article counts, with setters so
 * any field can be changed after parsing.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/*
 * 自媒体号详情 (getXyInfo, getSubcribeXys)
 */
public class SelfMediaDetailBean implements Serializable {

    /**
     * Field names are the reply's keys, case included, and a missing int key leaves 0.
     */
    private int xyID;
    private String topic;
    private String description;
    private String icon;
    private int rssCount;//订阅数
    private int articleCount;//文章总数
    private String banner;
    private String tag;

    public static SelfMediaDetailBean objectFromData(String data) {

        // Unlike DetailResponse.objectFromData, nothing is caught here. Malformed text throws
        // Gson's JsonSyntaxException to the caller, while a null text gives null.
        return new Gson().fromJson(data, SelfMediaDetailBean.class);
    }

    public int getXyID() {
        return xyID;
    }

    public void setXyID(int xyID) {
        this.xyID = xyID;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRssCount() {
        return rssCount;
    }

    public void setRssCount(int rssCount) {
        this.rssCount = rssCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
