/*
 * Static shortcuts to Glide: get and with pass the context straight to Glide's own get and with
 * and add nothing.
 */
package com.zoho.zohopulse;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
