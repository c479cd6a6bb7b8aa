package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesData;

import java.util.List;

/**
 * Reply of sanhc/search_service_doctor, search_service_doctor_ease and search_organisation_all:
 * status 10007 with the services (and, for an organisation, its packages), 0 for none. Also the
 * element of the search's specific-services section: one service, its id and name, as Services.
 */
public class SpecServices extends Services {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("services")
    @Expose
    private List<ServicesList> services = null;
    @SerializedName("packages")
    @Expose
    private List<PackagesData> packages = null;

    public Integer getStatus() {
        return status;
    }

    public List<ServicesList> getServices() {
        return services;
    }

    public List<PackagesData> getPackages() {
        return packages;
    }
}
