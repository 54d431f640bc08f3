package com.zoho.zohopulse.files.components;

import android.app.Activity;
import android.content.Context;

/**
 * Opens spreadsheets in the spreadsheet editor. The editor is not part of this app's build, so
 * the check says it is missing and the app shows spreadsheets in its own viewers; a sheet opened
 * anyway goes to its web page, as documents do.
 */
public class ZohoSheetUtils {

    public static boolean checkZohoSheet(Context context) {
        return false;
    }

    public static void openZohoSheet(Activity activity, boolean isSheetFile, String fileId, String sheetUrl) {
        ZohoWriterUtils.openInBrowser(activity, fileId, sheetUrl);
    }
}
