/*
 * Plain data holder with three levels. The outer object keeps a list of ListBeanX groups and an
 * untyped modules list. Each group pairs one XyaccountBean with a list of ListBean items, and each
 * item is a flat record of ints, Strings, two booleans, one long and three lists. Nothing is
 * computed, checked or initialized, so every field holds what its setter last stored, or the Java
 * default (0, 0L, false or null) before that. Reading one item goes level by level, for example
 * bean.getList().get(0).getList().get(0).getTitle(), and any step can yield null.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * Top level of the hierarchy. A newly constructed instance has both lists set to null, so callers
 * must check for null before iterating.
 */
public class MyFollowSunNumBean {


    /**
     * Keeps the groups in the order the setter received them. The class never reorders, filters or
     * deduplicates the entries.
     */
    private List<ListBeanX> list;
    /**
     * The wildcard element type leaves the compiler without element information. An element read
     * from it comes back as Object and needs a cast, and only null can be added through this
     * reference.
     */
    private List<?> modules;


    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this bean's state.
     */
    public List<ListBeanX> getList() {
        return this.list;
    }

    public List<?> getModules() {
        return this.modules;
    }

    /**
     * Stores the caller's reference exactly as given, including null. Later changes the caller
     * makes to that same list also show up here.
     */
    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public void setModules(List<?> modules) {
        this.modules = modules;
    }


    /**
     * One group made of a single XyaccountBean and the items listed under it. The two fields are
     * independent, so nothing checks that the items' own xyAccount fields match the attached
     * XyaccountBean.
     */
    public static class ListBeanX {


        /**
         * The getter has the same name as the outer class's list but returns a different element
         * type. Here the list holds ListBean items, one level further down.
         */
        private List<ListBean> list;
        /**
         * Null until setXyaccount is called, so a group can hold items without any attached
         * account record.
         */
        private XyaccountBean xyaccount;


        public List<ListBean> getList() {
            return this.list;
        }

        public XyaccountBean getXyaccount() {
            return this.xyaccount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Replaces the whole XyaccountBean reference and leaves the previous object unmodified.
         */
        public void setXyaccount(XyaccountBean xyaccount) {
            this.xyaccount = xyaccount;
        }


        /**
         * Flat record of thirteen fields with no behaviour beyond access. When never set, the
         * three ints read as 0 and the ten Strings read as null.
         */
        public static class XyaccountBean {


            /**
             * Counter stored as a 32-bit int. A stored 0 looks the same as a value that was never
             * set.
             */
            private int articleCount;
            private String banner;
            private String description;
            /**
             * dyUrl, rmhUrl, tthUrl and wbUrl are plain Strings. No format check happens here, so
             * an empty or malformed value is kept as it is.
             */
            private String dyUrl;
            private String icon;
            private String rmhUrl;
            private int rssCount;
            private String tag;
            private String topic;
            private String tthUrl;
            private String wbUrl;
            private String wxIcon;
            /**
             * Numeric id stored as an int. ListBean has its own xyAccountID, and this code never
             * compares or syncs the two.
             */
            private int xyID;


            public int getArticleCount() {
                return this.articleCount;
            }

            public String getBanner() {
                return this.banner;
            }

            public String getDescription() {
                return this.description;
            }

            public String getDyUrl() {
                return this.dyUrl;
            }

            public String getIcon() {
                return this.icon;
            }

            public String getRmhUrl() {
                return this.rmhUrl;
            }

            public int getRssCount() {
                return this.rssCount;
            }

            public String getTag() {
                return this.tag;
            }

            public String getTopic() {
                return this.topic;
            }

            public String getTthUrl() {
                return this.tthUrl;
            }

            public String getWbUrl() {
                return this.wbUrl;
            }

            public String getWxIcon() {
                return this.wxIcon;
            }

            public int getXyID() {
                return this.xyID;
            }

            public void setArticleCount(int articleCount) {
                this.articleCount = articleCount;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDyUrl(String dyUrl) {
                this.dyUrl = dyUrl;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setRmhUrl(String rmhUrl) {
                this.rmhUrl = rmhUrl;
            }

            public void setRssCount(int rssCount) {
                this.rssCount = rssCount;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setTthUrl(String tthUrl) {
                this.tthUrl = tthUrl;
            }

            public void setWbUrl(String wbUrl) {
                this.wbUrl = wbUrl;
            }

            public void setWxIcon(String wxIcon) {
                this.wxIcon = wxIcon;
            }

            public void setXyID(int xyID) {
                this.xyID = xyID;
            }
        }

        /**
         * Flat item record with no behaviour besides access. Most flags and counters are ints
         * rather than booleans. Only isTop and markLocked are real booleans, and version is the
         * only long. The class gives no meaning to any particular int value.
         */
        public static class ListBean {


            /**
             * arthorID and arthorName are stored separately, and nothing keeps the name consistent
             * with the id.
             */
            private int arthorID;
            private String arthorName;
            private int articleType;
            private String attAbstract;
            private int bigPic;
            private int colID;
            private String colIcon;
            private String colName;
            /**
             * Stored only as given. No setter here increments it or any other counter.
             */
            private int collectcount;
            private String contentUrl;
            /**
             * The four click counters are independent fields. countClick is not computed from
             * countClickFake, countClickInitial or countClickReal, so each one reads back only
             * what its own setter stored.
             */
            private int countClick;
            private int countClickFake;
            private int countClickInitial;
            private int countClickReal;
            private int countDiscuss;
            private int countPraise;
            private int countShare;
            private int countShareClick;
            private String edittername;
            private String emojiID;
            private int extGroupID;
            /**
             * JavaBeans introspection derives the property name ext_sharepic from getExt_sharepic
             * and setExt_sharepic, so the underscore is part of the property name seen by such
             * tools.
             */
            private String ext_sharepic;
            private int fileId;
            /**
             * Held as a String, not a number. Any ordering done through String comparison is
             * therefore lexicographic, so "10" sorts before "9".
             */
            private String iorder;
            /**
             * bigPic and isBigPic are two separate ints, and setting one never changes the other.
             */
            private int isBigPic;
            private int isExclusive;
            private int isRel;
            /**
             * One of the two real boolean fields, false when unset. Its getter is isIsTop, which
             * JavaBeans introspection maps back to the property name isTop, the same property that
             * setIsTop writes.
             */
            private boolean isTop;
            private int isrecommend;
            private String keylist;
            private String leadTitle;
            private int linkID;
            private String linkName;
            private int linkType;
            private int listType;
            private String mark;
            /**
             * Defaults to false and is read through isMarkLocked rather than a get-prefixed
             * method.
             */
            private boolean markLocked;
            private String multimediaLink;
            private int newstype;
            private String picBig;
            /**
             * Held as a String, so a reader that needs a number has to parse it. Integer.parseInt
             * throws NumberFormatException for a null, empty or non-numeric value.
             */
            private String picCount;
            private int picFullScreen;
            private String picMiddle;
            private int picType;
            private String picauthor;
            private String picauthorid;
            private String picurl;
            private int position;
            private int pubTimeDisplay;
            /**
             * publishtime and realPubTime are raw Strings, and this class does no parsing or
             * time-zone handling. Either one may be null.
             */
            private String publishtime;
            private String realPubTime;
            private String reporter;
            private String rss;
            private int rssID;
            private int rssType;
            private String sectionids;
            private int shareClosed;
            private String shareUrl;
            private String source;
            private String sourceUrl;
            private String subTitle;
            private String tag;
            private String textAbstract;
            private String textTitle;
            private String title;
            private int titleDisplay;
            private String trade;
            private String tradeID;
            private String url;
            private String urlPad;
            /**
             * The only long field, so values above the int maximum of 2147483647 fit here without
             * overflow. Defaults to 0L.
             */
            private long version;
            private String videoauthor;
            private String videoauthorid;
            /**
             * xyAccount, xyAccountID, xyAccountIcon and xyDescription are stored per item,
             * separately from the XyaccountBean attached to the enclosing ListBeanX. Changing one
             * side never updates the other.
             */
            private String xyAccount;
            private int xyAccountID;
            private String xyAccountIcon;
            private String xyDescription;
            /**
             * pic and pic_list use a wildcard element type. Their elements come back as Object and
             * must be cast by the reader, and only null can be added through these references.
             */
            private List<?> pic;
            private List<?> pic_list;
            /**
             * The only list in ListBean with a known element type. It is separate from pic_list,
             * so nothing ties its length or order to the entries of pic_list.
             */
            private List<String> pic_list_title;


            public int getArthorID() {
                return this.arthorID;
            }

            public String getArthorName() {
                return this.arthorName;
            }

            public int getArticleType() {
                return this.articleType;
            }

            public String getAttAbstract() {
                return this.attAbstract;
            }

            public int getBigPic() {
                return this.bigPic;
            }

            public int getColID() {
                return this.colID;
            }

            public String getColIcon() {
                return this.colIcon;
            }

            public String getColName() {
                return this.colName;
            }

            public int getCollectcount() {
                return this.collectcount;
            }

            public String getContentUrl() {
                return this.contentUrl;
            }

            public int getCountClick() {
                return this.countClick;
            }

            public int getCountClickFake() {
                return this.countClickFake;
            }

            public int getCountClickInitial() {
                return this.countClickInitial;
            }

            public int getCountClickReal() {
                return this.countClickReal;
            }

            public int getCountDiscuss() {
                return this.countDiscuss;
            }

            public int getCountPraise() {
                return this.countPraise;
            }

            public int getCountShare() {
                return this.countShare;
            }

            public int getCountShareClick() {
                return this.countShareClick;
            }

            public String getEdittername() {
                return this.edittername;
            }

            public String getEmojiID() {
                return this.emojiID;
            }

            public int getExtGroupID() {
                return this.extGroupID;
            }

            public String getExt_sharepic() {
                return this.ext_sharepic;
            }

            public int getFileId() {
                return this.fileId;
            }

            public String getIorder() {
                return this.iorder;
            }

            public int getIsBigPic() {
                return this.isBigPic;
            }

            public int getIsExclusive() {
                return this.isExclusive;
            }

            public int getIsRel() {
                return this.isRel;
            }

            public int getIsrecommend() {
                return this.isrecommend;
            }

            public String getKeylist() {
                return this.keylist;
            }

            public String getLeadTitle() {
                return this.leadTitle;
            }

            public int getLinkID() {
                return this.linkID;
            }

            public String getLinkName() {
                return this.linkName;
            }

            public int getLinkType() {
                return this.linkType;
            }

            public int getListType() {
                return this.listType;
            }

            public String getMark() {
                return this.mark;
            }

            public String getMultimediaLink() {
                return this.multimediaLink;
            }

            public int getNewstype() {
                return this.newstype;
            }

            public String getPicBig() {
                return this.picBig;
            }

            public String getPicCount() {
                return this.picCount;
            }

            public int getPicFullScreen() {
                return this.picFullScreen;
            }

            public String getPicMiddle() {
                return this.picMiddle;
            }

            public int getPicType() {
                return this.picType;
            }

            public String getPicauthor() {
                return this.picauthor;
            }

            public String getPicauthorid() {
                return this.picauthorid;
            }

            public String getPicurl() {
                return this.picurl;
            }

            public int getPosition() {
                return this.position;
            }

            public int getPubTimeDisplay() {
                return this.pubTimeDisplay;
            }

            public String getPublishtime() {
                return this.publishtime;
            }

            public String getRealPubTime() {
                return this.realPubTime;
            }

            public String getReporter() {
                return this.reporter;
            }

            public String getRss() {
                return this.rss;
            }

            public int getRssID() {
                return this.rssID;
            }

            public int getRssType() {
                return this.rssType;
            }

            public String getSectionids() {
                return this.sectionids;
            }

            public int getShareClosed() {
                return this.shareClosed;
            }

            public String getShareUrl() {
                return this.shareUrl;
            }

            public String getSource() {
                return this.source;
            }

            public String getSourceUrl() {
                return this.sourceUrl;
            }

            public String getSubTitle() {
                return this.subTitle;
            }

            public String getTag() {
                return this.tag;
            }

            public String getTextAbstract() {
                return this.textAbstract;
            }

            public String getTextTitle() {
                return this.textTitle;
            }

            public String getTitle() {
                return this.title;
            }

            public int getTitleDisplay() {
                return this.titleDisplay;
            }

            public String getTrade() {
                return this.trade;
            }

            public String getTradeID() {
                return this.tradeID;
            }

            public String getUrl() {
                return this.url;
            }

            public String getUrlPad() {
                return this.urlPad;
            }

            public long getVersion() {
                return this.version;
            }

            public String getVideoauthor() {
                return this.videoauthor;
            }

            public String getVideoauthorid() {
                return this.videoauthorid;
            }

            public String getXyAccount() {
                return this.xyAccount;
            }

            public int getXyAccountID() {
                return this.xyAccountID;
            }

            public String getXyAccountIcon() {
                return this.xyAccountIcon;
            }

            public String getXyDescription() {
                return this.xyDescription;
            }

            public boolean isIsTop() {
                return this.isTop;
            }

            public boolean isMarkLocked() {
                return this.markLocked;
            }

            public void setArthorID(int arthorID) {
                this.arthorID = arthorID;
            }

            public void setArthorName(String arthorName) {
                this.arthorName = arthorName;
            }

            public void setArticleType(int articleType) {
                this.articleType = articleType;
            }

            public void setAttAbstract(String attAbstract) {
                this.attAbstract = attAbstract;
            }

            public void setBigPic(int bigPic) {
                this.bigPic = bigPic;
            }

            public void setColID(int colID) {
                this.colID = colID;
            }

            public void setColIcon(String colIcon) {
                this.colIcon = colIcon;
            }

            public void setColName(String colName) {
                this.colName = colName;
            }

            public void setCollectcount(int collectcount) {
                this.collectcount = collectcount;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public void setCountClick(int countClick) {
                this.countClick = countClick;
            }

            public void setCountClickFake(int countClickFake) {
                this.countClickFake = countClickFake;
            }

            public void setCountClickInitial(int countClickInitial) {
                this.countClickInitial = countClickInitial;
            }

            public void setCountClickReal(int countClickReal) {
                this.countClickReal = countClickReal;
            }

            public void setCountDiscuss(int countDiscuss) {
                this.countDiscuss = countDiscuss;
            }

            public void setCountPraise(int countPraise) {
                this.countPraise = countPraise;
            }

            public void setCountShare(int countShare) {
                this.countShare = countShare;
            }

            public void setCountShareClick(int countShareClick) {
                this.countShareClick = countShareClick;
            }

            public void setEdittername(String edittername) {
                this.edittername = edittername;
            }

            public void setEmojiID(String emojiID) {
                this.emojiID = emojiID;
            }

            public void setExtGroupID(int extGroupID) {
                this.extGroupID = extGroupID;
            }

            public void setExt_sharepic(String ext_sharepic) {
                this.ext_sharepic = ext_sharepic;
            }

            public void setFileId(int fileId) {
                this.fileId = fileId;
            }

            public void setIorder(String iorder) {
                this.iorder = iorder;
            }

            public void setIsBigPic(int isBigPic) {
                this.isBigPic = isBigPic;
            }

            public void setIsExclusive(int isExclusive) {
                this.isExclusive = isExclusive;
            }

            public void setIsRel(int isRel) {
                this.isRel = isRel;
            }

            public void setIsTop(boolean isTop) {
                this.isTop = isTop;
            }

            public void setIsrecommend(int isrecommend) {
                this.isrecommend = isrecommend;
            }

            public void setKeylist(String keylist) {
                this.keylist = keylist;
            }

            public void setLeadTitle(String leadTitle) {
                this.leadTitle = leadTitle;
            }

            public void setLinkID(int linkID) {
                this.linkID = linkID;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public void setListType(int listType) {
                this.listType = listType;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setMarkLocked(boolean markLocked) {
                this.markLocked = markLocked;
            }

            public void setMultimediaLink(String multimediaLink) {
                this.multimediaLink = multimediaLink;
            }

            public void setNewstype(int newstype) {
                this.newstype = newstype;
            }

            public void setPicBig(String picBig) {
                this.picBig = picBig;
            }

            /**
             * Accepts any String, including null or an empty one, without a numeric check.
             */
            public void setPicCount(String picCount) {
                this.picCount = picCount;
            }

            public void setPicFullScreen(int picFullScreen) {
                this.picFullScreen = picFullScreen;
            }

            public void setPicMiddle(String picMiddle) {
                this.picMiddle = picMiddle;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }

            public void setPicauthor(String picauthor) {
                this.picauthor = picauthor;
            }

            public void setPicauthorid(String picauthorid) {
                this.picauthorid = picauthorid;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setPubTimeDisplay(int pubTimeDisplay) {
                this.pubTimeDisplay = pubTimeDisplay;
            }

            public void setPublishtime(String publishtime) {
                this.publishtime = publishtime;
            }

            public void setRealPubTime(String realPubTime) {
                this.realPubTime = realPubTime;
            }

            public void setReporter(String reporter) {
                this.reporter = reporter;
            }

            public void setRss(String rss) {
                this.rss = rss;
            }

            public void setRssID(int rssID) {
                this.rssID = rssID;
            }

            public void setRssType(int rssType) {
                this.rssType = rssType;
            }

            public void setSectionids(String sectionids) {
                this.sectionids = sectionids;
            }

            public void setShareClosed(int shareClosed) {
                this.shareClosed = shareClosed;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setSourceUrl(String sourceUrl) {
                this.sourceUrl = sourceUrl;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTextAbstract(String textAbstract) {
                this.textAbstract = textAbstract;
            }

            public void setTextTitle(String textTitle) {
                this.textTitle = textTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleDisplay(int titleDisplay) {
                this.titleDisplay = titleDisplay;
            }

            public void setTrade(String trade) {
                this.trade = trade;
            }

            public void setTradeID(String tradeID) {
                this.tradeID = tradeID;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlPad(String urlPad) {
                this.urlPad = urlPad;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public void setVideoauthor(String videoauthor) {
                this.videoauthor = videoauthor;
            }

            public void setVideoauthorid(String videoauthorid) {
                this.videoauthorid = videoauthorid;
            }

            public void setXyAccount(String xyAccount) {
                this.xyAccount = xyAccount;
            }

            public void setXyAccountID(int xyAccountID) {
                this.xyAccountID = xyAccountID;
            }

            public void setXyAccountIcon(String xyAccountIcon) {
                this.xyAccountIcon = xyAccountIcon;
            }

            public void setXyDescription(String xyDescription) {
                this.xyDescription = xyDescription;
            }

            /**
             * Returns the stored list reference, which may be null. Changing its contents changes
             * this item's state as well.
             */
            public List<?> getPic() {
                return pic;
            }

            public void setPic(List<?> pic) {
                this.pic = pic;
            }

            public List<?> getPic_list() {
                return pic_list;
            }

            public void setPic_list(List<?> pic_list) {
                this.pic_list = pic_list;
            }

            /**
             * Returns the same list instance that setPic_list_title stored. Callers should not
             * assume its size equals the size of pic or pic_list.
             */
            public List<String> getPic_list_title() {
                return pic_list_title;
            }

            public void setPic_list_title(List<String> pic_list_title) {
                this.pic_list_title = pic_list_title;
            }
        }
    }
}
