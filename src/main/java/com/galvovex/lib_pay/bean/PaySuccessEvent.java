package com.galvovex.lib_pay.bean;

/**
 * Result of a third-party payment, posted (sticky) on the event bus: payType names the channel
 * ("wxpay"), certificateId is the payment's voucher and stays null when nothing was paid.
 */
public class PaySuccessEvent {
    private String payType;
    private String certificateId;

    public PaySuccessEvent(String payType, String certificateId) {
        this.payType = payType;
        this.certificateId = certificateId;
    }

    public String getPayType() {
        return payType;
    }

    public String getCertificateId() {
        return certificateId;
    }
}
