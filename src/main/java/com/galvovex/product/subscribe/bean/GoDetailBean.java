/*
 * Holds the data for one article as a flat, serializable bean with no logic: each field is read by
 * a getter that returns it as stored and written by a setter that overwrites it. Many field names
 * match those of EffectArticleBean.DataBean, but nothing in this class copies values between the
 * two. It adds fields of its own, such as author and reporter names, rss settings, a collect count
 * and extra picture lists. Unset fields keep Java's defaults: 0 for numbers, false for booleans,
 * null for strings and lists.
 */
package com.galvovex.product.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets a whole instance be written and read with Java object
 * serialization. That only works if each stored list and its elements are serializable too.
 */
public class GoDetailBean implements Serializable {

    /**
     * Separate from arthorName. Neither getter falls back to the other, so a caller wanting either
     * name must check both fields itself.
     */
    private String edittername;  //外稿作者名字
    private int articleType;
    private int listType;
    /**
     * Backed by two accessor pairs, isIsTop/setIsTop and isTop/setTop. Both pairs act on this
     * single field.
     */
    private boolean isTop;
    /**
     * A long, so values beyond the int range are kept without overflow.
     */
    private long version;
    private int position;
    private String leadTitle;
    private int fileId;
    private String columnCasName;
    private int pubTimeDisplay;
    private int xyAccountID;

    private String source;
    /**
     * xyAccount and xyAccountIcon are plain strings, independent of the numeric xyAccountID.
     * Nothing keeps the three consistent with one another.
     */
    private String xyAccount;
    private String xyAccountIcon;

    private String subTitle;
    private String arthorName;  //编辑名字
    private String contentUrl;
    private String multimediaLink;
    private String attAbstract;
    private String linkName;
    private String publishtime;
    private int arthorID;
    private String tradeID;

    private String url;
    private String trade;
    /**
     * Spelled all lowercase, so the bean accessors are getCollectcount and setCollectcount. It
     * defaults to 0 when never set.
     */
    private int collectcount;
    private String mark;
    /**
     * Stored independently of mark. Setting markLocked does not stop setMark from changing mark.
     */
    private boolean markLocked;
    private String urlPad;
    private String shareUrl;
    private String textAbstract;
    private String picSmall;
    private String picMiddle;
    private String picBig;
    private String textTitle;
    private String title;
    /**
     * An int, not a boolean. A separate int field, isBigPic, also exists, and the two are never
     * compared or synchronised.
     */
    private int bigPic;
    private String tag;
    /**
     * Kept alongside publishtime as a second raw-text time. Neither is parsed or derived from the
     * other.
     */
    private String realPubTime;
    private String emojiID;
    private String reporter;
    private String rss;
    /**
     * rssType and rssID are ints defaulting to 0, while rss is a string. The three are set
     * independently.
     */
    private int rssType;
    private int rssID;
    private int isExclusive;
    private int newstype;
    private int linkType;
    private String xyDescription;
    private String picauthor;
    private String picauthorid;
    private String videoauthor;
    private String videoauthorid;
    private int colID;
    private String colName;
    private int isBigPic;
    /**
     * keylist and sectionids are single strings. No splitting or parsing into parts happens here,
     * so any separator format is left to callers.
     */
    private String keylist;
    private String ext_sharepic;
    /**
     * Held as a String, so ordering by it compares text, not numbers. For example, "10" sorts
     * before "9".
     */
    private String iorder;
    private int isRel;
    private String picurl;
    private String sectionids;
    private int videoStyle;
    private int isrecommend;

    private String sourceUrl;
    private String colIcon;
    private int linkID;

    private int picType;
    private int picFullScreen;
    /**
     * Held as a String, unlike the int counters below. A caller needing a number must parse it and
     * handle null or non-numeric text.
     */
    private String picCount;
    //图片集个数

    private int countClickInitial;
    /**
     * The click counters countClickInitial, countClickReal, countClick and countClickFake are
     * independent ints. getCountClick returns only its own stored value, never a sum or mix of the
     * others.
     */
    private int countClickReal;
    private int countClick;
    private int countClickFake; //文章点击数
    private int countShare;
    private int countShareClick;
    private int countDiscuss;   //文章评论数
    private int countPraise;
    private int extGroupID;
    private int shareClosed;
    private List<String> pic_list_title;

    private int titleDisplay;
    /**
     * Stored as an unchecked wildcard list. Readers cast elements to whatever type the writer
     * used.
     */
    private List<?> pic;    //图集图片地址
    /**
     * A second wildcard list, separate from pic. Filling one never fills the other.
     */
    private List<?> pic_list;

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Returns the same field as isTop(). Either getter can be used, and both reflect the latest
     * write from setIsTop or setTop.
     */
    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Same effect as setIsTop. The parameter shares the field's name, so this.isTop is needed to
     * assign the field rather than the parameter.
     */
    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLeadTitle() {
        return leadTitle;
    }

    public void setLeadTitle(String leadTitle) {
        this.leadTitle = leadTitle;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getColumnCasName() {
        return columnCasName;
    }

    public void setColumnCasName(String columnCasName) {
        this.columnCasName = columnCasName;
    }

    public int getPubTimeDisplay() {
        return pubTimeDisplay;
    }

    public void setPubTimeDisplay(int pubTimeDisplay) {
        this.pubTimeDisplay = pubTimeDisplay;
    }

    public int getXyAccountID() {
        return xyAccountID;
    }

    public void setXyAccountID(int xyAccountID) {
        this.xyAccountID = xyAccountID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getXyAccount() {
        return xyAccount;
    }

    public void setXyAccount(String xyAccount) {
        this.xyAccount = xyAccount;
    }

    public String getXyAccountIcon() {
        return xyAccountIcon;
    }

    public void setXyAccountIcon(String xyAccountIcon) {
        this.xyAccountIcon = xyAccountIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getArthorName() {
        return arthorName;
    }

    public void setArthorName(String arthorName) {
        this.arthorName = arthorName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getMultimediaLink() {
        return multimediaLink;
    }

    public void setMultimediaLink(String multimediaLink) {
        this.multimediaLink = multimediaLink;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public int getArthorID() {
        return arthorID;
    }

    public void setArthorID(int arthorID) {
        this.arthorID = arthorID;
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

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public int getCollectcount() {
        return collectcount;
    }

    public void setCollectcount(int collectcount) {
        this.collectcount = collectcount;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isMarkLocked() {
        return markLocked;
    }

    public void setMarkLocked(boolean markLocked) {
        this.markLocked = markLocked;
    }

    public String getUrlPad() {
        return urlPad;
    }

    public void setUrlPad(String urlPad) {
        this.urlPad = urlPad;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTextAbstract() {
        return textAbstract;
    }

    public void setTextAbstract(String textAbstract) {
        this.textAbstract = textAbstract;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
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

    public int getBigPic() {
        return bigPic;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRealPubTime() {
        return realPubTime;
    }

    public void setRealPubTime(String realPubTime) {
        this.realPubTime = realPubTime;
    }

    public String getEmojiID() {
        return emojiID;
    }

    public void setEmojiID(String emojiID) {
        this.emojiID = emojiID;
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

    public int getRssType() {
        return rssType;
    }

    public void setRssType(int rssType) {
        this.rssType = rssType;
    }

    public int getRssID() {
        return rssID;
    }

    public void setRssID(int rssID) {
        this.rssID = rssID;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getXyDescription() {
        return xyDescription;
    }

    public void setXyDescription(String xyDescription) {
        this.xyDescription = xyDescription;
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

    public int getColID() {
        return colID;
    }

    public void setColID(int colID) {
        this.colID = colID;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public int getIsBigPic() {
        return isBigPic;
    }

    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
    }

    public String getKeylist() {
        return keylist;
    }

    public void setKeylist(String keylist) {
        this.keylist = keylist;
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

    public int getIsRel() {
        return isRel;
    }

    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getSectionids() {
        return sectionids;
    }

    public void setSectionids(String sectionids) {
        this.sectionids = sectionids;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getColIcon() {
        return colIcon;
    }

    public void setColIcon(String colIcon) {
        this.colIcon = colIcon;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPicFullScreen() {
        return picFullScreen;
    }

    public void setPicFullScreen(int picFullScreen) {
        this.picFullScreen = picFullScreen;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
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

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    /**
     * Returns only the stored countClickFake. It is not computed from the other click counters.
     */
    public int getCountClickFake() {
        return countClickFake;
    }

    public void setCountClickFake(int countClickFake) {
        this.countClickFake = countClickFake;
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

    public int getExtGroupID() {
        return extGroupID;
    }

    public void setExtGroupID(int extGroupID) {
        this.extGroupID = extGroupID;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public void setShareClosed(int shareClosed) {
        this.shareClosed = shareClosed;
    }

    public List<String> getPic_list_title() {
        return pic_list_title;
    }

    public void setPic_list_title(List<String> pic_list_title) {
        this.pic_list_title = pic_list_title;
    }

    public int getTitleDisplay() {
        return titleDisplay;
    }

    public void setTitleDisplay(int titleDisplay) {
        this.titleDisplay = titleDisplay;
    }

    /**
     * Hands back the stored list reference, so caller edits change this bean. The result is null
     * until setPic has been called.
     */
    public List<?> getPic() {
        return pic;
    }

    public void setPic(List<?> pic) {
        this.pic = pic;
    }

    /**
     * Returns the pic_list reference as stored. The underscore in the accessor name keeps the bean
     * property name pic_list.
     */
    public List<?> getPic_list() {
        return pic_list;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are visible through
     * getPic_list.
     */
    public void setPic_list(List<?> pic_list) {
        this.pic_list = pic_list;
    }

    /**
     * Returns the external author name kept apart from arthorName. It is null until setEdittername
     * runs.
     */
    public String getEdittername() {
        return edittername;
    }

    public void setEdittername(String edittername) {
        this.edittername = edittername;
    }

}
