/*
 * Gson fills status and msg from the update's reply, and the object is read only through its two
 * getters.
 */
package com.i9930.sanatorium.profile.models.patient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/update_patient_profile.
 */
public class EditProfileResponse {
    /**
     * Null if the reply has no status key.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
