/*
 * Holds Android color resource ids as int constants for the camera screens.
 */
package com.zoho.creator.ui.camera;

public final class R$color {
    public static final int black = 2131099866;
    public static final int red = 2131101337;
}
