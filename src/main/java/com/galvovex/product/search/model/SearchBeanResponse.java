/*
 * Serializable model of one search result, filled by Gson, whose field names are the JSON keys it
 * reads. Two factories parse a JSON string directly into one object or a list. The other two first
 * read the value under a given key of an outer JSON object and then parse that text. Those keyed
 * factories catch JSONException, print the trace, and return null for the object form or an empty
 * list for the list form. Gson parse errors are not caught by any factory.
 */
package com.galvovex.product.search.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson sets the private fields by name through reflection, so a JSON key that matches no field is
 * ignored and a field with no key keeps 0 or null.
 */
public class SearchBeanResponse implements Serializable{

    private int position;
    private int colID;
    private int fileId;
    private int linkID;
    private int articleType;
    private String title;
    private String attAbstract;
    private int countDiscuss;
    private String contentUrl;
    private String shareUrl;
    private String publishtime;
    private String tag;
    /**
     * Held as long, so large numeric values that would overflow an int still parse.
     */
    private long version;
    private String colName;
    private int bigPic;
    private String picMiddle;
    private int isBigPic;
    private String picCount;
    private int countClickInitial;
    private int countClickReal;
    private int countClick;
    private int countShareClick;
    private int countShare;
    private int countPraise;
    private int isRel;
    private String pic0;

    /**
     * Unkeyed list form: the input must be a JSON array of result objects.
     */
    public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime, which a
        // plain ArrayList.class would lose to erasure, leaving Gson unable to build
        // SearchBeanResponse elements.
        Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
        }.getType();

        // Gson returns null rather than an empty list when the input is null.
        return new Gson().fromJson(str, listType);
    }

    public static SearchBeanResponse objectFromData(String str) {

        // Input must be a single JSON object, not an array.
        return new Gson().fromJson(str, SearchBeanResponse.class);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getColID() {
        return colID;
    }

    public void setColID(int colID) {
        this.colID = colID;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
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

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public int getBigPic() {
        return bigPic;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public int getIsBigPic() {
        return isBigPic;
    }

    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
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

    public int getCountShareClick() {
        return countShareClick;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public int getCountShare() {
        return countShare;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getIsRel() {
        return isRel;
    }

    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }

    public String getPic0() {
        return pic0;
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }
    /**
     * For input {"data":{"title":"x"}} with key "data", the value is read as text and parsed into
     * an object whose title is "x". A missing key or bad outer JSON returns null.
     */
    public static SearchBeanResponse objectFromData(String str, String key) {

         // getString coerces a nested object or array to its JSON text, which is what lets Gson
         // parse it again.
         try {              JSONObject jsonObject = new JSONObject(str); return new Gson().fromJson(jsonObject.getString(key), SearchBeanResponse.class); } catch (JSONException e) { e.printStackTrace(); } return null; 
    }

    /**
     * For input {"list":[{...},{...}]} with key "list", the array is read back as JSON text and
     * parsed into a two-element list.
     */
    public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str, String key) {

        try {              JSONObject jsonObject = new JSONObject(str); 
             Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
            }.getType();

             return new Gson().fromJson(jsonObject.getString(key), listType); 
            } catch (JSONException e) { e.printStackTrace(); } 
            // Reached only after a JSONException, so callers get an empty list instead of null for
            // a missing key or unparsable outer JSON.
            return new ArrayList<SearchBeanResponse>(); 
        }
}
