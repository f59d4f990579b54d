package com.galvovex.product.memberCenter.beans;

/**
 * Reply of the order-detail request: code 200 with the order in data.
 */
public class OrderInfoBean {
    private int code;
    private OrderInfoDataBean data;

    public int getCode() {
        return code;
    }

    public OrderInfoDataBean getData() {
        return data;
    }
}
