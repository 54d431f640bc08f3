/*
 * Maps each text resource name to the integer ID that Android's Resources and Context.getString
 * calls resolve to a string for the device's current locale and configuration. The fields are
 * independent constants with no shared state and no required call order; the class only gives
 * names to IDs.
 */
package com.zoho.rtcp_ui;

/**
 * Every field is a compile-time int constant, so javac copies its value into each class that reads
 * it, and it can label a case in a switch; a changed value reaches readers only after they are
 * recompiled.
 */
public final class R$string {
    /**
     * The IDs are distinct and rise in the order the fields are written, so no two names here
     * share a resource.
     */
    public static final int app_name = 0x7f1400b8;
    /**
     * Passing an ID absent from the app's packaged resource table makes Resources throw
     * Resources.NotFoundException, so each value must match an entry in the built resources.
     */
    public static final int meeting_action_not_allowed = 0x7f140713;
    public static final int meeting_allow_to_unmute_text = 0x7f140714;
    public static final int meeting_allow_users_to_unmute_themselves_text = 0x7f140715;
    public static final int meeting_api_failure = 0x7f140716;
    public static final int meeting_ask_to_unmute_text = 0x7f140717;
    public static final int meeting_ask_users_to_unmute_text = 0x7f140718;
    public static final int meeting_assign_a_host_text = 0x7f140719;
    public static final int meeting_assign_and_leave_text = 0x7f14071a;
    public static final int meeting_assign_as = 0x7f14071b;
    public static final int meeting_assign_host_and_leave_meeting_text = 0x7f14071c;
    public static final int meeting_assigned_as_co_host = 0x7f14071d;
    public static final int meeting_assigned_as_host = 0x7f14071e;
    public static final int meeting_dialog_cancel = 0x7f140720;
    public static final int meeting_dialog_end = 0x7f140721;
    public static final int meeting_dialog_leave = 0x7f140722;
    public static final int meeting_dismiss_text = 0x7f140723;
    public static final int meeting_display_name_text = 0x7f140724;
    public static final int meeting_end_confirm = 0x7f140726;
    public static final int meeting_end_meeting = 0x7f140727;
    public static final int meeting_expiry_banner = 0x7f14072a;
    public static final int meeting_initialize_text = 0x7f14072b;
    public static final int meeting_invitees_admit = 0x7f14072c;
    public static final int meeting_invitees_admit_all = 0x7f14072d;
    public static final int meeting_invitees_confirm_admit_all = 0x7f14072e;
    public static final int meeting_invitees_empty = 0x7f14072f;
    public static final int meeting_invitees_requests = 0x7f140730;
    /**
     * Java would accept two fields holding the same value, which would make both names load one
     * text, so keep each new value unique.
     */
    public static final int meeting_join_button_loading_text = 0x7f140731;
    public static final int meeting_join_button_text = 0x7f140732;
    public static final int meeting_leave_confirm = 0x7f140733;
    public static final int meeting_leave_meeting = 0x7f140734;
    public static final int meeting_microphone_text = 0x7f140735;
    public static final int meeting_mute_all_text = 0x7f140736;
    public static final int meeting_mute_options_text = 0x7f140737;
    public static final int meeting_mute_user_text = 0x7f140738;
    public static final int meeting_only_one_here_text = 0x7f140739;
    public static final int meeting_participants_search = 0x7f14073a;
    public static final int meeting_proceeding_will_mute_all_the_participants_text = 0x7f14073b;
    public static final int meeting_reconnecting_text = 0x7f14073c;
    public static final int meeting_recorded = 0x7f14073d;
    /**
     * Renaming a field breaks each reader at compile time, while reordering the fields changes
     * nothing, since every value is written out explicitly.
     */
    public static final int meeting_recording_started_by_other = 0x7f14073e;
    public static final int meeting_recording_started_by_you = 0x7f14073f;
    public static final int meeting_recording_stopped_by_other = 0x7f140740;
    public static final int meeting_recording_stopped_by_you = 0x7f140741;
    public static final int meeting_remove_permission = 0x7f140742;
    public static final int meeting_remove_spotlight = 0x7f140743;
    public static final int meeting_removed_as_co_host = 0x7f140744;
    public static final int meeting_select_one_participant_to_assign_as_host_text = 0x7f140746;
    public static final int meeting_share_link_and_ask_join_text = 0x7f140747;
    public static final int meeting_speaker_text = 0x7f140748;
    public static final int meeting_spotlight = 0x7f140749;
    public static final int meeting_start_button_loading_text = 0x7f14074a;
    public static final int meeting_start_button_text = 0x7f14074b;
    public static final int meeting_start_join_failure = 0x7f14074c;
    public static final int meeting_tap_to_return = 0x7f14074d;
    public static final int meeting_the_host_allowed_unmute_text = 0x7f14074e;
    public static final int meeting_the_host_restricted_unmute_text = 0x7f14074f;
    public static final int meeting_the_host_would_like_to_unmute_text = 0x7f140750;
    public static final int meeting_user_guest = 0x7f140751;
    public static final int meeting_user_you = 0x7f140752;
    public static final int meeting_waiting_for_network_text = 0x7f140753;
    public static final int meeting_waiting_for_user = 0x7f140754;
    public static final int meeting_waiting_room = 0x7f140755;
    public static final int meeting_waiting_room_denied_entry = 0x7f140756;
    public static final int meeting_waiting_room_waiting_for_approval = 0x7f140757;
    public static final int meeting_you_are_muted_by_host_text = 0x7f140759;
    /**
     * Its value is the largest here, but like the rest it is only a key: getString returns
     * whichever translation matches the active locale, so the same constant can show different
     * text on different devices.
     */
    public static final int rtcp_conference_channel_name = 0x7f140b29;
}
