/*
 * Lists layout resource ids for the camera screens, each an int suited to inflating a layout or
 * setting an activity's content.
 */
package com.zoho.creator.ui.camera;

public final class R$layout {
    public static final int activity_camera = 2131623987;
    public static final int activity_camerax = 2131623988;
    public static final int activity_video_record = 2131624068;
    public static final int fragment_camerax = 2131624501;
    public static final int fragment_video_preview = 2131624528;
    public static final int fragment_video_record = 2131624529;
}
