/*
 * Holds four values set once by the constructor: a token, a person id, a user id and an array of
 * service ids. Gson writes them under the snake_case keys named on each field, and the class has
 * no accessors.
 */
package com.i9930.sanatorium.cart.required;

import com.google.gson.annotations.SerializedName;

public class AddCacheDataToCartByServiceId {

    @SerializedName("token")
    String token;

    @SerializedName("person_id")
    String personId;

    @SerializedName("user_id")
    String userId;

    @SerializedName("service_id")
    String[] serviceId;

    public AddCacheDataToCartByServiceId(String token, String personId,
                                         String userId, String[] serviceId) {
        this.token = token;
        this.personId = personId;
        this.userId = userId;
        this.serviceId = serviceId;
    }
}
