/*
 * Carries one news item's display data between screens: page position, PDF flag, attachment ID,
 * icon, data type, image list and summary. It also holds a DetailResponse built from the source's
 * title, file ID, share URL and subtitle. The two constructors accept either a NewsDetailResponse
 * or an EpaperNewsDetailResponse and copy the same four fields into a new DetailResponse. Code
 * reading the holder therefore does not depend on which response type it came from.
 */
package app.reader;

import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * 【功能点】大部分内容信息内容holder，主要用于传递新闻内容解析对象
 * @ClassName: NewsDetailHolder
 */
public class NewsDetailHolder {
    public int pageIndex;
    public boolean hasPdf;
    public int attachmentId;
    public String icon;
    public int dataType;
    public String summary;
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageArray;
    /**
     * A fresh object from the constructor, with only title, fileId, shareUrl and subtitle set.
     */
    public DetailResponse detail;

    /**
     * newsDetailResponse must not be null because its fields are read directly. subtitle is cast
     * to String, so a non-String subtitle throws ClassCastException, while null passes through.
     */
    public NewsDetailHolder(int pageIndex, boolean hasPdf, String icon, int attachmentId, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearray, int dataType, NewsDetailResponse newsDetailResponse, String summay) {
        this.pageIndex = pageIndex;
        this.hasPdf = hasPdf;
        this.icon = icon;
        this.attachmentId = attachmentId;
        this.imageArray = imagearray;
        this.dataType = dataType;
        detail = new DetailResponse();
        detail.setTitle(newsDetailResponse.title);
        detail.setFileId(newsDetailResponse.fileId);
        detail.setShareUrl(newsDetailResponse.shareUrl);
        detail.setSubtitle((String) newsDetailResponse.subtitle);

        this.summary = summay;
    }

    public int getAttachmentId() {
        return attachmentId;
    }

    /**
     * Returns the list that was passed in, so changes made through either reference are visible to
     * both.
     */
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImageArray() {
        return imageArray;
    }

    public String getIcon() {
        return icon;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean getHasPdf() {
        return hasPdf;
    }

    /**
     * Epaper variant: subtitle is already a String and needs no cast, and summary stays null
     * because none is supplied.
     */
    public NewsDetailHolder(int pageIndex, boolean hasPdf, String icon, int attachmentId, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearray, int dataType, EpaperNewsDetailResponse newsDetailResponse) {
        this.pageIndex = pageIndex;
        this.hasPdf = hasPdf;
        this.icon = icon;
        this.attachmentId = attachmentId;
        this.imageArray = imagearray;
        this.dataType = dataType;
        detail = new DetailResponse();
        detail.setTitle(newsDetailResponse.title);
        detail.setFileId(newsDetailResponse.fileId);
        detail.setShareUrl(newsDetailResponse.shareUrl);
        detail.setSubtitle(newsDetailResponse.subtitle);
    }
}
