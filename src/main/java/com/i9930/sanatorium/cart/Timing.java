/*
 * Serializable holder for one cart booking's appointment date, appointment time, cart inventory id
 * and relative id, all kept as strings. Gson reads and writes each field under the snake_case key
 * named in its SerializedName annotation, so the T-suffixed Java names never appear in the JSON.
 * Implementing Serializable lets an instance be written whole with Java serialization, since every
 * field is a String. The constructor sets all four fields in that order and setters allow later
 * changes.
 */
package com.i9930.sanatorium.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Timing implements Serializable {

    @SerializedName("app_date")
    String appDateT;

    @SerializedName("app_time")
    String appTimeT;

    @SerializedName("cart_inventory_id")
    String cartInventoryIdT;

    @SerializedName("relative_id")
    String relativeIdT;

    public Timing(String appDateT, String appTimeT, String cartInventoryIdT, String relativeIdT) {
        this.appDateT = appDateT;
        this.appTimeT = appTimeT;
        this.cartInventoryIdT = cartInventoryIdT;
        this.relativeIdT = relativeIdT;
    }

    public String getAppDateT() {
        return appDateT;
    }

    public void setAppDateT(String appDateT) {
        this.appDateT = appDateT;
    }

    public String getAppTimeT() {
        return appTimeT;
    }

    public void setAppTimeT(String appTimeT) {
        this.appTimeT = appTimeT;
    }

    public String getCartInventoryIdT() {
        return cartInventoryIdT;
    }

    public void setCartInventoryIdT(String cartInventoryIdT) {
        this.cartInventoryIdT = cartInventoryIdT;
    }

    public String getRelativeIdT() {
        return relativeIdT;
    }

    public void setRelativeIdT(String relativeIdT) {
        this.relativeIdT = relativeIdT;
    }
}
