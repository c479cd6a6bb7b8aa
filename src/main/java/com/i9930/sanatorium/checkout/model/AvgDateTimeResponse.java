/*
 * Gson fills both fields from the reply, and with no setters the object is only ever read.
 */
package com.i9930.sanatorium.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/get_avg_time_date: 10100 with the entries, 10101 none, 10002 session expired.
 */
public class AvgDateTimeResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Left null when the reply has no avg_date_time_data key, so test for null before calling
     * isEmpty.
     */
    @SerializedName("avg_date_time_data")
    @Expose
    private List<AvgDateTimeData> avgDateTimeData = null;

    public Integer getStatus() {
        return status;
    }

    public List<AvgDateTimeData> getAvgDateTimeData() {
        return avgDateTimeData;
    }
}
