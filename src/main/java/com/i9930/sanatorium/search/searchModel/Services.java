package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service found by search. servicesList and isLoaded are filled on the phone once the
 * service's details arrive; they are plain fields so they survive a Gson round trip.
 */
public class Services {
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;

    private ServicesList servicesList;
    private boolean isLoaded = false;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ServicesList getServicesList() {
        return servicesList;
    }

    public void setServicesList(ServicesList servicesList) {
        this.servicesList = servicesList;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
