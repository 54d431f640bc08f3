package com.zoho.zohopulse.urlconfiguration;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's URL settings shared by its screens.
 */
public class UrlConfig {
    private static final UrlConfig instance = new UrlConfig();
    private String redirectScheme;

    public static UrlConfig getInstance() {
        return instance;
    }

    /**
     * The scheme of the links that bring the user back into the app.
     */
    public void setRedirectScheme(String redirectScheme) {
        this.redirectScheme = redirectScheme;
    }

    /**
     * Whether the URL may be opened or sent the user's token: https (or http when allowHttp is
     * set), or the given scheme, on one of the given hosts or extra hosts; with allowSubdomains, a
     * host under one of them too.
     */
    public boolean isValidUrl(String url, boolean allowHttp, boolean allowSubdomains, ArrayList<String> authorities, ArrayList<String> extraAuthorities, String scheme) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String urlScheme = uri.getScheme(), host = uri.getAuthority(), hostName = uri.getHost();
        if (urlScheme == null || host == null) return false;
        if (!urlScheme.equalsIgnoreCase("https") && !(allowHttp && urlScheme.equalsIgnoreCase("http")) && !urlScheme.equalsIgnoreCase(scheme)) {
            return false;
        }
        ArrayList<String> hosts = new ArrayList<>();
        if (authorities != null) hosts.addAll(authorities);
        if (extraAuthorities != null) hosts.addAll(extraAuthorities);
        for (String allowed : hosts) {
            if (allowed != null && (host.equalsIgnoreCase(allowed) || (allowSubdomains && hostName != null && hostName.indexOf('\\') < 0 && hostName.toLowerCase(Locale.ROOT).endsWith("." + allowed.toLowerCase(Locale.ROOT))))) {
                return true;
            }
        }
        return false;
    }
}
