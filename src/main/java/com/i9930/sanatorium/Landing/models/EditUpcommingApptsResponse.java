/*
 * Gson model of the single-appointment reply; data is one EditUpcommingApptsData object, not a
 * list.
 */
package com.i9930.sanatorium.Landing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/set_single_app_details: status 10100 with one appointment record in data.
 */
public class EditUpcommingApptsResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private EditUpcommingApptsData data;

    public Integer getStatus() {
        return status;
    }

    public EditUpcommingApptsData getData() {
        return data;
    }
}
