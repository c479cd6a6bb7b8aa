/*
 * Gson model of one package. Each String field is copied as sent from the JSON key in its
 * SerializedName, and the included services arrive as a nested list of PackagesServiceData. There
 * are getters only, so values are set by parsing alone.
 */
package com.i9930.sanatorium.Booking.bkModels.packg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bookable package with its organisation, hours, address and the services it includes
 * (data2).
 */
public class PackagesData {
    @SerializedName("package_id")
    @Expose
    private String packageId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text; nothing here parses or checks it as a number, so any arithmetic needs a parse
     * by the caller.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Also raw text, so comparing price and mrp needs both parsed first.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("corporate_name")
    @Expose
    private String corporateName;
    /**
     * start_time and end_time are stored exactly as the server formats them; no time format is
     * checked here.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * addl1 to addl3, city and state are separate strings; a caller showing one address has to
     * join them itself.
     */
    @SerializedName("addl1")
    @Expose
    private String addl1;
    @SerializedName("addl2")
    @Expose
    private String addl2;
    @SerializedName("addl3")
    @Expose
    private String addl3;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Left null when data2 is absent, and empty when the server sends an empty array.
     */
    @SerializedName("data2")
    @Expose
    private List<PackagesServiceData> data2 = null;

    public String getPackageId() {
        return packageId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddl1() {
        return addl1;
    }

    public String getAddl2() {
        return addl2;
    }

    public String getAddl3() {
        return addl3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public List<PackagesServiceData> getData2() {
        return data2;
    }
}
