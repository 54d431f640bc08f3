package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.net.Uri;

import com.zoho.zohopulse.commonUtils.CommonUtils;

import java.text.DecimalFormat;

public class AttachmentHelperUtil {

    /**
     * A file path for the URI: a file URI's own path, a content URI's file copied into the app's cache.
     */
    public static String getPath(Context context, Uri uri) {
        return CommonUtils.getFilePath(context, uri);
    }

    /**
     * The size in the largest fitting unit: 1536 gives "1.5 KB".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + units[unit];
    }
}
