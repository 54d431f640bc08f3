/*
 * Drives the report-moderation screens against an in-process RestServer. Each test seeds reports,
 * users or posts into the server's store and builds the screen from an intent made with
 * signInToHome. It waits until the list's adapter holds the expected count, then acts on rows and
 * checks both the list and the store. openFirst and confirm hold the shared tap sequence: tap a
 * row, take the sheet fragment found by tag, and for destructive actions tap yes in the dialog.
 * Later tests cover the moderation screens: the members tab under Arabic resources, pull to
 * refresh through pull, and a recreated report screen.
 */
package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.reportmoderation.ReportModerationActivity;
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.MemberModerationFragment;
import com.zoho.zohopulse.moderation.ModerationActivity;
import com.zoho.zohopulse.moderation.ModerationFragment;
import com.zoho.zohopulse.shell.SideMenuTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import restserver.RestServer;

/** Reported posts and users from the server, approved, deleted or disabled, after which they leave the list. */
@RunWith(RobolectricTestRunner.class)
public class ReportModerationTest {
    /**
     * A new server for each test instance, so every test starts from the store that RestServer
     * builds; the serving rule ties it to the test.
     */
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Puts one REPORT_POST entry into the report store, keyed by streamId, with id and stream_Id
     * both set to streamId, so a repeated id replaces the earlier entry. The reporter is user
     * 1002, and reportedUsers holds one entry for 1001. The reason carries a message and an empty
     * items object, which the no-one-named test removes. The list shows the row as "Title: "
     * followed by content, as the assertions expect.
     */
    private void report(String streamId, String content) throws Exception {
        JSONObject author = new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe");
        server.getStore().more.reports.put(streamId, new JSONObject().put("id", streamId).put("type", "REPORT_POST").put("stream_Id", streamId)
                .put("streamType", "STATUS").put("content", content).put("reason", new JSONObject().put("msg", "Reported as spam").put("items", new JSONObject())).put("formattedTime", "Today").put("name", "Sam Roe")
                .put("zuid", "1002").put("userDetails", author).put("reportedUsers", new JSONArray()
                        .put(new JSONObject().put("id", "1001").put("name", "Alex Doe").put("reportedMessage", "Spam").put("formattedReportedTime", "Today"))));
    }

    /** Opens the sheet of the list's first report with a tap on its shown words and waits for its details. */
    private static View openFirst(ReportModerationActivity screen, RecyclerView list, String words) {
        // The first idle lets the list lay out its children, since getChildAt(0) is null before
        // layout. The second idle commits the sheet fragment that the tap adds, so that the lookup
        // by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(list.getChildAt(0), words);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast and requireView fail the test outright if no fragment was added under this tag
        // or if it has no view yet.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("report_entity_dialog_fragment");
        return sheet.requireView();
    }

    /** Taps the confirming dialog's yes once it is shown. */
    private static void confirm() {
        // The confirming dialog appears only after queued main-looper work runs; getLatestDialog
        // then returns it, and the cast expects an AppCompat AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void reportedPostsApprovedOrDeletedLeaveTheList() throws Exception {
        report("S901", "Buy cheap watches");
        report("S902", "Rude words");
        // The BaseActivity is built but not set up, and serves only as the Context for the intent.
        Intent intent = new Intent(Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).get(), ReportModerationActivity.class);
        ReportModerationActivity screen = Robolectric.buildActivity(ReportModerationActivity.class, intent).setup().get();
        // The posts tab is taken to be the first fragment in the manager. waitFor polls until its
        // adapter exists and holds both seeded reports.
        Fragment posts = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = posts.requireView().findViewById(R.id.recycler_view);
        waitFor("the reported posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        View sheet = openFirst(screen, list, "Title: Buy cheap watches");
        assertEquals("Title: Buy cheap watches", ((TextView) list.getChildAt(0).findViewById(R.id.report_msg)).getText().toString());
        assertEquals("Allow post", ((TextView) sheet.findViewById(R.id.allow_post_btn)).getText().toString());
        // Allowing a post needs no confirmation: the list drops from 2 rows to 1, and S901 is
        // removed from the server's store.
        StandIns.tapText(sheet, "Allow post");
        waitFor("the approved post gone", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(server.getStore().more.reports.containsKey("S901"));

        // With S901 gone, S902 is now the first row. Deleting asks for confirmation, after which
        // both the list and the store are empty.
        StandIns.tap(openFirst(screen, list, "Title: Rude words").findViewById(R.id.delete_post_btn));
        confirm();
        waitFor("the deleted post gone", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, server.getStore().more.reports.size());
    }

    @Test
    public void reportedUserShownToItsModeratorAndDisabledLeavesTheList() throws Exception {
        // Sets two flags on user 1001's stored record. With them the report screen has a members
        // tab alongside posts.
        server.getStore().users.get("1001").put("canReportSpam", true).put("canShowReportUserTab", true);
        // Alex reports Sam, as the report from Sam's profile reaches the server
        server.routeOf("reportEntity").handle("1001", Map.of("entityId", "1002", "type", "USER", "message", "Spam"), "");
        // One reported user and one reported post, so the badge should read 2 and each tab should
        // show (1).
        report("S903", "Spam");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // the side menu's badge counts the reported posts and users that the server's menu gives
        TextView badge = home.drawerFragment.requireView().findViewById(R.id.report_moderation_count);
        waitFor("the reports counted", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
        SideMenuTest.openDrawer(home);
        // The tap records a started intent on home rather than running it, so the test builds the
        // report screen from getNextStartedActivity.
        StandIns.tapText(home.findViewById(R.id.fragment_swipeable_tab), home.getString(R.string.report_moderation));
        ReportModerationActivity screen = Robolectric.buildActivity(ReportModerationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Both tab titles joined by a space, each carrying its own count.
        assertEquals("POSTS (1) MEMBERS (1)", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        // Settling after the tab switch gives the members fragment, the second in the manager, a
        // view to search.
        StandIns.tapText(tabs, tabs.getTabAt(1).getText().toString());
        StandIns.settle(screen);
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.recycler_view);
        waitFor("the reported user", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sam Roe", ((TextView) list.getChildAt(0).findViewById(R.id.report_user)).getText().toString());

        // For a reported user, the sheet's delete button disables the user. After confirmation the
        // row leaves, and disabledUsers holds only 1002.
        StandIns.tap(openFirst(screen, list, "Sam Roe").findViewById(R.id.delete_post_btn));
        confirm();
        waitFor("the disabled user gone", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("[1002]", server.getStore().more.disabledUsers.toString());
    }

    @Test
    public void aReportWhoseReasonNamesNoOneIsListed() throws Exception {
        report("S904", "Off topic");
        // a reason with its message alone, naming no user or group
        server.getStore().more.reports.get("S904").getJSONObject("reason").remove("items");
        Intent intent = new Intent(Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).get(), ReportModerationActivity.class);
        ReportModerationActivity screen = Robolectric.buildActivity(ReportModerationActivity.class, intent).setup().get();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        waitFor("the reported post", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The row still reads "Title: " plus the content, so a reason without items does not keep
        // the report out of the list.
        assertEquals("Title: Off topic", ((TextView) list.getChildAt(0).findViewById(R.id.report_msg)).getText().toString());
    }

    @Test
    public void aReportedTownhallQuestionOpensInItsTownhall() throws Exception {
        // A question stored as a post whose partition has type TOWNHALL; the test expects the view
        // action to open it in TownhallQuestionActivity.
        server.getStore().posts.put("S905", new JSONObject().put("id", "S905").put("type", "QUESTION")
                .put("content", new JSONArray().put(new JSONObject().put("text", "When is the next townhall?")))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("partition", new JSONObject().put("id", "T1").put("name", "All hands").put("type", "TOWNHALL")));
        // Alex reports Sam's question, as the report from the question reaches the server
        server.routeOf("reportEntity").handle("1001", Map.of("entityId", "S905", "type", "POST", "message", "Spam"), "");
        Intent intent = new Intent(Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).get(), ReportModerationActivity.class);
        ReportModerationActivity screen = Robolectric.buildActivity(ReportModerationActivity.class, intent).setup().get();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        waitFor("the reported question", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        View sheet = openFirst(screen, list, "Title: When is the next townhall?");
        // The sheet fills its content text only after the post's details load, so the tap waits
        // until the text matches.
        waitFor("the question's details", () -> ((TextView) sheet.findViewById(R.id.content_txt)).getText().toString().equals("When is the next townhall?"));
        StandIns.tapText(sheet, screen.getString(R.string.view_post_conv));
        // The view action must start TownhallQuestionActivity and pass the question's id as the
        // streamId extra.
        Intent question = shadowOf(screen).getNextStartedActivity();
        assertEquals(TownhallQuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("S905", question.getStringExtra("streamId"));
    }

    /**
     * The ar qualifier runs this test with Arabic resources and a right-to-left layout direction.
     */
    @Test
    @Config(qualifiers = "ar")
    public void inARightToLeftLanguageTheMembersTabShowsTheJoinRequests() {
        StandIns.signInToHome("1001");
        AllModerationActivity moderation = Robolectric.buildActivity(AllModerationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllModerationActivity.class)).setup().get();
        StandIns.tapText(moderation.findViewById(R.id.moderation_tabs), moderation.getString(R.string.members));
        StandIns.settle(moderation);
        View members = moderation.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof MemberModerationFragment).findFirst().get().requireView();
        // getGlobalVisibleRect returns true only when part of the view lies within the visible
        // window, so the members content must be on screen after the tab tap.
        assertTrue(members.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Pulls the list down as a finger does: the spinner shows and the list's refresh is asked for
     * (the test host does not run the spinner's animation, at whose end the pull asks for it).
     */
    private static void pull(SwipeRefreshLayout list) throws Exception {
        // setRefreshing(true) shows the spinner but does not call the listener, so the listener is
        // read from the field and called by hand.
        list.setRefreshing(true);
        // mListener is a private field of SwipeRefreshLayout; if the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test using pull fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    @Test
    public void awaitingPostsPulledWithoutANetworkStopTheSpinner() throws Exception {
        StandIns.signInToHome("1001");
        AllModerationActivity moderation = Robolectric.buildActivity(AllModerationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllModerationActivity.class)).setup().get();
        View posts = moderation.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof ModerationFragment).findFirst().get().requireView();
        // The blank slate appears once the first load finishes with nothing awaiting, so the pull
        // happens after that load.
        waitFor("no posts awaiting", () -> posts.findViewById(R.id.blank_slate_lay).isShown());
        // the network drops
        StandIns.stopServer(server);
        SwipeRefreshLayout list = posts.findViewById(R.id.pullRefresh);
        pull(list);
        // Passes only if the failed refresh still turns refreshing off.
        waitFor("the spinner stopped", () -> !list.isRefreshing());
    }

    @Test
    public void onesPostAwaitingModerationPulledInHidesTheEmptyState() throws Exception {
        // User 1002 opens their own items, chosen by the userModerationItems extra.
        StandIns.signInToHome("1002");
        ModerationActivity mine = Robolectric.buildActivity(ModerationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModerationActivity.class).putExtra("moderation type", "userModerationItems")).setup().get();
        View posts = mine.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        String nothing = mine.getString(R.string.no_item_found_my_moderation);
        // The first load shows the empty-state text before any post exists.
        waitFor("nothing awaiting", () -> StandIns.findShownText(posts, nothing) != null);
        String id = server.getStore().nextId();
        // The unapproved post is added only after the first load, so only the pull can bring it
        // into the list.
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("type", "STATUS").put("scopeId", "105000000000001").put("isApproved", false)
                .put("content", new JSONArray().put(new JSONObject().put("text", "Design review at noon")))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("partition", new JSONObject().put("id", "201")).put("createdTime", "100").put("modifiedTime", "100"));
        pull(posts.findViewById(R.id.swipe_refresh_layout));
        waitFor("one's post awaiting approval", () -> StandIns.findShownText(posts, "Design review at noon") != null);
        // findShownText returns null once the empty-state text is no longer shown.
        assertEquals(null, StandIns.findShownText(posts, nothing));
    }

    @Test
    public void aReportedPostIsApprovedAfterTheScreenTurns() throws Exception {
        report("S906", "Cheap tickets");
        Intent intent = new Intent(Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).get(), ReportModerationActivity.class);
        // recreate() destroys the activity and builds a new one, as a configuration change does.
        // The test uses the new instance from turned.get().
        ActivityController<ReportModerationActivity> turned = Robolectric.buildActivity(ReportModerationActivity.class, intent).setup().recreate();
        ReportModerationActivity screen = turned.get();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        waitFor("the reported post", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Allow on the rebuilt screen must still reach the server and remove the only row.
        StandIns.tapText(openFirst(screen, list, "Title: Cheap tickets"), "Allow post");
        waitFor("the approved post gone", () -> list.getAdapter().getItemCount() == 0);
    }
}
