package com.galvovex.product.comment.bean;

import java.util.ArrayList;

/**
 * One comment as the article and answer web pages hand it over in their morereply:/// and
 * commentpraiseclick:/// links (JSON, read with Gson by field name).
 */
public class CommentListBean {
    private int id;
    private int articleID;
    private int userID;
    private String userName;
    private String userIcon;
    private String content;
    private String created;
    private int countPraise;
    private ArrayList<Comment.Attachment> attachments;

    public int getId() {
        return id;
    }

    public int getArticleID() {
        return articleID;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public ArrayList<Comment.Attachment> getAttachments() {
        return attachments;
    }
}
