package cn.sharesdk.framework;

/** Stand-in for ShareSDK's PlatformDb: the authorised account of a platform (set by Platform.showUser). */
public class PlatformDb {
    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
