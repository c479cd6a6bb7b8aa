/*
 * Plain stand-in for Razorpay's PaymentData (billing SDK com.razorpay:checkout), which isn't
 * available here. The stand-in Checkout always answers unpaid, so payment id and signature stay
 * null.
 */
package com.razorpay;

public class PaymentData {
    private final String orderId;
    private final String paymentId;
    private final String signature;

    PaymentData(String orderId, String paymentId, String signature) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSignature() {
        return signature;
    }
}
