/*
 * Describes one search result item that Gson fills by matching JSON keys to these field names, so
 * renaming a field changes which key it reads. The static factories parse either a bare JSON
 * object or array string, or the value stored under a given key of a wrapping JSON object. The
 * keyed variants catch JSONException from org.json and fall back to null for one object or to an
 * empty list for an array. getImageUrl4List reduces the three picture size fields to one URL for
 * list rows.
 */
package com.galvovex.module_search.bean;

import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBeanResponse implements Serializable {

    //栏目id
    private int colID;
    private int position;

    /**
     * Starts as an empty string, so getUrl returns "" rather than null when Gson gets JSON without
     * a url key: the implicit no-arg constructor runs this initializer before Gson sets any
     * fields.
     */
    private String url = "";


    private int articleType;
    private String attAbstract;
    private String colName;
    private String columnCasName;
    private String title;
    private int isRel;
    private String tag;
    /**
     * Has the same empty-string default as url, which is kept when the JSON has no multimediaLink
     * key.
     */
    private String multimediaLink = "";
    private int liveType;
    private long version;
    private String shareUrl;
    private int linkID;
    private int linkType;
    private int isBigPic;
    private String picBig;
    private String picSmall;
    private String picMiddle;
    private String pic0;
    private String picCount;
    private int countPraise;
    private int countDiscuss;
    private int countShare;
    private int countClick;
    private int countClickReal;
    private int countShareClick;


    private int countClickInitial;
    private int fileId;
    private int bigPic;
    private String contentUrl;
    private String publishtime;


    /**
     * Parses a JSON array string into a list of beans. Gson returns null for null input, and
     * malformed JSON raises Gson's unchecked JsonSyntaxException, which is not caught here.
     */
    public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the full ArrayList<SearchBeanResponse> type at
        // runtime. A plain ArrayList.class would lose the element type through erasure, and Gson
        // would not build SearchBeanResponse elements.
        Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses one JSON object string into a bean, with the same null and error behaviour as the
     * list parser above.
     */
    public static SearchBeanResponse objectFromData(String str) {

        return new Gson().fromJson(str, SearchBeanResponse.class);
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

    public String getColName() {
        return colName;
    }

    public String getColumnCasName() {
        return columnCasName;
    }

    public String getTitle() {
        return title;
    }


    public int getIsRel() {
        return isRel;
    }

    public int getLiveType() {
        return liveType;
    }


    public String getShareUrl() {
        return shareUrl;
    }


    public int getLinkType() {
        return linkType;
    }


    public String getUrl() {
        return url;
    }

    public int getIsBigPic() {
        return isBigPic;
    }

    public String getPic0() {
        return pic0;
    }

    public int getPosition() {
        return position;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }


    public void setColID(int colID) {
        this.colID = colID;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public void setColumnCasName(String columnCasName) {
        this.columnCasName = columnCasName;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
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

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountClickReal() {
        return countClickReal;
    }

    public void setCountClickReal(int countClickReal) {
        this.countClickReal = countClickReal;
    }


    public int getCountShareClick() {
        return countShareClick;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getBigPic() {
        return bigPic;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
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

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public int getCountClickInitial() {
        return countClickInitial;
    }

    public void setCountClickInitial(int countClickInitial) {
        this.countClickInitial = countClickInitial;
    }

    //列表使用的图片地址，优先大图，其次中图、小图
    public String getImageUrl4List() {
        // Each non-blank check below overwrites the previous choice, so the last check that passes
        // wins; the order small, middle, big gives big the highest priority. For example, picSmall
        // "s.jpg", a blank picMiddle and a null picBig return "s.jpg". If all three are blank, the
        // result stays "".
        String imageUrl = "";
        if (!StringUtils.isBlank(this.picSmall))
            imageUrl = this.picSmall;
        if (!StringUtils.isBlank(this.picMiddle))
            imageUrl = this.picMiddle;
        if (!StringUtils.isBlank(this.picBig))
            imageUrl = this.picBig;
        return imageUrl;
    }


    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
    }

    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }


    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getMultimediaLink() {
        return multimediaLink;
    }

    public void setMultimediaLink(String multimediaLink) {
        this.multimediaLink = multimediaLink;
    }

    /**
     * Parses str with org.json, takes the value under key as text (a nested object comes back as
     * its JSON string) and hands that text to Gson. A missing key or an unparseable wrapper throws
     * JSONException, which is printed and turns into a null result. A JsonSyntaxException from
     * Gson is unchecked and still propagates.
     */
    public static SearchBeanResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), SearchBeanResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same two-stage parse as the keyed objectFromData, but produces a list through the
     * same TypeToken as the one-argument overload.
     */
    public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key),
                    listType);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so callers get an empty mutable list instead of null
        // when the wrapper or the key is bad.
        return new ArrayList<SearchBeanResponse>();
    }

}
