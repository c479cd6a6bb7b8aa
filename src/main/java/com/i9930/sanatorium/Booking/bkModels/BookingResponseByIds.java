/*
 * Gson model of the landing search reply: status and data are filled from the JSON keys in
 * SerializedName and read back through getters.
 */
package com.i9930.sanatorium.Booking.bkModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.search.searchModel.ServicesList;

import java.util.List;

/**
 * Reply of sanhc/landing_result_search: status 1 with the matching services, 0 for none.
 */
public class BookingResponseByIds {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<ServicesList> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<ServicesList> getData() {
        return data;
    }
}
