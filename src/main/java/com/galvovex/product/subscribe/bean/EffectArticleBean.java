/*
 * Models an article-list response as plain data, with no logic of its own: an outer object carries
 * a numeric code, a message string and a list of article entries, and the static nested DataBean
 * holds the fields of one entry. Each getter returns its field as stored and each setter
 * overwrites it, so nothing is checked, converted or defaulted beyond Java's own zero, false and
 * null. Both classes implement Serializable, so a whole response, including its list of entries,
 * can be written and read through Java object serialization.
 */
package com.galvovex.product.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer object owns only three fields. Any meaning for code or msg, such as which values mean
 * success, comes from whoever fills the object, because nothing here compares or tests them.
 */
public class EffectArticleBean implements Serializable {

    /**
     * Stays 0 until setCode runs, so a response that was never filled cannot be told apart from
     * one whose code really was 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData runs. An empty list and an absent list are therefore different
     * states that callers must handle separately.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Hands back the very list reference that was stored, not a copy. Adding to or removing from
     * the returned list changes this bean, and a null return is possible when setData was never
     * called.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object as is. Later changes the caller makes to that list show
     * through getData, and passing null clears the entries.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static so an entry can be created without an outer EffectArticleBean instance. It
     * implements Serializable because serializing the outer object also writes every element of
     * data, and a non-serializable element would make that write fail.
     */
    public static class DataBean implements Serializable {

        /**
         * All int id and count fields in this entry default to 0 and take any int, including
         * negatives. No range check is made, so 0 serves both as "unset" and as a real value.
         */
        private int arthorID;
        private int articleType;
        private String arthorName;
        private String attAbstract;
        private String columnCasName;
        private int colID;
        private String colIcon;
        private String colName;
        private String contentUrl;
        private int countClick;
        private int countClickInitial;
        private int countClickReal;
        private int countDiscuss;
        private int countPraise;
        private int countShare;
        private int countShareClick;
        private int extGroupID;
        private int fileId;
        private int influence;
        private int isRel;
        /**
         * Exposed through two accessor pairs, isIsTop/setIsTop and isTop/setTop. Both pairs read
         * and write this one field, so a write through either pair shows up in both getters.
         */
        private boolean isTop;
        private String leadTitle;
        private int linkID;
        private String linkName;
        private int listType;
        private String mark;
        private String multimediaLink;
        /**
         * Held as a String, not an int like the other count fields. A caller wanting a number must
         * parse it and handle null or non-numeric text itself.
         */
        private String picCount;
        private int picFullScreen;
        private int picType;
        private int position;
        private int pubTimeDisplay;
        /**
         * Kept as raw text. No date parsing or format check happens here, so any string, or null,
         * is accepted as is.
         */
        private String publishtime;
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
        private String tradeID;
        private String url;
        private String urlPad;
        /**
         * A long rather than an int, so values above the int range fit without overflow.
         */
        private long version;
        private String videoUrl;
        private int xyAccountID;
        private String picBig;
        private String picMiddle;
        private String picSmall;
        /**
         * The underscore in the name carries into the accessors getPic_list_title and
         * setPic_list_title, so bean-style tools see the property name pic_list_title.
         */
        private List<String> pic_list_title;

        /**
         * The wildcard element type means the list's contents are not checked at compile time.
         * Readers must cast each element, and serializing the entry only works if the list and its
         * elements are serializable.
         */
        private List<?> pic;

        public int getArthorID() {
            return arthorID;
        }

        public void setArthorID(int arthorID) {
            this.arthorID = arthorID;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getArthorName() {
            return arthorName;
        }

        public void setArthorName(String arthorName) {
            this.arthorName = arthorName;
        }

        public String getAttAbstract() {
            return attAbstract;
        }

        public void setAttAbstract(String attAbstract) {
            this.attAbstract = attAbstract;
        }

        public String getColumnCasName() {
            return columnCasName;
        }

        public void setColumnCasName(String columnCasName) {
            this.columnCasName = columnCasName;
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

        public int getExtGroupID() {
            return extGroupID;
        }

        public void setExtGroupID(int extGroupID) {
            this.extGroupID = extGroupID;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public int getInfluence() {
            return influence;
        }

        public void setInfluence(int influence) {
            this.influence = influence;
        }

        public int getIsRel() {
            return isRel;
        }

        public void setIsRel(int isRel) {
            this.isRel = isRel;
        }

        /**
         * First of the two getter names for isTop. It returns the same value as isTop() further
         * down.
         */
        public boolean isIsTop() {
            return isTop;
        }

        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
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

        public int getPicType() {
            return picType;
        }

        public void setPicType(int picType) {
            this.picType = picType;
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

        public int getXyAccountID() {
            return xyAccountID;
        }

        public void setXyAccountID(int xyAccountID) {
            this.xyAccountID = xyAccountID;
        }

        /**
         * Second accessor pair over the same isTop field. setTop(false) after setIsTop(true)
         * leaves the field false for both getters.
         */
        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        /**
         * Returns the stored reference uncast. A caller must know what element type was put in
         * through setPic.
         */
        public List<?> getPic() {
            return pic;
        }

        public void setPic(List<?> pic) {
            this.pic = pic;
        }

        /**
         * picSmall, picMiddle and picBig are three independent strings. None of these getters
         * falls back to another size when its own field is null.
         */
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

        /**
         * Returns the stored list itself, so edits by the caller change this entry, and the result
         * is null until set.
         */
        public List<String> getPic_list_title() {
            return pic_list_title;
        }

        public void setPic_list_title(List<String> pic_list_title) {
            this.pic_list_title = pic_list_title;
        }
    }
}
