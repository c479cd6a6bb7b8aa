package com.i9930.sanatorium.profile.models.relative;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both the JSON body and the reply of sanhc/add_relative_details: the app sends the session and
 * the relatives to add, and the server answers with status and msg.
 */
public class AddRelativeResponse {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("person_id")
    @Expose
    private String personId;
    @SerializedName("relative_data")
    @Expose
    private List<RelativeAddData> relativeData;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public AddRelativeResponse(String token, String userId, String personId, List<RelativeAddData> relativeData) {
        this.token = token;
        this.userId = userId;
        this.personId = personId;
        this.relativeData = relativeData;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
