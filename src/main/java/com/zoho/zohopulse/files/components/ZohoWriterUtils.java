package com.zoho.zohopulse.files.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.volley.AppController;

/**
 * Opens documents in the document editor. The editor is not part of this app's build, so the
 * check says it is missing and the app shows documents in its own viewers; a document opened
 * anyway goes to its web page (documentUrl when given, else the file's view page).
 */
public class ZohoWriterUtils {

    public static boolean checkZohoWriter(Context context) {
        return false;
    }

    public static void openWriterDocument(Context context, String fileId, String documentUrl) {
        openInBrowser(context, fileId, documentUrl);
    }

    static void openInBrowser(Context context, String fileId, String documentUrl) {
        try {
            String url = documentUrl;
            if (TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("fileId", fileId);
                url = ConnectAPIHandler.INSTANCE.viewFile(bundle);
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
