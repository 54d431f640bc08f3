/*
 * Caches typefaces loaded from assets by name in one static map shared by every caller, so a font
 * that has loaded is reused instead of read again.
 */
package com.zoho.zohopulse.commonUtils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypeFaceUtil {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    /**
     * The font assets/fonts/<fontName>, loaded once; the default font when there is no such asset.
     */
    public static Typeface getFontFromAssets(Context context, String fontName) {
        Typeface typeface = fonts.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
                // A failed load is not put in the cache, so the next call with that name tries the
                // asset again.
                return Typeface.DEFAULT;
            }
            fonts.put(fontName, typeface);
        }
        return typeface;
    }
}
