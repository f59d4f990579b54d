/*
 * Maps the live room's gift list reply: a status code at the top and, under data, the list of
 * gifts, each with id, name, icon address, score and an isSelected flag.
 */
package com.galvovex.product.newsdetail.bean;

import java.util.List;

/**
 * Reply of the live room's gift list (liveConf): code 200 on success, data.presents the gifts.
 */
public class ObraRenPopuGiftListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getData() and getPresents() stay null when the reply lacks the data or presents key, and
         * any int missing from a gift reads 0.
         */
        private List<PresentsBean> presents;

        public List<PresentsBean> getPresents() {
            return presents;
        }

        public static class PresentsBean {
            private int id;
            private String name;
            private String iconUrl;
            /** 所需积分 */
            private int score;
            /** 1 = 默认选中 */
            private int isSelected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public int getScore() {
                return score;
            }

            public int getIsSelected() {
                return isSelected;
            }
        }
    }
}
