package com.igexin.sdk.message;

/** Stand-in for Getui's bind-alias (action 10010) result. */
public class BindAliasCmdMessage extends GTCmdMessage {
    protected String sn;
    protected String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
