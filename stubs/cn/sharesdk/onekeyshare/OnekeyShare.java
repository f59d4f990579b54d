package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for ShareSDK's OnekeyShare (the real one shows a platform grid and shares through
 * the vendors' apps). show() builds the share parameters, lets the customise callback edit them
 * for the chosen platform, and then reports through the callback that the platform cannot be
 * reached, or that the share was cancelled when no platform was chosen.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platformName;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setPlatform(String platformName) {
        this.platformName = platformName;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    /** Whether to share without the edit page. */
    public void setSilent(boolean silent) {
    }

    /** An extra entry of the platform grid; the grid is not shown here. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener onClick) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = platformName == null ? null : ShareSDK.getPlatform(platformName);
        final Platform target = platform != null ? platform : new Platform(String.valueOf(platformName));
        if (platform != null && customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platformName == null) {
                    listener.onCancel(target, Platform.ACTION_SHARE);
                } else {
                    listener.onError(target, Platform.ACTION_SHARE,
                            new UnsupportedOperationException(platformName + " is not available in this build"));
                }
            }
        });
    }
}
