/*
 * wrap builds a context whose resources use a one-locale list, and also makes that locale the
 * process default.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/**
 * A context whose resources use the given locale.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // Copies the configuration, so the locale is the only difference and the base context's
        // configuration stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Process-wide: Locale.getDefault anywhere in the app returns this locale afterwards.
        Locale.setDefault(locale);
        configuration.setLocales(new LocaleList(locale));
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
