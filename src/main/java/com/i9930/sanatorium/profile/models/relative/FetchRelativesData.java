/*
 * Holds one relative entry as Gson maps it from JSON keys, and lets it pass between activities as
 * a Parcelable, as RelativeAdapter does when it opens the edit screen. writeToParcel writes the
 * ten string fields in a fixed order and the Parcel constructor reads them back in that same
 * order. A Parcel carries no field names, so both lists must change together, or values end up in
 * the wrong fields.
 */
package com.i9930.sanatorium.profile.models.relative;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchRelativesData implements Parcelable {
    @Expose
    @SerializedName("ID_proof_no")
    private String
            idProofNo;
    /**
     * Kept as a string; RelativeAdapter shows "1" to "5" as named ID types and anything else as
     * "No Data".
     */
    @Expose
    @SerializedName("ID_type")
    private String idType;
    @Expose
    @SerializedName("first_name")
    private String firstName;

    public String getIdProofNo() {
        return idProofNo;
    }

    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    @Expose
    @SerializedName("email_id")
    private String emailId;
    @Expose
    @SerializedName("relative_id")
    private String relativeId;
    @Expose
    @SerializedName("person_id")
    private String personId;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("relation_type")
    private String relationType;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string written there
     * is read back as null.
     */
    protected FetchRelativesData(Parcel in) {
        firstName =in.readString();
        idProofNo =in.readString();
        emailId =in.readString();
        mobile =in.readString();
        relativeId =in.readString();
        personId =in.readString();
        gender =in.readString();
        relationType =in.readString();
        patient_id =in.readString();
        idType =in.readString();
    }

    public static Creator<FetchRelativesData> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android rebuilds the object from a Parcel through this public static CREATOR field;
     * getCREATOR only returns it.
     */
    public static final Creator<FetchRelativesData> CREATOR = new Creator<FetchRelativesData>() {
        @Override
        public FetchRelativesData createFromParcel(Parcel in) {
            return new FetchRelativesData(in);
        }

        @Override
        public FetchRelativesData[] newArray(int size) {
            return new FetchRelativesData[size];
        }
    };

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    /**
     * Where a field is declared does not matter to Gson or to parcelling; the parcel order is
     * fixed only by writeToParcel and the constructor.
     */
    @Expose
    @SerializedName("patient_id")
    private String patient_id;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Lowercase-i variant of getIdProofNo that returns the same field; RelativeAdapter uses this
     * one.
     */
    public String getidProofNo() {
        return idProofNo;
    }

    public void setidProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This order must match the reads in the Parcel constructor.
        dest.writeString(firstName);
        dest.writeString(idProofNo);
        dest.writeString(emailId);
        dest.writeString(mobile);
        dest.writeString(relativeId);
        dest.writeString(personId);
        dest.writeString(gender);
        dest.writeString(relationType);
        dest.writeString(patient_id);
        dest.writeString(idType);
    }
}
