package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (the real one signs in and shares through the vendors' apps
 * and servers, which cannot be had here). Sign-in ends in onCancel (as when the user backs out of
 * the vendor's page) unless a test sets the account it ends with, through the listener, on the
 * main thread.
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

    /**
     * The vendor account a sign-in ends with: none (the user backs out) unless a test sets one,
     * its id and the profile the vendor hands over.
     */
    public static String signedInUserId;
    public static HashMap<String, Object> signedInProfile;

    /** Sign-in and user info: reports the account set above, or that the user cancelled. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedInUserId == null) {
                    target.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                db.userId = signedInUserId;
                db.userName = String.valueOf(signedInProfile.get("nickname"));
                target.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(signedInProfile));
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
