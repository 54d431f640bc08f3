/*
 * Maps view names in the kanban report layouts to Android resource ids, covering the column list,
 * tab strip, drag layer and drag-cancel area.
 */
package com.zoho.creator.ui.report.kanban;

public final class R$id {
    public static final int drag_cancel_layout = 2131429083;
    public static final int drag_cancel_textview = 2131429084;
    public static final int drop_here_text = 2131429098;
    public static final int footer_menu_layout = 2131429686;
    public static final int footer_menu_shadow_view = 2131429688;
    public static final int kanban_column_progressbar = 2131430237;
    public static final int kanban_column_recyclerview = 2131430238;
    public static final int kanban_list_container = 2131430239;
    public static final int kanban_tabLayout = 2131430240;
    public static final int kanban_tabLayout_container = 2131430241;
    public static final int kanban_tab_container = 2131430242;
    public static final int kanban_tab_record_count_textview = 2131430243;
    public static final int kanban_tab_title_textview = 2131430244;
    public static final int kanbanview_drag_layer = 2131430245;
    public static final int kanbanviewpager = 2131430247;
    /**
     * networkerrorlayout, relativelayout_progressbar and toolBarStartScreen carry the same numbers
     * as in the page id class, so both packages address one shared view id. Changing the value on
     * one side alone would split them.
     */
    public static final int networkerrorlayout = 2131430984;
    public static final int no_categories_available = 2131431024;
    public static final int no_records_view = 2131431043;
    public static final int relativelayout_progressbar = 2131431798;
    public static final int reportcache_refreshnow_layout = 2131431870;
    public static final int swipemenu_parent = 2131432614;
    public static final int toolBarStartScreen = 2131432950;
}
