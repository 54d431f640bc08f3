/*
 * Lists the three layout resource ids for the kanban column, the tab and the whole view.
 */
package com.zoho.creator.ui.report.kanban;

public final class R$layout {
    public static final int kanban_column_fragment_layout = 2131624585;
    public static final int kanban_tab_layout = 2131624586;
    public static final int kanban_view_layout = 2131624587;
}
