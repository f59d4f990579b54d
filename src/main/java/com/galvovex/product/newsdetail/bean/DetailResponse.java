/*
 * Holds the reply of a gallery article once Gson has mapped it. The article's own data sits at the
 * top level, its pictures come in groups (images, each group an imagearray of address and
 * caption), and its recommended articles are in related. objectFromData is the entry point and
 * turns any parse failure into null, so a caller tests for null before reading. Every nested class
 * is Serializable too, because Java serialization of a DetailResponse walks into both lists and
 * their elements.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Article content of a picture gallery (getArticleContent), as ImageViewActivity reads it. Gson
 * fills it by field name, so the fields carry the reply's keys.
 */
public class DetailResponse implements Serializable {
    /**
     * Gson matches these names to the reply's keys exactly, case included (columnID, publishtime,
     * xyAccountID), with no annotations. A renamed field is left null, or 0 for an int, without
     * any error.
     */
    private String fileId;
    private String title;
    private String subtitle;
    private String publishtime;
    private String columnID;
    private String columnCasName;
    private int discussClosed;
    private int advClosed;
    private String picBig;
    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;
    private String shareUrl;
    private int xyAccountID;
    private List<ImagesEntity> images;
    private List<Related> related;

    /**
     * A null, blank or malformed text gives null.
     */
    public static DetailResponse objectFromData(String str) {
        try {
            // A new Gson is made per call. Because the catch takes every Exception, a JSON syntax
            // error and a type mismatch such as text where an int is expected both end here as
            // null.
            return new Gson().fromJson(str, DetailResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getColumnID() {
        return columnID;
    }

    public String getColumnCasName() {
        return columnCasName;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public int getAdvClosed() {
        return advClosed;
    }

    public String getPicBig() {
        return picBig;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getXyAccountID() {
        return xyAccountID;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<Related> getRelated() {
        return related;
    }

    /** One image group; imagearray holds its pictures. */
    public static class ImagesEntity implements Serializable {
        /**
         * Null, not empty, when the group in the reply has no imagearray key.
         */
        private List<ImagearrayEntity> imagearray;

        public List<ImagearrayEntity> getImagearray() {
            return imagearray;
        }

        /** One picture of a gallery with its caption. */
        public static class ImagearrayEntity implements Serializable {
            private String imageUrl;
            private String summary;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }
    }

    /** One recommended article shown after the last picture. */
    public static class Related implements Serializable {
        /**
         * Ints such as relId and articleType read 0 when the reply leaves them out, so a real 0
         * cannot be told apart from a missing value.
         */
        private int relId;
        private String relUrl;
        private String contentUrl;
        private String title;
        private int articleType;
        private String picB;
        private String picM;
        private String picS;

        public int getRelId() {
            return relId;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getPicB() {
            return picB;
        }

        public String getPicM() {
            return picM;
        }

        public String getPicS() {
            return picS;
        }
    }
}
