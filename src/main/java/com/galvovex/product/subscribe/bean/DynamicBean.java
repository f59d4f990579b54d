/*
 * Holds a list of content entries as plain mutable data. DynamicBean wraps a list of ListBean
 * records, and each ListBean may carry one nested ConfigBean. No method computes or checks
 * anything: every getter returns its field as stored, and every setter overwrites it, so the
 * values are whatever the caller or a populating framework last assigned. All three classes
 * implement Serializable, which lets a whole DynamicBean travel through Java serialization as one
 * object graph, together with its entries and their config objects. Fields that are never set keep
 * Java defaults: null for strings and lists, 0 for numbers and false for the one boolean.
 */
package com.galvovex.product.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared on any of the three classes, so the JVM computes one from each
 * class's structure; adding, removing or retyping fields or methods changes that value, and
 * streams written before the change no longer deserialize.
 */
public class DynamicBean implements Serializable {

    /**
     * A freshly constructed DynamicBean returns null here until setList runs, so code iterating
     * the entries must handle null as well as an empty list. When this object is serialized, the
     * runtime list class and each element must be serializable; ArrayList and LinkedList are, and
     * other implementations cause NotSerializableException.
     */
    private List<ListBean> list;

    /**
     * ListBean is static rather than inner, so it holds no hidden reference to an enclosing
     * DynamicBean and can be created, serialized and passed around on its own. It declares no
     * constructor, so the implicit public no-argument one lets reflective builders instantiate it.
     */
    public static class ListBean implements Serializable {

        /**
         * The numeric fields here are plain ints, so an entry that never had one assigned reports
         * 0, and the class cannot tell that apart from a real 0.
         */
        private int arthorID;
        private String arthorName;
        private int articleType;
        private String attAbstract;
        private int bigPic;
        private int colID;
        private String colIcon;
        private String colName;
        private int collectcount;
        private String columnCasName;
        /**
         * This is the only nested object field; when a ListBean is serialized, the ConfigBean it
         * holds goes into the same stream.
         */
        private ConfigBean config;
        private String content;
        private String contentUrl;
        /**
         * The click, discuss, praise and share counters are independent ints. Nothing here keeps
         * countClick in step with countClickFake, countClickInitial or countClickReal, and each is
         * limited to the int range.
         */
        private int countClick;
        private int countClickFake;
        private int countClickInitial;
        private int countClickReal;
        private int countDiscuss;
        private int countPraise;
        private int countShare;
        private int countShareClick;
        private int duration;
        private String edittername;
        private int extGroupID;
        private String ext_sharepic;
        private int fileId;
        private String iorder;
        private int isBigPic;
        private int isExclusive;
        private int isRel;
        /**
         * This is the only boolean field. Two accessor pairs further down reach it, isIsTop with
         * setIsTop and isTop with setTop, and all four read or write this one value.
         */
        private boolean isTop;
        private int isrecommend;
        private String keylist;
        private String leadTitle;
        private int linkID;
        private String linkName;
        private int listType;
        private int liveStatus;
        private int liveType;
        private String mark;
        private String multimediaLink;
        private int newstype;
        private String pic0;
        private String pic1;
        private String pic2;
        private String picBig;
        /**
         * picCount is stored as a String even though the other counts in this class are ints.
         * Callers must parse it before doing arithmetic, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String picCount;
        private int picFullScreen;
        private String picMiddle;
        private String picSmall;
        private int picType;
        private String picauthor;
        private String picauthorid;
        private String picurl;
        private int position;
        private int pubTimeDisplay;
        private String publishtime;
        private String realPubTime;
        private String rss;
        private int rssID;
        private int rssType;
        private String sectionids;
        private int shareClosed;
        private String shareUrl;
        private String source;
        private String sourceUrl;
        private String subTitle;
        private String tag;
        private String textAbstract;
        private String textTitle;
        private String title;
        private int titleDisplay;
        private String trade;
        /**
         * tradeID, picauthorid and videoauthorid are Strings, while linkID, rssID and xyAccountID
         * are ints. Keep to the declared type when comparing them, since matching a String field
         * against a number needs explicit parsing.
         */
        private String tradeID;
        private String url;
        private String urlPad;
        /**
         * version is the only long field, so it can hold values beyond the int range used
         * elsewhere; its getter and setter keep that width.
         */
        private long version;
        private String videoUrl;
        private String videoauthor;
        private String videoauthorid;
        private String xyAccount;
        private int xyAccountID;
        private String xyAccountIcon;
        private String xyDescription;
        /**
         * pic is declared with an unbounded wildcard, so setPic accepts a list of any element type
         * and getPic hands elements back as Object. Code reading it must cast each element and
         * gets ClassCastException if the list holds something else.
         */
        private List<?> pic;
        /**
         * The class does not link pic_list and pic_list_title in any way and never compares their
         * lengths, so code pairing them by index has to check both sizes itself.
         */
        private List<String> pic_list;
        private List<String> pic_list_title;

        /**
         * Every accessor from here on follows the same pattern. A getter returns the field
         * directly, and a setter assigns its argument with no validation, so null strings,
         * negative numbers and empty lists are all stored as given.
         */
        public int getArthorID() {
            return arthorID;
        }

        public void setArthorID(int arthorID) {
            this.arthorID = arthorID;
        }

        public String getArthorName() {
            return arthorName;
        }

        public void setArthorName(String arthorName) {
            this.arthorName = arthorName;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getAttAbstract() {
            return attAbstract;
        }

        public void setAttAbstract(String attAbstract) {
            this.attAbstract = attAbstract;
        }

        public int getBigPic() {
            return bigPic;
        }

        public void setBigPic(int bigPic) {
            this.bigPic = bigPic;
        }

        public int getColID() {
            return colID;
        }

        public void setColID(int colID) {
            this.colID = colID;
        }

        public String getColIcon() {
            return colIcon;
        }

        public void setColIcon(String colIcon) {
            this.colIcon = colIcon;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public String getColumnCasName() {
            return columnCasName;
        }

        public void setColumnCasName(String columnCasName) {
            this.columnCasName = columnCasName;
        }

        /**
         * Returns the stored ConfigBean itself, so callers share that instance and any change they
         * make to it shows in this entry. It is null for entries that never received one, so check
         * for null before reading banner or list values from it.
         */
        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public int getCountClick() {
            return countClick;
        }

        public void setCountClick(int countClick) {
            this.countClick = countClick;
        }

        public int getCountClickFake() {
            return countClickFake;
        }

        public void setCountClickFake(int countClickFake) {
            this.countClickFake = countClickFake;
        }

        public int getCountClickInitial() {
            return countClickInitial;
        }

        public void setCountClickInitial(int countClickInitial) {
            this.countClickInitial = countClickInitial;
        }

        public int getCountClickReal() {
            return countClickReal;
        }

        public void setCountClickReal(int countClickReal) {
            this.countClickReal = countClickReal;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public void setCountDiscuss(int countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public int getCountShare() {
            return countShare;
        }

        public void setCountShare(int countShare) {
            this.countShare = countShare;
        }

        public int getCountShareClick() {
            return countShareClick;
        }

        public void setCountShareClick(int countShareClick) {
            this.countShareClick = countShareClick;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getEdittername() {
            return edittername;
        }

        public void setEdittername(String edittername) {
            this.edittername = edittername;
        }

        public int getExtGroupID() {
            return extGroupID;
        }

        public void setExtGroupID(int extGroupID) {
            this.extGroupID = extGroupID;
        }

        /**
         * The accessor name keeps the underscore, so bean-style introspection derives the property
         * name ext_sharepic, which matches the field; the same holds for the pic_list and
         * pic_list_title accessors.
         */
        public String getExt_sharepic() {
            return ext_sharepic;
        }

        public void setExt_sharepic(String ext_sharepic) {
            this.ext_sharepic = ext_sharepic;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public String getIorder() {
            return iorder;
        }

        public void setIorder(String iorder) {
            this.iorder = iorder;
        }

        public int getIsBigPic() {
            return isBigPic;
        }

        public void setIsBigPic(int isBigPic) {
            this.isBigPic = isBigPic;
        }

        public int getIsExclusive() {
            return isExclusive;
        }

        public void setIsExclusive(int isExclusive) {
            this.isExclusive = isExclusive;
        }

        public int getIsRel() {
            return isRel;
        }

        public void setIsRel(int isRel) {
            this.isRel = isRel;
        }

        /**
         * Bean introspection treats isIsTop and setIsTop as a property named isTop, while isTop
         * and setTop below form a second property named top. Both map onto the one field, so a
         * write through either pair is visible through the other.
         */
        public boolean isIsTop() {
            return isTop;
        }

        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public String getKeylist() {
            return keylist;
        }

        public void setKeylist(String keylist) {
            this.keylist = keylist;
        }

        public String getLeadTitle() {
            return leadTitle;
        }

        public void setLeadTitle(String leadTitle) {
            this.leadTitle = leadTitle;
        }

        public int getLinkID() {
            return linkID;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public int getListType() {
            return listType;
        }

        public void setListType(int listType) {
            this.listType = listType;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getMultimediaLink() {
            return multimediaLink;
        }

        public void setMultimediaLink(String multimediaLink) {
            this.multimediaLink = multimediaLink;
        }

        public int getNewstype() {
            return newstype;
        }

        public void setNewstype(int newstype) {
            this.newstype = newstype;
        }

        public String getPic0() {
            return pic0;
        }

        public void setPic0(String pic0) {
            this.pic0 = pic0;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPicBig() {
            return picBig;
        }

        public void setPicBig(String picBig) {
            this.picBig = picBig;
        }

        public String getPicCount() {
            return picCount;
        }

        public void setPicCount(String picCount) {
            this.picCount = picCount;
        }

        public int getPicFullScreen() {
            return picFullScreen;
        }

        public void setPicFullScreen(int picFullScreen) {
            this.picFullScreen = picFullScreen;
        }

        public String getPicMiddle() {
            return picMiddle;
        }

        public void setPicMiddle(String picMiddle) {
            this.picMiddle = picMiddle;
        }

        public String getPicSmall() {
            return picSmall;
        }

        public void setPicSmall(String picSmall) {
            this.picSmall = picSmall;
        }

        public int getPicType() {
            return picType;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public String getPicauthor() {
            return picauthor;
        }

        public void setPicauthor(String picauthor) {
            this.picauthor = picauthor;
        }

        public String getPicauthorid() {
            return picauthorid;
        }

        public void setPicauthorid(String picauthorid) {
            this.picauthorid = picauthorid;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPubTimeDisplay() {
            return pubTimeDisplay;
        }

        public void setPubTimeDisplay(int pubTimeDisplay) {
            this.pubTimeDisplay = pubTimeDisplay;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getRealPubTime() {
            return realPubTime;
        }

        public void setRealPubTime(String realPubTime) {
            this.realPubTime = realPubTime;
        }

        public String getRss() {
            return rss;
        }

        public void setRss(String rss) {
            this.rss = rss;
        }

        public int getRssID() {
            return rssID;
        }

        public void setRssID(int rssID) {
            this.rssID = rssID;
        }

        public int getRssType() {
            return rssType;
        }

        public void setRssType(int rssType) {
            this.rssType = rssType;
        }

        public String getSectionids() {
            return sectionids;
        }

        public void setSectionids(String sectionids) {
            this.sectionids = sectionids;
        }

        public int getShareClosed() {
            return shareClosed;
        }

        public void setShareClosed(int shareClosed) {
            this.shareClosed = shareClosed;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTextAbstract() {
            return textAbstract;
        }

        public void setTextAbstract(String textAbstract) {
            this.textAbstract = textAbstract;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTitleDisplay() {
            return titleDisplay;
        }

        public void setTitleDisplay(int titleDisplay) {
            this.titleDisplay = titleDisplay;
        }

        /**
         * Reads the same field as isIsTop. For example, setIsTop(true) followed by isTop() returns
         * true, and setTop(false) then makes isIsTop() return false.
         */
        public boolean isTop() {
            return isTop;
        }

        /**
         * The assignment works without this. because the parameter is named top and does not
         * shadow the field. If the parameter were renamed to isTop, the line would assign the
         * parameter to itself and leave the field unchanged.
         */
        public void setTop(boolean top) {
            isTop = top;
        }

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        public String getTradeID() {
            return tradeID;
        }

        public void setTradeID(String tradeID) {
            this.tradeID = tradeID;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlPad() {
            return urlPad;
        }

        public void setUrlPad(String urlPad) {
            this.urlPad = urlPad;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoauthor() {
            return videoauthor;
        }

        public void setVideoauthor(String videoauthor) {
            this.videoauthor = videoauthor;
        }

        public String getVideoauthorid() {
            return videoauthorid;
        }

        public void setVideoauthorid(String videoauthorid) {
            this.videoauthorid = videoauthorid;
        }

        public String getXyAccount() {
            return xyAccount;
        }

        public void setXyAccount(String xyAccount) {
            this.xyAccount = xyAccount;
        }

        public int getXyAccountID() {
            return xyAccountID;
        }

        public void setXyAccountID(int xyAccountID) {
            this.xyAccountID = xyAccountID;
        }

        public String getXyAccountIcon() {
            return xyAccountIcon;
        }

        public void setXyAccountIcon(String xyAccountIcon) {
            this.xyAccountIcon = xyAccountIcon;
        }

        public String getXyDescription() {
            return xyDescription;
        }

        public void setXyDescription(String xyDescription) {
            this.xyDescription = xyDescription;
        }

        /**
         * Returns the wildcard list itself, not a copy. Its type lets callers add only null, but
         * remove and clear work and change the list this entry holds.
         */
        public List<?> getPic() {
            return pic;
        }

        public void setPic(List<?> pic) {
            this.pic = pic;
        }

        /**
         * Returns the stored list itself, so sorting, adding or removing through the result
         * changes this entry's data; callers that need an independent list have to copy it.
         */
        public List<String> getPic_list() {
            return pic_list;
        }

        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }

        public List<String> getPic_list_title() {
            return pic_list_title;
        }

        /**
         * Stores the caller's reference, so later changes the caller makes to that list show
         * through getPic_list_title, and passing null returns the field to its unset state.
         */
        public void setPic_list_title(List<String> pic_list_title) {
            this.pic_list_title = pic_list_title;
        }

        /**
         * ConfigBean is also static and Serializable because ListBean holds one in its config
         * field. Serializing a ListBean whose config is non-null writes this object too, and that
         * would throw NotSerializableException if the class did not implement the interface.
         */
        public static class ConfigBean implements Serializable {

            private String appBanner;
            private String appBannerUrl;
            /**
             * users and videos share the unbounded wildcard type, so their elements come back as
             * Object and need casts. When the enclosing bean is serialized, every element in these
             * lists must itself be serializable.
             */
            private List<?> users;
            private List<?> videos;

            /**
             * The ConfigBean accessors follow the same direct pattern as ListBean's, with no
             * defaults and no checks, so appBanner and appBannerUrl stay null until a setter
             * supplies them.
             */
            public String getAppBanner() {
                return appBanner;
            }

            public void setAppBanner(String appBanner) {
                this.appBanner = appBanner;
            }

            public String getAppBannerUrl() {
                return appBannerUrl;
            }

            public void setAppBannerUrl(String appBannerUrl) {
                this.appBannerUrl = appBannerUrl;
            }

            public List<?> getUsers() {
                return users;
            }

            public void setUsers(List<?> users) {
                this.users = users;
            }

            public List<?> getVideos() {
                return videos;
            }

            public void setVideos(List<?> videos) {
                this.videos = videos;
            }
        }
    }

    /**
     * Returns the live list, so changes the caller makes, such as sorting or removing entries, act
     * on the data this bean holds. It returns null until setList has been called with a non-null
     * list.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through getList. Passing null returns the bean to its unset state, in which getList also
     * yields null.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
