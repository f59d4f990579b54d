package com.galvovex.product.memberCenter.beans;

/**
 * Outcome of an account request: code "1" is success, anything else a failure described by
 * error or msg.
 */
public class ResultBean {
    public String code;
    public String msg;
    public Object error;

    public boolean isSuccess() {
        return "1".equals(code);
    }
}
