/*
 * Parses comment-list responses into MyComment, whose list holds ListEntity records. Each record
 * holds a comment's text, author, location, counts and parent ids, an InfoBean with article and
 * parent details, and a QuestionListBean sub-record. Static helpers build one MyComment or a list
 * of them from a JSON string, either whole or from the value under a given key. getArticleType is
 * the one derived value: it reads through info and falls back to 0. Unlike the other beans here,
 * none of these classes implements Serializable.
 */
package com.galvovex.product.memberCenter.beans;

import com.galvovex.product.question.bean.QuestionListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level wrapper whose only field is list. Gson maps the JSON key list to it, and it stays null
 * when that key is missing.
 */
public class MyComment {

    private List<ListEntity> list;

    /**
     * Parses str as a JSON object and feeds the text under key type to Gson. A malformed str or a
     * missing key raises JSONException, which is printed and gives null; Gson's own parse errors
     * are not caught. Example: str {"data":{"list":[]}} with type "data" gives a MyComment with an
     * empty list.
     */
    public static MyComment objectFromData(String str, String type) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(type), MyComment.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same keyed lookup, but the value is read as a JSON array of MyComment wrappers. The
     * anonymous TypeToken subclass keeps the element type so Gson builds MyComment objects.
     * JSONException yields a new empty list instead of null.
     */
    public static List<MyComment> arrayMyCommentFromData(String str, String type) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            java.lang.reflect.Type listType = new TypeToken<ArrayList<MyComment>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(type), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Whole-string variant with no key lookup and no exception handling; a null str gives null.
     */
    public static MyComment objectFromData(String str) {

        return new Gson().fromJson(str, MyComment.class);
    }

    /**
     * Whole-string list variant; malformed JSON throws instead of returning an empty list.
     */
    public static List<MyComment> arrayMyCommentFromData(String str) {
        java.lang.reflect.Type listType = new TypeToken<ArrayList<MyComment>>() {
        }.getType();
        List<MyComment> retList = new Gson().fromJson(str, listType);
        return retList;
    }

    /**
     * One comment record. Gson fills every field from the JSON key of the same name, so a renamed
     * field silently stops receiving data.
     */
    public static class ListEntity {
        private int countPraise;
        /**
         * Stored as float, so coordinates read from JSON keep only about seven significant digits.
         */
        private float latitude;
        private float longitude;
        private String userIcon;
        /**
         * parentID and parentUserID are plain ints, so a missing key leaves them at 0, the same as
         * an explicit 0.
         */
        private int parentID;
        private int activityOpt;
        private String channel;
        private String location;
        private String columnCasName;
        private int topicID;
        private String contentUrl;
        private int id;
        private int parentUserID;
        private String userName;
        private String topic;
        private int type;
        private String created;
        private int siteID;
        private int userID;
        private int sourceType;
        private String content;
        private int articleID;
        private InfoBean info;
        private int countDiscuss;
        /**
         * Declared as List<?>, so Gson has no element type and builds generic values, for example
         * maps for JSON objects and Double for numbers; callers must cast each element.
         */
        private List<?> attachments;
        /**
         * Nested QuestionListBean read from the key subInfo; it stays null when the key is absent.
         */
        private QuestionListBean subInfo;

        public int getCountPraise() {
            return countPraise;
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public int getParentID() {
            return parentID;
        }

        public int getActivityOpt() {
            return activityOpt;
        }

        public String getChannel() {
            return channel;
        }

        public String getLocation() {
            return location;
        }

        public String getColumnCasName() {
            return columnCasName;
        }

        public int getTopicID() {
            return topicID;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getId() {
            return id;
        }

        public int getParentUserID() {
            return parentUserID;
        }

        public String getUserName() {
            return userName;
        }

        public String getTopic() {
            return topic;
        }

        public int getType() {
            return type;
        }

        public String getCreated() {
            return created;
        }

        public int getSiteID() {
            return siteID;
        }

        public int getUserID() {
            return userID;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getContent() {
            return content;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getArticleType() {
            // Derived, not stored: reads articleType from info and returns 0 when info is null.
            // Example: info {"articleType":2} gives 2. A comment without info gives 0, the same as
            // an info whose articleType key is missing.
            return (info != null) ? info.getArticleType() : 0;
        }

        /**
         * May be null; getArticleType is the null-guarded way to read its articleType.
         */
        public InfoBean getInfo() {
            return info;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public List<?> getAttachments() {
            return attachments;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public void setParentID(int parentID) {
            this.parentID = parentID;
        }

        public void setActivityOpt(int activityOpt) {
            this.activityOpt = activityOpt;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setColumnCasName(String columnCasName) {
            this.columnCasName = columnCasName;
        }

        public void setTopicID(int topicID) {
            this.topicID = topicID;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentUserID(int parentUserID) {
            this.parentUserID = parentUserID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setSiteID(int siteID) {
            this.siteID = siteID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setCountDiscuss(int countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public void setAttachments(List<?> attachments) {
            this.attachments = attachments;
        }

        public QuestionListBean getSubInfo() {
            return subInfo;
        }

        public void setSubInfo(QuestionListBean subInfo) {
            this.subInfo = subInfo;
        }

        /**
         * Details read from a comment's info key: article type, RSS type, three picture sizes, an
         * article URL and a pad variant, plus parent fields for user, type, time, content and
         * attachments. Every getter returns the raw field, so missing keys read as null or 0.
         */
        public static class InfoBean {
            private int articleType;
            private int rssType;
            private String parentUser;
            private int parentType;
            private String picSmall;
            private String picBig;
            private String picMiddle;
            private String parentTime;
            private String articleUrl;
            private String articleUrlPad;
            private String parentContent;
            /**
             * Untyped List<?> like attachments, so its elements arrive as generic Gson values that
             * callers must cast.
             */
            private List<?> parentAtts;

            public int getArticleType() {
                return articleType;
            }

            public int getRssType() {
                return rssType;
            }

            public String getParentUser() {
                return parentUser;
            }

            public int getParentType() {
                return parentType;
            }

            public void setArticleType(int articleType) {
                this.articleType = articleType;
            }

            public void setRssType(int rssType) {
                this.rssType = rssType;
            }

            public void setParentUser(String parentUser) {
                this.parentUser = parentUser;
            }

            public void setParentType(int parentType) {
                this.parentType = parentType;
            }

            public String getPicSmall() {
                return picSmall;
            }

            public void setPicSmall(String picSmall) {
                this.picSmall = picSmall;
            }

            public String getPicBig() {
                return picBig;
            }

            public void setPicBig(String picBig) {
                this.picBig = picBig;
            }

            public String getPicMiddle() {
                return picMiddle;
            }

            public void setPicMiddle(String picMiddle) {
                this.picMiddle = picMiddle;
            }

            public String getParentTime() {
                return parentTime;
            }

            public void setParentTime(String parentTime) {
                this.parentTime = parentTime;
            }

            public String getArticleUrl() {
                return articleUrl;
            }

            public void setArticleUrl(String articleUrl) {
                this.articleUrl = articleUrl;
            }

            public String getParentContent() {
                return parentContent;
            }

            public void setParentContent(String parentContent) {
                this.parentContent = parentContent;
            }

            public List<?> getParentAtts() {
                return parentAtts;
            }

            public void setParentAtts(List<?> parentAtts) {
                this.parentAtts = parentAtts;
            }

            public String getArticleUrlPad() {
                return articleUrlPad;
            }

            public void setArticleUrlPad(String articleUrlPad) {
                this.articleUrlPad = articleUrlPad;
            }

        }
    }
}
