/*
 * Result envelope passed between the client and a web page: a numeric code, a message, and either
 * JSON-object data or string data, with isJsonData telling which one is meant. Each static factory
 * starts from the no-argument constructor, which presets success, and then overwrites fields.
 */
package com.galvovex.lib_webview.bean;

import org.json.JSONObject;

/**
 * Description: Client与Js间通信的数据格式
 */
public class MutualData {

    public static final int CODE_OK = 0;//成功码
    public static final String MSG_OK = "操作成功";//成功提示信息
    public static final int CODE_ERROR = -1;//失败码
    public static final String MSG_ERROR = "操作失败";//失败提示信息

    private int code;//结果码
    private String msg;//结果提示信息
    private JSONObject objectData;//若检测到返回数据是json对象，将其包装为JsonObject对象
    private String strData;//否则包装为String类型数据
    /**
     * Only createMutualData(JSONObject) or setJsonData sets this to true, so the four-argument
     * constructor and the string factory both leave it false and readers that check this flag
     * should look at strData.
     */
    private boolean isJsonData = false;

    /**
     * Sets the four values as given but leaves the JSON flag false, so an object passed here still
     * reads as non-JSON until setJsonData(true) is called.
     */
    public MutualData(int code, String msg, JSONObject objectData, String strData) {
        this.code = code;
        this.msg = msg;
        this.objectData = objectData;
        this.strData = strData;
    }

    public MutualData() {
        code = CODE_OK;
        msg = MSG_OK;
        isJsonData = false;
    }

    /**
     * @Description 创建无携带数据的默认成功对象
     */
    public static MutualData createEmptyMutualData(){
        // The constructor already sets CODE_OK and MSG_OK, so the two setters below only repeat
        // that, and both data fields stay null.
        MutualData mutualData = new MutualData();
        mutualData.setCode(CODE_OK);
        mutualData.setMsg(MSG_OK);
        return mutualData;
    }

    /**
     * @Description 创建携带对象数据的默认成功对象
     */
    public static MutualData createMutualData(JSONObject object){
        MutualData mutualData = new MutualData();
        mutualData.setObjectData(object);
        mutualData.setJsonData(true);
        mutualData.setCode(CODE_OK);
        mutualData.setMsg(MSG_OK);
        return mutualData;
    }

    /**
     * @Description 创建携带字串数据的默认成功对象
     */
    public static MutualData createMutualData(String strData) {
        MutualData mutualData = new MutualData();
        mutualData.setStrData(strData);
        mutualData.setCode(CODE_OK);
        mutualData.setMsg(MSG_OK);
        return mutualData;
    }

    /**
     * @Description 创建默认失败对象
     */
    public static MutualData createFailData() {
        // Starts from the success defaults and overwrites them with CODE_ERROR (-1) and MSG_ERROR,
        // leaving both data fields null.
        MutualData mutualData = new MutualData();
        mutualData.setCode(CODE_ERROR);
        mutualData.setMsg(MSG_ERROR);
        return mutualData;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getObjectData() {
        return objectData;
    }

    public String getStrData() {
        return strData;
    }

    public boolean isJsonData() {
        return isJsonData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setJsonData(boolean jsonData) {
        isJsonData = jsonData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObjectData(JSONObject objectData) {
        this.objectData = objectData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public String toJson() {
        return "";
    }

    @Override
    public String toString() {
        return "MutualData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", objectData=" + objectData +
                ", strData=" + strData +
                '}';
    }
}
