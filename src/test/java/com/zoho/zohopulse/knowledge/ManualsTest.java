/*
 * Drives the manuals screens under Robolectric against a local REST server seeded with three
 * manuals: 301 is user 1001's only favourite, 301 and 302 share group 401, and 303 has no group.
 * Every test signs in as 1001 and opens the home activity on the manuals organizer fragment. From
 * there it taps rows by their first visible words and builds each next activity from the intent
 * the tap started. Checks cover adapter counts, toasts, view visibility and the server's in-memory
 * store, which tests also change before or during a flow to shape its replies. The row and shows
 * helpers are package-visible and reused by the townhall tests.
 */
package com.zoho.zohopulse.knowledge;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.main.ArticleAttachmentActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.manual.ManualsListFragment;
import com.zoho.zohopulse.main.manual.DashboardManualFragment;
import com.zoho.zohopulse.main.manual.ManualMoreItemsFragment;
import com.zoho.zohopulse.main.manual.ManualsOrganizerFragment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** Manuals: the organizer and dashboard, a manual's articles, an article and its attachments. */
@RunWith(RobolectricTestRunner.class)
public class ManualsTest {
    /**
     * A new server per test, so manuals added or changed by one test don't reach the next.
     */
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        // The returned manual is changed in place to make 301 user 1001's favourite. Along with
        // 302, it puts one group holding two manuals in the organizer.
        addManual("301", "Travel policy", "401", "Handbooks").put("favouriteOf", new JSONArray().put("1001"));
        addManual("302", "Onboarding", "401", "Handbooks");
        // The group-less featured manual; the dashboard test expects exactly one entry in its
        // other list.
        addManual("303", "Brand book", null, null).put("featured", true);
    }

    @After
    public void stopServer() {
        StandIns.stopServer(server);
        // The sign-in property is cleared so it does not carry into the next test in the same JVM.
        System.clearProperty("signin.user");
    }

    /**
     * Builds one chapter (id + "0") holding one article (id + "1") with one PDF attachment ("f" +
     * id), and stores it under its id. For 301 that gives chapter 3010, article 3011 named "Travel
     * policy basics" and attachment f301. The group is set only for a non-null groupId, and the
     * manual is returned so callers can add favouriteOf, followers or featured.
     */
    private JSONObject addManual(String id, String name, String groupId, String groupName) throws Exception {
        JSONObject article = new JSONObject().put("id", id + "1").put("name", name + " basics").put("content", "<p>Read me</p>")
                .put("attachments", new JSONArray().put(new JSONObject().put("id", "f" + id).put("name", "form.pdf").put("contentType", "application/pdf")));
        JSONObject manual = new JSONObject().put("id", id).put("name", name).put("chapter", new JSONArray()
                .put(new JSONObject().put("id", id + "0").put("originalName", "Chapter one").put("article", new JSONArray().put(article))));
        if (groupId != null) {
            manual.put("group", new JSONObject().put("id", groupId).put("name", groupName));
        }
        server.getStore().manuals.put(id, manual);
        return manual;
    }

    /**
     * Runs the main-looper tasks that are due now; delayed work needs idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragmentToOpen extra names the organizer fragment for the home activity to show, and
     * setup drives it through create, start and resume.
     */
    private static BaseActivity openManuals() {
        Intent home = signInToHome("1001");
        home.putExtra("fragmentToOpen", ManualsOrganizerFragment.class.getName());
        return Robolectric.buildActivity(BaseActivity.class, home).setup().get();
    }

    /**
     * Scrolls so the holder at that position gets bound, then advances the main looper 20 ms so
     * layout runs. If no holder is laid out by then, findViewHolderForAdapterPosition returns null
     * and reading itemView throws, failing the test.
     */
    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's first shown words, as a finger taps a row. */
    private static void tapRow(View root, int listId, int position) {
        View row = row(root, listId, position);
        StandIns.tapText(row, firstWords(row));
    }

    /**
     * Searches depth-first in child order and returns the trimmed text of the first TextView that
     * is shown and not blank, or null if the subtree has none. Hidden or empty labels are skipped
     * so the tap lands on words a user could see.
     */
    private static String firstWords(View view) {
        if (view instanceof TextView && view.isShown() && !((TextView) view).getText().toString().trim().isEmpty()) {
            return ((TextView) view).getText().toString().trim();
        }
        // The type check sits in the loop condition, so a leaf view that isn't a ViewGroup ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = firstWords(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first substring search over every TextView, including EditText, which extends
     * TextView. Unlike firstWords it ignores visibility, so hidden labels also match.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits in turn for the organizer to be the fragment in fragment_container, then for its lists
     * to fill from the server replies. Callers tap rows only after this.
     */
    private static ManualsOrganizerFragment organizer(BaseActivity home) {
        waitFor("the organizer", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManualsOrganizerFragment);
        ManualsOrganizerFragment organizer = (ManualsOrganizerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Exactly one group is expected because only group 401 is seeded; the manuals tests add
        // all have no group.
        waitFor("the manuals menu", () -> organizer.getFavoritesAdapter().getItemCount() > 0 && organizer.getGroupsAdapter().getItemCount() == 1);
        return organizer;
    }

    @Test
    public void dashboardShowsFavouritesAndGroupsManuals() {
        BaseActivity home = openManuals();
        // Row 0 of the types list opens the dashboard; the following test taps row 1 for
        // Following.
        tapRow(organizer(home).requireView(), R.id.manual_types_list, 0);
        idle();

        // The tapped type's screen is placed in R.id.content, not in the organizer's
        // fragment_container.
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content);
        DashboardManualFragment dashboard = (DashboardManualFragment) shown;
        waitFor("the dashboard", () -> dashboard.getGroupsAdapter().getItemCount() == 1);
        assertEquals(1, dashboard.getOthersAdapter().getItemCount());
        // Both seeded group manuals, 301 and 302, sit under the one group.
        assertEquals(2, dashboard.getGroupsAdapter().getItemsList().get(0).getGroup().getManuals().size());
    }

    @Test
    public void followingManualsArePagedAndUnfollowedInTheManual() throws Exception {
        // Thirty-five followed manuals, ids 510 to 544, overflow a first page of 30, so a second
        // page of 5 must be fetched.
        for (int i = 0; i < 35; i++) {
            addManual("5" + (10 + i), "Manual " + i, null, null).put("followers", new JSONArray().put("1001"));
        }
        BaseActivity home = openManuals();
        tapRow(organizer(home).requireView(), R.id.manual_types_list, 1);
        idle();
        ManualsListFragment following = (ManualsListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor("the first page", () -> following.getAdapter().getItemCount() == 30);
        RecyclerView list = following.requireView().findViewById(R.id.list_recyclerview);
        // Scrolling to the last row of the first page is what asks for the next page.
        list.scrollToPosition(29);
        waitFor("the next page", () -> following.getAdapter().getItemCount() == 35);
        // the list stays where it was scrolled to as the next page comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A first visible position of 0 would mean the list jumped back to the top when the page
        // arrived.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // Row 0 opens manual 510, whose followers the checks below read from the store.
        tapRow(following.requireView(), R.id.list_recyclerview, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        ManualDetailActivity manual = Robolectric.buildActivity(ManualDetailActivity.class, opened).setup().get();
        waitFor("the articles", () -> ((RecyclerView) manual.findViewById(R.id.manual_items_rec_view)).getAdapter().getItemCount() == 2);
        // The follow toggle is called directly, not through a menu. The first call unfollows
        // because 1001 follows 510, and the second follows again. Each waits for its toast before
        // reading the store, since the request completes off the test's thread.
        manual.followManualAPI();
        waitFor("the unfollow", () -> manual.getString(R.string.unfollow_manual_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.getStore().manuals.get("510").getJSONArray("followers").length());
        manual.followManualAPI();
        waitFor("the follow", () -> manual.getString(R.string.follow_manual_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", server.getStore().manuals.get("510").getJSONArray("followers").get(0));
    }

    /** The favourite manual's article of that name, opened from the manual's list as the app opens it. */
    private WebViewActivity openArticle(String name) {
        BaseActivity home = openManuals();
        // Favourites row 0 is manual 301, the only seeded favourite, so name must be one of 301's
        // article names.
        tapRow(organizer(home).requireView(), R.id.manual_favorites_list, 0);
        ManualDetailActivity manual = Robolectric.buildActivity(ManualDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the articles", () -> ((RecyclerView) manual.findViewById(R.id.manual_items_rec_view)).getAdapter().getItemCount() == 2);
        // The article name is matched inside the manual list's second row, position 1.
        StandIns.tapText(row(manual.getWindow().getDecorView(), R.id.manual_items_rec_view, 1), name);

        Intent articleIntent = shadowOf(manual).getNextStartedActivity();
        WebViewActivity article;
        synchronized (server.getStore()) { // the server answers after the screen's first frame, as on a device
            article = Robolectric.buildActivity(WebViewActivity.class, articleIntent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return article;
    }

    @Test
    public void anArticleOpensWithItsAttachments() {
        WebViewActivity article = openArticle("Travel policy basics");
        // The title reaches the article screen as an intent extra set by the row tap.
        assertEquals("Travel policy basics", article.getIntent().getStringExtra("title"));
        // The attachments item is waited for, not asserted, because it shows only once the article
        // reply has arrived.
        waitFor("the attachments badge", () -> shadowOf(article).getOptionsMenu().findItem(R.id.attachment_stream).isVisible());
        // The item uses an action view, so the tap goes to that view rather than through
        // clickMenuItem.
        StandIns.tap(shadowOf(article).getOptionsMenu().findItem(R.id.attachment_stream).getActionView());
        ArticleAttachmentActivity attachments = Robolectric.buildActivity(ArticleAttachmentActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        assertTrue(shows(attachments.findViewById(R.id.file_attachment_view), "form.pdf"));
    }

    @Test
    public void anArticleInAnotherLanguageIsTranslatedOnTap() throws Exception {
        // Rewrites article 3011 in place, title and body in German, before the screen opens it.
        server.getStore().manuals.get("301").getJSONArray("chapter").getJSONObject(0).getJSONArray("article").getJSONObject(0)
                .put("name", "Reiserichtlinie").put("content", "<p>Alle Mitarbeiter buchen ihre Dienstreisen über das Reiseportal und reichen die Belege innerhalb von zwei Wochen ein.</p>");
        WebViewActivity article = openArticle("Reiserichtlinie");
        waitFor("the Translate row", () -> article.findViewById(R.id.translate_txt) != null);
        StandIns.tap(article.findViewById(R.id.translate_txt));
        // Passes only once the WebView's last loaded HTML holds the "[de → en]"-marked form of the
        // original paragraph.
        waitFor("the translation", () -> shadowOf((WebView) article.findViewById(R.id.login_view)).getLastLoadDataWithBaseURL().data.contains("[de → en] <p>Alle Mitarbeiter"));
        assertEquals("[de → en] Reiserichtlinie", ((TextView) article.findViewById(R.id.translated_title)).getText().toString());
    }

    @Test
    public void theOrganizerShowsFiveFavouritesAndTheRestUnderMore() throws Exception {
        // Six more favourites, ids 610 to 615, plus 301 make seven: two more than the organizer
        // shows.
        for (int i = 0; i < 6; i++) {
            addManual("6" + (10 + i), "Guide " + i, null, null).put("favouriteOf", new JSONArray().put("1001"));
        }
        BaseActivity home = openManuals();
        ManualsOrganizerFragment organizer = organizer(home);
        // The organizer helper passes as soon as any favourite shows, so this waits for the capped
        // count of five.
        waitFor("the favourites", () -> organizer.getFavoritesAdapter().getItemCount() == 5);
        View more = organizer.requireView().findViewById(R.id.favorites_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        StandIns.tap(more);
        idle();
        ManualMoreItemsFragment all = (ManualMoreItemsFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = all.requireView().findViewById(R.id.list_recyclerview);
        // The adapter may be attached after the fragment's view exists, hence the null check
        // before counting.
        waitFor("all the favourites", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // Position 6 is the seventh favourite, one the organizer's five rows did not show.
        tapRow(all.requireView(), R.id.list_recyclerview, 6);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ManualDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aDashboardThatCannotBeReachedStopsLoading() {
        BaseActivity home = openManuals();
        View organizer = organizer(home).requireView();
        // The server is stopped only after the organizer has loaded, so only the dashboard's own
        // request fails.
        StandIns.stopServer(server);
        tapRow(organizer, R.id.manual_types_list, 0);
        idle();
        DashboardManualFragment dashboard = (DashboardManualFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        // The spinner must end up GONE even though no reply ever comes; the blank-state layout
        // then takes its place.
        waitFor("the loading to end", () -> dashboard.getBinding().loadingProgress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dashboard.getBinding().blankStateLayout.getRoot().getVisibility());
    }

    @Test
    public void allTheFavouritesShowAgainAfterTheScreenTurns() throws Exception {
        for (int i = 0; i < 6; i++) {
            addManual("6" + (10 + i), "Guide " + i, null, null).put("favouriteOf", new JSONArray().put("1001"));
        }
        Intent intent = signInToHome("1001");
        intent.putExtra("fragmentToOpen", ManualsOrganizerFragment.class.getName());
        // The controller is kept so the activity can be recreated below, as on a rotation.
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        ManualsOrganizerFragment organizer = organizer(screen.get());
        waitFor("the favourites", () -> organizer.getFavoritesAdapter().getItemCount() == 5);
        StandIns.tap(organizer.requireView().findViewById(R.id.favorites_more));
        idle();

        // recreate destroys and rebuilds the activity, so the fragment and list are looked up
        // again afterwards. The test checks the More list refills to seven and keeps its Favourite
        // title.
        screen.recreate();
        idle();
        ManualMoreItemsFragment all = (ManualMoreItemsFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = all.requireView().findViewById(R.id.list_recyclerview);
        waitFor("all the favourites", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        assertEquals(screen.get().getString(R.string.favourite), all.getManualsListingScreenBinding().toolBar.getTitle().toString());
    }

    @Test
    public void theFollowedManualsShowAgainAfterTheScreenTurns() throws Exception {
        // Only 302 is followed here, so the Following list should hold one entry after recreation.
        server.getStore().manuals.get("302").put("followers", new JSONArray().put("1001"));
        Intent intent = signInToHome("1001");
        intent.putExtra("fragmentToOpen", ManualsOrganizerFragment.class.getName());
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        tapRow(organizer(screen.get()).requireView(), R.id.manual_types_list, 1);
        idle();

        screen.recreate();
        idle();
        ManualsListFragment following = (ManualsListFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor("the followed manual", () -> following.getAdapter().getItemCount() == 1);
        assertEquals("Following", following.getBinding().toolBar.getTitle().toString());
    }

    @Test
    public void theManualOfAnArticleIsFollowedFromItsMenu() throws Exception {
        WebViewActivity article = openArticle("Travel policy basics");
        // The more-options item opens a popup window, read back from the application's shadow.
        shadowOf(article).clickMenuItem(R.id.manual_more_options);
        idle();
        StandIns.tapText(shadowOf(article.getApplication()).getLatestPopupWindow().getContentView(), article.getString(R.string.follow_manual));
        waitFor("the follow", () -> article.getString(R.string.follow_manual_msg).equals(ShadowToast.getTextOfLatestToast()));
        // 301 was seeded with no followers, so 1001 stands first only after the follow reached the
        // server.
        assertEquals("1001", server.getStore().manuals.get("301").getJSONArray("followers").get(0));
    }

    @Test
    public void aGroupsLogoIsLoadedIntoItsRow() throws Exception {
        AtomicBoolean fetched = new AtomicBoolean();
        // Records whether the logo request named group 401 and gives null as the route's reply.
        server.fileRoute("groupLogo", (user, params, body) -> {
            fetched.set("401".equals(params.get("groupId")));
            return null;
        });
        Intent intent = signInToHome("1001");
        intent.putExtra("fragmentToOpen", ManualsOrganizerFragment.class.getName());
        // The logo URL is set after the intent is built but before the activity starts, so the
        // organizer's first groups reply carries it.
        server.getStore().manuals.get("301").getJSONObject("group").put("logoUrl", BuildConstants.pULSE_API_URL + "groupLogo?groupId=401");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // The logo is read from the first row of the groups list, the row for group 401.
        ImageView logo = row(organizer(home).requireView(), R.id.manual_groups_list, 0).findViewById(R.id.side_menu_image);
        waitFor("the group's logo to be fetched", fetched::get);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void anExportSaysThatItHasStartedWithOrWithoutAPassword() {
        WebViewActivity article = openArticle("Travel policy basics");
        // The with-password choice opens a dialog fragment tagged export_pdf, where the password
        // is typed.
        chooseExport(article, R.string.export_with_password);
        idle();
        View form = ((DialogFragment) article.getSupportFragmentManager().findFragmentByTag("export_pdf")).requireView();
        ((EditText) form.findViewById(R.id.export_pdf_password)).setText("s3cret");
        StandIns.tap(form.findViewById(R.id.export_pdf_button));
        waitFor("the export's notice", () -> article.getString(R.string.export_pdf_started).equals(ShadowToast.getTextOfLatestToast()));

        // Reset so the second wait can't pass on the first export's toast.
        ShadowToast.reset();
        chooseExport(article, R.string.export_without_password);
        waitFor("the notice of the export without a password", () -> article.getString(R.string.export_pdf_started).equals(ShadowToast.getTextOfLatestToast()));
        // The export without a password also finishes the article screen.
        assertTrue(article.isFinishing());
    }

    @Test
    public void anExportThatTheServerRefusesIsNotSaidToHaveStarted() throws Exception {
        WebViewActivity article = openArticle("Travel policy basics");
        waitFor("the article", () -> shadowOf((WebView) article.findViewById(R.id.login_view)).getLastLoadDataWithBaseURL() != null);
        // the article is taken off the server while it is read
        server.getStore().manuals.get("301").getJSONArray("chapter").getJSONObject(0).remove("article");
        // The same menu path as above, now with the article gone from the store.
        chooseExport(article, R.string.export_without_password);
        waitFor("the export's error", () -> article.getString(R.string.error_export_pdf).equals(ShadowToast.getTextOfLatestToast()));
        // On the error the screen stays open, unlike the export that started.
        assertFalse(article.isFinishing());
    }

    /** Once the article has loaded, Export PDF from its menu, then that choice (with or without a password). */
    private static void chooseExport(WebViewActivity article, int choice) {
        // The menu is used only after HTML has reached the WebView, that is, after the article
        // reply was handled.
        waitFor("the article", () -> shadowOf((WebView) article.findViewById(R.id.login_view)).getLastLoadDataWithBaseURL() != null);
        shadowOf(article).clickMenuItem(R.id.manual_more_options);
        idle();
        StandIns.tapText(shadowOf(article.getApplication()).getLatestPopupWindow().getContentView(), article.getString(R.string.export_pdf));
        idle();
        // The password choice is listed in a plain dialog, found as the latest one shown.
        StandIns.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), article.getString(choice));
    }
}
