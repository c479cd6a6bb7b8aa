package com.i9930.sanatorium;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/fetch_organisation_profile: status 1 with the organisation in data and its doctor
 * and service counts.
 */
public class OrgRespModel {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("doc_num")
    @Expose
    private int docNum;
    @SerializedName("service_num")
    @Expose
    private int serviceNum;
    @SerializedName("data")
    @Expose
    private OrgData data;

    public Integer getStatus() {
        return status;
    }

    public int getDocNum() {
        return docNum;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public OrgData getData() {
        return data;
    }

    /**
     * The organisation's name, its picture URLs and its coordinates as JSON-array text, e.g.
     * "[\"12.97\",\"77.59\"]".
     */
    public static class OrgData {
        @SerializedName("corporate_name")
        @Expose
        private String corporateName;
        @SerializedName("links")
        @Expose
        private List<String> links = null;
        @SerializedName("cord_string")
        @Expose
        private String cordString;

        public String getCorporateName() {
            return corporateName;
        }

        public List<String> getLinks() {
            return links;
        }

        public String getCordString() {
            return cordString;
        }
    }
}
