/*
 * Models a subscribed self-media response: a version string and a list of XYEntity records, all
 * decoded by Gson from JSON whose keys match the private field names. The outer class and XYEntity
 * each offer one static parser for a single JSON object and one for a JSON array. XYEntity
 * equality depends on xyID alone, so list lookups such as contains or indexOf treat two entries
 * with the same id as the same account.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 订阅自媒体 数据
 */
public class XYSelfMediaBean implements Serializable {

    private String version;
    /**
     * Stays null when the JSON has no xys key, since Gson leaves absent fields at their default.
     */
    private ArrayList<XYEntity> xys;

    /**
     * 自媒体实体类
     */
    public static class XYEntity implements Serializable {
        /**
         * The int counters read 0 when their key is absent from the JSON.
         */
        private int articleCount;//文章总数
        private String banner;
        private String description;//自媒体描述
        private String icon;//自媒体图标
        private int rssCount;//订阅数
        private String tag;
        private String topic;
        private String xyID;//自媒体id

        public static List<XYEntity> arrayCatBeanFromData(String data) {

            // The TypeToken captures ArrayList<XYEntity>, so each array element becomes an
            // XYEntity instead of a generic map.
            Type listType = new TypeToken<ArrayList<XYEntity>>() {
            }.getType();

            return new Gson().fromJson(data, listType);
        }

        public static XYEntity objectFromData(String data) {

            return new Gson().fromJson(data, XYEntity.class);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof XYEntity) {
                XYEntity self = (XYEntity) obj;
                // Two entities match when both ids are null or the ids are equal by String.equals;
                // counts, icon, tag and the other fields are ignored.
                return this.xyID == null ? self.getXyID() == null : this.xyID.equals(self.getXyID());
            }

            // For any object that is not an XYEntity, including null, this falls back to identity
            // comparison, which gives false.
            return super.equals(obj);
        }

        public int getArticleCount() {
            return articleCount;
        }

        public String getBanner() {
            return banner;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getRssCount() {
            return rssCount;
        }

        public String getTag() {
            return tag;
        }

        public String getTopic() {
            return topic;
        }

        public String getXyID() {
            return xyID;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRssCount(int rssCount) {
            this.rssCount = rssCount;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setXyID(String xyID) {
            this.xyID = xyID;
        }
    }

    //json转实体类
    public static List<XYSelfMediaBean> arrayCatBeanFromData(String data) {

        // Expects a top-level JSON array of whole responses, each holding its own version and xys
        // list.
        Type listType = new TypeToken<ArrayList<XYSelfMediaBean>>(){}.getType();

        return new Gson().fromJson(data, listType);
    }

    public static XYSelfMediaBean objectFromData(String data) {

        return  new Gson().fromJson(data, XYSelfMediaBean.class);
    }

    public String getVersion() {
        return version;
    }

    public ArrayList<XYEntity> getXys() {
        return xys;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setXys(ArrayList<XYEntity> xys) {
        this.xys = xys;
    }
}
