package com.i9930.sanatorium.cart.cartModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.cart.CacheModels.ServiceIdData;

/**
 * One service or package of the server cart (services and packages of sanhc/fetch_cart). The
 * names and fees are those of ServiceIdData; cart_inventory_id names the entry in the cart. The
 * date, the time and the three flags are filled on the phone while the user picks them, and go
 * on to the checkout screen with the item (Serializable, through ServiceIdData).
 */
public class CartServicesNPackages extends ServiceIdData {
    @SerializedName("cart_inventory_id")
    @Expose
    private String cartInventoryId;

    private String date;
    private String time;
    private boolean dateEtEmpty;
    private boolean timeEtEmpty;
    private boolean yesPressed;

    public String getCartInventoryId() {
        return cartInventoryId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isDateEtEmpty() {
        return dateEtEmpty;
    }

    public void setDateEtEmpty(boolean dateEtEmpty) {
        this.dateEtEmpty = dateEtEmpty;
    }

    public boolean isTimeEtEmpty() {
        return timeEtEmpty;
    }

    public void setTimeEtEmpty(boolean timeEtEmpty) {
        this.timeEtEmpty = timeEtEmpty;
    }

    public boolean isYesPressed() {
        return yesPressed;
    }

    public void setYesPressed(boolean yesPressed) {
        this.yesPressed = yesPressed;
    }
}
