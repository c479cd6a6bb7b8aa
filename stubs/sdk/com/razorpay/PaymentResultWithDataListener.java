/*
 * Plain stand-in for Razorpay's result listener (billing SDK com.razorpay:checkout), which isn't
 * available here. The stand-in Checkout always answers unpaid, through onPaymentError.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
