package com.galvovex.communicate_core.bean;

/**
 * A sunshine account followed or unfollowed in a module, handed to the subscribe service.
 */
public class XysSubCommBean {
    private final int xyID;
    private final String topic;
    private final String icon;
    private final boolean subscribe;

    public XysSubCommBean(int xyID, String topic, String icon, boolean subscribe) {
        this.xyID = xyID;
        this.topic = topic;
        this.icon = icon;
        this.subscribe = subscribe;
    }

    public int getXyID() {
        return xyID;
    }

    public String getTopic() {
        return topic;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
