/*
 * Models a list of activities. The outer bean only wraps a list of ListBean entries. Each entry
 * carries one activity's text, media, counters and raw time strings, mostly behind plain getters
 * and setters. The one derived value is getActivityStatus, which parses the stored time strings
 * with DateUtils.parseDate on every call and compares them with the current date to pick one of
 * the five ACTIVITY_LIST_* codes. Which time fields it reads depends on activityOpt, so that
 * option and the matching time strings must be set before the status is asked for. Nothing is
 * cached, so the answer can change between calls as the clock moves.
 */
package com.galvovex.product.campaign.bean;

import app.util3.DateUtils;
import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 活动列表实体类
 */
public class ActivityListBean implements Serializable{
    /**
     * Status codes 0 to 4 returned by ListBean.getActivityStatus; every one of the five is
     * returned by some branch there, and callers compare the returned int against these fields, so
     * the values must stay distinct.
     */
    public static int ACTIVITY_LIST_NOT_START = 0;
    public static int ACTIVITY_LIST_ONGOING = 1;
    public static int ACTIVITY_LIST_FINISH = 2;
    public static int ACTIVITY_LIST_SIGN = 3;  //报名中
    public static int ACTIVITY_LIST_UN_SIGN = 4; //未开始报名


    /**
     * Stays null until setList is called; getList hands back this same list object, so changes
     * made through it are seen here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One activity entry; it is Serializable like the outer bean so entries can be serialized
     * along with it, provided the lists it holds, including the untyped pic and pic_list, contain
     * serializable elements.
     */
    public static class ListBean implements Serializable{

        private String ac_entryStatus; //报名状态
        private String activityID; //活动ID
        /**
         * Selects which time fields getActivityStatus reads: "1" uses vsStarTime and vsEndTime,
         * "2" uses startTime and endTime only, and any other value, null included, also reads the
         * two sign-up times; the test is String.equals on a literal, so null simply falls to the
         * last case.
         */
        private String activityOpt;
        private String alipay;
        private int arthorID;
        private String arthorName;
        private String articleTopic;
        private int articleType;
        private String attAbstract; //摘要
        private int colID; //栏目ID
        private String colIcon; //栏目图标
        private String colName; //栏目名称
        private int collectcount; //收藏数量
        private String columnCasName;
        private String content;
        private String contentUrl;
        private double cost; //活动费用
        private int costType; //费用类型
        private int countClick;
        private int countClickFake;
        private int countClickInitial;
        private int countClickReal; //点击数量(真实)
        private int countDiscuss; //讨论(评论)数量
        private int countPraise; //顶赞数量
        private int countShare;
        private int countShareClick;
        private double deposit; //订金
        private int discussClosed;
        private String edittername;
        private String emojiID;
        /**
         * Kept as raw text and parsed only inside getActivityStatus, and only when activityOpt is
         * neither "1" nor "2".
         */
        private String endSignTime; //结束报名时间
        /**
         * Read by getActivityStatus for every activityOpt except "1"; the only rule that can
         * report an activity as finished depends on this value.
         */
        private String endTime; //活动结束时间
        private int extGroupID;
        private String ext_sharepic;
        private int fileId;
        private String imageUrl;
        private String iorder;
        private int isExclusive; //是否是专属活动
        private int isRel;
        private boolean isTop; //是否置顶
        private int isrecommend;
        private String keylist;
        private String leadTitle;
        private String linkAttr;
        private int linkID; //链接ID
        private String linkName; //链接名称
        private int linkType;
        private int listType;
        private String mark;
        private boolean markLocked;
        private String multimediaLink;
        private int newstype;
        private String organizer; //组织者
        /**
         * Compared with targetNum inside the activity-window branch of getActivityStatus.
         */
        private int participatorNum; //参与人数
        private List<?> pic;
        private String picBig; //ListPicBig
        private String picCount; //图片数量
        private int picFullScreen; //是否全屏
        private String picMiddle;
        private String picSmall;
        private int picType; //图片类型
        private List<?> pic_list;
        private List<String> pic_list_title; //图集标题
        private String picauthor;
        private String picauthorid;
        private String picurl;
        private int position;
        private int pubTimeDisplay; //是否显示发布时间
        private String publishtime;
        private String realPubTime;
        private String reporter;
        private String rss;
        private int rssID; //rss源ID
        private int rssType;
        private String rule; //规则
        private String sectionids;
        private int shareClosed;
        private String shareUrl; //分享链接
        private String signup;
        private String source; //来源
        private String sourceUrl; //来源链接
        /**
         * Like endSignTime, read only for options other than "1" and "2"; while it is still ahead
         * of the current date the status is UN_SIGN, ahead of any activity-window rule.
         */
        private String startSignTime; //开始报名时间
        /**
         * Parsed by getActivityStatus for every activityOpt except "1", which uses vsStarTime
         * instead.
         */
        private String startTime; //开始时间
        private String status;
        private String subTitle; //子标题
        private String tag; //标签
        /**
         * The other side of the participatorNum comparison in getActivityStatus.
         */
        private int targetNum; //目标人数
        private String textAbstract; //摘要
        private String textTitle; //文本标题
        private String theContentUrl;
        private String title; //标题
        private int titleDisplay; //是否显示标题
        private String topic;
        private String topicPic; //topic图
        private String trade; //行业
        private String tradeID; //行业ID
        private String url; //链接url
        private String urlPad;
        private long version;
        private String videoauthor;
        private String videoauthorid;
        /**
         * Together with vsStarTime, replaces startTime and endTime in getActivityStatus when
         * activityOpt is "1"; in that case no sign-up window is considered.
         */
        private String vsEndTime; //vs截止时间
        private String vsStarTime; //vs开始时间
        private String wxPay;


        public String getAc_entryStatus() {
            return ac_entryStatus;
        }

        public String getActivityID() {
            return activityID;
        }

        public String getActivityOpt() {
            return activityOpt;
        }

        /**
         * Derives the status from the current date and the parsed times, testing rules in a fixed
         * order where the first match wins: finished, sign-up not yet open, sign-up open, inside
         * the activity window, past sign-up and started, past sign-up and not started, otherwise
         * not started. Every test uses Date.after or Date.before, which are strict, so an instant
         * exactly on a boundary matches neither side; at exactly endTime, for example, the
         * activity is not yet finished. A time that comes back null turns off each rule that needs
         * it.
         */
        public int getActivityStatus() {
            // Read once so every comparison below uses the same instant; reading the clock per
            // test could let two rules near a boundary see different times.
            Date currentData = DateUtils.getCurrentDate();
            Date startTime;
            Date endTime;
            // Start null because only the last activityOpt case fills them; left null they turn
            // off every sign-up rule, so for options "1" and "2" the result can only be FINISH,
            // ONGOING or NOT_START.
            Date startSignTime = null;
            Date endSignTime = null;

            // The first two cases both fill only startTime and endTime; they differ in which
            // stored fields the values come from.
            if("1".equals(this.activityOpt)){ //1,vs活动
                startTime = DateUtils.parseDate(getVsStarTime());
                endTime = DateUtils.parseDate(getVsEndTime());
            }else if("2".equals(activityOpt)){
                startTime = DateUtils.parseDate(getStartTime());
                endTime = DateUtils.parseDate(getEndTime());
            }else{

                // Any other option, null included, also reads the sign-up window.
                startTime = DateUtils.parseDate(getStartTime());
                endTime = DateUtils.parseDate(getEndTime());
                startSignTime = (DateUtils.parseDate(getStartSignTime()));//活動報名_開始時間
                endSignTime = (DateUtils.parseDate(getEndSignTime()));//活動報名_結束時間;
            }


            // Finished outranks every other rule, so an open sign-up window no longer matters once
            // endTime has passed; with endTime null this rule never fires and the entry is never
            // reported finished.
            if (endTime != null && currentData.after(endTime)) {
                return ACTIVITY_LIST_FINISH; //已结束;

            } else if (startSignTime != null && currentData.before(startSignTime)){ //报名开始时间比现有时间后，未开始报名
                // Reached when not finished and the current date is strictly before startSignTime,
                // so sign-up that has not opened yields UN_SIGN even if the activity window has
                // already begun.
                return ACTIVITY_LIST_UN_SIGN;

            }else if (startSignTime != null && endSignTime != null && currentData.after(startSignTime) && currentData.before(endSignTime)) {//当前时间处于报名开始时间和结束时间之间
                    // Checked before the activity window, so where the two windows overlap the
                    // entry reports SIGN. Example: sign-up day 1 to day 5, activity day 3 to day
                    // 8, now day 4; not finished, not before day 1, inside day 1 to day 5, so
                    // SIGN.
                    return ACTIVITY_LIST_SIGN; //报名中
            } else if (startTime != null && endTime != null && currentData.after(startTime) && currentData.before(endTime)) {
                if (startSignTime != null && endSignTime != null && currentData.after(startSignTime) && currentData.before(endSignTime)) {
                    if (getParticipatorNum() < getTargetNum()) {
                        return ACTIVITY_LIST_SIGN; //报名中
                    } else{
                        return ACTIVITY_LIST_ONGOING; //进行中
                    }
                }else { //不在报名时间内
                    // Inside the activity window but outside the sign-up window, so the activity
                    // counts as running.
                    return ACTIVITY_LIST_ONGOING; //进行中
                }

            }else if (startTime != null && endSignTime != null && currentData.after(endSignTime)
                    && currentData.after(startTime)) { //过了报名时间，也过了开始时间，活动已开始
                // Unlike the activity-window rule this needs no endTime. Example: sign-up day 1 to
                // day 5, start day 10, no end time, now day 12; every rule above fails for lack of
                // endTime or sign-up match, and this one returns ONGOING.
                return ACTIVITY_LIST_ONGOING;
            }else if (startTime != null && endSignTime != null && currentData.after(endSignTime)
                    && currentData.before(startTime)) { //过了报名时间，还没到开始时间

                    // Between sign-up close and startTime. Example: sign-up day 1 to day 5,
                    // activity day 10 to day 12, now day 7; not finished, sign-up neither ahead
                    // nor open, activity window not reached, after day 5 and before day 10, so
                    // NOT_START.
                    return ACTIVITY_LIST_NOT_START;
            }else {
                // Catches everything unmatched: no usable times, a current date exactly on a
                // boundary, or a gap such as after startSignTime with no endSignTime and before
                // startTime.
                return ACTIVITY_LIST_NOT_START;
            }
        }


        public String getAlipay() {
            return alipay;
        }

        public int getArthorID() {
            return arthorID;
        }

        public String getArthorName() {
            return arthorName;
        }

        public String getArticleTopic() {
            return articleTopic;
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

        public String getColIcon() {
            return colIcon;
        }

        public String getColName() {
            return colName;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public String getColumnCasName() {
            return columnCasName;
        }

        public String getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public double getCost() {
            return cost;
        }

        public int getCostType() {
            return costType;
        }

        public int getCountClick() {
            return countClick;
        }

        public int getCountClickFake() {
            return countClickFake;
        }

        public int getCountClickInitial() {
            return countClickInitial;
        }

        public int getCountClickReal() {
            return countClickReal;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getCountShare() {
            return countShare;
        }

        public int getCountShareClick() {
            return countShareClick;
        }

        public double getDeposit() {
            return deposit;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public String getEdittername() {
            return edittername;
        }

        public String getEmojiID() {
            return emojiID;
        }

        /**
         * Returns the raw string; the parsed date exists only inside getActivityStatus.
         */
        public String getEndSignTime() {
            return endSignTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getExtGroupID() {
            return extGroupID;
        }

        public String getExt_sharepic() {
            return ext_sharepic;
        }

        public int getFileId() {
            return fileId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIorder() {
            return iorder;
        }

        public int getIsExclusive() {
            return isExclusive;
        }

        public int getIsRel() {
            return isRel;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public String getKeylist() {
            return keylist;
        }

        public String getLeadTitle() {
            return leadTitle;
        }

        public String getLinkAttr() {
            return linkAttr;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getLinkName() {
            return linkName;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getListType() {
            return listType;
        }

        public String getMark() {
            return mark;
        }

        public String getMultimediaLink() {
            return multimediaLink;
        }

        public int getNewstype() {
            return newstype;
        }

        public String getOrganizer() {
            return organizer;
        }

        /**
         * Also read by getActivityStatus for its participant comparison.
         */
        public int getParticipatorNum() {
            return participatorNum;
        }

        public List<?> getPic() {
            return pic;
        }

        public String getPicBig() {
            return picBig;
        }

        public String getPicCount() {
            return picCount;
        }

        public int getPicFullScreen() {
            return picFullScreen;
        }

        public String getPicMiddle() {
            return picMiddle;
        }

        public String getPicSmall() {
            return picSmall;
        }

        public int getPicType() {
            return picType;
        }

        public List<?> getPic_list() {
            return pic_list;
        }

        public List<String> getPic_list_title() {
            return pic_list_title;
        }

        public String getPicauthor() {
            return picauthor;
        }

        public String getPicauthorid() {
            return picauthorid;
        }

        public String getPicurl() {
            return picurl;
        }

        public int getPosition() {
            return position;
        }

        public int getPubTimeDisplay() {
            return pubTimeDisplay;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getRealPubTime() {
            return realPubTime;
        }

        public String getReporter() {
            return reporter;
        }

        public String getRss() {
            return rss;
        }

        public int getRssID() {
            return rssID;
        }

        public int getRssType() {
            return rssType;
        }

        public String getRule() {
            return rule;
        }

        public String getSectionids() {
            return sectionids;
        }

        public int getShareClosed() {
            return shareClosed;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSignup() {
            return signup;
        }

        public String getSource() {
            return source;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getStartSignTime() {
            return startSignTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Also read by getActivityStatus, against getParticipatorNum.
         */
        public int getTargetNum() {
            return targetNum;
        }

        public String getTextAbstract() {
            return textAbstract;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public String getTheContentUrl() {
            return theContentUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleDisplay() {
            return titleDisplay;
        }

        public String getTopic() {
            return topic;
        }

        public String getTopicPic() {
            return topicPic;
        }

        public String getTrade() {
            return trade;
        }

        public String getTradeID() {
            return tradeID;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlPad() {
            return urlPad;
        }

        public long getVersion() {
            return version;
        }

        public String getVideoauthor() {
            return videoauthor;
        }

        public String getVideoauthorid() {
            return videoauthorid;
        }

        /**
         * Read by getActivityStatus only when activityOpt is "1".
         */
        public String getVsEndTime() {
            return vsEndTime;
        }

        /**
         * The start-side counterpart read for option "1"; the getter and field keep the spelling
         * vsStarTime.
         */
        public String getVsStarTime() {
            return vsStarTime;
        }

        public String getWxPay() {
            return wxPay;
        }

        /**
         * The doubled prefix comes from applying the is-getter pattern to a field already named
         * isTop, so bean-style tools see the property as isTop.
         */
        public boolean isIsTop() {
            return isTop;
        }

        public boolean isMarkLocked() {
            return markLocked;
        }


        public void setAc_entryStatus(String ac_entryStatus) {
            this.ac_entryStatus = ac_entryStatus;
        }

        public void setActivityID(String activityID) {
            this.activityID = activityID;
        }

        /**
         * Changing the option changes which time fields the next getActivityStatus call reads; no
         * status is stored, so nothing else needs updating.
         */
        public void setActivityOpt(String activityOpt) {
            this.activityOpt = activityOpt;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setArthorID(int arthorID) {
            this.arthorID = arthorID;
        }

        public void setArthorName(String arthorName) {
            this.arthorName = arthorName;
        }

        public void setArticleTopic(String articleTopic) {
            this.articleTopic = articleTopic;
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

        public void setColIcon(String colIcon) {
            this.colIcon = colIcon;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public void setColumnCasName(String columnCasName) {
            this.columnCasName = columnCasName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setCostType(int costType) {
            this.costType = costType;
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

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public void setDiscussClosed(int discussClosed) {
            this.discussClosed = discussClosed;
        }

        public void setEdittername(String edittername) {
            this.edittername = edittername;
        }

        public void setEmojiID(String emojiID) {
            this.emojiID = emojiID;
        }

        /**
         * Stored as given with no parsing or checking; the format is only exercised when
         * getActivityStatus parses it.
         */
        public void setEndSignTime(String endSignTime) {
            this.endSignTime = endSignTime;
        }

        /**
         * Stored unparsed, like the other time setters; a later getActivityStatus call picks up
         * the new value at once.
         */
        public void setEndTime(String endTime) {
            this.endTime = endTime;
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

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIorder(String iorder) {
            this.iorder = iorder;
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

        public void setLinkAttr(String linkAttr) {
            this.linkAttr = linkAttr;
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

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        /**
         * No bound is checked against targetNum; the two are only compared when the status is
         * derived.
         */
        public void setParticipatorNum(int participatorNum) {
            this.participatorNum = participatorNum;
        }

        public void setPic(List<?> pic) {
            this.pic = pic;
        }

        public void setPicBig(String picBig) {
            this.picBig = picBig;
        }

        public void setPicCount(String picCount) {
            this.picCount = picCount;
        }

        public void setPicFullScreen(int picFullScreen) {
            this.picFullScreen = picFullScreen;
        }

        public void setPicMiddle(String picMiddle) {
            this.picMiddle = picMiddle;
        }

        public void setPicSmall(String picSmall) {
            this.picSmall = picSmall;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public void setPic_list(List<?> pic_list) {
            this.pic_list = pic_list;
        }

        public void setPic_list_title(List<String> pic_list_title) {
            this.pic_list_title = pic_list_title;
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

        public void setRule(String rule) {
            this.rule = rule;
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

        public void setSignup(String signup) {
            this.signup = signup;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        /**
         * Stored unparsed; only options other than "1" and "2" ever read it.
         */
        public void setStartSignTime(String startSignTime) {
            this.startSignTime = startSignTime;
        }

        /**
         * Stored unparsed; read by getActivityStatus for every option except "1".
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Plain assignment; zero or negative values are accepted unchanged.
         */
        public void setTargetNum(int targetNum) {
            this.targetNum = targetNum;
        }

        public void setTextAbstract(String textAbstract) {
            this.textAbstract = textAbstract;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }

        public void setTheContentUrl(String theContentUrl) {
            this.theContentUrl = theContentUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleDisplay(int titleDisplay) {
            this.titleDisplay = titleDisplay;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setTopicPic(String topicPic) {
            this.topicPic = topicPic;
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

        /**
         * Only the option "1" branch of getActivityStatus reads this value.
         */
        public void setVsEndTime(String vsEndTime) {
            this.vsEndTime = vsEndTime;
        }

        /**
         * Pairs with setVsEndTime; both must be set for option "1" entries to be seen as running.
         */
        public void setVsStarTime(String vsStarTime) {
            this.vsStarTime = vsStarTime;
        }

        /**
         * Last plain setter; like the rest it stores the reference without copying or validation.
         */
        public void setWxPay(String wxPay) {
            this.wxPay = wxPay;
        }
    }
}
