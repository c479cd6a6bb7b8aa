package com.i9930.sanatorium.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of edit_appointment and cancel_appointment_patient: status 10100 done, 3 refused (within
 * 24 h), 10101 unable, 10002 session expired, with a msg.
 */
public class SaveEditedUpcommingApptsResponse {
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
