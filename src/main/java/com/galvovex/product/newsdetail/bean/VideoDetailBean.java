/*
 * Holds the detail of one video news item as plain fields, each with a getter and setter, plus
 * nested holders for related items, video lists, emoji counts, reporters and attached widgets. No
 * method computes anything: each setter stores what it gets, and each getter returns the stored
 * value or the same list or object reference, so changing a returned list changes the bean. No two
 * fields are kept in sync, such as colID and columnID. Unset fields keep Java defaults: null for
 * objects and lists, 0 for numbers and false for booleans. Only WidgetsBean and its VoteBean
 * implement Parcelable.
 */
package com.galvovex.product.newsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvovex.product.comment.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer class implements no interface, so unlike its widgets field it cannot be written to a
 * Parcel as a whole; callers must pass the parts they need.
 */
public class VideoDetailBean {

    /**
     * Kept apart from realPubTime: both are strings, and setting one leaves the other as it was.
     */
    private String publishtime;
    private int isrecommend;
    private int authorID;
    /**
     * A long, unlike the int ids around it, so values wider than 32 bits are kept without
     * truncation.
     */
    private long version;
    private String title;
    /**
     * Held as a string, while countClick is an int and countClickInitial is another string, so the
     * three click counts cannot be compared or summed without parsing.
     */
    private String countClickFake;
    private int columnID;
    /**
     * An int flag read as is; until set it is 0, and no code here checks which values are allowed.
     */
    private int discussClosed;
    private String columnName;
    private int linkType;
    private int rssID;
    private String siteName;
    private String picMiddle;
    private int linkID;
    private String url;
    private String editor;
    private int rssType;
    private String columnIcon;
    private String source;
    private int articleType;
    private String attAbstract;
    private String cameraman;
    /**
     * The only click count stored as a number; the fake and initial counts beside it are strings.
     */
    private int countClick;
    private String countClickInitial;
    private String columnStyle;
    private int columnRssCount;
    private String correspondent;
    /**
     * A string here, while countDiscuss and countReward are ints, so each count needs its own
     * handling when shown or compared.
     */
    private String countPraise;
    private int countReward;
    private String picBig;
    private int siteID;
    private String xyAccount;
    /**
     * The account name, id and icon are three independent fields; setting the id does not fill in
     * the name or icon.
     */
    private int xyAccountID;
    private String xyAccountIcon;
    private int relChannelID;
    private int countDiscuss;
    private int shareClosed;
    private int collectcount;
    /**
     * Stays null until set, so callers must check for null before iterating, not only for an empty
     * list.
     */
    private List<RelatedBean> related;
    /**
     * Two levels deep: each VideosBean holds its own videoarray list, so reaching a playable entry
     * means videos.get(i).getVideoarray().get(j), and either list may be null.
     */
    private List<VideosBean> videos;
    /**
     * Backed by two accessor pairs, getaStatus/setaStatus and getAStatus/setAStatus, which read
     * and write this one field, so a value set through either pair is seen by both.
     */
    private int aStatus;
    private int isShowReporterCard;
    /**
     * The getter is isCollected() and the setter is setCollected(), so the field name and accessor
     * names differ; the value is false until set.
     */
    private boolean isCollected;
    /**
     * Read through isPrised() and written through setPrised(); false until set.
     */
    private boolean isPrised;

    /**
     * Declared above its field, which Java allows; the getter returns realPubTime exactly as
     * stored, with no parsing or formatting.
     */
    public String getRealPubTime() {
        return realPubTime;
    }

    public void setRealPubTime(String realPubTime) {
        this.realPubTime = realPubTime;
    }

    private String realPubTime;

    private String drawer;//制图
    /**
     * Nothing here ties this list to pic_list_title, so the two may differ in length and callers
     * pairing them by index must check both sizes.
     */
    private List<String> pic_list;//图片地址集合
    private List<String> pic_list_title;//图集标题


    /**
     * A string here, while RelatedBean.fileId is an int, so a value cannot be copied between them
     * without conversion.
     */
    private String fileId;
    private String arthorName;
    /**
     * The new and hot comment lists are typed as ArrayList, not List, so their setters accept only
     * an ArrayList.
     */
    private ArrayList<Comment> videoNewComment;
    private ArrayList<Comment> videoHotComment;
    private String videoauthor;
    private String videoauthorid;

    private List<EmojisBean> emojis;

    /**
     * A string id, while EmojisBean.id is an int, so matching this value against the emojis list
     * needs a conversion.
     */
    private String emojiID;
    private int emojiUseCount;
    /**
     * The element type is left open, so callers get Object from it and must cast each item;
     * nothing can be added through the wildcard type.
     */
    private List<?> adv;
    private int advClosed;//广告开启关闭标识

    /**
     * The head picture accessors sit above their fields; Java allows members in any order.
     */
    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHeadPicType() {
        return headPicType;
    }

    public void setHeadPicType(String headPicType) {
        this.headPicType = headPicType;
    }

    private String headPic;//头图
    private String headPicType;//头图类型

    private String intern;
    private String sectionids;
    private String planner;
    private String checker;
    private String liability;
    private String collaborator;
    private String content;
    private String leadTitle;
    private String subtitle;
    private String overallPlanning;

    /**
     * Holds instances of the inner class ReportersBean, each of which carries a reference to an
     * enclosing VideoDetailBean.
     */
    private List<ReportersBean> reporters;
    private String director;
    private String multimediaLink;
    /**
     * An int type code used as given; no mapping from its values is made here.
     */
    private int newstype;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public String getMultimediaLink() {
        return multimediaLink;
    }

    public void setMultimediaLink(String multimediaLink) {
        this.multimediaLink = multimediaLink;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public List<ReportersBean> getReporters() {
        return reporters;
    }

    public void setReporters(List<ReportersBean> reporters) {
        this.reporters = reporters;
    }

    public String getPlanner() {
        return planner;
    }

    public void setPlanner(String planner) {
        this.planner = planner;
    }

    public String getSectionids() {
        return sectionids;
    }

    public void setSectionids(String sectionids) {
        this.sectionids = sectionids;
    }

    /**
     * colID is a string and separate from the int columnID; setting one leaves the other
     * unchanged.
     */
    public String getColID() {
        return colID;
    }

    public void setColID(String colID) {
        this.colID = colID;
    }

    private String colID;

    public String getIntern() {
        return intern;
    }

    public void setIntern(String intern) {
        this.intern = intern;
    }

    public int getIsShowReporterCard() {
        return isShowReporterCard;
    }

    public void setIsShowReporterCard(int isShowReporterCard) {
        this.isShowReporterCard = isShowReporterCard;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getLiability() {
        return liability;
    }

    public void setLiability(String liability) {
        this.liability = liability;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
    }

    public String getLeadTitle() {
        return leadTitle;
    }

    public void setLeadTitle(String leadTitle) {
        this.leadTitle = leadTitle;
    }

    public String getOverallPlanning() {
        return overallPlanning;
    }

    public void setOverallPlanning(String overallPlanning) {
        this.overallPlanning = overallPlanning;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this bean.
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

    public void setPic_list_title(List<String> pic_list_title) {
        this.pic_list_title = pic_list_title;
    }

    /**
     * The wildcard return type means elements come back as Object.
     */
    public List<?> getAdv() {
        return adv;
    }

    public void setAdv(List<?> adv) {
        this.adv = adv;
    }

    public int getAdvClosed() {
        return advClosed;
    }

    public void setAdvClosed(int advClosed) {
        this.advClosed = advClosed;
    }

    public int getRelChannelID() {
        return relChannelID;
    }

    public void setRelChannelID(int relChannelID) {
        this.relChannelID = relChannelID;
    }

    /**
     * Separate from the int relChannelID; the two are set independently.
     */
    private String relChannel;//相关频道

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

    /**
     * Same field as getAStatus(); both names return aStatus.
     */
    public int getaStatus() {
        return aStatus;
    }

    /**
     * Writes the same field as setAStatus(), so the last call through either setter wins.
     */
    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }

    /**
     * Returns the isCollected field; false until setCollected(true) is called.
     */
    public boolean isCollected() {
        return isCollected;
    }

    /**
     * The parameter name differs from the field, so no this. prefix is needed to assign it.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getRelChannel() {
        return relChannel;
    }

    public void setRelChannel(String relChannel) {
        this.relChannel = relChannel;
    }

    public String getArthorName() {
        return arthorName;
    }

    public void setArthorName(String arthorName) {
        this.arthorName = arthorName;
    }

    /**
     * A second getter for aStatus, identical in result to getaStatus().
     */
    public int getAStatus() {
        return aStatus;
    }

    /**
     * A second setter for aStatus; the parameter name starts with a capital letter but still
     * writes the lowercase field.
     */
    public void setAStatus(int AStatus) {
        this.aStatus = AStatus;
    }

    public int getCollectcount() {
        return collectcount;
    }

    public void setCollectcount(int collectcount) {
        this.collectcount = collectcount;
    }

    public List<EmojisBean> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<EmojisBean> emojis) {
        this.emojis = emojis;
    }

    public int getEmojiUseCount() {
        return emojiUseCount;
    }

    public void setEmojiUseCount(int emojiUseCount) {
        this.emojiUseCount = emojiUseCount;
    }

    public String getEmojiID() {
        return emojiID;
    }

    public void setEmojiID(String emojiID) {
        this.emojiID = emojiID;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    private String copyright;


    /**
     * Typed as Object, so the caller must check the runtime type before using it.
     */
    public Object getAuthor() {
        return author;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    /**
     * Declared as Object rather than AuthorBean, so it can hold any value and nothing here checks
     * its shape.
     */
    private Object author;


    public String getVideoauthorid() {
        return videoauthorid;
    }

    public void setVideoauthorid(String videoauthorid) {
        this.videoauthorid = videoauthorid;
    }

    public String getVideoauthor() {
        return videoauthor;
    }

    public void setVideoauthor(String videoauthor) {
        this.videoauthor = videoauthor;
    }

    /**
     * Returns the hot comment list by reference; null until set.
     */
    public ArrayList<Comment> getVideoHotComment() {
        return videoHotComment;
    }

    public void setVideoHotComment(ArrayList<Comment> videoHotComment) {
        this.videoHotComment = videoHotComment;
    }

    /**
     * Returns the new comment list by reference; null until set.
     */
    public ArrayList<Comment> getVideoNewComment() {
        return videoNewComment;
    }

    public void setVideoNewComment(ArrayList<Comment> videoNewComment) {
        this.videoNewComment = videoNewComment;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    /**
     * An int flag; 0 until set, with no range check.
     */
    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    /**
     * Returns the full long value with no narrowing.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned as the stored string; no number parsing is done here.
     */
    public String getCountClickFake() {
        return countClickFake;
    }

    public void setCountClickFake(String countClickFake) {
        this.countClickFake = countClickFake;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Returns the raw int; callers decide what each value means, and it is 0 when never set.
     */
    public int getDiscussClosed() {
        return discussClosed;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getRssID() {
        return rssID;
    }

    public void setRssID(int rssID) {
        this.rssID = rssID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public int getRssType() {
        return rssType;
    }

    public void setRssType(int rssType) {
        this.rssType = rssType;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getCameraman() {
        return cameraman;
    }

    public void setCameraman(String cameraman) {
        this.cameraman = cameraman;
    }

    /**
     * An int count; 0 when never set.
     */
    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public String getCountClickInitial() {
        return countClickInitial;
    }

    public void setCountClickInitial(String countClickInitial) {
        this.countClickInitial = countClickInitial;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public int getColumnRssCount() {
        return columnRssCount;
    }

    public void setColumnRssCount(int columnRssCount) {
        this.columnRssCount = columnRssCount;
    }

    public String getCorrespondent() {
        return correspondent;
    }

    public void setCorrespondent(String correspondent) {
        this.correspondent = correspondent;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountReward() {
        return countReward;
    }

    public void setCountReward(int countReward) {
        this.countReward = countReward;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    /**
     * An int here, while RelatedBean.countDiscuss is a string.
     */
    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    /**
     * Raw int flag, 0 when never set.
     */
    public int getShareClosed() {
        return shareClosed;
    }

    public void setShareClosed(int shareClosed) {
        this.shareClosed = shareClosed;
    }

    /**
     * Returns the related list itself, which may be null.
     */
    public List<RelatedBean> getRelated() {
        return related;
    }

    public void setRelated(List<RelatedBean> related) {
        this.related = related;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Returns isPrised, false until setPrised(true).
     */
    public boolean isPrised() {
        return isPrised;
    }

    /**
     * Assigns without this. because the parameter name differs from the field.
     */
    public void setPrised(boolean prised) {
        isPrised = prised;
    }

    /**
     * A static nested class, so instances can be created without an enclosing VideoDetailBean.
     */
    public static class RelatedBean {

        private int articleType;
        private String relUrl;
        private String contentUrl;
        /**
         * Its accessors are named getVTime and setVTime with a capital V while the field starts
         * with a lowercase v.
         */
        private String vTime;
        private String columnIcon;
        private String textTitle;
        private int linkID;
        /**
         * A string count here, while the outer countClick is an int.
         */
        private String countClick;
        /**
         * relId and linkID are distinct ints; setting one does not set the other.
         */
        private int relId;
        private String source;
        private String publishtime;
        private int picType;
        /**
         * A string, unlike the outer int countDiscuss.
         */
        private String countDiscuss;
        private String countClickInitial;
        private String columnName;
        /**
         * An int here, while the outer fileId is a string.
         */
        private int fileId;
        private int sourceID;
        /**
         * picB, picM and picS are three separate picture strings; none is filled in from another.
         */
        private String picB;
        private int columnRssCount;
        private String title;
        private int columnID;
        private String picM;
        private String picS;
        /**
         * A string share count; the outer class has its own string countShare, kept apart from
         * this one.
         */
        private String countShare;
        private String countPraise;

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        /**
         * Returns vTime as stored; no time parsing is done.
         */
        public String getVTime() {
            return vTime;
        }

        public void setVTime(String vTime) {
            this.vTime = vTime;
        }

        public String getColumnIcon() {
            return columnIcon;
        }

        public void setColumnIcon(String columnIcon) {
            this.columnIcon = columnIcon;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }

        public int getLinkID() {
            return linkID;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public String getCountClick() {
            return countClick;
        }

        public void setCountClick(String countClick) {
            this.countClick = countClick;
        }

        public int getRelId() {
            return relId;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public int getPicType() {
            return picType;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public String getCountDiscuss() {
            return countDiscuss;
        }

        public void setCountDiscuss(String countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getCountClickInitial() {
            return countClickInitial;
        }

        public void setCountClickInitial(String countClickInitial) {
            this.countClickInitial = countClickInitial;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public String getPicB() {
            return picB;
        }

        public void setPicB(String picB) {
            this.picB = picB;
        }

        public int getColumnRssCount() {
            return columnRssCount;
        }

        public void setColumnRssCount(int columnRssCount) {
            this.columnRssCount = columnRssCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getPicM() {
            return picM;
        }

        public void setPicM(String picM) {
            this.picM = picM;
        }

        public String getPicS() {
            return picS;
        }

        public void setPicS(String picS) {
            this.picS = picS;
        }

        public String getCountShare() {
            return countShare;
        }

        public void setCountShare(String countShare) {
            this.countShare = countShare;
        }

        public String getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(String countPraise) {
            this.countPraise = countPraise;
        }
    }

    /**
     * A static nested holder pairing a ref string with a list of video entries.
     */
    public static class VideosBean {

        /**
         * A ref string at this level; each VideoarrayBean also has its own ref, and the two are
         * not linked.
         */
        private String ref;
        /**
         * Null until set, so callers must check it before reading entries.
         */
        private List<VideoarrayBean> videoarray;

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public List<VideoarrayBean> getVideoarray() {
            return videoarray;
        }

        public void setVideoarray(List<VideoarrayBean> videoarray) {
            this.videoarray = videoarray;
        }

        /**
         * Static and nested two levels deep, so it can be built without any outer instance.
         */
        public static class VideoarrayBean {

            /**
             * videoUrl and videoUrlWeb are separate fields; neither is derived from the other.
             */
            private String videoUrl;
            private String imageUrl;
            /**
             * size and duration are plain ints with no checks, so zero or negative values pass
             * through unchanged.
             */
            private int size;
            private int duration;
            private String title;
            private String attAbstract;
            /**
             * An int taken as is; no orientation values are defined here.
             */
            private int videoDirection;
            /**
             * imageUrlWeb is independent of imageUrl; each must be set on its own.
             */
            private String imageUrlWeb;
            private String ref;
            private String videoUrlWeb;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAttAbstract() {
                return attAbstract;
            }

            public void setAttAbstract(String attAbstract) {
                this.attAbstract = attAbstract;
            }

            public int getVideoDirection() {
                return videoDirection;
            }

            public void setVideoDirection(int videoDirection) {
                this.videoDirection = videoDirection;
            }

            public String getImageUrlWeb() {
                return imageUrlWeb;
            }

            public void setImageUrlWeb(String imageUrlWeb) {
                this.imageUrlWeb = imageUrlWeb;
            }

            public String getRef() {
                return ref;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public String getVideoUrlWeb() {
                return videoUrlWeb;
            }

            public void setVideoUrlWeb(String videoUrlWeb) {
                this.videoUrlWeb = videoUrlWeb;
            }
        }
    }

    /**
     * A static nested holder for one emoji entry: an int id, a use count, an image and a name.
     */
    public static class EmojisBean {
        private int id;
        /**
         * A per-emoji count, separate from the outer emojiUseCount; neither updates the other.
         */
        private int count;
        private String image;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Implements Parcelable, so it can be put in an Intent or Bundle; its writeToParcel and Parcel
     * constructor must read and write fields in the same order.
     */
    public static class WidgetsBean implements Parcelable {
        /**
         * Written and read as a nested Parcelable, so VoteBean must also implement Parcelable.
         */
        private VoteBean vote;
        /**
         * The pic, video and file lists are declared as List of String, but their getters return
         * List<?>.
         */
        private List<String> pic;
        private List<String> video;
        private List<String> file;

        public VoteBean getVote() {
            return vote;
        }

        public void setVote(VoteBean vote) {
            this.vote = vote;
        }

        /**
         * Returns List<?>, so callers read elements as Object even though the setter only accepts
         * List of String.
         */
        public List<?> getPic() {
            return pic;
        }

        /**
         * Takes List of String, which keeps the list writable through writeList with known element
         * types.
         */
        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public List<?> getVideo() {
            return video;
        }

        public void setVideo(List<String> video) {
            this.video = video;
        }

        public List<?> getFile() {
            return file;
        }

        public void setFile(List<String> file) {
            this.file = file;
        }

        /**
         * Returns 0 because the contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is vote, pic, video, file; the Parcel constructor reads in exactly that
         * order, and swapping any pair would put lists into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name and then calls the vote's own writeToParcel,
            // passing flags down.
            dest.writeParcelable(this.vote, flags);
            // For example, a pic list of two strings is written as a count of 2 followed by both
            // values, and is read back as a new list of the same two strings.
            dest.writeList(this.pic);
            dest.writeList(this.video);
            dest.writeList(this.file);
        }

        /**
         * A no-argument constructor that leaves vote and every list null.
         */
        public WidgetsBean() {
        }

        /**
         * Rebuilds an instance from a Parcel written by writeToParcel; it must read the values in
         * the same order they were written.
         */
        protected WidgetsBean(Parcel in) {
            // The VoteBean class loader lets readParcelable find VoteBean and its CREATOR.
            this.vote = in.readParcelable(VoteBean.class.getClassLoader());
            // readList adds items into the list it is given, and the field is still null here, so
            // a new list is created first; after unparceling each list is non-null.
            this.pic = new ArrayList<String>();
            in.readList(this.pic, String.class.getClassLoader());
            this.video = new ArrayList<String>();
            in.readList(this.video, String.class.getClassLoader());
            this.file = new ArrayList<String>();
            in.readList(this.file, String.class.getClassLoader());
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild instances, so
         * the name and modifiers must stay as they are.
         */
        public static final Creator<WidgetsBean> CREATOR = new Creator<WidgetsBean>() {
            @Override
            public WidgetsBean createFromParcel(Parcel source) {
                return new WidgetsBean(source);
            }

            @Override
            public WidgetsBean[] newArray(int size) {
                return new WidgetsBean[size];
            }
        };

        /**
         * A Parcelable with no fields; it must keep a CREATOR so readParcelable in WidgetsBean can
         * rebuild it.
         */
        public static class VoteBean implements Parcelable {


            /**
             * Returns 0, since nothing written holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * With no fields, nothing is written; any field added later must be written here and
             * read back in the same order in the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            public VoteBean() {
            }

            /**
             * Reads nothing, matching writeToParcel, which writes nothing.
             */
            protected VoteBean(Parcel in) {
            }

            /**
             * Looked up by name when the parent WidgetsBean is unparceled.
             */
            public static final Creator<VoteBean> CREATOR = new Creator<VoteBean>() {
                @Override
                public VoteBean createFromParcel(Parcel source) {
                    // Returns a new VoteBean built from the Parcel, with no state to restore.
                    return new VoteBean(source);
                }

                @Override
                public VoteBean[] newArray(int size) {
                    // Returns an array of nulls of the requested length.
                    return new VoteBean[size];
                }
            };

        }
    }

    /**
     * A private, non-static inner class, so only this class can name it, and each instance needs
     * an enclosing VideoDetailBean.
     */
    private class AuthorBean {

        /**
         * Same fields as ReportersBean, but the two classes are separate types, and one cannot be
         * assigned to the other.
         */
        private String description;
        private String name;
        private String url;
        private int id;
        private String duty;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }
    }

    /**
     * A public but non-static inner class, so creating one from outside needs an existing
     * VideoDetailBean, as in outer.new ReportersBean().
     */
    public class ReportersBean {

        /**
         * Plain fields with no checks; id is 0 until set.
         */
        private String description;
        private String name;
        private String url;
        private int id;
        private String duty;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }
    }

    /**
     * Reads the public field sharePicUrl, which can also be read directly.
     */
    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    /**
     * Public, so code can change it without going through setSharePicUrl; both paths touch the
     * same field.
     */
    public String sharePicUrl;

    public String getColIcon() {
        return colIcon;
    }

    public void setColIcon(String colIcon) {
        this.colIcon = colIcon;
    }

    /**
     * Separate from columnIcon; setting one leaves the other unchanged.
     */
    private String colIcon;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The outer image URL, independent of the imageUrl inside each VideoarrayBean.
     */
    private String imageUrl;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Public like sharePicUrl, so it can be written directly or through setShareContent.
     */
    public String shareContent;
    /**
     * keylist is a single string, not a list; any splitting is left to the caller.
     */
    public String getKeylist() {
        return keylist;
    }

    public void setKeylist(String keylist) {
        this.keylist = keylist;
    }

    private String keylist;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Public and also reachable through getShareTitle and setShareTitle.
     */
    public String shareTitle;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A public string; no number parsing is done here.
     */
    public String totalCount;

    private String columnCasName;
    private String columnDescription;
    private String columnType;
    private String countShare;
    /**
     * edittername and editor are separate string fields; setting one does not fill the other.
     */
    private String edittername;
    private int extGroupID;
    /**
     * Separate from sharePicUrl; nothing chooses between them here.
     */
    private String ext_sharepic;
    private String iorder;
    /**
     * isBigPic, isExclusive and isReward are int flags that are 0 until set.
     */
    private int isBigPic;
    private int isExclusive;
    private int isReward;
    private String linkName;
    private String picSmall;
    private String picauthor;
    private String picauthorid;
    private String picurl;
    /**
     * A single reporter string, separate from the reporters list of ReportersBean objects.
     */
    private String reporter;
    private String rss;
    /**
     * shareUrl, sourceUrl and url are three independent strings.
     */
    private String shareUrl;
    private String sourceUrl;
    private String tag;
    private String trade;
    private String tradeID;
    /**
     * The only outer field whose type implements Parcelable; it stays null until setWidgets is
     * called.
     */
    private WidgetsBean widgets;

    public String getColumnCasName() {
        return columnCasName;
    }

    public void setColumnCasName(String columnCasName) {
        this.columnCasName = columnCasName;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getCountShare() {
        return countShare;
    }

    public void setCountShare(String countShare) {
        this.countShare = countShare;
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

    public String getExt_sharepic() {
        return ext_sharepic;
    }

    public void setExt_sharepic(String ext_sharepic) {
        this.ext_sharepic = ext_sharepic;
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

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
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

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getRss() {
        return rss;
    }

    public void setRss(String rss) {
        this.rss = rss;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    /**
     * Returns the stored WidgetsBean by reference, or null if never set.
     */
    public WidgetsBean getWidgets() {
        return widgets;
    }

    /**
     * Stores the given reference as is, with no copy, so later changes to that object are seen
     * through getWidgets.
     */
    public void setWidgets(WidgetsBean widgets) {
        this.widgets = widgets;
    }
}
