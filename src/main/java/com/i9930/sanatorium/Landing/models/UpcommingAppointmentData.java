package com.i9930.sanatorium.Landing.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one appointment as Gson reads it from JSON, together with the patient's personal details,
 * address, service and package name. Each field is filled from the key in its SerializedName
 * annotation. A key missing from the JSON leaves its field null. Flags, dates and times stay as
 * strings. Fields typed Object take whatever JSON type arrives. It implements Serializable, so a
 * whole instance can be placed in an Intent extra or a Bundle. Serialization succeeds only while
 * every Object field holds a serializable value. No serialVersionUID is declared, so Java derives
 * one from the class structure, and adding or removing a field changes it.
 */
public class UpcommingAppointmentData implements Serializable {

    @SerializedName("appointment_id")
    @Expose
    private String appointmentId;
    @SerializedName("org_id")
    @Expose
    private String orgId;
    @SerializedName("patient_id")
    @Expose
    private String patientId;
    /**
     * Not in EditUpcommingApptsData; this model also carries the user id.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    /**
     * Typed Object: a JSON string becomes a String, a number a Double, and a JSON object a map.
     */
    @SerializedName("package_id")
    @Expose
    private Object packageId;
    /**
     * Raw string as sent, never parsed here; app_date holds the date part separately.
     */
    @SerializedName("app_time")
    @Expose
    private String appTime;
    /**
     * The is_ flags are strings, so callers test them by text comparison.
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
    @SerializedName("appointment_by")
    @Expose
    private Object appointmentBy;
    @SerializedName("app_date")
    @Expose
    private String appDate;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * A String here, unlike the Object used for the same key in EditUpcommingApptsData.
     */
    @SerializedName("cart_id")
    @Expose
    private String cartId;

    /**
     * The person fields below are the patient's details sent with the appointment.
     */
    @SerializedName("person_id")
    @Expose
    private String personId;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("person_num")
    @Expose
    private String personNum;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    /**
     * num, gender, mobile, dob and imgLink are Object, so readers must check the runtime type
     * before casting or calling toString.
     */
    @SerializedName("num")
    @Expose
    private Object num;

    @SerializedName("gender")
    @Expose
    private Object gender;

    @SerializedName("mobile")
    @Expose
    private Object mobile;

    @SerializedName("dob")
    @Expose
    private Object dob;

    @SerializedName("img_link")
    @Expose
    private Object imgLink;

    /**
     * add_id and email_id are plain strings that Gson copies as sent.
     */
    @SerializedName("add_id")
    @Expose
    private String addId;

    @SerializedName("email_id")
    @Expose
    private String emailId;

    @SerializedName("medical_id")
    @Expose
    private Object medicalId;

    /**
     * Object, so a fee sent as 250 arrives as the Double 250.0, while "250" stays a String.
     */
    @SerializedName("fees")
    @Expose
    private Object fees;

    /**
     * The key's capital letters must match the JSON exactly, and the getter keeps them too, as
     * getIDProofNo.
     */
    @SerializedName("ID_proof_no")
    @Expose
    private Object iDProofNo;

    @SerializedName("ID_type")
    @Expose
    private Object iDType;

    /**
     * relatedTo and relationType are Object, so their runtime type depends on the JSON.
     */
    @SerializedName("related_to")
    @Expose
    private Object relatedTo;

    @SerializedName("relation_type")
    @Expose
    private Object relationType;

    @SerializedName("service_name")
    @Expose
    private String serviceName;

    /**
     * addl1 to addl3, city, state and country are separate address strings; nothing here joins
     * them into one line.
     */
    @SerializedName("addl1")
    @Expose
    private String addl1;

    @SerializedName("addl2")
    @Expose
    private String addl2;

    @SerializedName("addl3")
    @Expose
    private String addl3;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("country")
    @Expose
    private String country;

    /**
     * pin and gpsTag are Object, so a numeric pin arrives as a Double, for example 560001 becomes
     * 560001.0.
     */
    @SerializedName("pin")
    @Expose
    private Object pin;

    @SerializedName("gps_tag")
    @Expose
    private Object gpsTag;

    /**
     * Getters and setters only read or assign the field, with no null checks or conversions.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Returns what Gson stored, which may be a String, a Double, a map or null.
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

    /**
     * Any caller that needs a number must check whether this is a Double or a String first.
     */
    public Object getNum() {
        return num;
    }

    public void setNum(Object num) {
        this.num = num;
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

    public String getIsReportDelivered() {
        return isReportDelivered;
    }

    public void setIsReportDelivered(String isReportDelivered) {
        this.isReportDelivered = isReportDelivered;
    }

    public String getIsReportReady() {
        return isReportReady;
    }

    public void setIsReportReady(String isReportReady) {
        this.isReportReady = isReportReady;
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

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public Object getDob() {
        return dob;
    }

    public void setDob(Object dob) {
        this.dob = dob;
    }

    public Object getImgLink() {
        return imgLink;
    }

    public void setImgLink(Object imgLink) {
        this.imgLink = imgLink;
    }

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public Object getMedicalId() {
        return medicalId;
    }

    public void setMedicalId(Object medicalId) {
        this.medicalId = medicalId;
    }

    /**
     * Same rule as the other Object getters: the caller resolves the type.
     */
    public Object getFees() {
        return fees;
    }

    public void setFees(Object fees) {
        this.fees = fees;
    }

    public Object getIDProofNo() {
        return iDProofNo;
    }

    public void setIDProofNo(Object iDProofNo) {
        this.iDProofNo = iDProofNo;
    }

    public Object getIDType() {
        return iDType;
    }

    public void setIDType(Object iDType) {
        this.iDType = iDType;
    }

    public Object getRelatedTo() {
        return relatedTo;
    }

    public void setRelatedTo(Object relatedTo) {
        this.relatedTo = relatedTo;
    }

    public Object getRelationType() {
        return relationType;
    }

    public void setRelationType(Object relationType) {
        this.relationType = relationType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAddl1() {
        return addl1;
    }

    public void setAddl1(String addl1) {
        this.addl1 = addl1;
    }

    public String getAddl2() {
        return addl2;
    }

    public void setAddl2(String addl2) {
        this.addl2 = addl2;
    }

    public String getAddl3() {
        return addl3;
    }

    public void setAddl3(String addl3) {
        this.addl3 = addl3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * A pin sent as a JSON number comes back as a Double, not a String.
     */
    public Object getPin() {
        return pin;
    }

    public void setPin(Object pin) {
        this.pin = pin;
    }

    /**
     * May be null whenever gps_tag is missing from the JSON or sent as null.
     */
    public Object getGpsTag() {
        return gpsTag;
    }

    public void setGpsTag(Object gpsTag) {
        this.gpsTag = gpsTag;
    }
}
