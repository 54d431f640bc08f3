/*
 * Holds string resource ids for the kanban report's messages: no network, no records, updating,
 * invalid entries, close and failed record update after a drop.
 */
package com.zoho.creator.ui.report.kanban;

public final class R$string {
    public static final int commonerror_nonetwork = 2132017677;
    public static final int commonerror_norecords = 2132017678;
    public static final int form_label_updating = 2132018367;
    public static final int form_submit_invalidentries = 2132018420;
    public static final int icon_close = 2132018574;
    public static final int kanban_drop_recordupdate_failed = 2132018778;
}
