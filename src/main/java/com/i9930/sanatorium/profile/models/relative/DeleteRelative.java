/*
 * Gson reads the single status of a delete reply, and there is no setter.
 */
package com.i9930.sanatorium.profile.models.relative;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/delete_relative_details: 10100 deleted, 10101 not deleted.
 */
public class DeleteRelative {
    /**
     * Null when status is absent.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
