/*
 * Holds one activity record with its tags, shops and sign-up form fields, mostly through plain
 * getters and setters; the class and its three static nested beans implement Serializable. Two
 * getters derive their results instead of returning a field. getImageUrl picks from pics.
 * getStatus parses the four time strings, compares them with the current time and participatorNum
 * with targetNum, and returns one of the ACTIVITY_STATUS codes. ActivityResponse wraps a list of
 * these records.
 */
package com.galvovex.product.campaign.bean;

import com.galvovex.mobile.common.StringUtils;

import app.util3.DateUtils;
import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ActivityBean implements Serializable {

    /**
     * Status codes from getStatus. It never returns 4, and it returns 0 when no rule matches.
     */
    public static final int ACTIVITY_STATUS_DOING = 5;//活动中
    public static final int ACTIVITY_STATUS_NOSIGNUP = 1;//报名未开始
    public static final int ACTIVITY_STATUS_SIGNUP = 2;//报名中
    public static final int ACTIVITY_STATUS_SIGNOVER = 3;//活动未开始，报名结束
    public static final int ACTIVITY_STATUS_NOTSTART = 4;//活动未开始
    public static final int ACTIVITY_STATUS_OVER = 6;//活动已结束
    public static final int ACTIVITY_STATUS_MAXSIGNER = 7;//人数达到上限

    /**
     * Fixed stream version ID: serialized records stay readable after compatible class changes,
     * and a different value makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -1452455021777489462L;
    private String ac_entryStatus;//活动详情 我的报名状态
    private String activityOpt;
    /**
     * Fields without private, like this one, can also be read and written directly by other
     * classes in this package, bypassing the setters.
     */
    String activityStatus;
    private String articleID;
    private String author;
    private int costType;
    /**
     * Element types are the static nested beans below, each Serializable too, so serializing an
     * ActivityBean also writes its tags, shops and form fields.
     */
    private List<TagsBean> tags;
    String articleType;
    String attAbstract;
    String attachments;
    String content;
    int count;
    /*实际浏览量*/
    int countClick;
    int countDiscuss;
    int countLimited;
    int countPraise;
    String discussClosed;
    /*活动结束时间*/
    String endTime;
    private int entryOrder;
    int entryType;
    int fileId;
    String imageUrl;
    private int limitShop;
    String[] nameList;
    int nameListExist;
    private String organizer;
    private int participationType;
    /**
     * Compared in getStatus against targetNum to tell whether sign-up is full.
     */
    int participatorNum;
    String picBig;
    String picMiddle;
    String picSmall;
    String position;
    String publishtime;
    String shareUrl;
    private List<ShopsBean> shops;
    private List<SignFormBean> signForm;
    /*开始时间*/
    String startTime;

    private int hasEnter;
    int statusEntry;
    /**
     * Public and held as text, yet getStatus parses it as a decimal int: a blank value is first
     * replaced here with "0", and any other non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String targetNum;
    String theContentUrl;
    int theNewsID;
    String theShareUrl;
    String title;
    private String topPic;
    int type;

    private int verifyTag;
    private String verificationType;
    String version;

    /**
     * getStatus parses this, endSignTime, startTime and endTime all with the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    private String startSignTime;   //报名开始时间
    private String endSignTime;  //结束报名时间
    //订单序列号
    private String serialOrderNum;
    /**
     * Only index 0 is used, by getImageUrl.
     */
    List<String> pics;

    private String registCode;

    public String getAc_entryStatus() {
        return ac_entryStatus;
    }

    public void setAc_entryStatus(String ac_entryStatus) {
        this.ac_entryStatus = ac_entryStatus;
    }

    public String getActivityOpt() {
        return activityOpt;
    }

    public void setActivityOpt(String activityOpt) {
        this.activityOpt = activityOpt;
    }

    /**
     * Returns the stored text as set; it is not kept in step with getStatus.
     */
    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getArticleID() {
        return articleID;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountLimited() {
        return countLimited;
    }

    public void setCountLimited(int countLimited) {
        this.countLimited = countLimited;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getDiscussClosed() {
        return discussClosed;
    }

    public void setDiscussClosed(String discussClosed) {
        this.discussClosed = discussClosed;
    }

    public String getEndSignTime() {
        return endSignTime;
    }

    public void setEndSignTime(String endSignTime) {
        this.endSignTime = endSignTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEntryOrder() {
        return entryOrder;
    }

    public void setEntryOrder(int entryOrder) {
        this.entryOrder = entryOrder;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getFileId() {
        return fileId;
    }


    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getHasEnter() {
        return hasEnter;
    }

    public void setHasEnter(int hasEnter) {
        this.hasEnter = hasEnter;
    }

    /**
     * Derived from pics rather than a stored value: pics [x, y] gives x, and a null or empty pics
     * gives null.
     */
    public String getImageUrl() {
        if (null != pics && pics.size() > 0)
            return pics.get(0);
        return null;
    }

    public int getLimitShop() {
        return limitShop;
    }

    public void setLimitShop(int limitShop) {
        this.limitShop = limitShop;
    }

    public String[] getNameList() {
        // Returns the stored array itself, so changes a caller makes to its elements show in this
        // bean.
        return nameList;
    }

    public void setNameList(String[] nameList) {
        this.nameList = nameList;
    }

    public int getNameListExist() {
        return nameListExist;
    }

    public void setNameListExist(int nameListExist) {
        this.nameListExist = nameListExist;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public int getParticipationType() {
        return participationType;
    }

    public void setParticipationType(int participationType) {
        this.participationType = participationType;
    }

    public int getParticipatorNum() {
        return participatorNum;
    }

    public void setParticipatorNum(int participatorNum) {
        this.participatorNum = participatorNum;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }


    public String getRegistCode() {
        return registCode;
    }

    public void setRegistCode(String registCode) {
        this.registCode = registCode;
    }

    public String getSerialOrderNum() {
        return serialOrderNum;
    }

    public void setSerialOrderNum(String serialOrderNum) {
        this.serialOrderNum = serialOrderNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    public List<SignFormBean> getSignForm() {
        return signForm;
    }

    /**
     * Keeps the caller's list object itself; the other list and array setters here do the same, so
     * later changes to that list show through the getter.
     */
    public void setSignForm(List<SignFormBean> signForm) {
        this.signForm = signForm;
    }

    public String getStartSignTime() {
        return startSignTime;
    }

    public void setStartSignTime(String startSignTime) {
        this.startSignTime = startSignTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Rules run in a fixed order and the first match wins: before sign-up opens gives 1; before
     * sign-up closes gives 7 if full, else 2; after activity start and before its end gives 5;
     * between sign-up close and activity end gives 3;
     * after activity end gives 6; otherwise 0. Example: signStart in the past, signEnd tomorrow,
     * participatorNum 50 and targetNum "50" give 7. A null date skips every rule that needs it, so
     * with all four dates null the result is 0.
     */
    public int getStatus() {
        // Read once, so every rule below compares against the same instant.
        Date now = new Date();
        Date start = null, end = null, signStart = null, signEnd = null;
        //活动开始时间
        if (startTime != null) {
            // The null checks mean parseDate never receives a null string.
            start = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        }

        //活动结束时间
        if (endTime != null) {
            end = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
        }

        //报名开始时间
        if (startSignTime != null) {
            signStart = DateUtils.parseDate(startSignTime, "yyyy-MM-dd HH:mm:ss");
        }

        //报名结束时间
        if (endSignTime != null) {
            signEnd = DateUtils.parseDate(endSignTime, "yyyy-MM-dd HH:mm:ss");
        }

        // Side effect: a blank targetNum is written back as "0", so getTargetNum then returns "0".
        // With that value enough holds for any participatorNum of 0 or more, so whenever the
        // sign-up-open rule is reached the result is 7, not 2.
        if (StringUtils.isBlank(targetNum)) {
            targetNum = "0";
        }
        //人数是否达到上限
        boolean enough = participatorNum >= Integer.valueOf(targetNum);


        // before and after are strict, so at the exact instant of a boundary neither holds; now
        // equal to signEnd, for example, fails both sign-up tests.
        if ((signStart != null) && now.before(signStart)) {
            return ACTIVITY_STATUS_NOSIGNUP;
        }
        // Reached when signStart is null or already past. Fullness is tested only here, so a full
        // activity after sign-up closes still gets 5, 3, 6 or 0.
        if (signEnd != null && now.before(signEnd)) {
            if (enough) {
                //人数达到上限
                return ACTIVITY_STATUS_MAXSIGNER;
            }
            return ACTIVITY_STATUS_SIGNUP;
        }

        // Tested before the SIGNOVER rule, so once the start has passed the code is 5 even though
        // sign-up has closed; 3 is only reached until the start instant, or when start is null.
        if (start != null && end != null && now.after(start) && now.before(end)) {
            //活动中
            return ACTIVITY_STATUS_DOING;
        }

        if (signEnd != null && end != null && now.after(signEnd) && now.before(end)) {
            //活动未开始，报名结束
            return ACTIVITY_STATUS_SIGNOVER;
        }
        // Example: signStart, signEnd and end all in the past skip every earlier rule and give 6.
        if (end != null && now.after(end)) {
            //活动已经结束
            return ACTIVITY_STATUS_OVER;
        }

        // Also reached when sign-up has closed but end is null, since every rule after the sign-up
        // ones needs end.
        return 0;
    }

    /**
     * A stored int, independent of getStatus, which computes its code from the dates instead.
     */
    public int getStatusEntry() {
        return statusEntry;
    }

    public void setStatusEntry(int statusEntry) {
        this.statusEntry = statusEntry;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public String getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }

    public int getTheNewsID() {
        return theNewsID;
    }

    public void setTheNewsID(int theNewsID) {
        this.theNewsID = theNewsID;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public int getVerifyTag() {
        return verifyTag;
    }

    public void setVerifyTag(int verifyTag) {
        this.verifyTag = verifyTag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns 0 whatever the record holds; it does not consult getStatus.
     */
    public int getStatusIndex() {
        return 0;
    }

    /**
     * Tag entry of an activity: plain data with no logic.
     */
    public static class TagsBean implements Serializable {

        private int id;
        private String name;
        private int order;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * Latitude and longitude are kept as strings, so callers parse them before any numeric use.
     */
    public static class ShopsBean implements Serializable {

        private String latitude;
        private String longitude;
        private String shopID;
        private String shopIcon;
        private String shopName;
        private int surplusRegistNum;
        private String telphone;
        private int totalNum;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getShopID() {
            return shopID;
        }

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getSurplusRegistNum() {
            return surplusRegistNum;
        }

        public void setSurplusRegistNum(int surplusRegistNum) {
            this.surplusRegistNum = surplusRegistNum;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }

    /**
     * A distinct type from ActivityDetailResponse.SignFormBean, which the selection adapter reads;
     * this one has no option list.
     */
    public static class SignFormBean implements Serializable {

        private String code;
        private String id;
        private int isneed;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsneed() {
            return isneed;
        }

        public void setIsneed(int isneed) {
            this.isneed = isneed;
        }
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing ActivityBean and can
     * only be created through one, as in bean.new ActivityResponse().
     */
    public class ActivityResponse {
        public List<ActivityBean> list;

        public List<ActivityBean> getList() {
            return list;
        }

        public void setList(List<ActivityBean> list) {
            this.list = list;
        }

    }
}
