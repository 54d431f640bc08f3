/*
 * Holds string resource ids used by the page screens for errors, permission messages, a
 * confirmation prompt, a chooser label, and the yes, no, PDF and print labels.
 */
package com.zoho.creator.ui.page;

public final class R$string {
    public static final int ar_message_unsupported = 2132017413;
    public static final int commonerror_erroroccured = 2132017673;
    public static final int customfunction_defaultconfirmmsg = 2132017823;
    public static final int permissions_errormessage_pdfnotsupported = 2132019469;
    public static final int permissions_errormessage_printnotsupported = 2132019470;
    public static final int permissions_message_contactappowner = 2132019489;
    public static final int permissions_message_youarenotallowedtoaccess = 2132019500;
    public static final int photo_preview_message_downloading = 2132019512;
    public static final int recordlisting_action_chooserdialog_label_shareusing = 2132019668;
    public static final int ui_label_learnmore = 2132020374;
    /**
     * ui_label_yes and ui_label_no are separate ids, so a two-button confirmation needs both. The
     * numbers are lookup keys and carry no text themselves.
     */
    public static final int ui_label_no = 2132020384;
    public static final int ui_label_pdf = 2132020393;
    public static final int ui_label_print = 2132020397;
    public static final int ui_label_yes = 2132020421;
}
