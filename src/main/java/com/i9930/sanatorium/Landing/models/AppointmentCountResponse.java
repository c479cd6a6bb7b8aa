package com.i9930.sanatorium.Landing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the count endpoints (get_cart_count, appointment_count_attended,
 * appointment_count_not_attended): status 10100 with count, 10101 for none.
 */
public class AppointmentCountResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("count")
    @Expose
    private Integer count;

    public Integer getStatus() {
        return status;
    }

    public Integer getCount() {
        return count;
    }
}
