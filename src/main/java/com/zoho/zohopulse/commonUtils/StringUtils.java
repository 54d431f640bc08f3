package com.zoho.zohopulse.commonUtils;

public class StringUtils {

    /**
     * True for null, "", blank text and the text "null", which JSON fields often carry.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }
}
