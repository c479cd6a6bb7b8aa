/*
 * Read-only holder that Gson fills from the get_person reply's "data" object, with every field a
 * String reached through a getter. Any key the reply omits leaves its field null, so each getter
 * may return null. The values map key for key onto EditProfileData, except ID_type, whose type
 * differs there.
 */
package com.i9930.sanatorium.profile.models.patient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The patient's own person record. The keys are the person columns also found in
 * UpcommingAppointmentData; here every value is text.
 */
public class ProfileDetailsData {
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    /**
     * dob stays in the server's text form, and nothing here parses it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * "M", "F" or "O".
     */
    @SerializedName("gender")
    @Expose
    private String gender;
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
     * A code "1" to "5": Aadhar Card, PAN Card, Passport Id, Driving Licence, Others.
     */
    @SerializedName("ID_type")
    @Expose
    private String iDType;
    @SerializedName("ID_proof_no")
    @Expose
    private String iDProofNo;
    /**
     * The same key EditProfileData sends.
     */
    @SerializedName("medical_id")
    @Expose
    private String medicalId;

    public String getFirstName() {
        return firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getAddl1() {
        return addl1;
    }

    public String getAddl2() {
        return addl2;
    }

    public String getAddl3() {
        return addl3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Returns the code as text, and Integer.parseInt gives the int that EditProfileData's ID_type
     * needs, e.g. "2" becomes 2 for PAN Card. A missing value (null) makes parseInt throw
     * NumberFormatException.
     */
    public String getIDType() {
        return iDType;
    }

    public String getIDProofNo() {
        return iDProofNo;
    }

    public String getMedicalId() {
        return medicalId;
    }
}
