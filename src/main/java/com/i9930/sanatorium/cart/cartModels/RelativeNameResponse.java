/*
 * Gson model of the relative-names reply; relative_name becomes a list of RelativeNameData, or
 * stays null when the key is absent.
 */
package com.i9930.sanatorium.cart.cartModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/get_relative_names: 10100 with the user's relatives, 10101 none, 10002 session
 * expired.
 */
public class RelativeNameResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Each element is parsed with the field names RelativeNameData inherits.
     */
    @SerializedName("relative_name")
    @Expose
    private List<RelativeNameData> relativeName = null;

    public Integer getStatus() {
        return status;
    }

    public List<RelativeNameData> getRelativeName() {
        return relativeName;
    }
}
