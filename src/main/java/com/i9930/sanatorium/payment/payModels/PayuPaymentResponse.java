package com.i9930.sanatorium.payment.payModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sanhc/payment for PayUmoney (mode 2): the transaction the server made, with the key,
 * merchant id, salt and hash the PayUmoney flow is started with. txnid, productinfo, udf3 and
 * hash go back in UpdateStatusData under the same names.
 */
public class PayuPaymentResponse {
    @SerializedName("txnid")
    @Expose
    private String txnid;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("productinfo")
    @Expose
    private String productinfo;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("udf1")
    @Expose
    private String udf1;
    @SerializedName("udf2")
    @Expose
    private String udf2;
    @SerializedName("udf3")
    @Expose
    private String udf3;
    @SerializedName("mkey")
    @Expose
    private String mkey;
    @SerializedName("merchant_id")
    @Expose
    private String merchantId;
    @SerializedName("salt")
    @Expose
    private String salt;
    @SerializedName("hash")
    @Expose
    private String hash;

    public String getTxnid() {
        return txnid;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getEmail() {
        return email;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getMkey() {
        return mkey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getSalt() {
        return salt;
    }

    public String getHash() {
        return hash;
    }
}
