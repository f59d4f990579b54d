/*
 * Holds the parsed list of the member's feedback entries, each with its text, creation time, reply
 * text and reply time, plus lists of picture addresses and video objects.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's feedback and tip-offs, each with its pictures, videos and the editors' reply.
 */
public class MyFeedBackBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String createTime;
        private String reply;
        private String replyTime;
        /**
         * Both media lists start as empty lists, so a reader of these getters sees an empty list
         * when the fields are never assigned.
         */
        private ArrayList<String> pics = new ArrayList<>();
        private List<VideosBean> videos = new ArrayList<>();

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }
    }

    /**
     * Wraps one video address; videos holds these objects, while pics holds plain strings.
     */
    public static class VideosBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
