/*
 * Carries the details of a relative to be added, with JSON key names given by @SerializedName for
 * Gson. The constructor fills seven fields. relative_aadhar is not one of them and stays null
 * until setRelative_aadhar is called, so under Gson's default settings it is left out of the
 * serialized JSON.
 */
package com.i9930.sanatorium.profile.models.relative;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelativeAddData {
    /**
     * Every argument is a String, so passing them in the wrong order still compiles. The order is
     * relation type, name, gender, email, mobile, proof number, ID type.
     */
    public RelativeAddData(String relationType, String relative_name1, String relative_gender, String relative_email_id,String relative_mobile,String idProofNo,String idType) {
        this.relationType = relationType;
        this.relative_name1 = relative_name1;
        this.relative_gender = relative_gender;
        this.relative_email_id = relative_email_id;
        this.relative_mobile = relative_mobile;
        this.idProofNo = idProofNo;
        this.idType = idType;
    }
    /**
     * Uses the same "ID_type" and "ID_proof_no" keys as FetchRelativesData.
     */
    @Expose
    @SerializedName("ID_type")
    private String idType;

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdProofNo() {
        return idProofNo;
    }

    public void setIdProofNo(String idProofNo) {
        this.idProofNo = idProofNo;
    }

    @Expose
    @SerializedName("ID_proof_no")
    private String
          idProofNo;

    public String getRelative_mobile() {
        return relative_mobile;
    }

    public void setRelative_mobile(String relative_mobile) {
        this.relative_mobile = relative_mobile;
    }

    @Expose
    @SerializedName("relative_mobile")
    private String relative_mobile;
    @Expose
    @SerializedName("relation_type")
    private String relationType;
    @Expose
    @SerializedName("relative_name1")
    private String relative_name1;
    @Expose
    @SerializedName("relative_gender")
    private String relative_gender;
    /**
     * Set only through setRelative_aadhar, because the constructor does not take it.
     */
    @Expose
    @SerializedName("relative_aadhar")
    private String relative_aadhar;
    @Expose
    @SerializedName("relative_email_id")
    private String relative_email_id;


    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelative_name1() {
        return relative_name1;
    }

    public void setRelative_name1(String relative_name1) {
        this.relative_name1 = relative_name1;
    }

    public String getRelative_gender() {
        return relative_gender;
    }

    public void setRelative_gender(String relative_gender) {
        this.relative_gender = relative_gender;
    }

    public String getRelative_aadhar() {
        return relative_aadhar;
    }

    public void setRelative_aadhar(String relative_aadhar) {
        this.relative_aadhar = relative_aadhar;
    }

    public String getRelative_email_id() {
        return relative_email_id;
    }

    public void setRelative_email_id(String relative_email_id) {
        this.relative_email_id = relative_email_id;
    }
}
