/*
 * Integer IDs for two colour resources, resolved by Context.getColor.
 */
package com.zoho.rtcp_ui;

public final class R$color {
    public static final int ripple_color = 0x7f0606c4;
    public static final int zohocalls_window_background = 0x7f060872;
}
