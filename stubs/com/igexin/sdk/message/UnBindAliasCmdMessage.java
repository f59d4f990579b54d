package com.igexin.sdk.message;

/** Stand-in for Getui's unbind-alias (action 10011) result. */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    protected String sn;
    protected String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
