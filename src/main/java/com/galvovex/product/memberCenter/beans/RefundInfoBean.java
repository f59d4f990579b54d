package com.galvovex.product.memberCenter.beans;

/**
 * Reply of a refund application; code 200 is success.
 */
public class RefundInfoBean {
    private int code;

    public int getCode() {
        return code;
    }
}
