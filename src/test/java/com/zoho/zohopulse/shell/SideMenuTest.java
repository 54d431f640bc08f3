/*
 * Drives BaseActivity's navigation under Robolectric: the drawer's module list loaded from the
 * RestServer, the bottom bar and More tab that swap fragments into fragment_container or start
 * activities, the network switcher, the dashboards and the feed's widget screen. Screens are
 * reached by taps through StandIns helpers, and what opened is read either from the shadow
 * activity's started-intent queue or from the fragment manager. openDrawer and slide push the
 * DrawerLayout's animation on by drawing frames and advancing the main looper, and
 * chooseFromAddMenu waits out the add menu's opening the same way. Tests that change the server's
 * bottom menu launch the home screen twice, since the second launch builds its bar from the one
 * the first stored.
 */
package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarItemView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.dashboard.FeaturedDashboardListActivity;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.langualgesettings.LanguageChangeBottomSheetDialog;
import com.zoho.zohopulse.main.BdayPeopleListActivity;
import com.zoho.zohopulse.main.BlogListActivity;
import com.zoho.zohopulse.main.DarkModeSettingsFragment;
import com.zoho.zohopulse.main.FeedbackActivity;
import com.zoho.zohopulse.main.NotificationSettingsActivity;
import com.zoho.zohopulse.main.settings.PrivacySettingsFragment;
import com.zoho.zohopulse.main.survey.SurveyListActivity;
import com.zoho.zohopulse.downloadedFile.DownloadedFileListActivity;
import com.zoho.zohopulse.files.FileMainActivity;
import com.zoho.zohopulse.main.ChannelListActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.EventActivity;
import com.zoho.zohopulse.main.GroupListActivity;
import com.zoho.zohopulse.main.HomeDashboardFragment;
import com.zoho.zohopulse.main.MoreNavigationFragment;
import com.zoho.zohopulse.main.TownHallListingFragment;
import com.zoho.zohopulse.main.WidgetsActivity;
import com.zoho.zohopulse.main.customApps.CustomAppListActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.main.manual.ManualsOrganizerFragment;
import com.zoho.zohopulse.main.peoplelist.PeopleListActivity;
import com.zoho.zohopulse.main.tasks.listorganizer.ui.BoardListingActivity;
import com.zoho.zohopulse.main.webtab.ui.main.WebtabFragment;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.more.SettingsTest;
import com.zoho.zohopulse.volley.AppController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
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
import org.robolectric.shadows.ShadowConnectivityManager;

import restserver.RestServer;

/**
 * The side menu and the More tab list the network's modules from the server and open their
 * screens, or another network; the bottom bar switches the home screen's fragment; the dashboards
 * and the feed's widgets show the server's widgets, featured posts and birthdays.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    /**
     * JUnit makes a new instance per test method, so each test has its own server whose store it
     * may change before signing in.
     */
    private final RestServer server = new RestServer();

    /**
     * Wraps the server as a JUnit rule, so its setup and teardown bracket every test.
     */
    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    @Test
    public void sideMenuListsModulesAndBottomBarSwitchesScreens() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView tabs = home.findViewById(R.id.secondary_tabs_recyclerview);
        RecyclerView.Adapter adapter = tabs.getAdapter();
        // The server offers five modules for the drawer; the count reaching five means the list
        // request has answered.
        waitFor("the side menu's modules", () -> adapter.getItemCount() == 5);
        // The drawer must stand open for the tap to land on a shown row.
        openDrawer(home);
        StandIns.tapText(tabs, "Read Later");
        // getNextStartedActivity takes the intent off the queue, so later reads see only newer
        // starts.
        assertEquals(ReadLaterListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        openDrawer(home);
        // The back button inside the drawer closes it; slide waits for the close to finish.
        StandIns.tap(home.findViewById(R.id.navigation_back_btn));
        slide(home, false);

        // Groups in the bottom bar replaces the fragment in the container instead of starting an
        // activity.
        StandIns.tapText(home.findViewById(R.id.navigation), "Groups");
        waitFor("the groups screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GroupListActivity);
    }

    @Test
    public void sideMenuOpenedOfflineLoadsItsModulesByItsRetry() {
        // The sign-in intent is made while the device is still online.
        Intent start = signInToHome("1001");
        ShadowConnectivityManager network = shadowOf(AppController.getInstance().getSystemService(ConnectivityManager.class));
        // The online network info is kept so it can be put back before the retry.
        NetworkInfo online = AppController.getInstance().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network the app sees the device as offline when the home screen is built.
        network.setActiveNetworkInfo(null);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        openDrawer(home);
        View menu = home.findViewById(R.id.fragment_swipeable_tab);
        // Offline, the menu shows the network_not_available text in place of its modules.
        waitFor("the offline message", () -> StandIns.texts(menu).contains(home.getString(R.string.network_not_available)));
        network.setActiveNetworkInfo(online);
        // Retry, once online again, must load the same five modules.
        StandIns.tapText(menu, home.getString(R.string.retry));
        RecyclerView tabs = home.findViewById(R.id.secondary_tabs_recyclerview);
        waitFor("the side menu's modules", () -> tabs.getAdapter().getItemCount() == 5);
    }

    @Test
    public void moreTabListsTheServersModulesAndOpensEach() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // Expected screens, index for index with rows: Downloads and Logs both open
        // DownloadedFileListActivity, and Sign out starts LoginActivity.
        Class<?>[] screens = {GroupListActivity.class, EventActivity.class, BoardListingActivity.class, ManualsOrganizerFragment.class,
                FileMainActivity.class, TownHallListingFragment.class, ChannelListActivity.class, PeopleListActivity.class,
                CustomAppListActivity.class, WebtabFragment.class, BlogListActivity.class, SurveyListActivity.class,
                NotificationSettingsActivity.class, BadgeFeedListActivity.class, FeedbackActivity.class, PrivacySettingsFragment.class,
                DarkModeSettingsFragment.class, LanguageChangeBottomSheetDialog.class, DownloadedFileListActivity.class,
                DownloadedFileListActivity.class, LoginActivity.class};
        // The More tab's row labels, 21 of them, one per expected screen.
        String[] rows = {"Groups", "Events", "Tasks", "Manuals", "Files", "Town Halls", "Channels", "People", "Custom Apps", "Intranet",
                "Forums", "Surveys", "Push notification", "Gamification", "Feedback", "Privacy setting", "Dark mode", "Language settings",
                "Downloads", "Logs", "Sign out"};
        // each screen opened, the user comes back to the More tab
        SettingsTest.tapMoreTab(home);
        for (int i = 0; i < screens.length; i++) {
            SettingsTest.openFromMoreTab(home, rows[i]);
            // A row either starts an activity or places a fragment; a null intent means the screen
            // is the fragment just added.
            Intent started = shadowOf(home).getNextStartedActivity();
            List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
            // The last fragment in the manager's list is taken as the one the row placed.
            Object shown = started != null ? started.getComponent().getClassName() : fragments.get(fragments.size() - 1).getClass().getName();
            assertEquals(screens[i].getName(), shown);
            // Dialog fragments are closed through their own dialog and placed fragments by the
            // activity's back, bringing the More tab back; a started activity leaves the home
            // screen where it was, so nothing is undone.
            if (fragments.get(fragments.size() - 1) instanceof DialogFragment) {
                ((DialogFragment) fragments.get(fragments.size() - 1)).requireDialog().onBackPressed();
            } else if (started == null) {
                home.onBackPressed();
            }
        }
    }

    @Test
    public void addMenuOffersEventsAndTasksOnceTheNetworkListsThem() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        SettingsTest.tapMoreTab(home);
        // the bar shows the words of the chosen item only; Feeds shows its icon
        StandIns.tap(StandIns.find(home.findViewById(R.id.navigation), view -> view instanceof NavigationBarItemView && StandIns.texts(view).contains("Feeds")));
        // The fragment change runs on the main looper, so it is idled before the add menu is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Each choice starts its create screen, and the helper returns that screen's class name.
        assertEquals(ConnectEventSingleViewActivity.class.getName(), chooseFromAddMenu(home, home.getString(R.string.create_event)));
        assertEquals(ConnectSingleTaskActivity.class.getName(), chooseFromAddMenu(home, home.getString(R.string.create_task)));
    }

    /** Opens the home screen's add menu with its "+" where it is not open yet, taps the choice's word and names the screen it opens. */
    private static String chooseFromAddMenu(BaseActivity home, String choice) {
        ViewGroup menu = home.findViewById(R.id.main_fab);
        // A choice already shown means the menu is open, and tapping the + again is skipped.
        if (StandIns.findShownText(menu, choice) == null) {
            // The + is found as the FloatingActionButton with no id, which sets it apart from the
            // choice buttons.
            StandIns.tap(StandIns.find(menu, view -> view instanceof FloatingActionButton && view.getId() == View.NO_ID));
            // One second of looper time lets the opening animation run so the choices are shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        StandIns.tapText(menu, choice);
        // Fails with a NullPointerException if the tap started nothing, as getNextStartedActivity
        // then returns null.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pickingAnotherNetworkInTheMoreTabShowsItsFeed() throws Exception {
        // A second network, Design Team, with user 1001 as a member so it is listed in the More
        // tab.
        server.getStore().networks.put("105000000000002", new JSONObject().put("id", "105000000000002").put("name", "Design Team")
                .put("url", "https://connect." + server.getStore().host + "/design").put("isDefault", false)
                .put("clientPortalId", "205000000000002").put("members", new JSONArray().put("1001")));
        // A post left in the first network, which the other network's feed must not list.
        HomeFeedTest.addPost(server, "STATUS", "In the stand-in network", 6);
        // The second post is moved to Design Team by its scopeId; its id is what that network's
        // feed must show.
        String id = HomeFeedTest.addPost(server, "STATUS", "In Design Team", 5).put("scopeId", "105000000000002").getString("id");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        StandIns.tapText(home.findViewById(R.id.navigation), home.getString(R.string.more_));
        shadowOf(Looper.getMainLooper()).idle();
        // network_wall_text opens the list of networks in more_nav_apps_recyclerview.
        StandIns.tap(home.findViewById(R.id.network_wall_text));
        RecyclerView portals = home.findViewById(R.id.more_nav_apps_recyclerview);
        // Drains every intent started so far, so the intent read after the tap is the network
        // switch's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens started before
        }
        StandIns.tapTextInList(portals, "Design Team");
        // The switch starts a new BaseActivity; it is built from that intent to see the other
        // network's feed.
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        FeedListAdapter feed = (FeedListAdapter) ((RecyclerView) other.findViewById(R.id.feed_list_recycler_view)).getAdapter();
        // A length of 1 holding Design Team's post shows the first network's post is absent.
        waitFor("Design Team's feed", () -> feed.pulseJsonArray.length() == 1 && feed.pulseJsonArray.optJSONObject(0).optString("id").equals(id));
    }

    @Test
    public void dashboardShowsTheWidgetsAndOpensAQuickLink() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // The dashboard is placed straight into the container, not reached through the menu.
        home.setFragmentInContainer(AppController.clickMenu.DASH_BOARD, null);
        // The widget name view exists only after the widgets have answered.
        waitFor("the widgets", () -> home.findViewById(R.id.widget_name_text) != null);
        assertEquals("Quick Links", ((TextView) home.findViewById(R.id.widget_name_text)).getText().toString());
        RecyclerView links = home.findViewById(R.id.active_recview);
        // The Quick Links widget holds two links on the server.
        assertEquals(2, links.getAdapter().getItemCount());
        // Clears any earlier start, so the next read is the link's.
        shadowOf(home).getNextStartedActivity();
        StandIns.tapTextInList(links, "Employee Handbook");
        Intent opened = shadowOf(home).getNextStartedActivity();
        // An external link opens as ACTION_VIEW on its URL.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/handbook", opened.getDataString());
    }

    @Test
    public void featuredPostsShowOnTheDashboardAndPageInTheirList() throws Exception {
        // Twelve featured posts are added; newest keeps the id of the last, Featured 11.
        String newest = null;
        for (int i = 0; i < 12; i++) {
            newest = HomeFeedTest.addPost(server, "STATUS", "Featured " + i, 10 + i).put("isFeatured", true).getString("id");
        }
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        home.setFragmentInContainer(AppController.clickMenu.DASH_BOARD, null);
        waitFor("the widgets", () -> home.findViewById(R.id.widget_name_text) != null);
        // With featured posts present, the first widget name found is Featured, where the previous
        // test found Quick Links.
        assertEquals("Featured", ((TextView) home.findViewById(R.id.widget_name_text)).getText().toString());
        // View all starts the featured list screen, built below from the started intent.
        StandIns.tapText(home.findViewById(R.id.fragment_container), home.getString(R.string.view_all));
        FeaturedDashboardListActivity featured = Robolectric.buildActivity(FeaturedDashboardListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = featured.findViewById(R.id.recycler_view);
        // The first page holds ten of the twelve posts.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling to position 9, the tenth and last loaded row, asks for the next page, which
        // brings the remaining two.
        list.smoothScrollToPosition(9);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 12);
        // Back at the top, so that the view holder for position 0 exists.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The post added last, Featured 11, is listed first.
        assertEquals("Featured 11", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feed_text)).getText().toString());
        StandIns.tapText(list.findViewHolderForAdapterPosition(0).itemView, "Featured 11");
        // Tapping a post opens its URL: the first network's url, then /posts/, then the post's id.
        assertEquals(server.getStore().networks.get("105000000000001").getString("url") + "/posts/" + newest,
                shadowOf(featured).getNextStartedActivity().getDataString());
        StandIns.tap(featured.findViewById(R.id.back_btn));
        // The back button finishes the list screen.
        assertTrue(featured.isFinishing());
    }

    @Test
    public void feedWidgetsShowTodaysBirthdaysAndUpcomingEventsAndOpenTheirLists() throws Exception {
        // User 1002's birthday is set to today's month and day, so one birthday shows.
        server.getStore().users.get("1002").put("birthday", new SimpleDateFormat("MM-dd", Locale.US).format(new Date()));
        // 86_400_000 ms is one day, so the event starts tomorrow; 3_600_000 ms makes it last one
        // hour.
        long start = System.currentTimeMillis() + 86_400_000;
        server.getStore().posts.put("E1", new JSONObject().put("id", "E1").put("type", "EVENT").put("title", "Planning")
                .put("startTime", start).put("endTime", start + 3_600_000));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // clickMenuItem runs the options item as if chosen from the toolbar, starting the widgets
        // screen.
        shadowOf(home).clickMenuItem(R.id.widgets_menu);
        WidgetsActivity widgets = Robolectric.buildActivity(WidgetsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Both the birthdays card and the events card, found by its UPCOMING_EVENTS tag, must be
        // drawn before either is read.
        waitFor("the birthdays and events", () -> widgets.findViewById(R.id.bday_buddies_more) != null && widgets.getWindow().getDecorView().findViewWithTag("UPCOMING_EVENTS") != null);
        assertEquals("1", ((TextView) widgets.findViewById(R.id.bday_count)).getText().toString());
        StandIns.tapText(widgets.findViewById(R.id.bday_buddies_more), widgets.getString(R.string.view_all));
        Intent list = shadowOf(widgets).getNextStartedActivity();
        assertEquals(BdayPeopleListActivity.class.getName(), list.getComponent().getClassName());
        // The birthday list gets the people as a JSON string extra; its first entry is user 1002.
        assertEquals("Sam Roe", new JSONArray(list.getStringExtra("userDetails")).getJSONObject(0).getString("name"));
        View events = widgets.getWindow().getDecorView().findViewWithTag("UPCOMING_EVENTS");
        assertTrue(StandIns.texts(events).contains("Planning"));
        StandIns.tapText(events, widgets.getString(R.string.view_all));
        // Events' View all starts a screen whose fragmentToOpen extra names EventActivity.
        assertEquals(EventActivity.class.getName(), shadowOf(widgets).getNextStartedActivity().getStringExtra("fragmentToOpen"));
    }

    @Test
    public void dashboardInTheNetworksBarOpensFirstLoadsItsPageAndOpensItsLinks() throws Exception {
        // The server's bottom menu is emptied in place and refilled with a Dashboard item first,
        // then Feeds.
        JSONArray bar = server.getStore().bottomMenu;
        while (bar.length() > 0) {
            bar.remove(0);
        }
        bar.put(new JSONObject().put("name", "Home").put("type", "DASHBOARD").put("url", "/pulse/nativeapi/nativeDashboard.do"))
                .put(new JSONObject().put("name", "Feeds").put("type", "FEEDS"));
        // The same sign-in intent is used for both launches.
        Intent start = signInToHome("1001");
        // The first launch only fetches the network's bar and stores it.
        Robolectric.buildActivity(BaseActivity.class, start).setup();
        // getBottomMenuArray is non-null once the bar has been stored.
        waitFor("the network's bar stored", () -> CommonUtils.getBottomMenuArray() != null);
        // The second launch builds its bar from the stored one, so its first screen is the
        // dashboard.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        waitFor("the home dashboard", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeDashboardFragment);
        WebView page = home.findViewById(R.id.dashboard_content);
        // The dashboard WebView loads pULSE_URL joined with the item's url.
        waitFor("the dashboard's page", () -> (BuildConstants.pULSE_URL + "/pulse/nativeapi/nativeDashboard.do").equals(shadowOf(page).getLastLoadedUrl()));
        // A link followed inside the page goes through the WebViewClient, which starts an activity
        // with the link as its data.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/handbook");
        assertEquals("https://example.com/handbook", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Opens the side menu as a finger does, with the toolbar's menu button, and lets it slide open. */
    public static void openDrawer(BaseActivity home) {
        Toolbar bar = home.findViewById(R.id.tool_bar);
        // Each ImageButton child of the toolbar is tapped, which takes in its navigation button.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                StandIns.tap(bar.getChildAt(i));
            }
        }
        // The tap only starts the drawer's animation; slide runs it to the end.
        slide(home, true);
    }

    /** Lets the side menu slide until it stands open or closed. */
    private static void slide(BaseActivity home, boolean open) {
        // A 480 by 800 offscreen bitmap to draw frames into; only the drawing matters, not the
        // pixels.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms each, about 1.6 s of looper time, stopping as soon as the
        // drawer stands in the wanted state.
        for (int frame = 0; frame < 100 && home.drawerLayout.isDrawerOpen(GravityCompat.START) != open; frame++) {
            // each frame drawn moves the sliding drawer on
            home.getWindow().getDecorView().draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Fails if the drawer has not reached that state within the 100 frames.
        assertEquals("the side menu open", open, home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aNetworkWithAnEmptyBarStillOffersItsMoreTab() throws Exception {
        // The server's bottom menu is emptied in place.
        JSONArray bar = server.getStore().bottomMenu;
        while (bar.length() > 0) {
            bar.remove(0);
        }
        Intent start = signInToHome("1001");
        // The first launch only stores the empty bar.
        Robolectric.buildActivity(BaseActivity.class, start).setup();
        // getBottomMenuArray turns non-null once the bar is stored, even with no items in it.
        waitFor("the network's bar stored", () -> CommonUtils.getBottomMenuArray() != null);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        // Even with no items, the bar still offers the More tab.
        SettingsTest.tapMoreTab(home);
        // The More tab's fragment fills the container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MoreNavigationFragment);
    }
}
