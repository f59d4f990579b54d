package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's ShortMessage platform (see Platform). */
public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }
}
