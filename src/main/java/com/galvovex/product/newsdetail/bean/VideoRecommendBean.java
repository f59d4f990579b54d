package com.galvovex.product.newsdetail.bean;

/**
 * One entry of a video article's "related" list; only video entries (articleType 2) are shown.
 */
public class VideoRecommendBean {
    public int articleType;
}
