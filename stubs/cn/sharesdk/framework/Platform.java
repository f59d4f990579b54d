package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (the real one signs in and shares through the vendors' apps
 * and servers, which cannot be had here). It holds no account: sign-in and sharing end in
 * onError through the listener, on the main thread.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What a share sends; the app's customise callback may change it before it goes. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether sign-in goes through the vendor's app; no vendor app is reached either way. */
    public void SSOSetting(boolean disabled) {
    }

    /** No account has been authorised here. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    /** Sign-in and user info: reports that the platform cannot be reached. */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    void fail(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action,
                        new UnsupportedOperationException(name + " is not available in this build"));
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
