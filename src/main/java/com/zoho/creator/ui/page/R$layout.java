/*
 * Lists layout resource ids for the page screens, including the AR viewer containers and dialog
 * and the HTML and ZML page fragments. Each int selects one layout file to inflate.
 */
package com.zoho.creator.ui.page;

public final class R$layout {
    public static final int activity_page = 2131624030;
    public static final int ar_no_input_error_layout = 2131624167;
    public static final int ar_viewer_default_container_layout = 2131624173;
    public static final int ar_viewer_fullscreen_dialog_layout = 2131624174;
    public static final int ar_viewer_marker_only_layout = 2131624177;
    public static final int layout_htmlpage_fragment = 2131624654;
    public static final int layout_zmlpage_fragment = 2131624661;
    public static final int section_fetch_layout = 2131624986;
}
