/*
 * Gson parses the whole get_person reply into status, msg, the patient record and the relatives
 * list, and the object is only read.
 */
package com.i9930.sanatorium.profile.models.patient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.profile.models.relative.FetchRelativesData;

import java.util.List;

/**
 * Reply of sanhc/get_person: the patient under "data" and the patient's relatives under "data2".
 */
public class ProfileDetailsResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no data object.
     */
    @SerializedName("data")
    @Expose
    private ProfileDetailsData data;
    /**
     * Left null, not empty, when data2 is absent, so check for null before iterating.
     */
    @SerializedName("data2")
    @Expose
    private List<FetchRelativesData> data2 = null;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ProfileDetailsData getData() {
        return data;
    }

    public List<FetchRelativesData> getData2() {
        return data2;
    }
}
