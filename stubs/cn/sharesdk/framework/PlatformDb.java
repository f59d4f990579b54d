package cn.sharesdk.framework;

/** Stand-in for ShareSDK's PlatformDb: the authorised account of a platform (none here). */
public class PlatformDb {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
