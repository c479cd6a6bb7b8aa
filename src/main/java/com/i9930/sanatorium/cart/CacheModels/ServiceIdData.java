package com.i9930.sanatorium.cart.CacheModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One service or package named by sanhc/get_service_name for the ids a guest keeps on the phone.
 * Exactly one of service_id and package_id is set. The server cart's items
 * (CartServicesNPackages) are the same data with the cart fields added.
 */
public class ServiceIdData implements Serializable {
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    @SerializedName("package_id")
    @Expose
    private String packageId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    /**
     * A whole number as a string; the logged-in cart parses it to add up the total.
     */
    @SerializedName("fees")
    @Expose
    private String fees;

    public String getServiceId() {
        return serviceId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFees() {
        return fees;
    }
}
