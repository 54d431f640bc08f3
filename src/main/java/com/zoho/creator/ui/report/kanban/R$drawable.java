/*
 * Holds drawable resource ids for the kanban report's tab and count backgrounds, header hover
 * state and drag layers. Each id is resolved to a drawable when a view's background or image is
 * set.
 */
package com.zoho.creator.ui.report.kanban;

public final class R$drawable {
    public static final int embed_kanban_tabcount_bg_selector = 2131231342;
    public static final int kanban_drag_highlight_drawable = 2131232133;
    public static final int kanban_header_hover_drawable = 2131232134;
    public static final int kanban_tab_count_bg_selector = 2131232136;
    public static final int kanban_tab_layout_selector = 2131232137;
    public static final int kanban_view_drag_disabled_layer_drawable = 2131232138;
    public static final int kanban_view_drag_layer_drawable = 2131232139;
}
