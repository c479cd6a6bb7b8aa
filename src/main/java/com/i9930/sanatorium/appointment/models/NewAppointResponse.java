package com.i9930.sanatorium.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the appointment list endpoints (get_relative_appointments, list_patient_appointment,
 * list_patient_appointment_old): status 10100 with the appointments, 10002 for an expired session.
 */
public class NewAppointResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("new_appoint_data")
    @Expose
    private List<NewAppointData> newAppointData = null;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<NewAppointData> getNewAppointData() {
        return newAppointData;
    }
}
