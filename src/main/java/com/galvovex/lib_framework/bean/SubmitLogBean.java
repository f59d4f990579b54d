package com.galvovex.lib_framework.bean;

/**
 * One traced request of the task (points) client: what was sent, by whom, and what came back.
 * Serialised to JSON and uploaded by TaskSubmitUtil.
 */
public class SubmitLogBean {
    private String url;
    private String userId;
    private String deviceNo;
    private String params;
    private String reqTime;
    private String resp;
    private String respTime;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public void setRespTime(String respTime) {
        this.respTime = respTime;
    }
}
