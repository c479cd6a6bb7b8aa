/*
 * Holds five strings, set once by the constructor: a transaction id, product info, udf3, a hash
 * and a status. Gson writes them under the lowercase keys named on each field.
 */
package com.i9930.sanatorium.payment.payModels;

import com.google.gson.annotations.SerializedName;

public class UpdateStatusData {
    @SerializedName("txnid")
    String txnId;

    @SerializedName("productinfo")
    String productInfo;

    @SerializedName("udf3")
    String udf3;

    @SerializedName("hash")
    String hash;

    @SerializedName("status")
    String status;

    public UpdateStatusData(String txnId, String productInfo, String udf3, String hash, String status) {
        this.txnId = txnId;
        this.productInfo = productInfo;
        this.udf3 = udf3;
        this.hash = hash;
        this.status = status;
    }
}
