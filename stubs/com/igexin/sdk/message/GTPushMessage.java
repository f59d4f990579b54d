package com.igexin.sdk.message;

/** Stand-in for Getui's base of the delivered push messages (see com.igexin.sdk.PushManager). */
public class GTPushMessage {
    protected String appid;
    protected String clientId;
    protected String pkgName;

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
