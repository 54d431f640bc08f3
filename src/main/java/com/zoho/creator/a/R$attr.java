/*
 * Integer resource identifiers for two attributes, held as compile-time constants.
 */
package com.zoho.creator.a;

public final class R$attr {
    public static final int appThemeColor = 2130968651;
    public static final int spbStyle = 2130970072;
}
