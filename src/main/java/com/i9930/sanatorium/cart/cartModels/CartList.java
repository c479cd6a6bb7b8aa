package com.i9930.sanatorium.cart.cartModels;

/**
 * Element type of the list RemoveCartItemListener hands over. It carries no data; the listener
 * is called with null.
 */
public class CartList {
}
