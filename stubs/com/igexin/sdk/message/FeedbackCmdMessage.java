package com.igexin.sdk.message;

/** Stand-in for Getui's feedback result (action 10006). */
public class FeedbackCmdMessage extends GTCmdMessage {
    protected String taskId;
    protected String actionId;
    protected String result;
    protected long timeStamp;

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
