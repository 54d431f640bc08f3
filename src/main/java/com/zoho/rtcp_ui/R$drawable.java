/*
 * Gives integer IDs to drawable resources; Context.getDrawable turns an ID into a Drawable chosen
 * for the current screen density.
 */
package com.zoho.rtcp_ui;

/**
 * The IDs are unique and rise with field order, and each is inlined into readers at compile time,
 * so a changed value needs callers rebuilt.
 */
public final class R$drawable {
    public static final int ic_empty_state_waiting_requests = 0x7f08038b;
    public static final int ic_meeting_assign_co_host = 0x7f08043c;
    public static final int ic_meeting_host_icon = 0x7f08043d;
    public static final int ic_meeting_mic = 0x7f08043e;
    public static final int ic_meeting_mic_off = 0x7f08043f;
    public static final int ic_meeting_remove_co_host = 0x7f080440;
    public static final int ic_meeting_waiting_room = 0x7f080441;
    public static final int ic_recording_indicator = 0x7f0804b7;
    public static final int ic_search_empty_state = 0x7f0804cf;
    public static final int ic_spotlight = 0x7f080503;
    public static final int zohocalls_groupcall_white = 0x7f080785;
}
