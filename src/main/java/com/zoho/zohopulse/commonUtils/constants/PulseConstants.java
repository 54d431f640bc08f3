/*
 * Holds app-wide settings and checks. The build type is worked out from the base domain on every
 * call. Flavour checks compare two string resources with one fixed name. The date format and
 * 12-hour flag are mutable statics that other code can change at run time.
 */
package com.zoho.zohopulse.commonUtils.constants;

import android.os.Build;

import com.toyota.mithra.R;
import com.zoho.zohopulse.volley.AppController;

public class PulseConstants {
    public static final String AUTHTOKEN = "authtoken";
    /**
     * Not final: this is a default pattern that other code can replace.
     */
    public static String dateFormat = "dd/MM/yyyy";
    /**
     * Stays false until some code sets it.
     */
    public static boolean is12Hour;

    /**
     * 1: live, 2: local, 3: local machine setup. Follows the base domain the app talks to.
     */
    public static int getBuildType() {
        String baseDomain = BuildConstants.getBaseDomain();
        // A null domain fails both comparisons and falls through to 1.
        if (baseDomain != null && baseDomain.equals("csez.zohocorpin.com")) {
            return 3;
        } else if (baseDomain != null && baseDomain.equals("localzoho.com")) {
            return 2;
        }
        return 1;
    }

    public static boolean isZohoConnect() {
        return isFlavour(R.string.zoho_connect, R.string.zoho_connect_debug);
    }

    public static boolean isZohoConnectClient() {
        return isFlavour(R.string.zoho_connect_client, R.string.zoho_connect_client_debug);
    }

    public static boolean isMaxHealthcare() {
        return isFlavour(R.string.max_sampark, R.string.max_sampark_debug);
    }

    /**
     * True on API 33 (Tiramisu) and later.
     */
    public static boolean isTiramisuPlus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    private static boolean isFlavour(int releaseName, int debugName) {
        AppController app = AppController.getInstance();
        // True when either the release or the debug resource equals the fixed name. Both resources
        // are read on every call, so AppController.getInstance() must already be non-null.
        return "com.toyota.mithra".equals(app.getString(releaseName)) || "com.toyota.mithra".equals(app.getString(debugName));
    }
}
