/*
 * Holds the parsed system messages in a public list whose entries each give a message's content
 * and time as strings.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * System messages of the member center.
 */
public class SysMsgResponse {
    public List<ListBean> list;

    public static class ListBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
