/*
 * Gson model of the login reply. Each field is filled from the JSON key in its SerializedName and
 * read through getters only, since there are no setters. The six session values are read by
 * LoginActivity only after it sees status 10100.
 */
package com.i9930.sanatorium.Login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/login: status 10100 with the session values that LoginActivity stores, or another
 * status with the reason in msg.
 */
public class LoginResponse {
    /**
     * Integer, not int, so a reply without a status key leaves this null instead of zero.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Kept as the exact string the server sends; it is stored without change under the TOKEN key.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("person_id")
    @Expose
    private String personId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobile() {
        return mobile;
    }
}
