/*
 * Static helpers read and write one private SharedPreferences file named by
 * SHARED_PREFERENCE_NAME. Each setter opens an editor, puts one value and commits it synchronously
 * on the calling thread, ignoring the boolean that commit returns. Each getter returns a fixed
 * default when its key is absent. The string constants supply the key names that callers pass in,
 * and clear empties the whole file.
 */
package com.i9930.sanatorium.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesMethod {
    public static final String ISLOGEDIN = "ISLOGEDIN";
    /**
     * Holds the last Context passed to setDoubleSharedPreference, setStringSharedPreferencehistory
     * or setLongSharedPreference. No other method here assigns it or reads it.
     */
    public static Context appContext;
    public static final String CART_SERVICE_IDS = "CART_SERVICE_IDS";
    public static final String CART_PACKAGE_IDS = "CART_PACKAGE_IDS";
    public static final String PERSON_ID = "PERSON_ID";
    public static final String TOKEN = "TOKEN";
    public static final String SHARED_PREFERENCE_NAME = "EcomSharedPref";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_ID = "USER_ID";
    public static final String ADDRES_ID = "ADDRES_ID";
    public static final String SHIPPING_ADDRESS = "SHIPPING_ADDRESS";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String USER_EMAIL2 = "USER_EMAIL2";
    public static final String TOTAL_FEES = "total_fees";
    public static final String ADVANCE_PAY = "advance_pay";
    public static final String CART_ID = "cart_id";
    public static final String CART_ID_FOR_PRESC = "cart_id_for_presc";
    public static final String CART_TOTAL = "cart_total";

    /**
     * Returns a new editor on each call. Its edits reach storage only when commit or apply is
     * called on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Absent keys read as false. Read each key with the getter for the type it was stored as,
     * because SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSharedPreference(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key comes back as an empty string, not null.
        return getSharedPreference(context).getString(key, "");
    }


    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getSharedPreference(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }


    /**
     * The value is stored as the double's bits in a long, so getDoubleSharedPreferences reads back
     * the same value.
     */
    public static void setDoubleSharedPreference(Context context, String key, double value) {
        appContext = context;
        SharedPreferences.Editor editor = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        // For example, 1.5 is stored as the long 0x3FF8000000000000.
        editor.putLong(key, Double.doubleToRawLongBits(value));
        editor.commit();
    }

    public static void setStringSharedPreferencehistory(Context context, String key, Set<String> value) {
        appContext = context;
        SharedPreferences.Editor editor = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static Set<String> getStringSharedPreferenceshistory(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns null when the key is absent. The returned set must not be modified, so copy it
        // before adding items and saving it back.
        return pref.getStringSet(key, null);
    }

    public static Double getDoubleSharedPreferences(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key gives 0L bits, which decode to 0.0. A key written by setInt would throw
        // here instead, because its stored value is an int, not a long.
        return Double.longBitsToDouble(pref.getLong(key, 0L));
    }

    public static void setLongSharedPreference(Context context, String key, long value) {
        appContext = context;
        SharedPreferences.Editor editor = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongSharedPreferences(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return pref.getLong(key, 0l);
    }

    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // Removes any entry whose key equals the file name. With clear() in the same commit every
        // key is removed, since clear is applied before the other edits.
        editor.remove(SharedPreferencesMethod.SHARED_PREFERENCE_NAME);
        editor.clear();
        editor.commit();
        // Clears the same file again through a fresh editor. After this every getter returns its
        // default, so ISLOGEDIN reads false and TOKEN reads as empty.
        context.getSharedPreferences(SharedPreferencesMethod.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }
}
