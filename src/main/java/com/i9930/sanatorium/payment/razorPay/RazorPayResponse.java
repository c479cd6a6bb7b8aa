package com.i9930.sanatorium.payment.razorPay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/payment for Razorpay (JSON body, mode 5): the order the server made, a message
 * shown as the payment's description, and the secret key.
 */
public class RazorPayResponse {
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("order_id")
    @Expose
    private OrderId orderId;
    @SerializedName("secret_key")
    @Expose
    private String secretKey;

    public String getMsg() {
        return msg;
    }

    public OrderId getOrderId() {
        return orderId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * The Razorpay order: its id and currency.
     */
    public static class OrderId {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("currency")
        @Expose
        private String currency;

        public String getId() {
            return id;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
