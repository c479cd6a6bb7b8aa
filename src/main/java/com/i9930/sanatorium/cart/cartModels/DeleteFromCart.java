package com.i9930.sanatorium.cart.cartModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/delete_from_cart. Status 10100 means the item was removed; any other status
 * comes with a message for the user.
 */
public class DeleteFromCart {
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
