// Stand-in for the sign-in SDK's preference helper: reads the stand-in's own SharedPreferences
// file, where ZohoSDK keeps the signed-in user, the token and the granted scopes.
package com.zoho.accounts.externalframework.prefsutil;

import android.content.Context;
import android.content.SharedPreferences;

public class NewSharedPref {
    public static final String FILE = "signin_standin";
    private final SharedPreferences preferences;

    public NewSharedPref(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored int, or 0 when the key was never stored.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
