/*
 * Maps a JSON configuration payload onto a tree of plain beans that Gson fills by reflection, with
 * each JSON key matched to the Java field of the same name. The static factories parse either the
 * whole string or the JSON text stored under one key of an outer object. They return a
 * ConfigResponse, an ArticleEntity, or an ArrayList of either. objectFromData(String) also copies
 * two digit-named keys into the group ID fields after Gson has built the object. The nested types
 * describe sub-sections reached through siteConfig, open and article. The remaining members are
 * accessors over that shared field state.
 */
package com.galvovex.product.welcome.beans;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with no constructor logic: every value comes from Gson or from the setters. Gson
 * matches JSON keys to field names exactly, so renaming a field silently stops it from being
 * filled unless the JSON key changes too.
 */
public class ConfigResponse implements Serializable {

    /**
     * Stays null, not an empty list, when the payload has no "open" key, so callers iterating it
     * must check for null first.
     */
    private List<OpenBean> open;
    private String activityShare;
    private String activityUrl;
    private String advsUrl;
    private String amucUrl;
    private String appLogo;
    private ArticleEntity article;
    private String articleShare;
    private String backgroundLogo;
    private String canRead;
    private String entertainmentUrl;
    private String forumShare;
    private String liveShare;
    private String lotteryUrl;
    private String mallUrl;
    private String padLogo;
    private String paperPeriods;
    private String phoneNo;
    private String picName;
    private String picShare;
    private String picSmall;
    /**
     * Gson leaves primitive fields at their Java defaults when a key is missing, so pageTime,
     * pageType, setGrey, siteID and the three *Type ints read 0 in that case.
     */
    private int pageTime;
    private int pageType;
    private String pageUrl;
    private String picUrlBig;
    private String picUrlMiddle;
    private String qaShare;
    private String rootUrl;
    /**
     * The field name itself starts with "set", which is why its accessors are getSetGrey and
     * setSetGrey. The JSON key Gson reads is "setGrey".
     */
    private int setGrey;
    private String shareJumpUrl;
    private int siteID;
    private String specialShare;
    private String ssoUrl;
    private String subjectShare;
    private String template;
    private String templateURL;
    private String version;
    private String videoShare;
    private String weatherUrl;
    private int termsType;
    private String termsUrl;
    private String termsHtml;
    /**
     * Public and also wrapped by a getter and setter. Gson writes it directly by reflection, so
     * either access path sees the same value.
     */
    public int privacyPolicyType;
    private String privacyPolicyUrl;
    private String privacyPolicyHtml;
    public int cancelTermsType;
    private String cancelTermsUrl;
    private String cancelTermsHtml;
    public SiteConfig siteConfig;

    /**
     * Gson fills these two from keys literally named "baoliaoGroupId" and "paikeGroupId".
     * objectFromData(String) then overwrites them from the "5002" and "5001" keys when those are
     * present.
     */
    public String baoliaoGroupId;//报料IM群组ID
    public String paikeGroupId;//派客 IM群组ID

    /**
     * Parses a top-level JSON array into ConfigResponse objects. There is no try block here, so
     * Gson's unchecked parse exceptions reach the caller, unlike the keyed overload, which catches
     * JSONException.
     */
    public static List<ConfigResponse> arrayconfigFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic argument ArrayList<ConfigResponse> at
        // runtime despite erasure. Without it Gson would build untyped maps instead of
        // ConfigResponse elements.
        Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses the string twice: once as a JSONObject to read the digit-named keys, and once through
     * Gson for all named fields. Returns null if the text is not a JSON object.
     */
    public static ConfigResponse objectFromData(String str) {

        try {
            // Runs before Gson, so a string that is not a JSON object throws JSONException here
            // and the method returns null without attempting the Gson mapping.
            JSONObject jsonObject = new JSONObject(str);
            ConfigResponse configResponse = new Gson().fromJson(str, ConfigResponse.class);
            // Java field names cannot begin with a digit, so Gson has no field to put "5001" or
            // "5002" into. Both are copied by hand, and a key that is absent leaves the
            // Gson-assigned value, usually null, in place.
            if (jsonObject.has("5001")) {
                configResponse.setPaikeGroupId(jsonObject.getString("5001"));
            }
            if (jsonObject.has("5002")) {
                configResponse.setBaoliaoGroupId(jsonObject.getString("5002"));
            }
            return configResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException. Gson's own parse exceptions are not JSONException
        // and propagate instead of producing null.
        return null;
    }

    /**
     * For a payload like {"k":"[...]"} with key "k", pulls the value under k as a string and
     * parses that as a list. A missing key or a non-object outer string gives an empty ArrayList
     * rather than null.
     */
    public static List<ConfigResponse> arrayconfigFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
            }.getType();

            // JSONObject.getString throws JSONException when the key is absent, which routes
            // control to the catch block and the empty-list return below.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh, mutable empty list, so callers can add to the result without a null check on
        // this failure path.
        return new ArrayList<>();
    }

    /**
     * Unlike the one-argument objectFromData, this does not copy the "5001" and "5002" keys. The
     * group IDs are only filled here if the inner JSON uses the field names themselves.
     */
    public static ConfigResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ConfigResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getActivityShare() {
        return activityShare;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getAdvsUrl() {
        return advsUrl;
    }

    public String getAmucUrl() {
        return amucUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public ArticleEntity getArticle() {
        return article;
    }

    public String getArticleShare() {
        return articleShare;
    }

    public String getBackgroundLogo() {
        return backgroundLogo;
    }

    public String getCanRead() {
        return canRead;
    }

    public String getEntertainmentUrl() {
        return entertainmentUrl;
    }

    public String getForumShare() {
        return forumShare;
    }

    public String getLiveShare() {
        return liveShare;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public String getPadLogo() {
        return padLogo;
    }

    public String getPaperPeriods() {
        return paperPeriods;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicShare() {
        return picShare;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public int getPageTime() {
        return pageTime;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPicUrlBig() {
        return picUrlBig;
    }

    public String getPicUrlMiddle() {
        return picUrlMiddle;
    }

    public String getQaShare() {
        return qaShare;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public int getSetGrey() {
        return setGrey;
    }

    public String getShareJumpUrl() {
        return shareJumpUrl;
    }

    public int getSiteID() {
        return siteID;
    }

    public String getSpecialShare() {
        return specialShare;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public String getSubjectShare() {
        return subjectShare;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplateURL() {
        return templateURL;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoShare() {
        return videoShare;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public void setActivityShare(String activityShare) {
        this.activityShare = activityShare;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAdvsUrl(String advsUrl) {
        this.advsUrl = advsUrl;
    }

    public void setAmucUrl(String amucUrl) {
        this.amucUrl = amucUrl;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setArticle(ArticleEntity article) {
        this.article = article;
    }

    public void setArticleShare(String articleShare) {
        this.articleShare = articleShare;
    }

    public void setBackgroundLogo(String backgroundLogo) {
        this.backgroundLogo = backgroundLogo;
    }

    public void setCanRead(String canRead) {
        this.canRead = canRead;
    }

    public void setEntertainmentUrl(String entertainmentUrl) {
        this.entertainmentUrl = entertainmentUrl;
    }

    public void setForumShare(String forumShare) {
        this.forumShare = forumShare;
    }

    public void setLiveShare(String liveShare) {
        this.liveShare = liveShare;
    }

    public void setLotteryUrl(String lotteryUrl) {
        this.lotteryUrl = lotteryUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public void setPadLogo(String padLogo) {
        this.padLogo = padLogo;
    }

    public void setPaperPeriods(String paperPeriods) {
        this.paperPeriods = paperPeriods;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicShare(String picShare) {
        this.picShare = picShare;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public void setPageTime(int pageTime) {
        this.pageTime = pageTime;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPicUrlBig(String picUrlBig) {
        this.picUrlBig = picUrlBig;
    }

    public void setPicUrlMiddle(String picUrlMiddle) {
        this.picUrlMiddle = picUrlMiddle;
    }

    public void setQaShare(String qaShare) {
        this.qaShare = qaShare;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSetGrey(int setGrey) {
        this.setGrey = setGrey;
    }

    public void setShareJumpUrl(String shareJumpUrl) {
        this.shareJumpUrl = shareJumpUrl;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public void setSpecialShare(String specialShare) {
        this.specialShare = specialShare;
    }

    public void setSsoUrl(String ssoUrl) {
        this.ssoUrl = ssoUrl;
    }

    public void setSubjectShare(String subjectShare) {
        this.subjectShare = subjectShare;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateURL(String templateURL) {
        this.templateURL = templateURL;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoShare(String videoShare) {
        this.videoShare = videoShare;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public List<OpenBean> getOpen() {
        return open;
    }

    public void setOpen(List<OpenBean> open) {
        this.open = open;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public int getTermsType() {
        return termsType;
    }

    public void setTermsType(int termsType) {
        this.termsType = termsType;
    }

    public String getTermsHtml() {
        return termsHtml;
    }

    public void setTermsHtml(String termsHtml) {
        this.termsHtml = termsHtml;
    }

    public int getPrivacyPolicyType() {
        return privacyPolicyType;
    }

    public void setPrivacyPolicyType(int privacyPolicyType) {
        this.privacyPolicyType = privacyPolicyType;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getPrivacyPolicyHtml() {
        return privacyPolicyHtml;
    }

    public void setPrivacyPolicyHtml(String privacyPolicyHtml) {
        this.privacyPolicyHtml = privacyPolicyHtml;
    }



    public String getCancelTermsUrl() {
        return cancelTermsUrl;
    }

    public void setCancelTermsUrl(String cancelTermsUrl) {
        this.cancelTermsUrl = cancelTermsUrl;
    }

    public String getCancelTermsHtml() {
        return cancelTermsHtml;
    }

    public void setCancelTermsHtml(String cancelTermsHtml) {
        this.cancelTermsHtml = cancelTermsHtml;
    }


    public int getCancelTermsType() {
        return cancelTermsType;
    }

    public void setCancelTermsType(int cancelTermsType) {
        this.cancelTermsType = cancelTermsType;
    }

    public String getBaoliaoGroupId() {
        return baoliaoGroupId;
    }

    public void setBaoliaoGroupId(String baoliaoGroupId) {
        this.baoliaoGroupId = baoliaoGroupId;
    }

    public String getPaikeGroupId() {
        return paikeGroupId;
    }

    public void setPaikeGroupId(String paikeGroupId) {
        this.paikeGroupId = paikeGroupId;
    }

    public SiteConfig getSiteConfig() {
        return siteConfig;
    }

    public void setSiteConfig(SiteConfig config) {
        this.siteConfig = config;
    }

    /**
     * Groups the per-feature sections. Each section is null when its key ("selfMedia", "qa",
     * "app", "font", "live", "discuss", "question", "subject") is missing from the siteConfig
     * object, so readers must check each one before dereferencing it.
     */
    public static class SiteConfig implements Serializable {
        public SelfMedia selfMedia;
        public Qa qa;
        public App app;
        public FontList font;
        public LiveBean live;
        public Discuss discuss;
        public Question question;
        public Subject subject;

        public void setApp(App app) {
            this.app = app;
        }

        public SelfMedia getSelfMedia() {
            return selfMedia;
        }

        public void setSelfMedia(SelfMedia selfMedia) {
            this.selfMedia = selfMedia;
        }

        public FontList getFont() {
            return font;
        }

        public void setFont(FontList font) {
            this.font = font;
        }

        public Qa getQa() {
            return qa;
        }

        public void setQa(Qa qa) {
            this.qa = qa;
        }

        public void setDiscuss(Discuss discuss) {
            this.discuss = discuss;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public LiveBean getLive() {
            return live;
        }

        public Discuss getDiscuss() {
            return discuss;
        }

        public App getApp() {
            return app;
        }

        public Question getQuestion() {
            return question;
        }

        public void setQuestion(Question question) {
            this.question = question;
        }

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }
    }

    /**
     * auditType and voiceEnabled are ints here, so a missing key reads as 0. The two icon beans
     * map the separate keys "defaultIcons" and "defaultIconUrls".
     */
    public static class Subject implements Serializable{

        private int auditType;
        private DefaultIconsBean defaultIcons;
        private DefaultIconUrlsBean defaultIconUrls;
        private int voiceEnabled;

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public DefaultIconsBean getDefaultIcons() {
            return defaultIcons;
        }

        public void setDefaultIcons(DefaultIconsBean defaultIcons) {
            this.defaultIcons = defaultIcons;
        }

        public DefaultIconUrlsBean getDefaultIconUrls() {
            return defaultIconUrls;
        }

        public void setDefaultIconUrls(DefaultIconUrlsBean defaultIconUrls) {
            this.defaultIconUrls = defaultIconUrls;
        }

        public int getVoiceEnabled() {
            return voiceEnabled;
        }

        public void setVoiceEnabled(int voiceEnabled) {
            this.voiceEnabled = voiceEnabled;
        }

        /**
         * Has the same four-field shape as DefaultIconUrlsBean, but it is a separate type. Gson
         * decides which class to build from the declared field type, not from the JSON content.
         */
        public static class DefaultIconsBean implements Serializable {

            private String icon1;
            private String icon2;
            private String icon3;
            private String icon4;

            public String getIcon1() {
                return icon1;
            }

            public void setIcon1(String icon1) {
                this.icon1 = icon1;
            }

            public String getIcon2() {
                return icon2;
            }

            public void setIcon2(String icon2) {
                this.icon2 = icon2;
            }

            public String getIcon3() {
                return icon3;
            }

            public void setIcon3(String icon3) {
                this.icon3 = icon3;
            }

            public String getIcon4() {
                return icon4;
            }

            public void setIcon4(String icon4) {
                this.icon4 = icon4;
            }
        }

        public static class DefaultIconUrlsBean implements Serializable {

            private String icon1;
            private String icon2;
            private String icon3;
            private String icon4;

            public String getIcon1() {
                return icon1;
            }

            public void setIcon1(String icon1) {
                this.icon1 = icon1;
            }

            public String getIcon2() {
                return icon2;
            }

            public void setIcon2(String icon2) {
                this.icon2 = icon2;
            }

            public String getIcon3() {
                return icon3;
            }

            public void setIcon3(String icon3) {
                this.icon3 = icon3;
            }

            public String getIcon4() {
                return icon4;
            }

            public void setIcon4(String icon4) {
                this.icon4 = icon4;
            }
        }
    }

    /**
     * Declared without static, so each instance holds a hidden reference to an enclosing
     * ConfigResponse. The same applies to FontList, SelfMedia and askTo, while the other
     * nested types here are static.
     */
    public class Qa implements Serializable {

        public String defaultIcon;
        /**
         * Gson reads the keys "wordcount_title" and "wordcount_content" through these field names.
         * The camel-case getter and setter names below play no part in the mapping.
         */
        public String wordcount_title;
        public String wordcount_content;
        /**
         * Elements are plain strings taken from a JSON array of strings. It is null when the key
         * is absent.
         */
        public List<String> askTo;

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getWordcountTitle() {
            return wordcount_title;
        }

        public void setWordcountTitle(String wordcount_title) {
            this.wordcount_title = wordcount_title;
        }

        public String getWordcountContent() {
            return wordcount_content;
        }

        public void setWordcountContent(String wordcount_content) {
            this.wordcount_content = wordcount_content;
        }

        public List<String> getAskTo() {
            return askTo;
        }

        public void setAskTo(List<String> askTo) {
            this.askTo = askTo;
        }
    }

    /**
     * Every value, including the counts and cover sizes, is stored as a string exactly as
     * received. Only specialArticleCount has a numeric accessor.
     */
    public static class App implements Serializable {
        private String specialArticleCount;
        private String specialCoverHeight;
        private String specialCoverWidth;

        private String subscribeArticleCount;

        /**
         * Converts specialArticleCount to an int, falling back to 0. Worked cases: "12" gives 12;
         * "12a", " 12" and "99999999999" all throw inside Integer.valueOf (no trimming, beyond int
         * range) and give 0. A value StringUtils.isBlank reports as blank gives 0 without parsing.
         */
        public int getSpecialArticleCountValue() {
            if(!StringUtils.isBlank(specialArticleCount)){
                try {
                    // The returned Integer is auto-unboxed to int. Catching Exception rather than
                    // NumberFormatException alone also turns any other failure during the
                    // conversion into the 0 fallback.
                    return Integer.valueOf(specialArticleCount);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return 0;
        }
        public String getSpecialArticleCount() {
            return specialArticleCount;
        }

        public void setSpecialArticleCount(String specialArticleCount) {
            this.specialArticleCount = specialArticleCount;
        }

        public String getSpecialCoverHeight() {
            return specialCoverHeight;
        }

        public void setSpecialCoverHeight(String specialCoverHeight) {
            this.specialCoverHeight = specialCoverHeight;
        }

        public String getSpecialCoverWidth() {
            return specialCoverWidth;
        }

        public void setSpecialCoverWidth(String specialCoverWidth) {
            this.specialCoverWidth = specialCoverWidth;
        }

        public String getSubscribeArticleCount() {
            return subscribeArticleCount;
        }

        public void setSubscribeArticleCount(String subscribeArticleCount) {
            this.subscribeArticleCount = subscribeArticleCount;
        }
    }

    /**
     * Wraps the "font" section's "list" array, with Gson building one FontType per element. list
     * is null when the key is missing.
     */
    public class FontList implements Serializable {
        public List<FontType> list;

        public List<FontType> getList() {
            return list;
        }

        public void setList(List<FontType> list) {
            this.list = list;
        }
    }

    /**
     * Extends SugarRecord, so instances can be stored as table rows by the Sugar ORM. The public
     * fields are what the record stores alongside the id that SugarRecord manages.
     */
    public static class FontBean extends SugarRecord implements Serializable {

        public String name;//字体名称
        public String size;//字体文件大小
        public String url;//字体文件下载路径
        public int status;//下载状态

        /**
         * Needed because declaring the four-argument constructor removes Java's implicit one.
         * Sugar ORM creates records through an empty constructor when it loads rows.
         */
        public FontBean() {
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Sets all four values in one call. status is whatever int the caller passes; nothing here
         * restricts its range.
         */
        public FontBean(String name, String size, String url, int status) {
            this.name = name;
            this.size = size;
            this.url = url;
            this.status = status;
        }
    }

    /**
     * All three switches are ints, so absent keys read as 0.
     */
    public static class Question implements Serializable{

        private int voiceEnabled;
        private int questionEnabled;
        private int auditType;

        public int getVoiceEnabled() {
            return voiceEnabled;
        }

        public void setVoiceEnabled(int voiceEnabled) {
            this.voiceEnabled = voiceEnabled;
        }

        public int getQuestionEnabled() {
            return questionEnabled;
        }

        public void setQuestionEnabled(int questionEnabled) {
            this.questionEnabled = questionEnabled;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }
    }

    /**
     * The counts and auditType are strings while the show* and userLevel flags are booleans.
     * Absent booleans read false and absent strings read null.
     */
    public static class Discuss implements Serializable{

        public String countNew;
        public String countHot;
        public String countReply;
        public boolean showCount;
        public boolean showPic;
        public boolean showDebase;
        public boolean showAnonymous;
        /**
         * A String here, while Subject and Question declare auditType as int. Code comparing audit
         * types across sections has to convert between the two.
         */
        public String auditType;

        public String getCountNew() {
            return countNew;
        }

        public void setCountNew(String countNew) {
            this.countNew = countNew;
        }

        public String getCountHot() {
            return countHot;
        }

        public void setCountHot(String countHot) {
            this.countHot = countHot;
        }

        public String getCountReply() {
            return countReply;
        }

        public void setCountReply(String countReply) {
            this.countReply = countReply;
        }

        public boolean isShowCount() {
            return showCount;
        }

        public void setShowCount(boolean showCount) {
            this.showCount = showCount;
        }

        public boolean isShowPic() {
            return showPic;
        }

        public void setShowPic(boolean showPic) {
            this.showPic = showPic;
        }

        public boolean isShowDebase() {
            return showDebase;
        }

        public void setShowDebase(boolean showDebase) {
            this.showDebase = showDebase;
        }

        public boolean isShowAnonymous() {
            return showAnonymous;
        }

        public void setShowAnonymous(boolean showAnonymous) {
            this.showAnonymous = showAnonymous;
        }

        public String getAuditType() {
            return auditType;
        }

        public void setAuditType(String auditType) {
            this.auditType = auditType;
        }

        /**
         * Declared after the methods. Gson maps fields regardless of their position in the class,
         * so these are filled the same way as the ones above.
         */
        public boolean userLevel;
        public String styleType;
        public String styleColor;
        public String defaultTitle;
        public String defaultIcon;
        public String defaultName;
        public String defaultHint; //输入框暗文

        public boolean isUserLevel() {
            return userLevel;
        }

        public void setUserLevel(boolean userLevel) {
            this.userLevel = userLevel;
        }

        public String getStyleType() {
            return styleType;
        }

        public void setStyleType(String styleType) {
            this.styleType = styleType;
        }

        public String getStyleColor() {
            return styleColor;
        }

        public void setStyleColor(String styleColor) {
            this.styleColor = styleColor;
        }

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public String getDefaultHint() {
            return defaultHint;
        }

        public void setDefaultHint(String defaultHint) {
            this.defaultHint = defaultHint;
        }
    }

    /**
     * Holds the "presents" array, each entry becoming a PresentsBean. presents is null when the
     * key is absent.
     */
    public static class LiveBean implements Serializable{

        private List<PresentsBean> presents;

        public List<PresentsBean> getPresents() {
            return presents;
        }

        public void setPresents(List<PresentsBean> presents) {
            this.presents = presents;
        }

        public static class PresentsBean implements Serializable{

            private String icon;
            private String iconUrl;

            private int id;
            /**
             * An int rather than a boolean, so a JSON true or false here would not map. A missing
             * key reads as 0.
             */
            private int isSelected;

            private String name;
            private int score;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }
    }

    /**
     * A non-static inner class like Qa. When Java serialization writes an instance whose enclosing
     * reference is set, it also writes that enclosing ConfigResponse, because every type involved
     * implements Serializable.
     */
    public class SelfMedia implements Serializable{
        public String protocolContent;
        public String protocolTitle;
        public String smLogo;
        public String smName;
        public String colID;
        public String colName;
        public String subTopic;

        /**
         * These audit and visibility settings are kept as raw strings, with no parsing into
         * numbers or booleans in this class.
         */
        public String xyAudit;
        public String qaAudit;
        public String qaOpenShow;

        public String getProtocolContent() {
            return protocolContent;
        }

        public void setProtocolContent(String protocolContent) {
            this.protocolContent = protocolContent;
        }

        public String getProtocolTitle() {
            return protocolTitle;
        }

        public void setProtocolTitle(String protocolTitle) {
            this.protocolTitle = protocolTitle;
        }

        public String getSmLogo() {
            return smLogo;
        }

        public void setSmLogo(String smLogo) {
            this.smLogo = smLogo;
        }

        public String getSmName() {
            return smName;
        }

        public void setSmName(String smName) {
            this.smName = smName;
        }

        public String getColID() {
            return colID;
        }

        public void setColID(String colID) {
            this.colID = colID;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getSubTopic() {
            return subTopic;
        }

        public void setSubTopic(String subTopic) {
            this.subTopic = subTopic;
        }

        public String getXyAudit() {
            return xyAudit;
        }

        public void setXyAudit(String xyAudit) {
            this.xyAudit = xyAudit;
        }

        public String getQaAudit() {
            return qaAudit;
        }

        public void setQaAudit(String qaAudit) {
            this.qaAudit = qaAudit;
        }

        public String getQaOpenShow() {
            return qaOpenShow;
        }

        public void setQaOpenShow(String qaOpenShow) {
            this.qaOpenShow = qaOpenShow;
        }
    }

    /**
     * Holds a single askTo string. Qa's field of the same name is a List<String>, so Gson fills
     * Qa's list with plain strings rather than instances of this type.
     */
    public class askTo implements Serializable{
        public String askTo;

        public String getAskTo() {
            return askTo;
        }

        public void setAskTo(String askTo) {
            this.askTo = askTo;
        }
    }

    /**
     * The article entry referenced from ConfigResponse.article. Its own factories mirror the outer
     * class's pattern, without the digit-key handling.
     */
    public static class ArticleEntity implements Serializable{

        private int articleType;
        private String contentUrl;
        private int fileId;
        private int linkID;
        private String title;

        /**
         * Parses a top-level JSON array. Gson exceptions are not caught here, matching the
         * one-argument list factory of the outer class.
         */
        public static List<ArticleEntity> arrayArticleEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Direct Gson mapping of the whole string. Unknown keys are ignored and missing ones leave
         * fields at their defaults.
         */
        public static ArticleEntity objectFromData(String str) {

            return new Gson().fromJson(str, ArticleEntity.class);
        }

        public int getArticleType() {
            return articleType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getFileId() {
            return fileId;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getTitle() {
            return title;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * Reads the value under key from an outer JSON object and maps it. Returns null when the
         * outer text is not an object or the key is missing, since getString throws JSONException
         * in that case.
         */
        public static ArticleEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ArticleEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same keyed extraction as above but for an array. The JSONException path returns an empty
         * ArrayList instead of null.
         */
        public static List<ArticleEntity> arrayArticleEntityFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();

        }
    }

    /**
     * One entry of the top-level "open" array. Scheduling data such as startDate, endDate and time
     * is carried as received, with no validation or date parsing in this class.
     */
    public static class OpenBean implements Serializable {

        /**
         * Gson builds a full NewsDetailResponse from the nested "article" object, using that
         * class's own field names. It is null when the key is absent.
         */
        private NewsDetailResponse article;
        private int articleID;
        private String desc;
        /**
         * Dates are kept as strings exactly as the payload sends them. Any comparison or ordering
         * must parse them elsewhere.
         */
        private String endDate;
        private String linkUrl;
        private int showType;
        private String startDate;
        private int time;
        private int type;
        private String url;

        public NewsDetailResponse getArticle() {
            return article;
        }

        public void setArticle(NewsDetailResponse article) {
            this.article = article;
        }

        public int getArticleID() {
            return articleID;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
