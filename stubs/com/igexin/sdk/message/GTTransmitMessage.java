package com.igexin.sdk.message;

/** Stand-in for Getui's pass-through message. */
public class GTTransmitMessage extends GTPushMessage {
    protected String taskId;
    protected String messageId;
    protected byte[] payload;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
