package com.i9930.sanatorium.Landing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the server's appointments answer: lists of past and upcoming appointments, two counts, a
 * status and a message, all filled by Gson from the named keys. It implements Serializable, and
 * its element type UpcommingAppointmentData does too, so the whole answer can travel in an Intent
 * extra or a Bundle.
 */
public class UpcommingAppointmentResponse implements Serializable {
    /**
     * Stays null when the key is absent, so callers must check for null before iterating.
     */
    @SerializedName("past_appointments")
    @Expose
    private List<UpcommingAppointmentData> pastAppointments = null;
    @SerializedName("upcoming_appointments")
    @Expose
    private List<UpcommingAppointmentData> upcomingAppointments = null;
    /**
     * Primitive int, so a missing pend_num reads as 0, while a missing status reads as null.
     */
    @SerializedName("pend_num")
    @Expose
    private int pendNum;
    @SerializedName("att_num")
    @Expose
    private int attNum;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public List<UpcommingAppointmentData> getPastAppointments() {
        return pastAppointments;
    }

    public void setPastAppointments(List<UpcommingAppointmentData> pastAppointments) {
        this.pastAppointments = pastAppointments;
    }

    public List<UpcommingAppointmentData> getUpcomingAppointments() {
        return upcomingAppointments;
    }

    public void setUpcomingAppointments(List<UpcommingAppointmentData> upcomingAppointments) {
        this.upcomingAppointments = upcomingAppointments;
    }

    /**
     * Autoboxes the int, so this never returns null.
     */
    public Integer getPendNum() {
        return pendNum;
    }

    /**
     * Unboxes its argument, so passing null throws a NullPointerException.
     */
    public void setPendNum(Integer pendNum) {
        this.pendNum = pendNum;
    }

    public Integer getAttNum() {
        return attNum;
    }

    public void setAttNum(Integer attNum) {
        this.attNum = attNum;
    }

    /**
     * Null when the JSON has no status key; comparing it with an int unboxes it and throws in that
     * case.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
