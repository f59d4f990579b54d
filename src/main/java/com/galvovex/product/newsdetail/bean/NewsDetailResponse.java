/*
 * Gson-bound bean for one article's detail: sharing text, column and author data, counters, image
 * and video groups, and related articles. Most fields are public and filled by Gson by name, while
 * a few private ones are reached only through getters. The top-level factory treats the literal
 * text empty as no data. Two getters turn numeric strings into ints and fall back to 0.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailResponse implements Serializable {
    public String shareTitle;
    public String sharePicUrl;
    public String shareContent;
    public String shareUrl;
    /**
     * Gson fills Object-typed fields such as source, author and category with whatever shape the
     * JSON has: a string, a Double for numbers, a Boolean, a list or a map. Callers must check the
     * runtime type before using them.
     */
    public Object source;
    public Object author;

    public Object category;
    public String columnDescription;
    public long columnID;
    public int closeComment;
    public int commentCount;
    public String countDiscuss;
    public String editor;
    public String liability;
    public String columnCasName;
    public int shareCount;
    public int greatCount;
    public int wantCount;
    public int articleType;
    public int activityOpt;
    public int countPraise;
    public String xyAccount;

    public String xyAccountIcon;

    public int xyAccountID;
    public String linkName;
    public String content, title;
    public String columnName;
    public String multimediaLink;
    public Object extproperty;
    public Object subtitle;
    public Object introtitle;
    public int shareReadCount;
    public int discussClosed;
    public Object artiposition;
    public String attAbstract;
    public List<?> audios;
    public String picBig;
    public String picMiddle;
    public String picSmall;
    public String version;
    public int videoStyle;
    private int shareClosed;

    public int haveBeenCount;
    public int countClick;

    public ArrayList<ImagesBean> images;
    public List<VideoBean> videos;

    public String url;
    public String expiryDate;
    public String fileId;

    /**
     * Returns null when str is the literal text "empty" and otherwise lets Gson map it. str must
     * not be null, since equals is called on it, and invalid JSON throws from Gson uncaught.
     */
    public static NewsDetailResponse objectFromData(String str) {

        if (!str.equals("empty")) {
            return new Gson().fromJson(str, NewsDetailResponse.class);
        }
        return null;
    }



    /**
     * Stays null when the JSON lacks a related key; Gson fills it even though it is declared after
     * the factory.
     */
    private ArrayList<RelatedEntity> related;



    /**
     * A group of videos. Its ImagearrayBean is a different class from ImagesBean.ImagearrayBean
     * and carries videoUrl and videoDirection, so references must name the outer class to get the
     * right one.
     */
    public static class VideoBean implements Serializable {
        public int imageGroupType;
        public String ref;
        public ArrayList<ImagearrayBean> videoarray;

        public static ImagesBean objectFromData(String str) {

            return new Gson().fromJson(str, ImagesBean.class);
        }

        public static class ImagearrayBean implements Serializable {
            public Object title;
            public String summary;
            public Object fileAbstract;
            public int picType;
            public String ref;
            public String videoUrl;
            public int videoDirection;

            public static ImagearrayBean objectFromData(String str) {
                return new Gson().fromJson(str, ImagearrayBean.class);
            }
        }
    }


    /**
     * A group of images. Each element of imagearray holds one picture's url, type code and
     * captions as received.
     */
    public static class ImagesBean implements Serializable {
        public int imageGroupType;
        public String ref;
        public ArrayList<ImagearrayBean> imagearray;

        public static ImagesBean objectFromData(String str) {

            return new Gson().fromJson(str, ImagesBean.class);
        }

        public static class ImagearrayBean implements Serializable {
            public String imageUrl;
            public int picType;
            public String ref;
            public Object title;
            public String summary;
            public Object fileAbstract;

            public static ImagearrayBean objectFromData(String str) {

                return new Gson().fromJson(str, ImagearrayBean.class);
            }
        }
    }

    public static class Author implements Serializable {
        public int id;
        public String name;
        public String description;
        public String duty;
        public String url;
    }

    public int getActivityOpt() {
        return activityOpt;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getColumnCasName() {
        return columnCasName;
    }

    public long getColumnID() {
        return columnID;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    /**
     * Parses columnStyle as a decimal int; any failure, including a null columnStyle, is logged
     * and gives 0. Example: "3" gives 3 and "abc" gives 0, so a result of 0 cannot be told apart
     * from a failure.
     */
    public int getColumnStyleIndex() {
        int index = 0;
        try {
            index = Integer.valueOf(columnStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Same fallback applied to fileId: "1024" gives 1024, while null, non-numeric text or a value
     * beyond int range gives 0.
     */
    public int getFiledId() {
        int fileID = 0;
        try {
            fileID = Integer.valueOf(fileId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileID;
    }

    public String getLiability() {
        return liability;
    }

    public int getLinkID() {
        return linkID;
    }

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public int linkType;
    public String linkUrl;
    public String publishtime;
    public int linkID;
    /**
     * Field order does not matter to Gson, so these late fields map like the ones at the top.
     * columnStyle has a getter but no setter and is filled only by Gson.
     */
    private String columnStyle;

    public void setActivityOpt(int activityOpt) {
        this.activityOpt = activityOpt;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setColumnCasName(String columnCasName) {
        this.columnCasName = columnCasName;
    }

    public void setColumnID(long columnID) {
        this.columnID = columnID;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setLiability(String liability) {
        this.liability = liability;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    /**
     * One related article with private fields filled by Gson. Its factories follow the same
     * pattern as the other beans: the keyed single form gives null and the keyed list form gives
     * an empty list when str is not a JSON object or lacks key.
     */
    public static class RelatedEntity implements Serializable {
        private String source;
        private String title;
        private String relUrl;
        private int relId;
        private String publishtime;
        private int sourceID;
        private int articleType;

        public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();

            return (List<RelatedEntity>) new Gson().fromJson(str, listType);
        }

        public static RelatedEntity objectFromData(String str) {

            return new Gson().fromJson(str, RelatedEntity.class);
        }

        public int getArticleType() {
            return articleType;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getRelId() {
            return relId;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getSource() {
            return source;
        }

        public int getSourceID() {
            return sourceID;
        }

        public String getTitle() {
            return title;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static RelatedEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), RelatedEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
                }.getType();

                return (List<RelatedEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }
    }

    /**
     * Starts at 0 and keeps that value when the JSON has no rssType key, because Gson builds this
     * class through its no-argument constructor, which runs the initializer.
     */
    public int rssType=0;

}
