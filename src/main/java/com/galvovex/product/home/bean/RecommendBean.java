/*
 * Holds one news item's data as private fields behind getters and setters that do no checks or
 * conversion. Until set, numeric fields read 0, isTop reads false, and strings and lists read
 * null. It is Serializable with no declared serialVersionUID, so the serialization id is derived
 * from the class's shape and changes when fields are added or removed.
 */
package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯数据
 */
public class RecommendBean implements Serializable {
    private String source;
    private String title;
    private String multimediaLink;
    /**
     * Kept as an int, like isRel and isrecommend. Only isTop among the is-prefixed fields is a
     * boolean.
     */
    private int isExclusive;
    private boolean isTop;
    private int rssID;
    /**
     * A long, so values beyond the int range fit without overflow.
     */
    private long version;
    private int articleType;
    private String trade;
    /**
     * An identifier held as text, which nothing here parses as a number.
     */
    private String tradeID;
    private int collectcount;
    private String edittername;
    private int countShare;
    private String linkName;
    private int countPraise;
    private int extGroupID;
    private int linkID;
    private int arthorID;
    private String arthorName;
    private String colIcon;
    private int shareClosed;
    private String rss;
    private int isRel;
    private String mark;
    private int newstype;
    private String urlPad;
    private String columnCasName;
    /**
     * An int switch like titleDisplay and picFullScreen; this class stores it without giving
     * meaning to any value.
     */
    private int pubTimeDisplay;
    /**
     * The four click counters are stored independently. Setting one never updates the others, so
     * any relation between them must be kept by the caller.
     */
    private int countClick;
    private int countClickFake;
    private int countClickReal;
    private int countClickInitial;
    private String tag;
    private int countDiscuss;
    private int colID;
    private String colName;
    /**
     * One of several picture fields, along with picSmall, picMiddle, picBig, pic0 to pic2 and
     * pic_list; none is filled from another.
     */
    private String picurl;
    private String publishtime;
    private int titleDisplay;
    private int fileId;
    private String url;

    /**
     * A raw int type code that is not checked against any set of values here.
     */
    private int picType;
    private int rssType;
    private String sectionids;
    private String attAbstract;
    private String picSmall;
    private int listType;
    private String sourceUrl;
    private int duration;
    private int videoStyle;
    private String videoUrl;
    private String subTitle;
    private String videoauthor;
    private String videoauthorid;
    private String picBig;
    private String picMiddle;
    private int picFullScreen;
    /**
     * A count held as a String, so it may be null or non-numeric and must be parsed by whoever
     * needs a number.
     */
    private String picCount;
    private String picauthor;
    private String picauthorid;
    private String pic2;
    private String pic0;
    private String pic1;
    /**
     * Held as a String. Compared as text, "10" comes before "9", so ordering by it needs a numeric
     * parse.
     */
    private String iorder;
    private String textTitle;
    private String leadTitle;
    private String keylist;
    private String textAbstract;
    private String contentUrl;
    private int isrecommend;
    private String ext_sharepic;
    /**
     * An int set and read as given; nothing in this class keeps it within the bounds of any list.
     */
    private int position;
    /**
     * Stored apart from pic_list, and nothing in this class keeps their sizes equal or pairs their
     * entries.
     */
    private List<String> pic_list_title;
    private List<String> pic_list;
    /**
     * Typed List<?>, so elements can only be read as Object and the setter accepts a list of any
     * element type. For serialization those elements must themselves be serializable.
     */
    private List<?> pic;
    private String shareUrl;
    private int countShareClick;
    private int liveType;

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

    /**
     * colID and colName are set separately, and nothing keeps them naming the same column.
     */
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
     * Independent of url, sourceUrl, shareUrl and videoUrl; no accessor derives one from another.
     */
    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getCountClick() {
        return countClick;
    }

    /**
     * Accepts any int, including a negative one, because no lower bound is enforced.
     */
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

    /**
     * Separate from countShare, and each is set on its own.
     */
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

    public String getExt_sharepic() {
        return ext_sharepic;
    }

    public void setExt_sharepic(String ext_sharepic) {
        this.ext_sharepic = ext_sharepic;
    }

    /**
     * An int, so ids beyond 2147483647 cannot be held, unlike version, which is a long.
     */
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

    /**
     * linkID and linkName are likewise set independently.
     */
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

    /**
     * Callers must cast each element, since this class does not fix the element type.
     */
    public List<?> getPic() {
        return pic;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show through
     * getPic.
     */
    public void setPic(List<?> pic) {
        this.pic = pic;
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

    /**
     * Returns the stored list itself, which is null until set; changes made through it alter this
     * bean.
     */
    public List<String> getPic_list_title() {
        return pic_list_title;
    }

    public void setPic_list_title(List<String> pic_list_title) {
        this.pic_list_title = pic_list_title;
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

    /**
     * Stored as the given text, with no date parsing or format check here.
     */
    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getRss() {
        return rss;
    }

    public void setRss(String rss) {
        this.rss = rss;
    }

    /**
     * rssID, rss and rssType are separate fields with no link enforced between them here.
     */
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

    /**
     * Returns the raw int flag; no value is treated as true or false here.
     */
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

    /**
     * Stored apart from title, leadTitle and subTitle, and no getter here falls back from one to
     * another.
     */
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

    /**
     * Independent of url, so setting one leaves the other unchanged.
     */
    public String getUrlPad() {
        return urlPad;
    }

    public void setUrlPad(String urlPad) {
        this.urlPad = urlPad;
    }

    /**
     * Returns the full long; narrowing it to int would drop the high bits for values above
     * 2147483647.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * A raw style code as an int, and nothing here limits its range.
     */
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

    /**
     * Reads the same isTop field as isTop() below, so the two getters always agree.
     */
    public boolean isIsTop() {
        return isTop;
    }

    /**
     * Writes the same field as setTop, so whichever is called last wins.
     */
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns the same field as isIsTop, so either name can be used.
     */
    public boolean isTop() {
        return isTop;
    }

    /**
     * Assigns the field without this. because the parameter name differs from the field name.
     */
    public void setTop(boolean top) {
        isTop = top;
    }



    /**
     * An int, unlike the boolean isTop, so callers test it against a number rather than using it
     * as true or false.
     */
    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }



    /**
     * Returns the stored list, possibly null, not a copy.
     */
    public List<String> getPic_list() {
        return pic_list;
    }

    /**
     * Keeps the caller's list, and nothing ensures it matches pic_list_title in size.
     */
    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }
}
