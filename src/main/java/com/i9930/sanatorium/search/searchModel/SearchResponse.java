/*
 * Gson parses one search page into five typed result lists plus status and the total count. A list
 * whose key is absent stays null, not empty.
 */
package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/search_organisation_service: status 1 with one page of each kind of result, or
 * 0 for none. size is the total number of matches, used for paging.
 */
public class SearchResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("service")
    @Expose
    private List<Services> service = null;
    /**
     * Elements are SpecServices, a subclass of Services, so each reads service_id and
     * service_name. Its status, services and packages fields stay null unless the element carries
     * those keys.
     */
    @SerializedName("spec_services")
    @Expose
    private List<SpecServices> specServices = null;
    @SerializedName("doctor")
    @Expose
    private List<Doctor> doctor = null;
    @SerializedName("organisation")
    @Expose
    private List<Organisation> organisation = null;
    @SerializedName("package_list")
    @Expose
    private List<PackagesList> packageList = null;
    /**
     * A primitive int, so a missing size reads as 0. With ten rows a page, a size of 25 needs
     * three pages, at offsets 0, 10 and 20.
     */
    @SerializedName("size")
    @Expose
    private int size;

    public Integer getStatus() {
        return status;
    }

    public List<Services> getService() {
        return service;
    }

    public List<SpecServices> getSpecServices() {
        return specServices;
    }

    public List<Doctor> getDoctor() {
        return doctor;
    }

    public List<Organisation> getOrganisation() {
        return organisation;
    }

    public List<PackagesList> getPackageList() {
        return packageList;
    }

    public int getSize() {
        return size;
    }
}
