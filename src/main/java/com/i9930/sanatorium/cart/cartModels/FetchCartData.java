/*
 * Holds a cart response that Gson maps from JSON: each field is filled from the key named in its
 * @SerializedName, and the getters and setters hand the values to callers. Services and packages
 * share one item type. The count, fees and status are numbers, while the advance pay and cart id
 * stay strings.
 */
package com.i9930.sanatorium.cart.cartModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchCartData {
    @SerializedName("advance_pay")
    @Expose
    private String advPay;
    @SerializedName("services")
    @Expose
    private List<CartServicesNPackages> services = null;
    @SerializedName("packages")
    @Expose
    private List<CartServicesNPackages> packages = null;
    @SerializedName("cart_count")
    @Expose
    private int cartCount;
    @SerializedName("cart_id")
    @Expose
    private String cartId;
    @SerializedName("fees")
    @Expose
    private Integer fees;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public FetchCartData() {
    }

    public String getAdvPay() {
        return advPay;
    }

    public void setAdvPay(String advPay) {
        this.advPay = advPay;
    }

    public List<CartServicesNPackages> getServices() {
        return services;
    }

    public void setServices(List<CartServicesNPackages> services) {
        this.services = services;
    }

    public List<CartServicesNPackages> getPackages() {
        return packages;
    }

    public void setPackages(List<CartServicesNPackages> packages) {
        this.packages = packages;
    }

    /**
     * Boxes the primitive count, so this never returns null.
     */
    public Integer getCartCount() {
        return cartCount;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; the int overload above
     * stores the same value.
     */
    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Integer getFees() {
        return fees;
    }

    public void setFees(Integer fees) {
        this.fees = fees;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
