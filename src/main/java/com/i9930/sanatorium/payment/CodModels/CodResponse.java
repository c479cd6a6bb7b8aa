package com.i9930.sanatorium.payment.CodModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status and message reply shared by several calls: sanhc/payment (cash, mode 1: 1 placed, 10101
 * failed, 10002 session expired), sanhc/fetch_coupon_code (10007 found, with disc_price the
 * amount after the discount; 1 with a message), sanhc/book_appointment (10100 booked, 10 slot
 * taken, 0 session expired), sanhc/add_prescription (1 added) and sanhc/add_relative_to_cart.
 */
public class CodResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("disc_price")
    @Expose
    private String discPrice;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getDiscPrice() {
        return discPrice;
    }
}
