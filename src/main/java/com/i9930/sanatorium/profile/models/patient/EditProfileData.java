/*
 * Carries the edited profile to the server: the caller builds it once through the constructor, and
 * Gson writes its fields under their serialized keys. There are no getters or setters, so changing
 * a value means building a new object. The session fields (token, user_id, person_id) come first,
 * then the person's details, then the address.
 */
package com.i9930.sanatorium.profile.models.patient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of sanhc/update_patient_profile. The person keys are the ones get_person answers
 * with (ProfileDetailsData), so a saved profile reads back into the same fields.
 */
public class EditProfileData {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("person_id")
    @Expose
    private String personId;
    @SerializedName("img_link")
    @Expose
    private String imgLink;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("aadhar")
    @Expose
    private String aadhar;
    /**
     * dob is sent as the caller's text, and no date format is applied here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("ID_proof_no")
    @Expose
    private String iDProofNo;
    /**
     * The ID proof spinner position, 1 to 5.
     */
    @SerializedName("ID_type")
    @Expose
    private Integer iDType;
    /**
     * The medical insurance id, read back by get_person as medical_id.
     */
    @SerializedName("medical_id")
    @Expose
    private String medicalId;
    /**
     * Unlike most keys here, insurance_company and img_link have no matching field in
     * ProfileDetailsData, so they don't reappear there after a reload.
     */
    @SerializedName("insurance_company")
    @Expose
    private String insuranceCompany;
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
    @SerializedName("pin")
    @Expose
    private String pin;

    /**
     * Takes all 21 values in key order. Twenty of them are Strings, so two swapped string
     * arguments still compile and send each value under the other's key. iDType is the one
     * Integer: a profile read back with ID_type "3" must be turned into 3 before it is passed
     * here.
     */
    public EditProfileData(String token, String userId, String personId, String imgLink, String firstName,
                           String gender, String mobile, String aadhar, String dob, String emailId,
                           String iDProofNo, Integer iDType, String medicalId, String insuranceCompany,
                           String addl1, String addl2, String addl3, String city, String state,
                           String country, String pin) {
        this.token = token;
        this.userId = userId;
        this.personId = personId;
        this.imgLink = imgLink;
        this.firstName = firstName;
        this.gender = gender;
        this.mobile = mobile;
        this.aadhar = aadhar;
        this.dob = dob;
        this.emailId = emailId;
        this.iDProofNo = iDProofNo;
        this.iDType = iDType;
        this.medicalId = medicalId;
        this.insuranceCompany = insuranceCompany;
        this.addl1 = addl1;
        this.addl2 = addl2;
        this.addl3 = addl3;
        this.city = city;
        this.state = state;
        this.country = country;
        this.pin = pin;
    }
}
