/*
 * Holds one appointment record as Gson reads it from JSON, with each field filled from the key
 * named in its SerializedName annotation. Its only behaviour is plain getters and setters, so
 * callers read and write the raw values with no checks or conversions. Flags and times stay as
 * strings, and three fields are typed Object because their JSON type is not fixed here. Unlike
 * UpcommingAppointmentData, it is not Serializable and has no user_id field.
 */
package com.i9930.sanatorium.Landing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor and sets the fields by
 * reflection, so setters are not called during parsing.
 */
public class EditUpcommingApptsData {

    /**
     * Keys must match the JSON exactly, including case; a key missing from the JSON leaves its
     * field null.
     */
    @SerializedName("appointment_id")
    @Expose
    private String appointmentId;
    @SerializedName("org_id")
    @Expose
    private String orgId;
    @SerializedName("patient_id")
    @Expose
    private String patientId;
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives: a string becomes a String, a number
     * a Double, and a JSON object a map.
     */
    @SerializedName("package_id")
    @Expose
    private Object packageId;
    /**
     * Kept as the raw string from the server; nothing here parses it into a time.
     */
    @SerializedName("app_time")
    @Expose
    private String appTime;
    /**
     * Each is_ flag is kept as a string, so callers compare text values rather than testing a
     * boolean.
     */
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @SerializedName("is_confirmed")
    @Expose
    private String isConfirmed;
    @SerializedName("is_attended")
    @Expose
    private String isAttended;
    @SerializedName("is_cancelled")
    @Expose
    private String isCancelled;
    @SerializedName("is_new")
    @Expose
    private String isNew;
    @SerializedName("is_report_ready")
    @Expose
    private String isReportReady;
    @SerializedName("is_report_delivered")
    @Expose
    private String isReportDelivered;
    @SerializedName("doa")
    @Expose
    private String doa;
    /**
     * Also typed Object, so any caller must check the runtime type before casting.
     */
    @SerializedName("appointment_by")
    @Expose
    private Object appointmentBy;
    /**
     * Stored apart from app_time, so the date and the time of an appointment are read separately.
     */
    @SerializedName("app_date")
    @Expose
    private String appDate;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * Object here, while UpcommingAppointmentData maps the same cart_id key to a String.
     */
    @SerializedName("cart_id")
    @Expose
    private Object cartId;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Returns whatever Gson stored, so this may be a String, a Double or null depending on the
     * JSON.
     */
    public Object getPackageId() {
        return packageId;
    }

    public void setPackageId(Object packageId) {
        this.packageId = packageId;
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getIsAttended() {
        return isAttended;
    }

    public void setIsAttended(String isAttended) {
        this.isAttended = isAttended;
    }

    public String getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(String isCancelled) {
        this.isCancelled = isCancelled;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsReportReady() {
        return isReportReady;
    }

    public void setIsReportReady(String isReportReady) {
        this.isReportReady = isReportReady;
    }

    public String getIsReportDelivered() {
        return isReportDelivered;
    }

    public void setIsReportDelivered(String isReportDelivered) {
        this.isReportDelivered = isReportDelivered;
    }

    public String getDoa() {
        return doa;
    }

    public void setDoa(String doa) {
        this.doa = doa;
    }

    public Object getAppointmentBy() {
        return appointmentBy;
    }

    public void setAppointmentBy(Object appointmentBy) {
        this.appointmentBy = appointmentBy;
    }

    public String getAppDate() {
        return appDate;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Object getCartId() {
        return cartId;
    }

    public void setCartId(Object cartId) {
        this.cartId = cartId;
    }
}
