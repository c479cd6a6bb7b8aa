package com.i9930.sanatorium.payment.payModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/transaction_of_orders_android (10100 recorded) and of
 * sanhc/transaction_of_orders_razorpay, whose body the app does not read.
 */
public class TransactionOfOrdersResponse {
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
