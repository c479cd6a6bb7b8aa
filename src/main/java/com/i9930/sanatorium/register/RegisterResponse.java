/*
 * Gson fills the registration reply's status and msg, and both are only read.
 */
package com.i9930.sanatorium.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/register_new_user: 10003 registered, 10004 e-mail already registered.
 */
public class RegisterResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * msg is text from the server, kept beside the status code.
     */
    @SerializedName("msg")
    @Expose
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
