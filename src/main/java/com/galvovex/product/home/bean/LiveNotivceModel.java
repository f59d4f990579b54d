package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One announced live broadcast (直播预告): its live item id, title, start time and type.
 */
public class LiveNotivceModel implements Serializable {
    public int fileId;
    public String title;
    public String startTime;
    public int type;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Answer of the live-notice request.
     */
    public static class LiveNotivceResponse implements Serializable {
        public ArrayList<LiveNotivceModel> list;
    }
}
