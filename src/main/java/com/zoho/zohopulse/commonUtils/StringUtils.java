package com.zoho.zohopulse.commonUtils;

public class StringUtils {

    /**
     * True for null, "", blank text and the text "null", which JSON fields often carry.
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.toString().trim().isEmpty() || value.toString().trim().equalsIgnoreCase("null");
    }

    /**
     * A count as text; no count reads "0".
     */
    public static String getCount(Integer count) {
        return String.valueOf(count == null ? 0 : count);
    }
}
