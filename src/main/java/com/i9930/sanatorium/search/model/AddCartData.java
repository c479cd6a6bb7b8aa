package com.i9930.sanatorium.search.model;

import com.i9930.sanatorium.cart.required.AddCacheDataToCartByServiceId;

/**
 * Request body of sanhc/add_into_cart for one service: the same JSON as the cached-id variant
 * (user_id, person_id, token, service_id array), built with the arguments in user, person, token
 * order.
 */
public class AddCartData extends AddCacheDataToCartByServiceId {

    public AddCartData(String userId, String personId, String token, String[] serviceId) {
        super(token, personId, userId, serviceId);
    }
}
