/*
 * Drives the townhall screens under Robolectric against a local REST server seeded with one live
 * townhall, 701, whose author is user 1002, while every test signs in as 1001. Tests open the home
 * activity on the townhall listing fragment, then reach the detail, create/edit form, question and
 * composer screens. Each screen is built from the intent the previous one started, and results are
 * fed back with receiveResult. Permissions and authorship are set in the server's store before the
 * screens open, so the same screens run both as a plain member and as organizer. The row and shows
 * helpers come from the manuals tests.
 */
package com.zoho.zohopulse.knowledge;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static com.zoho.zohopulse.knowledge.ManualsTest.row;
import static com.zoho.zohopulse.knowledge.ManualsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.TownHallListingFragment;
import com.zoho.zohopulse.main.townhall.TownhallCreateEditActivity;
import com.zoho.zohopulse.main.townhall.TownhallDetailActivity;
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** Townhalls: the dashboard, creating one, a question asked, voted on and answered. */
@RunWith(RobolectricTestRunner.class)
public class TownhallsTest {
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        // Live and authored by 1002, not the signed-in 1001, so by default the user does not
        // organize it; tests that manage it set the author to 1001 first.
        server.getStore().townhalls.put("701", new JSONObject().put("id", "701").put("name", "Quarterly review")
                .put("sessionStatus", "LIVE").put("author", new JSONObject().put("id", "1002").put("name", "Sam Roe")));
    }

    @After
    public void stopServer() {
        StandIns.stopServer(server);
        System.clearProperty("signin.user");
    }

    /**
     * Waits only for the listing fragment to be in place; its rows fill later, so callers wait for
     * the townhall's name before tapping.
     */
    private static BaseActivity openTownhalls() {
        Intent intent = signInToHome("1001");
        intent.putExtra("fragmentToOpen", TownHallListingFragment.class.getName());
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        waitFor("the townhalls", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TownHallListingFragment);
        return home;
    }

    @Test
    public void dashboardListsTheLiveTownhalls() {
        BaseActivity home = openTownhalls();
        // shows searches the whole window, so the name may match anywhere on the screen.
        waitFor("the live townhall", () -> shows(home.getWindow().getDecorView(), "Quarterly review"));
        // only a user whom the network lets create townhalls has the create button
        assertEquals(View.GONE, home.getCreateFab().getVisibility());
    }

    @Test
    public void aTownhallIsCreatedWithATitleOnly() throws Exception {
        // Both permissions are set before home opens, so the create button shows and the form
        // offers anonymous questions.
        server.getStore().users.get("1001").put("permissions", new JSONObject().put("canCreateTownhall", true).put("canShowAnonymous", true));
        BaseActivity home = openTownhalls();
        // Cleared so the next started activity read below is the one the create button starts.
        shadowOf(home).clearNextStartedActivities();
        StandIns.tap(home.getCreateFab());
        Intent create = shadowOf(home).getNextStartedActivity();
        TownhallCreateEditActivity form = Robolectric.buildActivity(TownhallCreateEditActivity.class, create).setup().get();

        // Submitting with an empty title only toasts a warning and leaves the form open.
        shadowOf(form).clickMenuItem(R.id.completed_action);
        assertEquals(form.getString(R.string.townhall_title_empty_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.title_edit_text)).setText("All hands");
        // the invitees chooser, its network row tapped where it covers its words
        StandIns.tapText(form.getWindow().getDecorView(), form.getString(R.string.townhall_attendees_hint));
        shadowOf(Looper.getMainLooper()).idle();
        // The invitees chooser is a fragment placed in the form's R.id.content.
        StandIns.tap(form.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.network_bg_view));
        // bound idles a frame before each check, because the chosen invitees reach this text
        // through data binding.
        waitFor("the chosen invitees", () -> bound(form.findViewById(R.id.invitees_view_text), form.getString(R.string.everyone_in_nw)));
        // anonymous questions, where the network allows them, are turned on in the form's preferences
        StandIns.tapText(form.getWindow().getDecorView(), form.getString(R.string.townhall_preferences));
        shadowOf(Looper.getMainLooper()).idle();
        View preferences = form.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        StandIns.tap(StandIns.shown(preferences, R.id.anonymous_button));
        // its back button returns to the form
        StandIns.tap(StandIns.shown(preferences, R.id.back_btn));
        // The preferences fragment has left R.id.content once back has returned to the form.
        waitFor("the form", () -> form.getSupportFragmentManager().findFragmentById(R.id.content) == null);
        shadowOf(form).clickMenuItem(R.id.completed_action);
        // The form finishes only after the create request succeeds. It starts the detail screen
        // with the new townhall's id and name as extras.
        waitFor("the townhall", form::isFinishing);
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(TownhallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("All hands", detail.getStringExtra("name"));
        assertEquals("All hands", server.getStore().townhalls.get(detail.getStringExtra("id")).getString("name"));
        // The anonymous toggle was saved with the new townhall on the server.
        assertTrue(server.getStore().townhalls.get(detail.getStringExtra("id")).getBoolean("isAnonymousEnabled"));

        // its organizer starts the new townhall, then questions can be asked in it
        TownhallDetailActivity townhall = Robolectric.buildActivity(TownhallDetailActivity.class, detail).setup().get();
        // A new townhall isn't live yet, so its organizer sees Start now first.
        waitFor("the start button", () -> shows(townhall.findViewById(R.id.townhall_detail_container), townhall.getString(R.string.start_now)));
        // Before the session is live, this ask button is the one that starts it.
        StandIns.tap(townhall.findViewById(R.id.ask_question_btn));
        waitFor("the townhall started", () -> shows(townhall.findViewById(R.id.townhall_detail_container), townhall.getString(R.string.ask_ques)));
        // The store shows LIVE only after the start request went through.
        assertEquals("LIVE", server.getStore().townhalls.get(detail.getStringExtra("id")).getString("sessionStatus"));
    }

    /** Whether the view shows the text once the screen's data bindings have run (at the next frame). */
    private static boolean bound(View view, String text) {
        // Twenty milliseconds of main-looper time lets one frame run, so pending bindings apply
        // before the text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return shows(view, text);
    }

    /**
     * Taps the townhall's name in the live list's first row and builds the detail activity from
     * that intent. It then waits until the ask button both exists and has a click listener, which
     * shows the detail reply has been handled.
     */
    private static TownhallDetailActivity openLiveTownhall(BaseActivity home) {
        waitFor("the live townhall", () -> shows(home.getWindow().getDecorView(), "Quarterly review"));
        StandIns.tapText(row(home.getWindow().getDecorView(), R.id.live_townhall_dashboard_recyclerview, 0), "Quarterly review");
        TownhallDetailActivity townhall = Robolectric.buildActivity(TownhallDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the townhall", () -> townhall.findViewById(R.id.ask_question_btn) != null && townhall.findViewById(R.id.ask_question_btn).hasOnClickListeners());
        return townhall;
    }

    @Test
    public void aTownhallsPanelistsAreListedFromItsPage() {
        TownhallDetailActivity townhall = openLiveTownhall(openTownhalls());
        ViewGroup panelists = townhall.findViewById(R.id.panelist_flexbox);
        // The panelists fill from the detail reply, so the wait needs the row both shown and
        // non-empty.
        waitFor("the panelists", () -> panelists.isShown() && panelists.getChildCount() > 0);
        // its organizer stands first among the panelists
        StandIns.tap(panelists.getChildAt(0));
        View list = townhall.findViewById(R.id.townhall_members_container);
        // The members list must be shown and then bound with the author's name.
        waitFor("the panelists listed", () -> list.isShown() && bound(list, "Sam Roe"));
    }

    @Test
    public void aQuestionIsAskedOpenedVotedAndAnswered() throws Exception {
        TownhallDetailActivity townhall = openLiveTownhall(openTownhalls());
        // only its organizer manages the townhall
        assertEquals(View.GONE, townhall.findViewById(R.id.more_icon).getVisibility());
        StandIns.tap(townhall.findViewById(R.id.ask_question_btn));
        Intent ask = shadowOf(townhall).getNextStartedActivity();
        // The composer is opened from the ask intent and sent the question text with the title
        // Agenda.
        StatusActivity composer = StandIns.openComposer(ask);
        StandIns.send(composer, "Is the agenda out?", "Agenda");
        assertTrue(composer.isFinishing());
        // Robolectric does not pass results between separately built activities, so the composer's
        // result is handed to the townhall here to refresh its questions.
        shadowOf(townhall).receiveResult(ask, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        RecyclerView questions = townhall.findViewById(R.id.townhall_streams_list);
        waitFor("the question listed", () -> questions.getAdapter().getItemCount() == 1);
        View row = row(townhall.getWindow().getDecorView(), R.id.townhall_streams_list, 0);
        assertTrue(shows(row, "Agenda"));
        // the row shows the question's text and who asked it
        assertTrue(shows(row.findViewById(R.id.townhall_textview), "Is the agenda out?"));
        // The asker's name must be the one stored for user 1001, who asked the question.
        assertTrue(shows(row.findViewById(R.id.ques_author), "Alex Doe"));

        StandIns.tapText(row(townhall.getWindow().getDecorView(), R.id.townhall_streams_list, 0), "Agenda");
        TownhallQuestionActivity question = Robolectric.buildActivity(TownhallQuestionActivity.class, shadowOf(townhall).getNextStartedActivity()).setup().get();
        waitFor("the question", () -> bound(question.findViewById(R.id.townhall_textview), "Is the agenda out?"));
        assertTrue(shows(question.findViewById(R.id.townhall_titleview), "Agenda"));
        StandIns.tap(question.findViewById(R.id.upvote_img));
        // The count reads 1 after this single upvote on the new question.
        waitFor("the vote", () -> bound(question.findViewById(R.id.upvote_count), "1"));
        // a tap on who asked it opens their profile
        StandIns.tapText(question.findViewById(R.id.scroll_view), "Alex Doe");
        // The profile opened is 1001's, the signed-in user who asked.
        assertEquals("1001", shadowOf(question).getNextStartedActivity().getStringExtra("user_id"));

        // anyone may answer in this townhall, so its approved question shows the answer button
        assertEquals(View.VISIBLE, question.findViewById(R.id.add_answer_btn).getVisibility());
        // and, with no comments yet, the row to add one
        assertEquals(View.VISIBLE, question.findViewById(R.id.add_comment_layout).getVisibility());
        StandIns.tap(question.findViewById(R.id.add_answer_btn));
        // The answer counts as posted once it appears in the question's answers list.
        StandIns.writeInComposer(question, "Yes, on the wiki");
        waitFor("the answer", () -> bound(question.findViewById(R.id.answers_recyclerview), "Yes, on the wiki"));
    }

    @Test
    public void itsOrganizerEditsATownhall() throws Exception {
        // Making 1001 the author shows the more icon, which holds Manage session.
        server.getStore().townhalls.get("701").getJSONObject("author").put("id", "1001");
        TownhallDetailActivity townhall = openLiveTownhall(openTownhalls());
        StandIns.tap(townhall.findViewById(R.id.more_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The options dialog is an AlertDialog list, and the entry is tapped by its label.
        StandIns.tapText(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), townhall.getString(R.string.manage_session));
        Intent manage = shadowOf(townhall).getNextStartedActivity();
        TownhallCreateEditActivity form = Robolectric.buildActivity(TownhallCreateEditActivity.class, manage).setup().get();
        EditText title = form.findViewById(R.id.title_edit_text);
        // The form loads the townhall before filling the title, so the old title is waited for
        // before editing.
        waitFor("the townhall's title", () -> bound(title, "Quarterly review"));

        title.setText("Quarterly review, Q3");
        shadowOf(form).clickMenuItem(R.id.completed_action);
        waitFor("the townhall saved", form::isFinishing);
        // The store holds the new name by the time the form finishes.
        assertEquals("Quarterly review, Q3", server.getStore().townhalls.get("701").getString("name"));
        // Feeding the form's result back makes the detail screen show the new title.
        shadowOf(townhall).receiveResult(manage, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor("the new title", () -> shows(townhall.findViewById(R.id.townhall_detail_container), "Quarterly review, Q3"));
    }

    @Test
    public void aLaterStartDayLetsEarlierHoursBePicked() throws Exception {
        // Only the create permission is set; scheduling needs no anonymous option.
        server.getStore().users.get("1001").put("permissions", new JSONObject().put("canCreateTownhall", true));
        BaseActivity home = openTownhalls();
        StandIns.tap(home.getCreateFab());
        TownhallCreateEditActivity form = Robolectric.buildActivity(TownhallCreateEditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // today is picked first and its time left unpicked, then the next day at midnight
        Calendar day = Calendar.getInstance();
        pickStart(form, day, -1, -1);
        day.add(Calendar.DATE, 1);
        // Midnight of the next day is earlier in the day than now, so this passes only if the
        // later date lets earlier hours be chosen.
        pickStart(form, day, 0, 0);
        TextView start = form.findViewById(R.id.date_time_text);
        // Either 24-hour or 12-hour form is accepted, as the locale decides.
        waitFor("the start at midnight", () -> start.getText().toString().matches(".*(00:00|12:00 AM)"));
    }

    /** Taps the start, picks the day, then that time, or cancels the time with an hour of -1. */
    private static void pickStart(TownhallCreateEditActivity form, Calendar day, int hour, int minute) {
        // The schedule-later text opens a date picker, and confirming the date opens a time
        // picker.
        StandIns.tapText(form.getWindow().getDecorView(), form.getString(R.string.schedule_later));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, as DatePickerDialog expects, so MONTH passes through
        // unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        StandIns.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        if (hour >= 0) {
            time.updateTime(hour, minute);
        }
        // With hour -1 no time is set and the negative button cancels, as in pickStart(form,
        // today, -1, -1); any hour of 0 or more confirms the updated time.
        StandIns.tap(time.getButton(hour >= 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTownhallGoneSinceItsPageOpenedSaysWhyItCannotBeManaged() throws Exception {
        // The townhall is removed only after its page loaded, so the later fetch by the edit form
        // finds nothing.
        server.getStore().townhalls.get("701").getJSONObject("author").put("id", "1001");
        TownhallDetailActivity townhall = openLiveTownhall(openTownhalls());
        server.getStore().townhalls.remove("701");
        StandIns.tap(townhall.findViewById(R.id.more_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StandIns.tapText(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), townhall.getString(R.string.manage_session));
        TownhallCreateEditActivity form = Robolectric.buildActivity(TownhallCreateEditActivity.class, shadowOf(townhall).getNextStartedActivity()).setup().get();
        View loading = form.findViewById(R.id.event_loading);
        // The wait ends when the loader is hidden, and the not-found message must be the latest
        // toast.
        waitFor("the loader gone", () -> !loading.isShown());
        assertEquals("No such townhall", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTownhallWithFiftyTagsTakesNoMore() throws Exception {
        JSONArray tags = new JSONArray();
        // Fifty tags, topic0 to topic49, saved on the townhall before it opens.
        for (int i = 0; i < 50; i++) {
            tags.put(new JSONObject().put("name", "topic" + i));
        }
        server.getStore().townhalls.get("701").put("tags", tags).getJSONObject("author").put("id", "1001");
        TownhallDetailActivity townhall = openLiveTownhall(openTownhalls());
        StandIns.tap(townhall.findViewById(R.id.more_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StandIns.tapText(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), townhall.getString(R.string.manage_session));
        TownhallCreateEditActivity form = Robolectric.buildActivity(TownhallCreateEditActivity.class, shadowOf(townhall).getNextStartedActivity()).setup().get();
        waitFor("the townhall's title", () -> bound(form.findViewById(R.id.title_edit_text), "Quarterly review"));
        StandIns.tapText(form.getWindow().getDecorView(), form.getString(R.string.townhall_preferences));
        shadowOf(Looper.getMainLooper()).idle();
        View preferences = form.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        // The preferences page has shown the saved tags once the first one, topic0, appears.
        waitFor("the tags", () -> bound(preferences, "topic0"));
        // With fifty tags already saved, the field to add more is hidden.
        assertEquals(View.GONE, preferences.findViewById(R.id.add_tags_edit_text).getVisibility());
    }
}
