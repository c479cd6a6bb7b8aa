/*
 * Gson fills a search hit's doctor id and first name, and both stay null if absent.
 */
package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor found by search.
 */
public class Doctor {
    /**
     * doc_id is kept as text, not a number.
     */
    @SerializedName("doc_id")
    @Expose
    private String docId;
    @SerializedName("first_name")
    @Expose
    private String firstName;

    public String getDocId() {
        return docId;
    }

    public String getFirstName() {
        return firstName;
    }
}
