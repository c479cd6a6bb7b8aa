/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.i9930.sanatorium.cart.cartModels;

public class CartPackages {
}
