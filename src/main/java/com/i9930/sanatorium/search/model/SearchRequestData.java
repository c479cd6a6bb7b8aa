/*
 * Body built with two setters and serialized by Gson; there are no getters, so the object is only
 * written.
 */
package com.i9930.sanatorium.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of sanhc/search_organisation_service. limit_ar is [limit, offset] as strings.
 */
public class SearchRequestData {
    @SerializedName("keyword")
    @Expose
    private String keyword;
    /**
     * For example, {"10","20"} asks for ten rows after skipping twenty.
     */
    @SerializedName("limit_ar")
    @Expose
    private String[] limit_ar;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit_ar(String[] limit_ar) {
        this.limit_ar = limit_ar;
    }
}
