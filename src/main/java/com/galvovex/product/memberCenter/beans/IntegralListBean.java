/*
 * Holds the parsed score history as a list of entries, each giving the points scored, the event
 * text and its time as a string.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * The member's score history: one entry per scoring event.
 */
public class IntegralListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int score;
        private String event;
        private String msTime;

        public int getScore() {
            return score;
        }

        public String getEvent() {
            return event;
        }

        public String getMsTime() {
            return msTime;
        }
    }
}
