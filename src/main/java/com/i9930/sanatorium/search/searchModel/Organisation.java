/*
 * Read-only record that Gson fills for each organisation hit and for the organisation card. Every
 * value is a String reached through a getter, and an absent key leaves it null. It holds the name,
 * three address lines, city, state and a from and to time.
 */
package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An organisation found by search, and its card (sanhc/search_organisation_card).
 */
public class Organisation {
    @SerializedName("org_id")
    @Expose
    private String orgId;
    @SerializedName("corporate_name")
    @Expose
    private String corporateName;
    /**
     * addl1 to addl3 are separate lines, and joining them with city and state is left to the
     * caller.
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
     * from_time and to_time stay as the server's text, and nothing here parses or compares them.
     */
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;

    public String getOrgId() {
        return orgId;
    }

    public String getCorporateName() {
        return corporateName;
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

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
