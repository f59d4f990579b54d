/*
 * Defines Gson-bound beans for a live-stream response. The top-level object holds an update
 * timestamp, one main entry and a list of further entries. Each entry carries attachments and a
 * config, and the config carries users and video entries. Each type offers static factories: some
 * parse a whole JSON string with Gson, and others first read one key out of a JSON object with
 * org.json and then hand that value to Gson. Gson fills the private fields by reflection, so field
 * names must match the JSON keys, while the setters serve other callers.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util2.StringUtils2;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 云直播 响应结果
 *
 */
public class LivingResponse implements Serializable {
    /**
     * Filled from the JSON key of the same name; stays 0 when that key is absent, because Gson
     * leaves unmatched fields at their defaults.
     */
    private long latestUpdateTime;
    /**
     * Stays null when the JSON has no list key, since nothing in this class swaps in an empty
     * list.
     */
    private ArrayList<MainEntity> list;

    private MainEntity main;


    /**
     * The anonymous TypeToken subclass keeps the element type at runtime despite erasure, so Gson
     * builds LivingResponse objects rather than generic maps. No exception is caught here, so
     * invalid JSON throws to the caller.
     */
    public static List<LivingResponse> arrayLivingResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<LivingResponse>>() {
        }.getType();

        return (List<LivingResponse>) new Gson().fromJson(str, listType);
    }

    /**
     * Only a NumberFormatException is caught, logged and turned into null; any other exception
     * from Gson reaches the caller.
     */
    public static LivingResponse objectFromData(String str) {

        try {
            return new Gson().fromJson(str, LivingResponse.class);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public ArrayList<MainEntity> getList() {
        return list;
    }

    public MainEntity getMain() {
        return main;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public void setList(ArrayList<MainEntity> list) {
        this.list = list;
    }

    public void setMain(MainEntity mainN) {
        this.main = mainN;
    }


    /**
     * Parses str as a JSON object, takes the value under key as text and lets Gson map that text.
     * A str that is not a JSON object, or one without key, throws JSONException, which is logged
     * and turns into null. Example: with key "data", an outer object whose data member holds the
     * response yields that inner response.
     */
    public static LivingResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LivingResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same two-step read as the keyed objectFromData, but for an array under key. On JSONException
     * the caller gets a new empty list instead of null, so the result can be iterated without a
     * null check.
     */
    public static List<LivingResponse> arrayLivingResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<LivingResponse>>() {
            }.getType();

            return (List<LivingResponse>) new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Holds a reply made of code, status and two message fields. message and msg are separate
     * fields filled from separate JSON keys, so reading one never shows the other.
     */
    public static class SendGiftData {
        private int code;
        private String message;
        private String msg;
        private int status;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static class DataBean {
            private int presentId;

            public int getPresentId() {
                return presentId;
            }

            public void setPresentId(int presentId) {
                this.presentId = presentId;
            }
        }
    }

    /**
     * One entry of the response, mapped field by field from JSON. Its factories follow the same
     * plain and keyed pattern as the outer class, and its derived getters compute audio data and a
     * role label from the parsed fields.
     */
    public static class MainEntity implements Serializable {
        private List<AttachmentsEntity> attachments;
        private String content;
        private String location;
        private String startTime;
        private String publishtime;
        private String articlePubTime;

        /**
         * These closed flags are ints copied from JSON as-is; nothing in this class interprets
         * their values.
         */
        private int discussClosed;
        private int reportClosed;
        private int shareClosed;
        private int briefClosed;
        private int sendPresentClosed;

        private boolean top;//是否置顶
        private ConfigEntity config;

        private String tag;

        private int good;

        private int status;

        private String columnCasName;
        private int isTop;
        private String user;

        private int type;
        private String title;
        private String streamIds;
        private int userID;
        private String userIcon;
        private int latitude;
        private int longitude;
        /**
         * 评论数
         */
        private int countDiscuss;
        private int countPraise;
        private int distance;
        private int fileId;
        /**
         * 1：主持人 2：记者 其他：嘉宾
         */
        private int sourceType;

        /**
         * Array form of the entry factory; no exception is caught, so invalid JSON throws to the
         * caller.
         */
        public static List<MainEntity> arrayMainEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<MainEntity>>() {
            }.getType();

            return (List<MainEntity>) new Gson().fromJson(str, listType);
        }

        /**
         * Maps one entry straight from JSON text; unlike the outer class's plain object factory,
         * nothing is caught here.
         */
        public static MainEntity objectFromData(String str) {

            return new Gson().fromJson(str, MainEntity.class);
        }

        public String getArticlePubTime() {
            return articlePubTime;
        }

        /**
         * Never returns null. A missing list is replaced by a new empty list that is stored on the
         * entry, so later additions through the returned list stay with this entry.
         */
        public List<AttachmentsEntity> getAttachments() {
            if (attachments == null)
                attachments = new ArrayList<AttachmentsEntity>();
            return attachments;
        }

        /**
         * Returns the duration text of the first attachment when that attachment's url is
         * non-empty by StringUtils2 and ends in mp3, and an empty string otherwise. Example: a
         * first url x.jpg followed by y.mp3 gives an empty string. The suffix test is
         * case-sensitive, so a url ending in MP3 also fails. Unlike getAttachments, this read
         * never creates the list.
         */
        public String getAudioDuration() {
            if (attachments != null) {
                Iterator<AttachmentsEntity> iterator = attachments.iterator();
                // 只看第一个附件
                if (iterator.hasNext()) {
                    AttachmentsEntity temp = iterator.next();
                    String url = temp.getUrl();
                    if (!StringUtils2.isEmpty(url) && url.endsWith("mp3")) {
                        // duration is a public field with no getter, so it is read directly; it
                        // can be null when the attachment JSON had no duration key.
                        return temp.duration;
                    }
                }
            }
            // Also reached for a null or empty attachments list, so callers cannot tell "no
            // attachment" from "not audio" by this result.
            return "";
        }

        /**
         * Applies the same first-attachment mp3 test as getAudioDuration but returns the url. The
         * two getters pass or fail together for the same attachment, as long as both keep the same
         * check.
         */
        public String getAudioUrl() {
            if (attachments != null) {
                Iterator<AttachmentsEntity> iterator = attachments.iterator();
                // 只看第一个附件
                if (iterator.hasNext()) {
                    String url = iterator.next().getUrl();
                    if (!StringUtils2.isEmpty(url) && url.endsWith("mp3")) {
                        return url;
                    }
                }
            }
            return "";
        }

        public int getBriefClosed() {
            return briefClosed;
        }

        public String getColumnCasName() {
            return columnCasName;
        }

        public ConfigEntity getConfig() {
            return config;
        }

        public String getContent() {
            return content;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public int getDistance() {
            return distance;
        }

        public int getFileId() {
            return fileId;
        }

        public int getGood() {
            return good;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLatitude() {
            return latitude;
        }

        public String getLocation() {
            return location;
        }

        public int getLongitude() {
            return longitude;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getReportClosed() {
            return reportClosed;
        }

        public int getSendPresentClosed() {
            return sendPresentClosed;
        }

        public int getShareClosed() {
            return shareClosed;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStreamIds() {
            return streamIds;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUser() {
            return user;
        }

        /**
         * Any value other than 1 or 2 falls to the last branch. That covers an entry whose JSON
         * lacked sourceType, so the field stayed 0, and any new code the server might add.
         */
        public String getUserDescription() {
            if (sourceType == 1) {
                return "主持人";
            }
            if (sourceType == 2) {
                return "记者";
            }
            return "嘉宾";
        }

        public int getUserID() {
            return userID;
        }

        public String getUserIcon() {
            return userIcon;
        }

        /**
         * Returns the boolean field top, filled from the JSON key top. The separate int field
         * isTop, filled from the key isTop, is returned by getIsTop.
         */
        public boolean isTop() {
            return top;
        }

        public void setArticlePubTime(String articlePubTime) {
            this.articlePubTime = articlePubTime;
        }

        public void setAttachments(List<AttachmentsEntity> attachments) {
            this.attachments = attachments;
        }

        public void setBriefClosed(int briefClosed) {
            this.briefClosed = briefClosed;
        }

        public void setColumnCasName(String columnCasName) {
            this.columnCasName = columnCasName;
        }

        public void setConfig(ConfigEntity config) {
            this.config = config;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCountDiscuss(int countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public void setDiscussClosed(int discussClosed) {
            this.discussClosed = discussClosed;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setReportClosed(int reportClosed) {
            this.reportClosed = reportClosed;
        }

        public void setSendPresentClosed(int sendPresentClosed) {
            this.sendPresentClosed = sendPresentClosed;
        }

        public void setShareClosed(int shareClosed) {
            this.shareClosed = shareClosed;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStreamIds(String streamIds) {
            this.streamIds = streamIds;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        /**
         * Its fields are public and most also have accessors; duration has none and is read as a
         * field. TYPT_PIC and TYPT_VIDEO carry the two codes noted beside the type field.
         */
        public static class AttachmentsEntity implements Serializable {
            public static final int TYPT_PIC = 1;
            public static final int TYPT_VIDEO = 2;


            public String picUrl;

            //1.图片，2.视频
            public int type;

            public String url;
            public String duration;

            public static List<AttachmentsEntity> arrayAttachmentsEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
                }.getType();

                return (List<AttachmentsEntity>) new Gson().fromJson(str, listType);
            }

            public static AttachmentsEntity objectFromData(String str) {

                return new Gson().fromJson(str, AttachmentsEntity.class);
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Keyed single form: null comes back when str is not a JSON object or lacks key.
             */
            public static AttachmentsEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), AttachmentsEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Keyed list form: a new empty list, never null, comes back when str is not a JSON
             * object or lacks key.
             */
            public static List<AttachmentsEntity> arrayAttachmentsEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
                    }.getType();

                    return (List<AttachmentsEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList();
            }
        }

        /**
         * Same keyed read for one entry, with null on JSONException as in the outer class.
         */
        public static MainEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), MainEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns an empty list rather than null on JSONException, matching the outer class's
         * keyed list factory.
         */
        public static List<MainEntity> arrayMainEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<MainEntity>>() {
                }.getType();

                return (List<MainEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }
    }



    /**
     * Extra settings of an entry: banner texts, users and video entries. appBannerUrl and
     * liveAnnouncement are public fields, and liveAnnouncement has no accessor. users and videos
     * stay null when the JSON lacks them, since no getter here substitutes an empty list.
     */
    public static class ConfigEntity implements Serializable {
        private String appBanner;
        private String webBanner;
        private List<UserEntity> users;
        private List<VideoEntity> videos;


        public String appBannerUrl;
        //公示栏 简介
        public String liveAnnouncement;




        public String getAppBanner() {
            return appBanner;
        }

        public String getAppBannerUrl() {
            return appBannerUrl;
        }

        public List<UserEntity> getUsers() {
            return users;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }

        public String getWebBanner() {
            return webBanner;
        }

        public void setAppBanner(String appBanner) {
            this.appBanner = appBanner;
        }

        public void setAppBannerUrl(String appBannerUrl) {
            this.appBannerUrl = appBannerUrl;
        }

        public void setUsers(List<UserEntity> users) {
            this.users = users;
        }

        public void setVideos(List<VideoEntity> videos) {
            this.videos = videos;
        }

        public void setWebBanner(String webBanner) {
            this.webBanner = webBanner;
        }
    }

    /**
     * One video source with separate app and web URLs for live and playback. status and
     * currentStatus are kept as text and type as an int, exactly as received.
     */
    public static class VideoEntity implements Serializable {
        private String appLiveUrl;
        private String appPlaybackUrl;
        private String webLiveUrl;
        private String webPlaybackUrl;

        private String currentStatus;
        private String lineName;
        private String status;
        /**
         * The field is named streamID while its accessors say StreamId. Gson maps by field name,
         * so the JSON key must be streamID, and renaming the field would change the key it reads.
         */
        private String streamID;
        private int type;
        private String uploadUrl;
        private int userID;
        private String userName;

        public String getAppLiveUrl() {
            return appLiveUrl;
        }

        public String getAppPlaybackUrl() {
            return appPlaybackUrl;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }

        public String getLineName() {
            return lineName;
        }

        public String getStatus() {
            return status;
        }

        public String getStreamId() {
            return streamID;
        }

        public int getType() {
            return type;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public int getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getWebLiveUrl() {
            return webLiveUrl;
        }

        public String getWebPlaybackUrl() {
            return webPlaybackUrl;
        }

        public void setAppLiveUrl(String appLiveUrl) {
            this.appLiveUrl = appLiveUrl;
        }

        public void setAppPlaybackUrl(String appPlaybackUrl) {
            this.appPlaybackUrl = appPlaybackUrl;
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStreamId(String streamId) {
            this.streamID = streamId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWebLiveUrl(String webLiveUrl) {
            this.webLiveUrl = webLiveUrl;
        }

        public void setWebPlaybackUrl(String webPlaybackUrl) {
            this.webPlaybackUrl = webPlaybackUrl;
        }
    }

    /**
     * Gson fills each field from the key of the same name, so this class needs the key userId with
     * a lowercase d, unlike userID in MainEntity and VideoEntity.
     */
    public static class UserEntity implements Serializable {
        private String showName;

        private String userCode;
        //用户id
        private int userId;

        private String userName;

        public String getShowName() {
            return showName;
        }

        public String getUserCode() {
            return userCode;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
