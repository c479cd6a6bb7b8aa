package com.i9930.sanatorium;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.search.searchModel.Doctor;
import com.i9930.sanatorium.search.searchModel.PackagesList;
import com.i9930.sanatorium.search.searchModel.Services;

import java.util.List;

/**
 * Reply of sanhc/search_organisation_service for one organisation: status 1 with its services,
 * doctors and packages. The keys are those of the search's SearchResponse on the same endpoint.
 */
public class OrgSearchResp {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("service")
    @Expose
    private List<Services> service = null;
    @SerializedName("doctor")
    @Expose
    private List<Doctor> doctor = null;
    @SerializedName("package_list")
    @Expose
    private List<PackagesList> packageList = null;

    public Integer getStatus() {
        return status;
    }

    public List<Services> getService() {
        return service;
    }

    public List<Doctor> getDoctor() {
        return doctor;
    }

    public List<PackagesList> getPackage() {
        return packageList;
    }
}
