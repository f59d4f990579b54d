package com.igexin.sdk.message;

/** Stand-in for Getui's set-tag (action 10009) result. */
public class SetTagCmdMessage extends GTCmdMessage {
    protected String sn;
    protected String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
