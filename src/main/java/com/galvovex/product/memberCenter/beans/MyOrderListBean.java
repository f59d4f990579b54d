package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * Reply of the "my activity orders" request.
 */
public class MyOrderListBean {
    private List<OrderInfoDataBean> data;

    public List<OrderInfoDataBean> getData() {
        return data;
    }
}
