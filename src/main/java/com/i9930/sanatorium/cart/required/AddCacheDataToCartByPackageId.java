package com.i9930.sanatorium.cart.required;

import com.google.gson.annotations.SerializedName;

/**
 * this request is passed to server to add packages in the cart
 * pkgId is an array of package ids
 */
public class AddCacheDataToCartByPackageId {

    @SerializedName("token")
    String token;

    @SerializedName("person_id")
    String personId;

    @SerializedName("user_id")
    String userId;

    /**
     * Serialized as a JSON array under "package_id"; with default Gson settings a null array is
     * left out.
     */
    @SerializedName("package_id")
    String[] pkgId;

    /**
     * Keeps the caller's array reference, so later changes to it appear in the request.
     */
    public AddCacheDataToCartByPackageId(String token, String personId, String userId,
                                  String[] pkgId) {
        this.token = token;
        this.personId = personId;
        this.userId = userId;
        this.pkgId = pkgId;
    }
}
