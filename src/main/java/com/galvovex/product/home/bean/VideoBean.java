/*
 * Holds one video or article record decoded from JSON, plus a list of related records, and exposes
 * every value through plain getters and setters. objectFromData hands a JSON string to Gson, which
 * fills the private fields directly by matching JSON keys to field names; the accessors only read
 * and write those fields and add no checks. Each element of the "related" array becomes a
 * RelatedBean built the same way. Both classes implement Serializable, so a whole bean, related
 * list included, can go through Java serialization. Instances share no state, and nothing needs to
 * happen before the getters are read except parsing or setting values.
 */
package com.galvovex.product.home.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it, and bytes written before the change will then
 * fail to read back. Only the implicit no-argument constructor exists, so every field starts at 0
 * or null until a JSON key or a setter assigns it.
 */
public class VideoBean implements Serializable {

    /**
     * Gson matches keys against these field names exactly as spelled, so renaming any field,
     * including arthorName, publishtime or urlPad, makes the matching JSON key be skipped without
     * error and leaves the field at its default. version is the only long field, so it alone can
     * hold values beyond the int range, such as 3000000000.
     */
    private long version;
    private int articleType;
    /**
     * The counters here are int, so a non-numeric JSON value such as "abc" makes Gson throw inside
     * objectFromData rather than store a default, while a missing key simply leaves 0, which
     * cannot be told apart from a real 0.
     */
    private int countShareClick;
    private int countClickInitial;
    private int countClick;
    private int countShare;
    private int duration;
    private int countClickReal;
    private int countPraise;
    private String title;
    private String textTitle;
    private String arthorName;
    private String trade;
    private int linkID;
    private String linkName;
    /**
     * Kept as the text received; nothing parses it as a date, so sorting or comparing by time
     * needs the caller to parse it first.
     */
    private String publishtime;
    private String tradeID;
    private int countDiscuss;
    private String textAbstract;
    private String picSmall;
    private int isRel;
    private String columnCasName;
    private String attAbstract;
    private String source;
    private int colID;
    private String picBig;
    private String picMiddle;
    private int arthorID;

    /**
     * Null when the JSON has no "related" key; otherwise Gson builds one RelatedBean per array
     * element, in array order, and an empty array gives an empty list, so callers should check for
     * null before iterating.
     */
    private List<RelatedBean> related;
    private String tag;
    private String shareUrl;
    private String videoUrl;
    private String sourceUrl;
    private String urlPad;
    private String colName;
    private String colIcon;
    private int fileId;
    /**
     * picCount is a String here but an int in RelatedBean, so a value read from this bean needs
     * parsing, with a null check, before it can be used as a number.
     */
    private String picCount;
    private String contentUrl;
    private String multimediaLink;
    private String mark;
    private int extGroupID;
    private String url;

    /**
     * Creates a new Gson instance on each call and returns the decoded bean; malformed JSON, or a
     * value that cannot fit a field's type, makes Gson throw, and a null string yields null
     * instead of a bean. Keys with no matching field are skipped. For example,
     * {"title":"A","duration":90} gives a bean with title "A", duration 90, related null and every
     * other field 0 or null.
     */
    public static VideoBean objectFromData( String str ) {
        return new Gson().fromJson( str, VideoBean.class );
    }

    public int getArthorID() {
        return arthorID;
    }

    public String getArthorName() {
        return arthorName;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public int getColID() {
        return colID;
    }

    public String getColIcon() {
        return colIcon;
    }

    public String getColName() {
        return colName;
    }

    public String getColumnCasName() {
        return columnCasName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getCountClick() {
        return countClick;
    }

    public int getCountClickInitial() {
        return countClickInitial;
    }

    public int getCountClickReal() {
        return countClickReal;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountShare() {
        return countShare;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public int getDuration() {
        return duration;
    }

    public int getExtGroupID() {
        return extGroupID;
    }

    public int getFileId() {
        return fileId;
    }

    public int getIsRel() {
        return isRel;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getMark() {
        return mark;
    }

    public String getMultimediaLink() {
        return multimediaLink;
    }

    public String getPicBig() {
        return picBig;
    }

    public String getPicCount() {
        return picCount;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public String getPublishtime() {
        return publishtime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<RelatedBean> getRelated() {
        return related;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTextAbstract() {
        return textAbstract;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTrade() {
        return trade;
    }

    public String getTradeID() {
        return tradeID;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlPad() {
        return urlPad;
    }

    /**
     * The value is a long, so casting it to int in calling code would cut off anything past the
     * int range.
     */
    public long getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setArthorID( int arthorID ) {
        this.arthorID = arthorID;
    }

    public void setArthorName( String arthorName ) {
        this.arthorName = arthorName;
    }

    public void setArticleType( int articleType ) {
        this.articleType = articleType;
    }

    public void setAttAbstract( String attAbstract ) {
        this.attAbstract = attAbstract;
    }

    public void setColID( int colID ) {
        this.colID = colID;
    }

    public void setColIcon( String colIcon ) {
        this.colIcon = colIcon;
    }

    public void setColName( String colName ) {
        this.colName = colName;
    }

    public void setColumnCasName( String columnCasName ) {
        this.columnCasName = columnCasName;
    }

    public void setContentUrl( String contentUrl ) {
        this.contentUrl = contentUrl;
    }

    public void setCountClick( int countClick ) {
        this.countClick = countClick;
    }

    public void setCountClickInitial( int countClickInitial ) {
        this.countClickInitial = countClickInitial;
    }

    public void setCountClickReal( int countClickReal ) {
        this.countClickReal = countClickReal;
    }

    public void setCountDiscuss( int countDiscuss ) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise( int countPraise ) {
        this.countPraise = countPraise;
    }

    public void setCountShare( int countShare ) {
        this.countShare = countShare;
    }

    public void setCountShareClick( int countShareClick ) {
        this.countShareClick = countShareClick;
    }

    public void setDuration( int duration ) {
        this.duration = duration;
    }

    public void setExtGroupID( int extGroupID ) {
        this.extGroupID = extGroupID;
    }

    public void setFileId( int fileId ) {
        this.fileId = fileId;
    }

    public void setIsRel( int isRel ) {
        this.isRel = isRel;
    }

    public void setLinkID( int linkID ) {
        this.linkID = linkID;
    }

    public void setLinkName( String linkName ) {
        this.linkName = linkName;
    }

    public void setMark( String mark ) {
        this.mark = mark;
    }

    public void setMultimediaLink( String multimediaLink ) {
        this.multimediaLink = multimediaLink;
    }

    public void setPicBig( String picBig ) {
        this.picBig = picBig;
    }

    public void setPicCount( String picCount ) {
        this.picCount = picCount;
    }

    public void setPicMiddle( String picMiddle ) {
        this.picMiddle = picMiddle;
    }

    public void setPicSmall( String picSmall ) {
        this.picSmall = picSmall;
    }

    public void setPublishtime( String publishtime ) {
        this.publishtime = publishtime;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through
     * getRelated, and null is accepted. For Java serialization to succeed, the list implementation
     * passed here must itself be serializable.
     */
    public void setRelated( List<RelatedBean> related ) {
        this.related = related;
    }

    public void setShareUrl( String shareUrl ) {
        this.shareUrl = shareUrl;
    }

    public void setSource( String source ) {
        this.source = source;
    }

    public void setSourceUrl( String sourceUrl ) {
        this.sourceUrl = sourceUrl;
    }

    public void setTag( String tag ) {
        this.tag = tag;
    }

    public void setTextAbstract( String textAbstract ) {
        this.textAbstract = textAbstract;
    }

    public void setTextTitle( String textTitle ) {
        this.textTitle = textTitle;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public void setTrade( String trade ) {
        this.trade = trade;
    }

    public void setTradeID( String tradeID ) {
        this.tradeID = tradeID;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public void setUrlPad( String urlPad ) {
        this.urlPad = urlPad;
    }

    public void setVersion( long version ) {
        this.version = version;
    }

    public void setVideoUrl( String videoUrl ) {
        this.videoUrl = videoUrl;
    }

    /**
     * Declared static, so instances hold no reference to an enclosing VideoBean and can be created
     * and serialized on their own, as happens for each element of the related array.
     */
    public static class RelatedBean implements Serializable {
        private int articleType;
        private int columnID;
        private String columnIcon;
        private String columnName;
        private int columnRssCount;
        private String contentUrl;
        /**
         * Unlike the int counters on VideoBean, the counts here are Strings, so whatever text the
         * JSON holds is kept and a missing key gives null; code that needs a number must parse it
         * and deal with null or non-numeric text.
         */
        private String countClick;
        private String countClickInitial;
        private String countDiscuss;
        private String countPraise;
        private String countShare;
        private int fileId;
        private int linkID;
        private String picB;
        /**
         * An int here, so a missing key leaves 0 and a non-numeric value makes parsing of the
         * whole VideoBean throw.
         */
        private int picCount;
        private String picM;
        private String picS;
        private String publishtime;
        private int relId;
        private String relUrl;
        private String source;
        private int sourceID;
        private String textTitle;
        private String title;
        /**
         * Gson maps the JSON key "vTime" to this field by its exact name; the accessor names
         * getVTime and setVTime play no part in parsing.
         */
        private String vTime;

        public int getArticleType() {
            return articleType;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnIcon() {
            return columnIcon;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnRssCount() {
            return columnRssCount;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getCountClick() {
            return countClick;
        }

        public String getCountClickInitial() {
            return countClickInitial;
        }

        public String getCountDiscuss() {
            return countDiscuss;
        }

        public String getCountPraise() {
            return countPraise;
        }

        public String getCountShare() {
            return countShare;
        }

        public int getFileId() {
            return fileId;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getPicB() {
            return picB;
        }

        public int getPicCount() {
            return picCount;
        }

        public String getPicM() {
            return picM;
        }

        public String getPicS() {
            return picS;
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

        public String getTextTitle() {
            return textTitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns null when the JSON had no "vTime" key; the text is not checked against any time
         * format.
         */
        public String getVTime() {
            return vTime;
        }

        public void setArticleType( int articleType ) {
            this.articleType = articleType;
        }

        public void setColumnID( int columnID ) {
            this.columnID = columnID;
        }

        public void setColumnIcon( String columnIcon ) {
            this.columnIcon = columnIcon;
        }

        public void setColumnName( String columnName ) {
            this.columnName = columnName;
        }

        public void setColumnRssCount( int columnRssCount ) {
            this.columnRssCount = columnRssCount;
        }

        public void setContentUrl( String contentUrl ) {
            this.contentUrl = contentUrl;
        }

        public void setCountClick( String countClick ) {
            this.countClick = countClick;
        }

        public void setCountClickInitial( String countClickInitial ) {
            this.countClickInitial = countClickInitial;
        }

        public void setCountDiscuss( String countDiscuss ) {
            this.countDiscuss = countDiscuss;
        }

        public void setCountPraise( String countPraise ) {
            this.countPraise = countPraise;
        }

        public void setCountShare( String countShare ) {
            this.countShare = countShare;
        }

        public void setFileId( int fileId ) {
            this.fileId = fileId;
        }

        public void setLinkID( int linkID ) {
            this.linkID = linkID;
        }

        public void setPicB( String picB ) {
            this.picB = picB;
        }

        public void setPicCount( int picCount ) {
            this.picCount = picCount;
        }

        public void setPicM( String picM ) {
            this.picM = picM;
        }

        public void setPicS( String picS ) {
            this.picS = picS;
        }

        public void setPublishtime( String publishtime ) {
            this.publishtime = publishtime;
        }

        public void setRelId( int relId ) {
            this.relId = relId;
        }

        public void setRelUrl( String relUrl ) {
            this.relUrl = relUrl;
        }

        public void setSource( String source ) {
            this.source = source;
        }

        public void setSourceID( int sourceID ) {
            this.sourceID = sourceID;
        }

        public void setTextTitle( String textTitle ) {
            this.textTitle = textTitle;
        }

        public void setTitle( String title ) {
            this.title = title;
        }

        public void setVTime( String vTime ) {
            this.vTime = vTime;
        }
    }
}
