package com.galvovex.product.memberCenter.beans;

/**
 * The member's invitation code.
 */
public class InvitationCodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
