package com.galvovex.product.newsdetail.bean;

/**
 * Reply of the counts request of an article (阅读数); Gson fills it by field name.
 */
public class CountsBean {
    private int countClick;

    public int getCountClick() {
        return countClick;
    }

    @Override
    public String toString() {
        return "CountsBean{countClick=" + countClick + "}";
    }
}
