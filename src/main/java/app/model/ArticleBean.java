/*
 * Plain data holder for one article's title, summary, image url, author, version and timestamp,
 * exposed both as public fields and through accessors. Strings start empty and numbers at zero, so
 * an untouched bean holds no nulls.
 */
package app.model;

public class ArticleBean {

    public String title = "";
    public String summary = "";
    public String imageUrl = "";
    public String author = "";
    /**
     * timestamp has a setter but no getter, so it can only be read through the field.
     */
    public long version = 0;
    public long timestamp = 0;

    public long getVersion() {
        return version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public String getAuthor() {
        return author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }
}
