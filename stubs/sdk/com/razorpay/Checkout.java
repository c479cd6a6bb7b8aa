/*
 * Plain stand-in for Razorpay's Checkout (billing SDK com.razorpay:checkout), which isn't
 * available here. It takes no payment and always answers unpaid: open() reports
 * onPaymentError to the activity on the main looper.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    /** Error code the real SDK gives when the payment is not completed. */
    public static final int PAYMENT_CANCELED = 0;

    private String keyId;

    public Checkout() {
    }

    /** Nothing to preload in the stand-in. */
    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Answers unpaid: the activity, which implements PaymentResultWithDataListener, gets
     * onPaymentError with the order id of the options.
     */
    public void open(final Activity activity, JSONObject options) {
        final PaymentData data = new PaymentData(options.optString("order_id", null), null, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof PaymentResultWithDataListener) {
                    ((PaymentResultWithDataListener) activity).onPaymentError(PAYMENT_CANCELED,
                            "Payment cancelled", data);
                }
            }
        });
    }
}
