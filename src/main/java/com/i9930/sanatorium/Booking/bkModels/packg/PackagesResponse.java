/*
 * Gson model of the package search reply; data holds PackagesData entries and stays null if the
 * key is missing.
 */
package com.i9930.sanatorium.Booking.bkModels.packg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/search_packages: status 10007 with the package(s) found.
 */
public class PackagesResponse {
    /**
     * Integer rather than int, so a reply without status gives null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<PackagesData> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<PackagesData> getData() {
        return data;
    }
}
