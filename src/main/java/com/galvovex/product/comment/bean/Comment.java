/*
 * Holds one article comment, built either key by key from a list item's JSONObject or by Gson
 * through the empty constructor. The JSON constructor fills the scalars with org.json defaults for
 * missing keys, turns "attachments" into Attachment objects through Attachment.listOf, and turns
 * "info" into an Info. Info reuses listOf for the answered comment's images and copies each url
 * into a ParentAtts. isHotComment and topDiscuss are not read by the JSON constructor and change
 * only through their setters or Gson.
 */
package com.galvovex.product.comment.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment of an article (discussHot / discussView / discussReply / discussGiftView lists).
 * Built from the list item's JSONObject, or by Gson (topDiscuss replies), so the fields carry the
 * reply's keys. Type -1 marks a gift row of a live room; user id -100 is the default user.
 */
public class Comment implements Serializable {
    /**
     * A fixed id stops Java serialization from deriving one from the class shape, so adding a
     * field does not by itself break reading older serialized comments.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    private int userID;
    private String userName;
    private String userIcon;
    private String content;
    private String created;
    private int countPraise;
    private int countDiscuss;
    private String articleID;
    private int type;
    private int isWonderful;
    private boolean isHotComment;
    private ArrayList<Attachment> attachments;
    private ArrayList<Comment> topDiscuss;
    public Info info;

    public Comment() {
    }

    public Comment(JSONObject json) {
        // Missing keys give 0 for the int fields and an empty string for the String fields, so no
        // string field built here is null.
        id = json.optInt("id");
        userID = json.optInt("userID");
        userName = json.optString("userName");
        userIcon = json.optString("userIcon");
        content = json.optString("content");
        created = json.optString("created");
        countPraise = json.optInt("countPraise");
        countDiscuss = json.optInt("countDiscuss");
        articleID = json.optString("articleID");
        type = json.optInt("type");
        isWonderful = json.optInt("isWonderful");
        // Always a list, empty when the key is missing, so a comment built from JSON needs no null
        // check here; one built by Gson can still hold null.
        attachments = Attachment.listOf(json.optJSONArray("attachments"));
        // Info is built even without an "info" key; it then exists with every field null,
        // parentAtts included.
        info = new Info(json.optJSONObject("info"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The id that praise and report requests name. */
    public int getCommentId() {
        return id;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public String getArticleId() {
        return articleID;
    }

    public void setArticleId(String articleId) {
        this.articleID = articleId;
    }

    public int getType() {
        return type;
    }

    public int getIsWonderful() {
        return isWonderful;
    }

    public void setIsHotComment(boolean isHotComment) {
        this.isHotComment = isHotComment;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<Comment> getTopDiscuss() {
        return topDiscuss;
    }

    public void setTopDiscuss(ArrayList<Comment> topDiscuss) {
        this.topDiscuss = topDiscuss;
    }

    /** An image attached to a comment. */
    public static class Attachment implements Serializable {
        public String url;

        /**
         * Builds a new list, which is empty for a null array. Items that are not JSON objects are
         * skipped, so [{"url":"a"}, 5, {"url":"b"}] yields two attachments, "a" and "b". An object
         * without "url" still yields an entry, with an empty url.
         */
        static ArrayList<Attachment> listOf(JSONArray array) {
            ArrayList<Attachment> list = new ArrayList<Attachment>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    Attachment attachment = new Attachment();
                    attachment.url = item.optString("url");
                    list.add(attachment);
                }
            }
            return list;
        }
    }

    /** An image of the comment that this one answers. */
    public static class ParentAtts implements Serializable {
        public String url;
    }

    /** Extra data: the commenter's icon and, for a reply, the answered comment. */
    public static class Info implements Serializable {
        public String iconUrl;
        public String parentUser;
        public String parentTime;
        public String parentContent;
        public ArrayList<ParentAtts> parentAtts;

        public Info() {
        }

        Info(JSONObject json) {
            if (json == null) {
                return;
            }
            iconUrl = json.optString("iconUrl");
            parentUser = json.optString("parentUser");
            parentTime = json.optString("parentTime");
            parentContent = json.optString("parentContent");
            // Created whenever an info object exists, so parentAtts is non-null there even if
            // "parentAtts" is missing, and empty in that case.
            parentAtts = new ArrayList<ParentAtts>();
            // Reusing listOf gives the same skipping of non-object items; each url is then copied
            // over, because ParentAtts is a separate type from Attachment.
            for (Attachment attachment : Attachment.listOf(json.optJSONArray("parentAtts"))) {
                ParentAtts atts = new ParentAtts();
                atts.url = attachment.url;
                parentAtts.add(atts);
            }
        }
    }
}
