package com.i9930.sanatorium.Login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/forgotPasswordEmail. The screen shows msg whatever the status.
 */
public class ForgotPasswordResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }
}
