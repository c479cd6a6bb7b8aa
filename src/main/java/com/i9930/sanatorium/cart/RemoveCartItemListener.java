/*
 * Callback receiving the cart list left after an item is removed.
 */
package com.i9930.sanatorium.cart;

import com.i9930.sanatorium.cart.cartModels.CartList;

import java.util.List;

public interface RemoveCartItemListener {

    void onItemRemoved(List<CartList> aftereRemove);
}
