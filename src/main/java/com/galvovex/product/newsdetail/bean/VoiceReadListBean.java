/*
 * Holds a list of article records as plain mutable data, with no logic beyond storing and
 * returning values. The outer class wraps one list of the nested record type, and each record
 * carries over ninety independent fields with a getter and setter apiece. Nothing is checked or
 * derived, and no setter touches any field but its own, so callers may fill fields in any order
 * and any subset. Both classes implement Serializable, so a whole list can be written out and read
 * back as one object graph. A short toString on the record gives a compact log line built from
 * five fields.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around one list. Because no serialVersionUID is declared, the JVM computes
 * one from the class shape. Adding, removing or retyping a field therefore changes it, and streams
 * written by the older shape stop deserializing.
 */
public class VoiceReadListBean implements Serializable{

    /**
     * Null until setList is called; nothing creates an empty list, so callers must handle a null
     * result as well as an empty one.
     */
    private List<ListBean> list;

    /**
     * Returns the stored reference itself, not a copy, so adding or removing items through the
     * result changes this object's contents directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list as given, null included, with no copy or check. Later changes the
     * caller makes to that list show up here. Serializing the wrapper also needs the list
     * implementation to be serializable.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so an instance holds no hidden reference to a wrapper. It can be built,
     * stored and serialized alone, and serializing it never drags an outer object along. It must
     * stay Serializable, because serializing the wrapper walks into every element of its list.
     */
    public static class ListBean implements Serializable {

        /**
         * Primitive fields start at 0 or false and String and List fields at null. An int that was
         * never set is therefore indistinguishable from one set to 0, whereas an unset String can
         * be told apart by its null.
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
        private String content;
        private String contentUrl;
        private String copyright;
        private int countClick;
        /**
         * The click counters here and on the next two lines are separate ints beside countClick.
         * No code in this class keeps them consistent with one another; each changes only through
         * its own setter.
         */
        private int countClickFake;
        private int countClickInitial;
        private int countClickReal;
        private int countDiscuss;
        private int countPraise;
        private int countShare;
        private int countShareClick;
        /**
         * Kept as a String, while shareClosed further down is an int. Any test on it must compare
         * text, and it is null when never set, so a call like equals on it can throw unless the
         * literal is put first.
         */
        private String discussClosed;
        private int duration;
        private String edittername;
        private String emojiID;
        private int extGroupID;
        private String ext_sharepic;
        private int fileId;
        /**
         * A String rather than a number, so sorting records by it compares text: "10" sorts before
         * "9" unless the caller parses it first.
         */
        private String iorder;
        private int isBigPic;
        private int isExclusive;
        private int isRel;
        /**
         * The only field reached through two accessor pairs, isIsTop/setIsTop and isTop/setTop.
         * Both pairs read and write this same boolean, so either pair sees what the other wrote.
         */
        private boolean isTop;
        private int isrecommend;
        private String keylist;
        private String leadTitle;
        private int linkID;
        private String linkName;
        private int linkType;
        private String listTitle;
        private int listType;
        private String mark;
        /**
         * Defaults to false, and the rest of the class never reads it.
         */
        private boolean markLocked;
        private String multimediaLink;
        private int newstype;
        private String pic0;
        private String pic1;
        private String picBig;
        /**
         * Held as text even though other counts in this class are ints. Arithmetic needs an
         * explicit parse, which fails on null or on non-numeric text.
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
        private int praiseType;
        private int pubTimeDisplay;
        private String publishtime;
        private String realPubTime;
        private String reporter;
        private String rss;
        private int rssID;
        private int rssType;
        private String sectionids;
        private int shareClosed;
        private String shareContent;
        private String sharePicUrl;
        private String shareTitle;
        private String shareUrl;
        private int size;
        private String source;
        private String sourceUrl;
        private String subTitle;
        private String tag;
        private String textAbstract;
        private String textTitle;
        private String title;
        private int titleDisplay;
        private String trade;
        private String tradeID;
        private String url;
        private String urlPad;
        /**
         * The only long field; every other whole number here is an int. Its setter and getter keep
         * the full 64-bit range, so narrowing it to int on the caller's side can silently lose the
         * high bits.
         */
        private long version;
        private int videoStyle;
        private String videoUrl;
        private String videoauthor;
        private String videoauthorid;
        private String xyAccount;
        private int xyAccountID;
        private String xyAccountIcon;
        private String xyDescription;
        /**
         * The three lists start as null and are stored by reference through their setters, exactly
         * like the wrapper's list.
         */
        private List<String> pic;
        private List<String> pic_list;
        private List<String> pic_list_title;

        /**
         * Accessor names follow the field names exactly, spelling included. Under JavaBean naming
         * this getter and setter form the property "arthorID", and any code that maps properties
         * by name must use that exact spelling.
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

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        /**
         * Plain read of the stored count. Nothing adds or increments here; any change arrives
         * whole through setCountClick.
         */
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

        public String getDiscussClosed() {
            return discussClosed;
        }

        /**
         * Accepts any text or null; no value is rejected or normalised, so whatever a caller
         * passes is what later readers get back.
         */
        public void setDiscussClosed(String discussClosed) {
            this.discussClosed = discussClosed;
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

        public String getEmojiID() {
            return emojiID;
        }

        public void setEmojiID(String emojiID) {
            this.emojiID = emojiID;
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
         * Under JavaBean naming this pair forms a boolean property called "isTop". The pair
         * further down forms one called "top". Both are backed by the same field, so bean-based
         * tools may see two properties for one value.
         */
        public boolean isIsTop() {
            return isTop;
        }

        /**
         * Writes the shared boolean. For example, after setIsTop(true), both isIsTop() and isTop()
         * return true until either setter changes it again.
         */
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

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getListTitle() {
            return listTitle;
        }

        public void setListTitle(String listTitle) {
            this.listTitle = listTitle;
        }

        public int getListType() {
            return listType;
        }

        public void setListType(int listType) {
            this.listType = listType;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        /**
         * Standard boolean getter form, with the "is" prefix taking the place of "get", so this
         * pair yields the property "markLocked".
         */
        public boolean isMarkLocked() {
            return markLocked;
        }

        public void setMarkLocked(boolean markLocked) {
            this.markLocked = markLocked;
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

        public String getPicBig() {
            return picBig;
        }

        public void setPicBig(String picBig) {
            this.picBig = picBig;
        }

        /**
         * Returns the stored text unchanged, null when unset. Callers wanting a number must parse
         * it and handle both null and bad text.
         */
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

        public int getPraiseType() {
            return praiseType;
        }

        public void setPraiseType(int praiseType) {
            this.praiseType = praiseType;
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

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getSharePicUrl() {
            return sharePicUrl;
        }

        public void setSharePicUrl(String sharePicUrl) {
            this.sharePicUrl = sharePicUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Plain int accessor; it is unrelated to the size of any list in this class and is never
         * derived from one.
         */
        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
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
         * Second reader of the same field that isIsTop reads. Keep both if either name may be in
         * use, since removing one leaves the other untouched but breaks any caller of the removed
         * name.
         */
        public boolean isTop() {
            return isTop;
        }

        /**
         * Assigns without "this." because the parameter is named top, not isTop, so no shadowing
         * occurs. Renaming the parameter to isTop without adding "this." would make the line
         * assign the parameter to itself and leave the field unchanged.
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

        /**
         * Returns the long as stored; 0 when never set, the same as a value explicitly set to 0.
         */
        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public int getVideoStyle() {
            return videoStyle;
        }

        public void setVideoStyle(int videoStyle) {
            this.videoStyle = videoStyle;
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
         * Returns the live list or null. Changes made through the result alter this record, and
         * two records given the same list through setPic share every later change.
         */
        public List<String> getPic() {
            return pic;
        }

        /**
         * Stores the reference without copying. To give this record its own list, the caller must
         * pass a fresh copy.
         */
        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public List<String> getPic_list() {
            return pic_list;
        }

        /**
         * Under JavaBean naming the underscore stays in the property name, giving "pic_list" and,
         * below, "pic_list_title". Both are separate from the property "pic" despite the shared
         * prefix.
         */
        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }

        public List<String> getPic_list_title() {
            return pic_list_title;
        }

        /**
         * No check ties this list to pic_list; the two can differ in length or be null
         * independently, so code pairing them by index must check both sizes.
         */
        public void setPic_list_title(List<String> pic_list_title) {
            this.pic_list_title = pic_list_title;
        }

        @Override
        public String toString() {
            // Builds the text from only fileId, title, publishtime, articleType and content; every
            // other field is left out. Null Strings print as the word null inside the quotes. For
            // example, fileId 7, title "A" and nothing else set gives ListBean{fileId=7,
            // title='A', publishtime='null', articleType=0, content='null'}. The full content text
            // is included, so the result grows with it.
            return "ListBean{" +
                    "fileId=" + fileId +
                    ", title='" + title + '\'' +
                    ", publishtime='" + publishtime + '\'' +
                    ", articleType=" + articleType +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
