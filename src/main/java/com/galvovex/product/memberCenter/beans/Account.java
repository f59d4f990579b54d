/*
 * Models the response of an account request: a code, a message and the member record in value,
 * with Gson helpers that build Account or MemberEntity objects either from a whole JSON string or
 * from the value under one named key. checkAccountInfo restores a cached Account from a config
 * file, so callers can get the current member without a network call. getIsThirdPartyLogin and the
 * member getters read value, which stays null until Gson or a setter fills it.
 */
package com.galvovex.product.memberCenter.beans;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util3.FileUtils;
import app.util2.JsonUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so a whole account and its MemberEntity can go through Java serialization. Gson
 * fills the three private fields from the JSON keys code, msg and value by name.
 */
public class Account implements Serializable {

    private String code;
    private String msg;
    /**
     * Backs both getValue/setValue and getMember/setMember, so either pair reads or writes the
     * same object.
     */
    private MemberEntity value;
    // 第三方登录渠道
    public static final String PROVIDER_QQ = "tencent_QQ";
    public static final String PROVIDER_WECHAT = "tencent_wechat";
    public static final String PROVIDER_WEIBO = "sina_weibo";

    /**
     * Parses str as a JSON object, takes the value under the key named by type as text and hands
     * that text to Gson. A malformed str or a missing key throws JSONException, which is printed
     * and becomes a null return; Gson's own parse errors are not caught here and reach the caller.
     * Example: str {"data":{"code":"0"}} with type "data" yields an Account whose code is "0".
     */
    public static Account objectFromData(String str, String type) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(type), Account.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same key lookup as objectFromData(str, type), but the value is read as a JSON array. The
     * anonymous TypeToken subclass keeps the ArrayList<Account> element type at runtime, so Gson
     * builds Account objects rather than maps. On JSONException the result is an empty list, not
     * null.
     */
    public static List<Account> arrayAccountFromData(String str, String type) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            java.lang.reflect.Type listType = new TypeToken<ArrayList<Account>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(type), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public String getCode() {
        return code;
    }

    /**
     * 是否第三方登录
     */
    public boolean getIsThirdPartyLogin(){
        return value.isOpen != 0;
    }

    public MemberEntity getMember() {
        return value;
    }

    public String getMsg() {
        return msg;
    }

    public MemberEntity getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMember(MemberEntity value) {
        this.value = value;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setValue(MemberEntity value) {
        this.value = value;
    }

    /**
     * Deserializes the whole string as one Account with no key lookup and no exception handling; a
     * null str gives null.
     */
    public static Account objectFromData(String str) {

        return new Gson().fromJson(str, Account.class);
    }

    public static List<Account> arrayAccountFromData(String str) {
        java.lang.reflect.Type listType = new TypeToken<ArrayList<Account>>() {
        }.getType();
        List<Account> retList = new Gson().fromJson(str, listType);
        return retList;
    }

    /**
     * Member profile held under value. Gson matches each private field to the JSON key of the same
     * name, so renaming a field changes which key it reads.
     */
    public static class MemberEntity implements Serializable {
        private String uid;
        private int isDefPassword;
        private String username;
        private String userid;
        private String nickname;
        private String sex;
        private String phone;
        private String email;
        private String birthday;
        private String head;
        private String score;
        private String token;
        private int isOpen;
        private boolean isQuickLogin;

        public static MemberEntity objectFromData(String str, String type) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(type), MemberEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


        public static List<MemberEntity> arrayMemberEntityFromData(String str, String type) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                java.lang.reflect.Type listType = new TypeToken<ArrayList<MemberEntity>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(type), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public String getUid() {
            return uid;
        }

        public int getIsDefPassword() {
            return isDefPassword;
        }

        public String getUsername() {
            return username;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHead() {
            return head;
        }

        public String getScore() {
            return score;
        }

        public String getToken() {
            return token;
        }

        public int isOpen() {
            return isOpen;
        }

        public boolean isQuickLogin() {
            return isQuickLogin;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIsDefPassword(int isDefPassword) {
            this.isDefPassword = isDefPassword;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setOpen(int open) {
            isOpen = open;
        }

        public void setQuickLogin(boolean quickLogin) {
            isQuickLogin = quickLogin;
        }

        public static MemberEntity objectFromData(String str) {

            return new Gson().fromJson(str, MemberEntity.class);
        }

        public static List<MemberEntity> arrayMemberEntityFromData(String str) {
            java.lang.reflect.Type listType = new TypeToken<ArrayList<MemberEntity>>() {
            }.getType();
            List<MemberEntity> retList = new Gson().fromJson(str, listType);
            return retList;
        }
    }

    /**
     * Loads the locally cached account from a file named BaseApp.counter followed by
     * _nfaccount.txt; a counter of 3 reads 3_nfaccount.txt in the Account config directory chosen
     * through FileUtils.storageLocation. Returns null when the file is absent or its text is null,
     * empty or only whitespace. The method is synchronized on the Account class, so concurrent
     * callers read the file one at a time.
     */
    public static synchronized Account checkAccountInfo() {
        Account account = null;

        String parent_path = "FounderReader" + File.separator + "Account";
        String fileName = BaseApp.counter + "_nfaccount.txt";
        File dirFile = FileUtils.getConfigFile(ReaderApplication.getInstance(), parent_path, fileName, FileUtils.storageLocation);
        if (null != dirFile && dirFile.exists()) {
            Log.i("ExpandTextView", "accountInfo文件存在");
            String content = FileUtils.readFileToString(dirFile);
            if (null != content && !StringUtils.isBlank(content)) {
                // Converted through JsonUtils rather than the Gson helpers above, and returned at
                // once without any check on code or value.
                account = JsonUtils.fromJsonAs(content, Account.class);
                Log.i("ExpandTextView", "account===" + account.toString());
                return account;
            }
        }


        return null;
    }
}
