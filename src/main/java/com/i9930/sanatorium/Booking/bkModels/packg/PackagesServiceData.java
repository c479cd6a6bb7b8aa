/*
 * Gson model holding only a service name, filled from service_name inside a package's data2.
 */
package com.i9930.sanatorium.Booking.bkModels.packg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service included in a package.
 */
public class PackagesServiceData {
    @SerializedName("service_name")
    @Expose
    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }
}
