package com.i9930.sanatorium.cart.CacheModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/get_service_name. Status 1 carries the services in data, the packages in data2
 * and their total in sum; any other status comes with a message. The packages are appended to
 * data, so data must be a list (possibly empty) whenever the status is 1.
 */
public class ServiceIdResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<ServiceIdData> data = null;
    @SerializedName("data2")
    @Expose
    private List<ServiceIdData> data2 = null;
    @SerializedName("sum")
    @Expose
    private Integer sum;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ServiceIdData> getData() {
        return data;
    }

    public List<ServiceIdData> getData2() {
        return data2;
    }

    public Integer getSum() {
        return sum;
    }
}
