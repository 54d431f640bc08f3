/*
 * Holds string resource ids for the camera screens, such as error and duration-limit messages and
 * strings named for icons. Each int is resolved to text at run time, so the numbers themselves
 * never reach the user.
 */
package com.zoho.creator.ui.camera;

public final class R$string {
    public static final int form_error_cameraunavailable = 2132018317;
    public static final int form_error_failedtorecordvideo = 2132018319;
    public static final int form_error_failedtotakephoto = 2132018320;
    public static final int form_mediafield_message_maximumdurationlimitexceeded = 2132018378;
    public static final int form_mediafield_message_nocamera = 2132018379;
    public static final int form_mediafield_message_nofrontcamera = 2132018380;
    public static final int icon_flash_off = 2132018610;
    public static final int icon_flash_on = 2132018611;
    public static final int icon_pause = 2132018651;
    public static final int icon_recording = 2132018666;
}
