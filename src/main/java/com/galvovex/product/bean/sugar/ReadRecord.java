/*
 * Stores one entry of the reader's history through Sugar ORM: the title, publish time, thumbnail
 * URL, numeric id, data and article type codes, source column name and the item's raw JSON, plus
 * when it was read. The full constructor stamps the read time from the system clock, while the
 * empty constructor and the setters let the ORM rebuild rows it loads. Being Serializable, an
 * instance can also travel in a Bundle or Intent extra.
 */
package com.galvovex.product.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ReadRecord extends SugarRecord implements Serializable{

    /**
     * Sugar ORM builds records by reflection, so it needs this no-argument constructor; fields
     * stay at their defaults until the ORM or the setters fill them.
     */
    public ReadRecord(){}

    /**
     * 文章标题
     */
    private String title;
    /**
     * 发布时间
     */
    private String publishtime;
    /**
     * 阅读时间
     */
    private long readtime;
    /**
     * 缩略图头像
     */
    private String imageurl;
    /**
     * 数据id
     */
    private int fileid;
    /**
     * 数据类型
     */
    private int datatype;
    /**
     * 稿件类型
     */
    private int articletype;
    /**
     * 数据来源（栏目名称）
     */
    private String source;
    /**
     * 数据(json)
     */
    private String json;

    /**
     * readtime is not a parameter; it is set to System.currentTimeMillis() here, so a record made
     * at 1700000000000 ms carries that value until setReadtime replaces it.
     */
    public ReadRecord(String title, String publishtime, String imageurl, int fileid, int datatype, int articletype, String source, String json) {
        this.title = title;
        this.publishtime = publishtime;
        this.imageurl = imageurl;
        this.fileid = fileid;
        this.datatype = datatype;
        this.articletype = articletype;
        this.source = source;
        this.json = json;
        readtime = System.currentTimeMillis();
    }

    public int getArticletype() {
        return articletype;
    }

    public int getDatatype() {
        return datatype;
    }

    public int getFileid() {
        return fileid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getJson() {
        return json;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public long getReadtime() {
        return readtime;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setArticletype(int articletype) {
        this.articletype = articletype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    /**
     * Lets a caller restamp an existing record, for example when the same item is read again,
     * instead of creating a new one.
     */
    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ReadRecord{" +
                "title='" + title + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", readtime=" + readtime +
                ", imageurl='" + imageurl + '\'' +
                ", fileid=" + fileid +
                ", datatype=" + datatype +
                ", articletype=" + articletype +
                ", source='" + source + '\'' +
                ", json='" + json + '\'' +
                '}';
    }

    /**
     * DATA_TYPE_NEWS is a value for datatype, while the ARTICLE_TYPE_* constants are values for
     * articletype; those codes skip 5, 7 and 9 to 11.
     */
    public static final int DATA_TYPE_NEWS = 100;
    public static final int ARTICLE_TYPE_NEWS = 0;
    public static final int ARTICLE_TYPE_IMAGE = 1;
    public static final int ARTICLE_TYPE_VIDEO = 2;
    public static final int ARTICLE_TYPE_SPECIAL = 3;
    public static final int ARTICLE_TYPE_LINK = 4;
    public static final int ARTICLE_TYPE_LIVE = 6;
    public static final int ARTICLE_TYPE_AD = 8;
    public static final int ARTICLE_TYPE_VOTE = 12;
    public static final int ARTICLE_TYPE_ACTIVITY = 13;
}
