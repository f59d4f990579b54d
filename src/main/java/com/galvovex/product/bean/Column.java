/*
 * Holds one news column's data: id, name, icons, type and style codes kept as text, counters,
 * flags and local-service fields, plus int constants for type, channel and position codes. Most
 * methods just read or write one field. A few derive values: getColumnImage picks an icon,
 * getColumnStyleIndex and getColumnTypeIndex parse the text codes into ints, and getFullNodeName
 * rewrites the stored path. equals looks only at columnId, and several setters and getters are
 * aliases over the same field, so writing through one name changes what the other returns.
 */
package com.galvovex.product.bean;

import com.galvovex.mobile.common.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻栏目信息
 * 
 */
public class Column  implements Serializable{

    /**推荐*/
    public static final int TYPE_COLUMN_RECOMMEND = 214;
    // 栏目类型
    /**文章*/
    public static final int TYPE_COLUMN_NEWS = 201;
    /**文章推荐子栏目*/
    public static final int TYPE_DATA_NOMAL = 0;                     //普通
    public static final int TYPE_DATA_NEWEST = 501;                  //最新
    public static final int TYPE_DATA_RECOMMEND = 502;               //推荐

    /**视频 203*/
    public static final int TYPE_COLUMN_VIDEO = 203;
    /**视频推荐子栏目*/
    public static final int TYPE_COLUMN_VIDEO_RECOMMEND = 401;//视频首页推荐
    public static final int TYPE_COLUMN_SUBSCRIBE_NUMMBER = 410;//订阅号

    /**专题*/
    public static final int TYPE_COLUMN_SPECIAL = 211;

    public static final int TYPE_COLUMN_DATA = 212;

    public static final int TYPE_COLUMN_WANGGE = 10000;

    /**栏目类型*/
    public static final int TYPE_COLUMN_FORUM = 208;
    public static final int TYPE_COLUMN_HOT = 207;
    public static final int TYPE_COLUMN_LOCAL = 205;
    public static final int TYPE_COLUMN_WEB = 206;

    public static final int TYPE_COLUMN_SELFMEDIA = 216; // 自媒体栏目
    /**
     * Has the same value, 216, as TYPE_COLUMN_SELFMEDIA, so an int comparison on a type code
     * cannot tell the two apart, and one switch cannot list both as separate cases.
     */
    public static final int TYPE_COLUMN_WEMEDIA = 216;   // 微媒体文章
    public static final int TYPE_COLUMN_WELFARE= 224;  // 福利活动
    /**订阅*/
    public static final int TYPE_COLUMN_SUBSCRIBE = 215;
    public static final int TYPE_COLUMN_FUPIN = 220;    //精准扶贫栏目
    public static final int TYPE_COLUMN_THIRD_2 = 227;
    public static final int TYPE_COLUMN_LIVE = 225;     //直播
    /**我的页面*/
    public static final int TYPE_COLUMN_BOTTOM_MY = 5003;

    public static final int TYPE_CHANNEL_NEWS_PAGE =   101;            //文章频道
    public static final int TYPE_CHANNEL_DIGITAL_NEWSPAPER = 102;      //数字报频道
    public static final int TYPE_CHANNEL_LOCAL_SERVICE = 103;          //本地服务频道
    public static final int TYPE_CHANNEL_DISCOVERY = 204;            //发现频道
    public static final int TYPE_CHANNEL_MEMBER = 218;                 //个人中心频道
    public static final int TYPE_CHANNEL_POINT_STORE = 105;            //积分商城频道
    public static final int TYPE_CHANNEL_WEB = 106;                    //第三方网页
    public static final int TYPE_CHANNEL_WENBA = 107;                  //问吧
    public static final int TYPE_CHANNEL_PS = 108;                     //品上
    /**
     * Has the same value, 5003, as TYPE_COLUMN_BOTTOM_MY, so a code of 5003 matches both
     * constants.
     */
    public static final int TYPE_CHANNEL_DISCOLSE = 5003;

    public static final int TYPE_COLUMN_MEMBER_TABLAYOUT = 1000001;           //个人中心TabLayout的Tag
    public static final int TYPE_COLUMN_MEMBER_SYSMESSAGE = 1000002;          //系统消息
    public static final int TYPE_COLUMN_MEMBER_NEWCOMMENT = 1000003;          //未读评论
    public static final int TYPE_COLUMN_MEMBER_MY_READRECORD = 1000004;       //阅读记录

    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_FOLLOW=2000001;       //我关注的话题
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_ASK=2000002;          //我的提问
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_TALK=2000003;         //我的话题
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_ANSWER=2000004;       //我的回答
    /**
     * Has the same value, 311, as TYPE_COLUMN_MEMBER_MY_WENZHENG below.
     */
    public static final int TYPE_COLUMN_MY_DORVEVO = 311;                      //我的问政

    public static final int TYPE_COLUMN_MEMBER_MY_ACTIVITY_APPLY=3000003;    //我的活动报名
    public static final int TYPE_COLUMN_MEMBER_MY_ACTIVITY_VOTE=3000004;      //我的活动投票
    public static final int TYPE_COLUMN_MEMBER_MY_INTEGRAL=3000006;          //积分页面

    /**账户订阅*/
    public static final int TYPE_COLUMN_MEMBER_MY_SUBSCRIBE_ASK=3000005;     //账户订阅

    /**我的帖子*/
    public static final int TYPE_COLUMN_SELFMEDIA_DETAIL_DYNAMIC=3000001;    //帖子列表
    public static final int TYPE_COLUMN_SELFMEDIA_DETAIL_ARTICLE=3000002;    //稿件列表

    public static final int TYPE_COLUMN_DORVEVO = 222;                //问政
    public static final int TYPE_COLUMN_ACTIVITY = 221;              //活动

    /**
     * 我的评论
     */
    public static final int TYPE_COLUMN_MEMBER_COMMENT = 303;

    //互动页面
    public static final int TYPE_INTERACTION_PAIKE = 5001;//拍客
    public static final int TYPE_INTERACTION_BAOLIAO = 5002;//爆料

    public static final int POS_TYPE_YZT = 4000;
    public static final int POS_TYPE_RMQ = 4001;
    public static final int POS_TYPE_CHANNEL_LEFT = 4002;//频道文章列表左
    public static final int POS_TYPE_CHANNEL_BOTTOM = 4003;//频道文章列表底部

    public static final int POS_TYPE_CHANNEL_LEFT_TOP = 4004;//频道左上方
    public static final int POS_TYPE_CHANNEL_RIGHT_TOP = 4005;//频道右上角

    //个人中心子栏目id
    /** 个人中心 --我的活动*/
    public static final int TYPE_COLUMN_MEMBER_MY_ACTIVITY = 314;

    /**我的收藏*/
    public static final int TYPE_COLUMN_MEMBER_COLLECT = 302;

    /**
     * 消息
     */
    public static final int TYPE_COLUMN_MEMBER_MESSAGE_MAIN = 301;

    /**阅读历史*/
    public static final int TYPE_COLUMN_MEMBER_READHISTORY = 304;

    /**二维码*/
    public static final int TYPE_COLUMN_MEMBER_QRCODE = 305;

    /**设置*/
    public static final int TYPE_COLUMN_MEMBER_SETTING = 306;

    /**意见反馈*/
    public static final int TYPE_COLUMN_MEMBER_FEEDBACK = 307;

    /**离线下载*/
    public static final int TYPE_COLUMN_MEMBER_OFFLINEDOWNLOAD = 308;

    /**我的关注*/
    public static final int TYPE_COLUMN_MEMBER_FOLLOW_REPORTER = 309;

    /**我参与的问吧*/
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_TAB = 310;

    /**我的问政*/
    public static final int TYPE_COLUMN_MEMBER_MY_WENZHENG = 311;

    public static final int TYPE_COLUMN_MEMBER_MY_HEART = 312;

    /**我搜索的*/
    public static final int TYPE_COLUMN_MEMBER_MY_SEARCH = 313;

    /** 个人中心 --关于我们*/
    public static final int TYPE_COLUMN_MEMBER_ABOUTUS = 316;

    /** 个人中心 --推荐码*/
    public static final int TYPE_COLUMN_MEMBER_INVITECODE = 317;

    /** 个人中心 --打赏记录*/
    public static final int TYPE_COLUMN_MEMBER_MY_REWARD = 318;

    /** 个人中心 --我的订单*/
    public static final int TYPE_COLUMN_MEMBER_MY_ORDERS= 319;

    //夜间模式
    public static final int TYPE_COLUMN_MEMBER_NIGHT_MODE= 315;

    /**
     * Java serialization refuses to read a stream written with a different serialVersionUID, so
     * changing this value makes Column objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = -3563794809210853295L;

    /**
     * This is the only field equals() compares.
     */
    public int columnId;

    private String columnName;  //栏目名

    public int orderId;  //排序

    /**
     * Stays 0 until setColumnVersion assigns a value.
     */
    private long columnVersion = 0;

    private String columnValue;

    public String phoneIcon;  //手机

    public String padIcon;  //pad

    public int topCount;//置顶文章数

    /**
     * Kept as text. getColumnTypeIndex turns it into an int and gives 0 when it is blank or not
     * numeric.
     */
    public String columnType;   //栏目类型 101等

    /**
     * Kept as text. setColumnStyle(int) writes the decimal form and getColumnStyleIndex parses it
     * back, so 2 goes in as "2" and comes out as 2.
     */
    public String columnStyle;   //文章显示样式

    public boolean isForbidden;

    private String CityCode;

    //标志位
    private boolean isClicked;
    private boolean isChosenColumn;         //是否被选择
    private boolean showcolumn;


    private int showReadCount;
    private int rssCount;
    private int artCount;

    public String keyword;
    public String description;//描述
    public String linkUrl;

    //地方服务的字段
    private String fullNodeName;  //完整路径
    private String sortLetters;
    private int appShow;
    private int appFixed;

    private String topPic;
    private String casNames;
    private List<HashMap<String, String>> articals;


    /**
     * Two Columns are equal when their columnId values match, whatever else differs: id 5 named
     * "A" equals id 5 named "B". For anything that is not a Column, Object.equals is identity, and
     * that object cannot be this instance, so the result is false, null included.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Column) {
            Column column = (Column) o;
            return this.columnId == column.columnId;
        }
        return super.equals(o);
    }


    /**
     * Returns this same instance, not a copy, so changes made through the result change this
     * column.
     */
    public Column getColumn() {
        return this;
    }

    /**
     * Reads the same field as isChosenColumn(). Both names return isChosenColumn, which
     * setChosenColumn writes.
     */
    public boolean isChosencolumn() {
        return isChosenColumn;
    }

    public boolean isShowcolumn() {
        return showcolumn;
    }

    public String getColumnType() {
        return columnType;
    }

    public int getTopCount() {
        return topCount;
    }

    public int getAppFixed() {
        return appFixed;
    }

    public void setAppFixed(int appFixed) {
        this.appFixed = appFixed;
    }

    public int getAppShow() {
        return appShow;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;
    }

    public int getColumnId() {
        return columnId;
    }    //这是一级栏目的 栏目id

    //手机图标为空时使用pad图标
    public String getColumnImage() {

        String image=phoneIcon;

        // If phoneIcon is blank by StringUtils.isBlank, padIcon is returned as it is, even when it
        // is also null or empty.
        if (StringUtils.isBlank(image)) {
            image = padIcon;
        }

        return image;
    }

    public String getColumnName() {
        return columnName;
    }

    public long getColumnVersion() {
        return columnVersion;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    /**
     * Alias of getTopCount. Both read topCount, which setColumnTopNum and setTopCount both write.
     */
    public int getColumnTopNum() {
        return topCount;
    }

    public String getColumnStyle() {
        return columnStyle;
    }



    public String getColumnValue() {
        return columnValue;
    }

    /**
     * Parses columnStyle as a decimal int: "3" gives 3. If columnStyle is null or "abc",
     * Integer.valueOf throws NumberFormatException. The catch prints it and the method returns 0.
     * A real style "0" and an unparsable one therefore look the same to callers.
     */
    public int getColumnStyleIndex() {
        int index=0;
        try {
            // The boxed Integer is unboxed into the int. Text outside the int range, such as
            // "3000000000", also throws and leaves 0.
            index=Integer.valueOf(columnStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Follows the same result rule as getColumnStyleIndex: "201" gives 201, and anything
     * unparsable gives 0.
     */
    public int getColumnTypeIndex() {
        int index=0;
        try {
            // The blank check skips parsing for null or blank text, so those return 0 without
            // printing a stack trace. Non-numeric text still reaches the catch.
            if(!StringUtils.isBlank(columnType)) {
                index=Integer.valueOf(columnType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }


    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnVersion(long columnVersion) {
        this.columnVersion = columnVersion;
    }

    /**
     * Stores the int in decimal text, so 2 becomes "2". It overloads the String setter above, and
     * both write columnStyle.
     */
    public void setColumnStyle(int columnStyle) {
        this.columnStyle = columnStyle+"";
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    /**
     * Writes phoneIcon, just as setPhoneIcon does. padIcon is left untouched, so getColumnImage
     * returns this value whenever it is not blank.
     */
    public void setColumnImgUrl(String columnImgUrl) {
        this.phoneIcon = columnImgUrl;
    }


    public void setColumnTopNum(int columnTopNum) {
        this.topCount = columnTopNum;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    /**
     * Sets the one flag that both isChosenColumn() and isChosencolumn() return.
     */
    public void setChosenColumn(boolean isChosenColumm) {
        this.isChosenColumn = isChosenColumm;
    }

    public void setShowcolumn(boolean showcolumn) {
        this.showcolumn = showcolumn;
    }

    public int getShowReadCount() {
        return showReadCount;
    }

    public int getRssCount() {
        return rssCount;
    }

    public int getArtCount() {
        return artCount;
    }

    public void setShowReadCount(int showReadCount) {
        this.showReadCount = showReadCount;
    }

    public void setRssCount(int rssCount) {
        this.rssCount = rssCount;
    }

    public void setArtCount(int artCount) {
        this.artCount = artCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public String getPadIcon() {
        return padIcon;
    }

    public void setPadIcon(String padIcon) {
        this.padIcon = padIcon;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Parameter starts with a capital letter, but the assignment still targets the field
     * isClicked.
     */
    public void setClicked(boolean Clicked) {
        isClicked = Clicked;
    }

    public boolean isChosenColumn() {
        return isChosenColumn;
    }

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCasNames() {
        return casNames;
    }

    public void setCasNames(String casNames) {
        this.casNames = casNames;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    /**
     * Only null falls back to columnName. An empty fullNodeName is returned as an empty string.
     * Each "->" becomes ",", so "A->B->C" gives "A,B,C". replaceAll takes a regex, and "->" has no
     * metacharacters, so it is matched literally.
     */
    public String getFullNodeName() {
        //没有完整路径时使用栏目名
        if(fullNodeName==null){
            return columnName;
        }else{
            return fullNodeName.replaceAll("->", ",");
        }
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }


    /**
     * Lists id, name, version, both icons, topCount under the label columnTopNum, type, style,
     * value, linkUrl, showcolumn, rssCount and artCount. Flags such as isClicked and the
     * local-service fields are left out.
     */
    @Override
    public String toString() {
        return "Column [columnId=" + columnId + ", columnName=" + columnName
                + ", columnVersion=" + columnVersion +", phoneIcon=" + phoneIcon + ", padIcon=" + padIcon
                + ", columnTopNum=" + topCount + ", columnType=" + columnType
                + ",columnStyle=" + columnStyle
                + ", columnValue=" + columnValue
                + ",linkUrl= " + linkUrl
                + ", showcolumn=" + showcolumn + ", rssCount="
                + rssCount +", artCount="+artCount+ "]";
    }

    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }

    public List<HashMap<String, String>> getArticals() {
        return articals;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getArticals.
     */
    public void setArticals(List<HashMap<String, String>> articals) {
        this.articals = articals;
    }
}
