package com.galvovex.product.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自媒体号影响力榜 (xyRank): a status code, a message and the ranked accounts.
 */
public class EffectListBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ranked account: its place, id, name, icon and influence score.
     */
    public static class DataBean implements Serializable {

        private int rank;
        private int id;
        private String topic;
        private String icon;
        private int influence;

        public int getRank() {
            return rank;
        }

        public int getId() {
            return id;
        }

        public String getTopic() {
            return topic;
        }

        public String getIcon() {
            return icon;
        }

        public int getInfluence() {
            return influence;
        }
    }
}
