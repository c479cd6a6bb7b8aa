/*
 * Gson parses the organisation-card reply into a status plus one Organisation, the same class that
 * search results use.
 */
package com.i9930.sanatorium.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.search.searchModel.Organisation;

/**
 * Reply of sanhc/search_organisation_card: status 1 with the organisation's card.
 */
public class OrgResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Null when the reply has no org object, so check it before reading the card.
     */
    @SerializedName("org")
    @Expose
    private Organisation org;

    public Integer getStatus() {
        return status;
    }

    public Organisation getOrg() {
        return org;
    }
}
