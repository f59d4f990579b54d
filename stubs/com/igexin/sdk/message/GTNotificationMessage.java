package com.igexin.sdk.message;

/** Stand-in for Getui's notification message. */
public class GTNotificationMessage extends GTTransmitMessage {
    protected String title;
    protected String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
