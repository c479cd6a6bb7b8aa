/*
 * Holds a payment request that Gson writes under the snake_case keys named on each field. The
 * twelve-argument constructor fills every field, and the getters read most of them back. Every
 * value, including amounts and flags, is a String, so callers format numbers and booleans as text
 * before building it.
 */
package com.i9930.sanatorium.checkout.model;

import com.google.gson.annotations.SerializedName;

public class PaymentBody {
    /**
     * Sent as a JSON string, for example "500" rather than 500, because the field is a String.
     */
    @SerializedName("amount")
    String amount;
    @SerializedName("currency")
    String currency;
    @SerializedName("email")
    String email;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("name")
    String name;
    @SerializedName("token")
    String token;
    @SerializedName("user_id")
    String userId;
    @SerializedName("person_id")
    String personId;
    @SerializedName("payment_mode_id")
    String paymentModeId;
    @SerializedName("receipt")
    String receipt;
    @SerializedName("payment_capture")
    String payment_capture;
    @SerializedName("coupon_applied")
    String isCouponApplied;

    /**
     * Arguments bind by position and all twelve are Strings. Swapping two of them, such as userId
     * and personId, still compiles but sends each value under the other's key.
     */
    public PaymentBody(String amount, String currency, String email,
                       String mobile, String name, String token,
                       String userId, String personId, String paymentModeId,
                       String receipt, String payment_capture,
                       String isCouponApplied) {
        this.amount = amount;
        this.currency = currency;
        this.email = email;
        this.mobile = mobile;
        this.name = name;
        this.token = token;
        this.userId = userId;
        this.personId = personId;
        this.paymentModeId = paymentModeId;
        this.receipt = receipt;
        this.payment_capture = payment_capture;
        this.isCouponApplied = isCouponApplied;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPaymentModeId() {
        return paymentModeId;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getPayment_capture() {
        return payment_capture;
    }
}
