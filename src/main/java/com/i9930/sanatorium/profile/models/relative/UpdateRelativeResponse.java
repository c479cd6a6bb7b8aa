/*
 * Gson reads the single status of an update reply, and the class holds nothing else.
 */
package com.i9930.sanatorium.profile.models.relative;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/update_relative: 10100 updated, 10101 not updated.
 */
public class UpdateRelativeResponse {
    /**
     * Null if the reply lacks status.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
