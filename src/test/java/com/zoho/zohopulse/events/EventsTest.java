/*
 * Exercises the events, meeting, showtime, broadcast and schedule screens under Robolectric at a
 * fixed screen size, against a RestServer whose store each test seeds directly. Helpers build the
 * home activity signed in as user 1001, open Events through the More tab, and tap a row; the
 * captured intent is then handed to a freshly built activity, so each screen starts from the
 * intent the app would give it. Results are checked in the server's store after an action, or with
 * waitFor, because loading runs asynchronously. The main looper is idled between taps so dialogs
 * and fragments can appear. The broadcast tests also run EndRTCPMeetingWorker through WorkManager
 * to end the meetings they start or join.
 */
package com.zoho.zohopulse.events;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.toyota.mithra.R;
import com.zoho.rtcp_ui.groupcall.data.EndRTCPMeetingWorker;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.EventActivity;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.schedule.MyScheduleActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.more.SettingsTest;
import com.zoho.zohopulse.volley.AppController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** Events and meetings, from the home screen on, with the REST and meetings stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EventsTest {
    /**
     * A new server for each test instance; the rule below serves it around each test, so the store
     * starts empty of these events every time.
     */
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /** Adds an event of the type, by user 1001, from start for an hour; returns its stream id. */
    private String addEvent(String type, String title, Calendar start) throws Exception {
        // The store allocates the id, which is used as both id and streamId so every screen that
        // reads either one finds the same event.
        String id = server.getStore().nextId();
        // The end is the start plus 3,600,000 ms (one hour). All the can… and RSVPAllowed flags
        // are true, so the edit, delete, RSVP, end-time and repetition controls are all offered.
        // The organiser is user 1001, the same user the tests sign in as.
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("streamId", id).put("type", type)
                .put("streamType", type).put("title", title).put("startTime", start.getTimeInMillis())
                .put("endTime", start.getTimeInMillis() + 3_600_000).put("canEditStream", true)
                .put("canDeleteStream", true).put("canRsvp", true).put("RSVPAllowed", true).put("canAddEndTime", true)
                .put("canAddRepetition", true).put("userDetails", new JSONObject().put("id", "1001").put("name", "Alex Doe")));
        return id;
    }

    private static Calendar daysFromNow(int days, int hour) {
        // Only the date, hour and minute are changed, so seconds and milliseconds stay at the
        // current time's values. For example, (2, 10) gives two days ahead at 10:00 with now's
        // seconds; (-1, 17) gives yesterday at 17:00.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        return time;
    }

    private static List<String> shownTitles(RecyclerView list) {
        // Idling for 20 ms lets posted work and short delays run, so the list's children are
        // current before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> titles = new ArrayList<>();
        // A hidden list gives no titles, so waiting for a non-empty result also waits for the list
        // to show. Only rows that are laid out are read, not every item in the adapter.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.event_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void eventsListShowsUpcomingAndPastMonthsEvents() throws Exception {
        // Planning is two days ahead and should appear among the upcoming events; Review is on the
        // first of last month at noon and should not.
        addEvent("EVENT", "Planning", daysFromNow(2, 10));
        Calendar lastMonth = daysFromNow(0, 12);
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        addEvent("EVENT", "Review", lastMonth);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();

        openEvents(home);
        EventActivity events = (EventActivity) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = events.requireView().findViewById(R.id.events_recycler_list);
        waitFor("the upcoming events", () -> !shownTitles(list).isEmpty());
        // The upcoming list holds Planning alone; Review is already past.
        assertEquals(List.of("Planning"), shownTitles(list));

        // The calendar menu item switches the screen to a month view.
        shadowOf(home).clickMenuItem(R.id.calendar);
        // This month may show either the list or the blank state: Planning, two days ahead, can
        // fall in next month near a month's end.
        waitFor("this month's events", () -> list.isShown() || events.requireView().findViewById(R.id.blank_state_layout).isShown());
        // Steps the month view back one month, to where Review lies.
        StandIns.tap(events.requireView().findViewById(R.id.previous));
        waitFor("last month's events", () -> shownTitles(list).contains("Review"));
        assertEquals(List.of("Review"), shownTitles(list));
    }

    /** Opens the events screen from the More tab, as a user does. */
    private static void openEvents(BaseActivity home) {
        // Goes through the More tab helpers, so the screen is reached the way a user reaches it.
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Events");
    }

    /** Opens the event from the events list, as a user taps it there, and returns the screen's intent. */
    private Intent tapInList(String title) {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // the event's screen reads, once, the event types that the home screen stores
        waitFor("the event types", () -> PreferenceUtils.INSTANCE.getAppPreference().contains(PreferenceConstants.EVENT_TYPES_LIST));
        openEvents(home);
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.events_recycler_list);
        waitFor("the events", () -> shownTitles(list).contains(title));
        // Tapping the row does not start anything under Robolectric; the started intent is only
        // recorded, and it is read next.
        StandIns.tapText(list, title);
        return shadowOf(home).getNextStartedActivity();
    }

    private ConnectEventSingleViewActivity openFromList(String title) {
        ConnectEventSingleViewActivity event = Robolectric.buildActivity(ConnectEventSingleViewActivity.class, tapInList(title)).setup().get();
        // Waits until the screen's model has loaded the event with this title, so callers never
        // see a half-loaded screen.
        waitFor("the event", () -> event.getEventStreamModel() != null && title.equals(event.getEventStreamModel().getTitle()));
        return event;
    }

    @Test
    public void anEventCreatedFromTheEventsScreenShowsInItsListAndTheFeed() throws Exception {
        Intent start = signInToHome("1001");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        // The event form reads the stored event types once, so they must be saved before the form
        // is opened.
        waitFor("the event types", () -> PreferenceUtils.INSTANCE.getAppPreference().contains(PreferenceConstants.EVENT_TYPES_LIST));
        openEvents(home);
        // The create button shows only once the Events screen is up.
        waitFor("the create button", () -> home.getCreateFab().getVisibility() == View.VISIBLE);
        StandIns.tap(home.getCreateFab());
        Intent create = shadowOf(home).getNextStartedActivity();
        ConnectEventSingleViewActivity form = Robolectric.buildActivity(ConnectEventSingleViewActivity.class, create).setup().get();
        // The form is marked as opened for a result by home and as not the first screen of its
        // task, the way the home screen starts it.
        shadowOf(form).setCallingActivity(home.getComponentName());
        shadowOf(form).setIsTaskRoot(false);

        // Tapping create with an empty title is refused with a toast and nothing is sent.
        StandIns.tap(form.findViewById(R.id.create_action_text));
        assertEquals(form.getString(R.string.event_title_empty_warning), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.title_edit_text)).setText("Launch party");
        // With a title, the create tap first opens a fragment in the content area. Tapping its
        // network_bg_view picks that choice, and the third create tap saves the event.
        StandIns.tap(form.findViewById(R.id.create_action_text));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(form.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.network_bg_view));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(form.findViewById(R.id.create_action_text));
        waitFor("the form to close", form::isFinishing);
        // Finds the new event by its title, since its id is allocated by the server.
        JSONObject event = server.getStore().posts.values().stream().filter(p -> "Launch party".equals(p.optString("title"))).findFirst().get();
        // The server fills in the creator from the signed-in user, so the event belongs to user
        // 1001.
        assertEquals("1001", event.getJSONObject("userDetails").getString("zuid"));

        // Hands the form's result back to home as the finished form would, so the events list can
        // add the new event.
        shadowOf(home).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.events_recycler_list);
        waitFor("the new event listed", () -> shownTitles(list).contains("Launch party"));
        // A second home on the same sign-in intent loads the feed, where the new event is then the
        // only post.
        BaseActivity feedHome = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        RecyclerView feed = feedHome.findViewById(R.id.feed_list_recycler_view);
        waitFor("the new event in the feed", () -> feed.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The row is read after idling so its view holder has been bound.
        assertTrue(StandIns.texts(feed.findViewHolderForAdapterPosition(0).itemView).contains("Launch party"));
    }

    @Test
    public void eventShowsItsDetailsAndTakesAnRsvp() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        ConnectEventSingleViewActivity event = openFromList("Planning");
        // The event's page opens in its editable form, with the title in an edit text.
        assertEquals("Planning", ((TextView) event.findViewById(R.id.title_edit_text)).getText().toString());

        StandIns.tap(event.findViewById(R.id.going));
        // Status 1 is the value the model takes after the Going answer.
        waitFor("the answer", () -> event.getEventStreamModel().getStatus() == 1);
        // The server records the answer as user 1001 in the event's list of those going.
        assertEquals("1001", server.getStore().posts.get(id).getJSONArray("yesUsersArray").getJSONObject(0).getString("zuid"));
        // who is going is listed from the count of those going
        StandIns.tapText(event.findViewById(R.id.going_view), event.getString(R.string.rsvp_going));
        // The tap on the going count starts the reactions list screen, which is built from the
        // recorded intent.
        ReactionLikedListActivity going = Robolectric.buildActivity(ReactionLikedListActivity.class, shadowOf(event).getNextStartedActivity()).setup().get();
        waitFor("who is going", () -> StandIns.texts(going.findViewById(R.id.pager)).contains("Alex Doe"));
    }

    @Test
    public void anEventIsLikedAndItsReactionsListWhoLikedIt() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        ConnectEventSingleViewActivity event = openFromList("Planning");
        // Likes the event from the bar at the foot of its page.
        StandIns.tapText(event.findViewById(R.id.comment_bottom_layout), event.getString(R.string.like));
        ViewGroup reactions = event.findViewById(R.id.reaction_view);
        // One reaction type, the like, shows as a single child of reaction_view.
        waitFor("the reactions", () -> reactions.isShown() && reactions.getChildCount() == 1);
        StandIns.tap(reactions.getChildAt(0));
        Intent likers = shadowOf(event).getNextStartedActivity();
        // The likers screen is told which event to list through the streamId extra.
        assertEquals(id, likers.getStringExtra("streamId"));
        ReactionLikedListActivity list = Robolectric.buildActivity(ReactionLikedListActivity.class, likers).setup().get();
        waitFor("who liked it", () -> StandIns.texts(list.findViewById(R.id.pager)).contains("Alex Doe"));
        // opened again, the event shows its reactions
        ConnectEventSingleViewActivity again = Robolectric.buildActivity(ConnectEventSingleViewActivity.class, event.getIntent()).setup().get();
        ViewGroup shown = again.findViewById(R.id.reaction_view);
        waitFor("the reactions again", () -> shown.isShown() && shown.getChildCount() == 1);
    }

    @Test
    public void anEventIsCommentedOnFromItsPage() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        ConnectEventSingleViewActivity event = openFromList("Planning");
        // The comment icon opens the composer that writeInComposer fills and sends.
        StandIns.tap(event.findViewById(R.id.comment_img));
        StandIns.writeInComposer(event, "See you there");
        View comments = event.findViewById(R.id.comment_fragment_container);
        waitFor("the comment shown", () -> comments.isShown() && StandIns.texts(comments).contains("See you there"));
        // The server's comment count rises by exactly one for the single comment.
        assertEquals(1, server.getStore().posts.get(id).getInt("commentCount"));
    }

    /** Picks the end date that the picker opens at, and then the time, on the event's end. */
    private static void pickEnd(ConnectEventSingleViewActivity event, int hour, int minute) {
        // Tapping the end opens the date picker first; its OK keeps the date it opens at.
        StandIns.tap(event.findViewById(R.id.end_text));
        shadowOf(Looper.getMainLooper()).idle();
        // Each picker is a dialog fragment found by its tag; idling before each lookup lets the
        // fragment be added.
        DialogFragment date = (DialogFragment) event.getSupportFragmentManager().findFragmentByTag("EndEventDate");
        ((AlertDialog) date.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment time = (DialogFragment) event.getSupportFragmentManager().findFragmentByTag("EndEventTime");
        ((TimePickerDialog) time.getDialog()).updateTime(hour, minute);
        ((AlertDialog) time.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventTimeIsEditedWithThePickersAndAnEndBeforeTheStartIsRefused() throws Exception {
        Calendar start = daysFromNow(2, 10);
        String id = addEvent("EVENT", "Planning", start);
        ConnectEventSingleViewActivity event = openFromList("Planning");

        // 09:00 on the start day is before the 10:00 start, so the end is refused with an error
        // dialog.
        pickEnd(event, 9, 0);
        assertEquals(event.getString(R.string.min_time_error_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused end leaves the server's end time at the start plus one hour.
        assertEquals(start.getTimeInMillis() + 3_600_000, server.getStore().posts.get(id).getLong("endTime"));

        // 12:30 on the same day is after the start, so it is saved.
        pickEnd(event, 12, 30);
        // The expected end zeroes seconds and milliseconds, which daysFromNow had left at now's
        // values, matching the hour and minute the picker gives.
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, 12);
        end.set(Calendar.MINUTE, 30);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        waitFor("the new end", () -> server.getStore().posts.get(id).optLong("endTime") == end.getTimeInMillis());
    }

    @Test
    public void eventIsSetToRepeatAndBackToNever() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        ConnectEventSingleViewActivity event = openFromList("Planning");

        // The repeat label opens a fragment in the content area. Its positive button, tapped with
        // no changes, saves the repetition it offers by default.
        StandIns.tap(event.findViewById(R.id.repeat_event_view_label));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(event.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.positive_button));
        waitFor("the repetition", () -> server.getStore().posts.get(id).has("repetitionObject"));
        // The server builds the repetition message, and the page must show that same text.
        String message = server.getStore().posts.get(id).getJSONObject("repetitionObject").getString("repetitionMessage");
        TextView shown = event.findViewById(R.id.repeat_event_view_text);
        waitFor("the repetition shown", () -> shown.isShown() && message.equals(shown.getText().toString()));

        // "never" takes the repetition away
        StandIns.tap(event.findViewById(R.id.repeat_event_view_label));
        shadowOf(Looper.getMainLooper()).idle();
        View repeat = event.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        // Opens the choice of how it repeats, where chooseNeverRepeat then picks never.
        StandIns.tap(repeat.findViewById(R.id.repeats_value));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.chooseNeverRepeat();
        StandIns.tap(repeat.findViewById(R.id.positive_button));
        // Choosing never removes the repetition from the server's copy altogether.
        waitFor("the repetition removed", () -> !server.getStore().posts.get(id).has("repetitionObject"));
        // The page shows its never text and hides the repetition text.
        waitFor("never shown", () -> event.findViewById(R.id.never_text_view).isShown() && !shown.isShown());
    }

    @Test
    public void eventIsDeleted() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        ConnectEventSingleViewActivity event = openFromList("Planning");

        // The more icon opens a popup window; idling lets it show before its Delete entry is
        // tapped.
        StandIns.tap(event.findViewById(R.id.more_img));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StandIns.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), event.getString(R.string.delete));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the event to close", event::isFinishing);
        // The event is gone from the server's store.
        assertFalse(server.getStore().posts.containsKey(id));
        // The closed screen returns the deleted id, so the screen that opened it can drop the
        // event.
        assertEquals(id, shadowOf(event).getResultIntent().getStringExtra("deletedStreamId"));
    }

    @Test
    public void meetingEventIsStartedFromItsScreen() throws Exception {
        String id = addEvent("MEETING_EVENT", "Standup", daysFromNow(0, 23));
        // canStart and a startUrl make the page offer Start and open that address.
        server.getStore().posts.get(id).put("canStart", true).put("startUrl", "https://meet.example.com/start/" + id);
        Intent intent = tapInList("Standup");
        // The events list opens a MEETING_EVENT in the meeting screen, not in the general event
        // screen.
        assertEquals(ConnectMeetingEventActivity.class.getName(), intent.getComponent().getClassName());
        ConnectMeetingEventActivity meeting = Robolectric.buildActivity(ConnectMeetingEventActivity.class, intent).setup().get();
        TextView button = meeting.findViewById(R.id.toolbar_click_text);
        // Waits for the toolbar button to show with the Start label, since it appears only after
        // the event has loaded.
        waitFor("the start button", () -> meeting.findViewById(R.id.toolbar_click).isShown() && meeting.getString(R.string.start_text).equals(button.getText().toString()));
        StandIns.tapText(meeting.findViewById(R.id.tool_bar), meeting.getString(R.string.start_text));
        Intent start = shadowOf(meeting).getNextStartedActivity();
        // Start opens the start URL with ACTION_VIEW, leaving it to whatever app handles that
        // address.
        assertEquals(Intent.ACTION_VIEW, start.getAction());
        assertEquals("https://meet.example.com/start/" + id, start.getDataString());
    }

    @Test
    public void meetingEventShowsItsMembersAndIsJoined() throws Exception {
        String id = addEvent("MEETING_EVENT", "Standup", daysFromNow(0, 23));
        // canJoin and a joinUrl make the page offer Join. Both users are invited, in order 1001
        // then 1002.
        server.getStore().posts.get(id).put("canJoin", true).put("joinUrl", "https://meet.example.com/join/" + id)
                .put("invitedMembersArray", new JSONArray().put(server.getStore().users.get("1001")).put(server.getStore().users.get("1002")));
        ConnectMeetingEventActivity meeting = Robolectric.buildActivity(ConnectMeetingEventActivity.class, tapInList("Standup")).setup().get();
        ViewGroup members = meeting.findViewById(R.id.invitees_custom_layout);
        waitFor("the members", () -> members.isShown() && members.getChildCount() == 2);
        // In each member row the name is the second child, and rows keep the order of the invited
        // array.
        assertEquals("Alex Doe", ((TextView) ((ViewGroup) members.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("Sam Roe", ((TextView) ((ViewGroup) members.getChildAt(1)).getChildAt(1)).getText().toString());

        // The Join label is shown in upper case.
        assertEquals(meeting.getString(R.string.join).toUpperCase(), ((TextView) meeting.findViewById(R.id.toolbar_click_text)).getText().toString());
        StandIns.tapText(meeting.findViewById(R.id.tool_bar), meeting.getString(R.string.join).toUpperCase());
        assertEquals("https://meet.example.com/join/" + id, shadowOf(meeting).getNextStartedActivity().getDataString());
    }

    @Test
    public void showtimeEventIsLaunchedAndLikedFromItsScreen() throws Exception {
        String id = addEvent("SHOWTIME_EVENT", "Keynote", daysFromNow(0, 23));
        // canLaunch and a presenterUrl make the showtime page offer Launch, which opens that
        // address.
        server.getStore().posts.get(id).put("canLaunch", true).put("presenterUrl", "https://show.example.com/present/" + id);
        ConnectShowtimeEventActivity showtime = Robolectric.buildActivity(ConnectShowtimeEventActivity.class, tapInList("Keynote")).setup().get();
        TextView button = showtime.findViewById(R.id.toolbar_click_text);
        waitFor("the launch button", () -> showtime.findViewById(R.id.toolbar_click).isShown() && showtime.getString(R.string.launch_text).equals(button.getText().toString()));

        StandIns.tapText(showtime.findViewById(R.id.tool_bar), showtime.getString(R.string.launch_text));
        Intent launch = shadowOf(showtime).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launch.getAction());
        assertEquals("https://show.example.com/present/" + id, launch.getDataString());

        // a like shows among its reactions, which list who liked it
        StandIns.tapText(showtime.findViewById(R.id.comment_bottom_layout), showtime.getString(R.string.like));
        ViewGroup reactions = showtime.findViewById(R.id.reaction_view);
        waitFor("the reactions", () -> reactions.isShown() && reactions.getChildCount() == 1);
        StandIns.tap(reactions.getChildAt(0));
        // The reaction tap opens the likers screen for this event's stream id.
        assertEquals(id, shadowOf(showtime).getNextStartedActivity().getStringExtra("streamId"));
    }

    /** Adds a broadcast by user 1001 to the feed; returns its stream id. */
    private String addBroadcast(JSONObject broadcast) throws Exception {
        // A BROADCAST post authored by user 1001's stored record, carrying the given broadcast
        // object. formattedTime "Today" is the text tapInFeed taps to open the post.
        String id = server.getStore().nextId();
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("streamId", id).put("type", "BROADCAST")
                .put("title", "All hands").put("userDetails", server.getStore().users.get("1001")).put("formattedTime", "Today")
                .put("scopeId", "105000000000001").put("createdTime", "100").put("modifiedTime", "100").put("broadcast", broadcast));
        return id;
    }

    /** Taps the one post of the home feed, as a user does, and returns the screen's intent. */
    private static Intent tapInFeed() {
        // Opens home as user 1001 and waits for the feed to hold one item, the seeded broadcast.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        waitFor("the feed", () -> feed.getAdapter().getItemCount() == 1);
        // Idling binds the row so its view holder can be found.
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(feed.findViewHolderForAdapterPosition(0).itemView, "Today");
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void broadcastIsStartedFromTheFeedThenJoinedAndEachMeetingEndedByTheWorker() throws Exception {
        // canEndConference and isScheduledConference let user 1001 start the scheduled broadcast
        // and end its meeting.
        String id = addBroadcast(new JSONObject().put("canEndConference", true).put("isScheduledConference", true));
        // The feed's intent is kept and reused, so the broadcast screen is opened twice from the
        // same intent.
        Intent open = tapInFeed();
        enterAndEndMeeting(open, R.string.start_now);
        // Starting sets hasStarted in the server's copy, so the next opening offers Join instead
        // of Start.
        assertTrue(server.getStore().posts.get(id).getJSONObject("broadcast").getBoolean("hasStarted"));
        // opened again, the started broadcast is joined
        enterAndEndMeeting(open, R.string.join);
        // with no meeting left, the worker fails and is not retried
        assertEquals(WorkInfo.State.FAILED, endMeeting());
    }

    @Test
    public void aBroadcastDeletedOnTheServerShowsWhyAndNoButton() throws Exception {
        // The intent is taken from the feed first, and the post is removed from the store only
        // afterwards. That way the broadcast screen's own load finds no post.
        String id = addBroadcast(new JSONObject().put("canEndConference", true).put("isScheduledConference", true));
        Intent open = tapInFeed();
        server.getStore().posts.remove(id);
        BroadcastRedirectActivity broadcast = Robolectric.buildActivity(BroadcastRedirectActivity.class, open).setup().get();
        // the comments below have a blank state of their own
        TextView why = broadcast.getBroadcastRedirectBinding().blankStateText;
        // The screen shows its blank state with the server's non-empty reason text.
        waitFor("the server's reason", () -> broadcast.getBroadcastRedirectBinding().blankStateLayout.isShown() && why.isShown() && why.length() > 0);
        // With no broadcast, no toolbar button is offered.
        assertFalse(broadcast.findViewById(R.id.toolbar_click).isShown());
    }

    /** Opens the broadcast, taps its button once it shows the label, and ends the meeting that this starts or joins. */
    private static void enterAndEndMeeting(Intent open, int label) {
        // A fresh screen from the same intent each time, so it reloads the broadcast's state.
        BroadcastRedirectActivity broadcast = Robolectric.buildActivity(BroadcastRedirectActivity.class, open).setup().get();
        TextView button = broadcast.findViewById(R.id.toolbar_click_text);
        // The button is tapped only once it shows the expected label: Start on a new broadcast,
        // Join on a started one.
        waitFor("the button", () -> broadcast.findViewById(R.id.toolbar_click).isShown() && broadcast.getString(label).equals(button.getText().toString()));
        StandIns.tap(button);
        // the meeting is entered on a background thread: the worker is run again until it ends one
        boolean[] ended = {false};
        waitFor("the meeting ended", () -> ended[0] || (ended[0] = endMeeting() == WorkInfo.State.SUCCEEDED));
    }

    /** Runs EndRTCPMeetingWorker once through WorkManager and gives its end state. */
    private static WorkInfo.State endMeeting() {
        // Each call queues a new one-time request, so every call is a separate run of the worker.
        OneTimeWorkRequest end = new OneTimeWorkRequest.Builder(EndRTCPMeetingWorker.class).build();
        WorkManager.getInstance(AppController.getInstance()).enqueue(end);
        WorkInfo[] info = new WorkInfo[1];
        // The future is polled until the run reaches a finished state: succeeded, failed or
        // cancelled.
        waitFor("the worker", () -> {
            try {
                info[0] = WorkManager.getInstance(AppController.getInstance()).getWorkInfoById(end.getId()).get();
            } catch (Exception e) {
                // Failures of the future itself end the test as an assertion error instead of
                // being treated as not yet done.
                throw new AssertionError(e);
            }
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0].getState();
    }

    /** The one row of the schedule's list, laid out. */
    private static View scheduleRow(MyScheduleActivity schedule, int listId) {
        // The list is laid out after idling, and it must show exactly one row.
        RecyclerView list = schedule.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    @Test
    public void myScheduleShowsTheMonthsEventsAndTasksWithTheFilterApplied() throws Exception {
        // Planning is today at noon, inside this month; Later is two months ahead, outside the
        // schedule's month.
        Calendar today = daysFromNow(0, 12);
        String planning = addEvent("EVENT", "Planning", today);
        Calendar nextMonth = daysFromNow(0, 12);
        nextMonth.add(Calendar.MONTH, 2);
        addEvent("EVENT", "Later", nextMonth);
        signInToHome("1001");
        // The task is due today at 17:00. The month is sent one-based: Calendar.MONTH counts
        // January as 0, so March is sent as 3.
        JSONObject task = server.getStore().tasks.addTask("1001", "Report", false, "None", "1001").put("endDate", new JSONObject()
                .put("year", today.get(Calendar.YEAR)).put("month", today.get(Calendar.MONTH) + 1).put("date", today.get(Calendar.DATE)).put("hour", 17).put("minute", 0));
        // Opened straight from an intent for the schedule screen, with no extras.
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyScheduleActivity.class)).setup().get();
        TextView events = schedule.findViewById(R.id.event_title_text);
        TextView tasks = schedule.findViewById(R.id.task_title_text);
        waitFor("the schedule", () -> events.isShown() && tasks.isShown() && events.length() > 0 && tasks.length() > 0);
        // Each header shows its count in parentheses: one event and one task.
        assertEquals(schedule.getString(R.string.events) + " (1)", events.getText().toString());
        assertEquals(schedule.getString(R.string.tasks_small) + " (1)", tasks.getText().toString());
        // each row shows its event or task, and a tap opens it
        View eventRow = scheduleRow(schedule, R.id.event_schedule_recyclerview);
        // The row's texts are the title, then the start time formatted in English like "Mar 5,
        // 12:00 PM", each followed by a newline.
        assertEquals("Planning\n" + new SimpleDateFormat("MMM d, h:mm a", Locale.ENGLISH).format(today.getTime()) + "\n", StandIns.texts(eventRow));
        StandIns.tapText(eventRow, "Planning");
        Intent open = shadowOf(schedule).getNextStartedActivity();
        assertEquals(ConnectEventSingleViewActivity.class.getName(), open.getComponent().getClassName());
        // A tap on the event row opens the event screen for that event's stream id.
        assertEquals(planning, open.getStringExtra("streamId"));
        View taskRow = scheduleRow(schedule, R.id.task_schedule_recyclerview);
        assertTrue(StandIns.texts(taskRow).startsWith("Report\n"));
        StandIns.tapText(taskRow, "Report");
        open = shadowOf(schedule).getNextStartedActivity();
        assertEquals(ConnectSingleTaskActivity.class.getName(), open.getComponent().getClassName());
        // A tap on the task row opens the task screen for the task's stream id.
        assertEquals(task.getString("streamId"), open.getStringExtra("streamId"));

        shadowOf(schedule).clickMenuItem(R.id.filter_menu);
        shadowOf(Looper.getMainLooper()).idle();
        // The filter is a dialog fragment tagged with the schedule activity's class name.
        View filter = ((DialogFragment) schedule.getSupportFragmentManager().findFragmentByTag(MyScheduleActivity.class.getName())).requireView();
        // Choosing events and confirming leaves only events; the tasks header hides and the event
        // count stays one.
        StandIns.tap(filter.findViewById(R.id.event_filter));
        StandIns.tap(filter.findViewById(R.id.positive_btn));
        waitFor("the events alone", () -> !tasks.isShown());
        assertEquals(schedule.getString(R.string.events) + " (1)", events.getText().toString());
    }

    @Test
    public void anEventRunningIntoNextMonthIsListed() throws Exception {
        // Planning is seeded so there is an upcoming event to wait for; the list check then covers
        // Offsite too.
        addEvent("EVENT", "Planning", daysFromNow(2, 10));
        // from this month's last day at 10:00 to the 2nd of the next at 9:00
        Calendar start = daysFromNow(0, 10);
        // The start moves to this month's last day at 10:00.
        start.set(Calendar.DAY_OF_MONTH, start.getActualMaximum(Calendar.DAY_OF_MONTH));
        String id = addEvent("EVENT", "Offsite", start);
        // 47 hours after 10:00 on the last day is 09:00 on the 2nd of the next month, so the event
        // spans the month boundary.
        server.getStore().posts.get(id).put("endTime", start.getTimeInMillis() + 47 * 3_600_000L);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        openEvents(home);
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.events_recycler_list);
        waitFor("the upcoming events", () -> shownTitles(list).contains("Planning"));
        assertTrue(shownTitles(list).contains("Offsite"));
    }

    @Test
    public void aMeetingEventsReminderIsSetADayBefore() throws Exception {
        String id = addEvent("MEETING_EVENT", "Standup", daysFromNow(3, 10));
        // canAddReminder shows the reminder row on the meeting's page.
        server.getStore().posts.get(id).put("canAddReminder", true);
        ConnectMeetingEventActivity meeting = Robolectric.buildActivity(ConnectMeetingEventActivity.class, tapInList("Standup")).setup().get();
        View reminder = meeting.findViewById(R.id.reminder_event_view_label);
        waitFor("the reminder row", reminder::isShown);
        StandIns.tap(reminder);
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder choices appear in a popup window, from which the one day entry is tapped.
        StandIns.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "1 day");
        JSONObject event = server.getStore().posts.get(id);
        waitFor("the reminder set", () -> event.optBoolean("hasReminder"));
        // One day before is stored as intervalDay 1 and interValHour 0.
        assertEquals(1, event.getInt("intervalDay"));
        assertEquals(0, event.getInt("interValHour"));
    }

    @Test
    public void myScheduleCountsTheOverdueTasks() throws Exception {
        signInToHome("1001");
        // Yesterday at 17:00 is in the past, so a task due then and not done is overdue.
        Calendar yesterday = daysFromNow(-1, 17);
        server.getStore().tasks.addTask("1001", "Report", false, "None", "1001").put("endDate", new JSONObject()
                .put("year", yesterday.get(Calendar.YEAR)).put("month", yesterday.get(Calendar.MONTH) + 1).put("date", yesterday.get(Calendar.DATE)).put("hour", 17).put("minute", 0));
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyScheduleActivity.class)).setup().get();
        TextView overdue = schedule.findViewById(R.id.overdue_task_count_text);
        waitFor("the overdue tasks", overdue::isShown);
        // The count of overdue tasks appears as "Overdue " plus the tasks word, then ": 1".
        assertEquals("Overdue " + schedule.getString(R.string.tasks_small) + ": 1", overdue.getText().toString());
    }

    @Test
    public void anEventsCustomInviteesAreShownOnItsPage() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        // CUSTOM invitation with user 1002 invited, so the page lists the invitees by name.
        server.getStore().posts.get(id).put("eventInviteType", "CUSTOM")
                .put("invitedMembersArray", new JSONArray().put(server.getStore().users.get("1002")));
        ConnectEventSingleViewActivity event = openFromList("Planning");
        ViewGroup invitees = event.findViewById(R.id.invitees_custom_layout);
        waitFor("the invitees", () -> invitees.isShown() && StandIns.texts(invitees).contains("Sam Roe"));
        // the organiser may invite more
        assertTrue(event.findViewById(R.id.invitees_add_text).isShown());
    }

    @Test
    public void anEventsOrganiserMakesItPrivateFromItsInviteesRow() throws Exception {
        String id = addEvent("EVENT", "Planning", daysFromNow(2, 10));
        // An event open to everyone; its invitees row shows the everyone text that is tapped next.
        server.getStore().posts.get(id).put("eventInviteType", "EVERYONE");
        ConnectEventSingleViewActivity event = openFromList("Planning");
        TextView invitees = event.findViewById(R.id.invitees_view_text);
        StandIns.tapText((View) invitees.getParent(), event.getString(R.string.invite_everyone_text));
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opens a fragment in the content area, whose private_bg_view makes the event
        // private.
        StandIns.tap(event.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.private_bg_view));
        // The server stores the new invite type as PRIVATE.
        waitFor("the event made private", () -> "PRIVATE".equals(server.getStore().posts.get(id).optString("eventInviteType")));
        // opened again, the event shows that it is private
        ConnectEventSingleViewActivity again = Robolectric.buildActivity(ConnectEventSingleViewActivity.class, event.getIntent()).setup().get();
        TextView shown = again.findViewById(R.id.invitees_view_text);
        waitFor("private shown", () -> shown.isShown() && event.getString(R.string.invite_private_text).equals(shown.getText().toString()));
    }

    @Test
    public void theServersLastPageMarkEndsTheEventsLoading() throws Exception {
        addEvent("EVENT", "Planning", daysFromNow(2, 10));
        RestServer.Route events = server.routeOf("upcomingEvents");
        // Wraps the real route: the answer is built as usual, then pageIndex -1 marks it as the
        // last page.
        server.route("upcomingEvents", (user, params, body) -> {
            JSONObject answer = events.handle(user, params, body);
            answer.getJSONObject("upcomingEvents").put("pageIndex", -1);
            return answer;
        });
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        openEvents(home);
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.events_recycler_list);
        // The page's event must still be listed when the server marks that page as the last.
        waitFor("the events of the one page", () -> shownTitles(list).contains("Planning"));
    }
}
