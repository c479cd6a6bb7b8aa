package com.i9930.sanatorium.Booking.bkModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/add_into_cart. Status 10005 means the item was added; any other status comes
 * with a message for the user.
 */
public class AddToCartResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
