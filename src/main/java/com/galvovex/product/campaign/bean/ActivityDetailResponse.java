/*
 * Holds the details of an activity, parsed from JSON with Gson, and extends the news detail
 * response with cost, timing, sign-up, payment and shop fields. objectFromData turns a JSON string
 * into an instance and returns null when Gson rejects the text. Gson fills the fields by
 * reflection, the public ones and the private ones alike. Callers reach the private fields through
 * plain getters and setters. The nested SignFormBean and ShopsBean classes describe the entries of
 * the signForm and shops lists, and getHasEnter converts its string field to an int each time it
 * is called.
 */
package com.galvovex.product.campaign.bean;

import app.util2.StringUtils2;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailResponse extends NewsDetailResponse {
    public double cost;
    public double deposit;
    public int costType;
    public String startTime;
    public String endTime;
    public String startSignTime;
    public String endSignTime;
    public String organizer;
    public int participatorNum;  //参加人数
    public String activityStatus;  //活动状态
    public String attachments;
    public String position;
    public String entryOrder;
    public int signup;
    public int statusEntry;
    /**
     * The private fields are filled by Gson directly, since reflection ignores access, and code
     * elsewhere can reach them only through the accessors below.
     */
    private String ac_entryStatus;
    public int nameListExist;
    private String linkattr;

    /**
     * When the JSON has no such key, Gson leaves these lists null rather than empty, so callers
     * should check for null before iterating.
     */
    private List<SignFormBean> signForm;
    private List<ShopsBean> shops;

    public int score;
    private int wxPay;
    private int alipay;
    /**
     * Kept as the raw string from the JSON; getHasEnter parses it on every call and does not cache
     * the result.
     */
    private String hasEnter;
    public int limitShop;
    public int entryType;
    public String targetNum;
    public String theContentUrl;
    public int participationType;
    public String theNewsID;


    /**
     * Only IllegalArgumentException and JsonSyntaxException are caught. Any other runtime
     * exception thrown by Gson passes on to the caller.
     */
    public static ActivityDetailResponse objectFromData(String str) {
        ActivityDetailResponse objectByjson = null;
        try {
            Gson gson = new Gson();
            objectByjson = gson.fromJson(str, ActivityDetailResponse.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return objectByjson;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return objectByjson;
        }
        return objectByjson;
    }

    public String getAc_entryStatus() {
        return ac_entryStatus;
    }

    public int getAlipay() {
        return alipay;
    }

    // hasEnter arrives as a string; an empty value counts as 0
    public int getHasEnter() {
        if (StringUtils2.isEmpty(hasEnter)) {
            return 0;
        }
        // A numeric string such as "2" returns 2. Non-numeric text such as "1a" makes
        // Integer.valueOf throw NumberFormatException, which this getter does not catch.
        return Integer.valueOf(hasEnter);
    }

    public String getLinkattr() {
        return linkattr;
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public List<SignFormBean> getSignForm() {
        return signForm;
    }

    public int getSignup() {
        return signup;
    }

    public int getWxPay() {
        return wxPay;
    }

    public void setAc_entryStatus(String ac_entryStatus) {
        this.ac_entryStatus = ac_entryStatus;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public void setHasEnter(String hasEnter) {
        this.hasEnter = hasEnter;
    }

    public void setLinkattr(String linkattr) {
        this.linkattr = linkattr;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    public void setSignForm(List<SignFormBean> signForm) {
        this.signForm = signForm;
    }

    public void setSignup(int signup) {
        this.signup = signup;
    }

    public void setWxPay(int wxPay) {
        this.wxPay = wxPay;
    }

    /**
     * Describes one element of signForm. Because the class is static, Gson or any other code can
     * create it without an enclosing response.
     */
    public static class SignFormBean implements Serializable {
        private String code;
        private int type;
        private int isneed;
        private String id;
        private String tipMessage;
        private int order;
        /**
         * This list is also left null when the element has no such key in the JSON.
         */
        private List<String> option;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public int getIsneed() {
            return isneed;
        }

        public List<String> getOption() {
            return option;
        }

        public int getOrder() {
            return order;
        }

        public String getTipMessage() {
            return tipMessage;
        }

        public int getType() {
            return type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsneed(int isneed) {
            this.isneed = isneed;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Describes one element of shops. Unlike SignFormBean, this class is not static, so creating
     * it in code needs an enclosing instance, written as response.new ShopsBean().
     */
    public class ShopsBean implements Serializable{
        private int totalNum;
        private int surplusRegistNum;
        /**
         * The coordinates are kept as strings, exactly as received, so callers must parse them
         * before any numeric use.
         */
        private String longitude;
        private String latitude;
        private String positionX;
        private String shopName;
        private String telphone;
        private String shopIcon;
        private String shopID;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPositionX() {
            return positionX;
        }

        public String getShopID() {
            return shopID;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public int getSurplusRegistNum() {
            return surplusRegistNum;
        }

        public String getTelphone() {
            return telphone;
        }

        public int getTotalNum() {
            return totalNum;
        }

        /**
         * Each setter stores its argument as given, with no parsing or range check, so a value
         * such as an empty latitude passes through unchanged.
         */
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPositionX(String positionX) {
            this.positionX = positionX;
        }

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setSurplusRegistNum(int surplusRegistNum) {
            this.surplusRegistNum = surplusRegistNum;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
