package com.i9930.sanatorium.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Landing.models.UpcommingAppointmentData;

/**
 * An appointment record as the appointment lists send it. It is an UpcommingAppointmentData with
 * the doctor's name added, so NewAppointmentsFullActivity can open it like any other row.
 */
public class NewAppointData extends UpcommingAppointmentData {
    @SerializedName("doc_name")
    @Expose
    private String docName;

    public String getDocName() {
        return docName;
    }
}
