package com.i9930.sanatorium.cart.cartModels;

import android.os.Parcel;

import com.i9930.sanatorium.profile.models.relative.FetchRelativesData;

/**
 * One relative in the cart's "book for a relative" spinner. It is the profile's relative
 * (FetchRelativesData) under the cart's name, so both screens read a relative with the same JSON
 * names; the cart uses first_name and person_id.
 */
public class RelativeNameData extends FetchRelativesData {

    protected RelativeNameData(Parcel in) {
        super(in);
    }
}
