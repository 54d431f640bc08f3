/*
 * Maps view names in the camera layouts to Android resource ids, each an int constant compared
 * against a view's id or passed to a lookup such as findViewById. Every field is a static final
 * int with a literal value, so Java copies the number into any class that reads it. A changed
 * number therefore only takes effect once those classes are rebuilt too.
 */
package com.zoho.creator.ui.camera;

public final class R$id {
    public static final int albumIconLayout = 2131427611;
    public static final int borderView = 2131428067;
    public static final int cameraShutter = 2131428187;
    public static final int cameraSwitchButton = 2131428188;
    public static final int cameraSwitchIconLayout = 2131428189;
    public static final int camera_container = 2131428190;
    public static final int camera_preview = 2131428194;
    public static final int cancel_button = 2131428206;
    /**
     * captureButton and capture_button hold different values, so they identify two separate views.
     * A lookup with one never finds the view that carries the other.
     */
    public static final int captureButton = 2131428218;
    public static final int captureIcon = 2131428219;
    public static final int capture_button = 2131428220;
    public static final int drawingView = 2131429097;
    public static final int flashButton = 2131429623;
    public static final int flashIconImageView = 2131429624;
    public static final int flashIconLayout = 2131429625;
    public static final int footer_layout = 2131429683;
    public static final int galleryButton = 2131429757;
    public static final int mAutoFocusView = 2131430614;
    public static final int mainLayout = 2131430617;
    public static final int ok_button = 2131431156;
    public static final int playButton = 2131431414;
    public static final int previewView = 2131431525;
    public static final int recordDurationTimer = 2131431724;
    public static final int recordIndicatorContainer = 2131431725;
    public static final int selfTimerView = 2131432220;
    public static final int stopIcon = 2131432521;
    public static final int stop_button = 2131432522;
    public static final int thumbnail_image = 2131432865;
    public static final int timerTextView = 2131432892;
    public static final int titleTextView = 2131432909;
    public static final int title_layout = 2131432924;
    public static final int view_finder = 2131433295;
}
