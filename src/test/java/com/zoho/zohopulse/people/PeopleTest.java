package com.zoho.zohopulse.people;

import static com.zoho.zohopulse.StandIns.texts;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zoho.zohopulse.more.SettingsTest;
import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.gamification.badgeHistory.UserBadgesHistoryListFragment;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.BdayPeopleListActivity;
import com.zoho.zohopulse.main.WidgetsActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.profile.EditProfile;
import com.zoho.zohopulse.main.search.SearchActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.viewutils.MultiContentText;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import restserver.RestServer;

/**
 * People: profiles with their custom fields and posts, following, birthdays, search and
 * badges, with the REST stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * JUnit builds a new instance per test method, so the store seeded by one test never leaks
     * into another.
     */
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /** A post of the user in the seeded network, in Store.posts' shape. */
    private void post(String zuid, String text) throws Exception {
        // The id comes from the store's own sequence, so it does not collide with other posts.
        // Both timestamps share one millisecond value, and formattedTime is fixed to "now" so
        // tests can tap that text to open the post.
        String id = server.getStore().nextId();
        String time = String.valueOf(System.currentTimeMillis());
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("type", "STATUS").put("scopeId", "105000000000001")
                .put("content", new JSONArray().put(new JSONObject().put("text", text)))
                .put("userDetails", server.getStore().users.get(zuid)).put("createdTime", time).put("modifiedTime", time)
                .put("formattedTime", "now"));
    }

    /** The profile screen of the user, opened as the feed opens an author's profile. */
    private ProfileDetailActivity openProfile(String zuid) {
        // user_id picks whose profile loads, and selectedPartitionName is passed empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDetailActivity.class)
                .putExtra("user_id", zuid).putExtra("selectedPartitionName", "");
        // setup() drives the activity through create, start, resume and visible, so the returned
        // screen has already begun its loads.
        return Robolectric.buildActivity(ProfileDetailActivity.class, intent).setup().get();
    }

    /** Opens the home screen's More tab, once the network's modules are in. */
    private static void openMoreTab(BaseActivity home) {
        SettingsTest.tapMoreTab(home);
        // Clears the queue of started activities, dropping anything opened while reaching the tab,
        // so the next getNextStartedActivity returns what the test's own tap starts.
        shadowOf(home).clearNextStartedActivities();
    }

    @Test
    public void profileShowsDetailsCustomFieldsAndPostsAndFollows() throws Exception {
        // Gives user 1002 one TEXTAREA custom field, whose value must then appear on the profile.
        server.getStore().users.get("1002").put("profileFields", new JSONArray()
                .put(new JSONObject().put("id", "ABOUTME").put("name", "About me").put("type", "TEXTAREA").put("value", "Maps and trains")));
        post("1002", "Sam's first post");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        // Sam's profile opens from his picture beside his post in the home feed
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        // The feed loads asynchronously, so the first row's picture is tapped only after the post
        // text is on screen.
        waitFor("Sam's post", () -> texts(feed).contains("Sam's first post"));
        StandIns.tap(feed.getChildAt(0).findViewById(R.id.profile_img));
        // Robolectric does not launch started activities, so the profile is built by hand from the
        // intent the tap started.
        ProfileDetailActivity profile = Robolectric.buildActivity(ProfileDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = profile.getWindow().getDecorView();
        waitFor("the profile's details and fields", () -> texts(root).contains("Sam Roe") && texts(root).contains("Maps and trains"));
        TabLayout tabs = profile.findViewById(R.id.profile_activity_tabs);
        // The second tab is tapped by its own label, so the test does not depend on that label's
        // wording.
        StandIns.tapText(tabs, tabs.getTabAt(1).getText().toString());
        waitFor("the user's posts", () -> texts(root).contains("Sam's first post"));
        // a tap on the post's time opens it
        StandIns.tapText(root, "now");
        assertEquals(ConversationActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The button toggles. This tap adds 1001 to the followers stored on user 1002, and the
        // second tap below removes it, leaving an empty array.
        StandIns.tap(profile.findViewById(R.id.follow_unfollow_text_btn));
        JSONObject sam = server.getStore().users.get("1002");
        // optJSONArray returns null until the first follow creates the array, hence the null check
        // before reading it.
        waitFor("followed", () -> sam.optJSONArray("followers") != null && sam.optJSONArray("followers").toString().contains("1001"));
        StandIns.tap(profile.findViewById(R.id.followers_bottom_no_txt));
        // The followers list opens in the activity's content container, which is where the wait
        // looks.
        View followers = profile.findViewById(R.id.content);
        waitFor("the profile's followers", () -> texts(followers).contains("Alex Doe"));
        StandIns.tap(profile.findViewById(R.id.follow_unfollow_text_btn));
        waitFor("unfollowed", () -> sam.optJSONArray("followers").length() == 0);
    }

    @Test
    public void onesOwnProfileOpensFromTheMoreTabWithOnesDetailsAndNoFollow() throws Exception {
        server.getStore().users.get("1001").put("profileFields", new JSONArray()
                .put(new JSONObject().put("id", "ABOUTME").put("name", "About me").put("type", "TEXTAREA").put("value", "Chess and tea")));
        // User 1001 already follows 1002 through the stored followers list, so the following view
        // must list user 1002.
        server.getStore().users.get("1002").put("followers", new JSONArray().put("1001"));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        openMoreTab(home);
        StandIns.tap(home.findViewById(R.id.more_nav_profile_name));
        ProfileDetailActivity profile = Robolectric.buildActivity(ProfileDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = profile.getWindow().getDecorView();
        waitFor("one's own details", () -> texts(root).contains("Alex Doe") && texts(root).contains("Chess and tea"));
        // On one's own profile there is neither a blank state nor a follow button, only the edit
        // button.
        assertFalse(profile.findViewById(R.id.blank_state_text).isShown());
        assertFalse(profile.findViewById(R.id.follow_unfollow_text_btn).isShown());
        assertTrue(profile.findViewById(R.id.edit_prof).isShown());
        StandIns.tap(profile.findViewById(R.id.following_bottom_no_txt));
        View following = profile.findViewById(R.id.content);
        waitFor("whom one follows", () -> texts(following).contains("Sam Roe"));
    }

    @Test
    public void onesOwnProfileIsEditedWithADateAndChoices() throws Exception {
        // Three editable fields cover a date picker, a multi-choice popup with a placeholder, and
        // a single-choice popup. The single-choice value 8 makes it start on the option with id 8,
        // Red.
        server.getStore().users.get("1001").put("profileFields", new JSONArray()
                .put(new JSONObject().put("id", "JOININGDATE").put("name", "Joined").put("type", "DATE").put("isEditable", true))
                .put(new JSONObject().put("id", "HOBBIES").put("name", "Hobbies").put("type", "MULTI_SELECTBOX").put("isEditable", true)
                        .put("placeholder", "Pick hobbies").put("options", new JSONArray()
                                .put(new JSONObject().put("id", "1").put("value", "Chess")).put(new JSONObject().put("id", "2").put("value", "Tea"))))
                .put(new JSONObject().put("id", "TEAM").put("name", "Team").put("type", "SELECTBOX").put("isEditable", true).put("value", "8")
                        .put("options", new JSONArray().put(new JSONObject().put("id", "7").put("value", "Blue")).put(new JSONObject().put("id", "8").put("value", "Red")))));
        EditProfile edit = editOwnProfile();
        View fields = edit.findViewById(R.id.edit_profile_fields);
        // The placeholder text appears only once the fields have been built from the stored
        // profile.
        waitFor("the fields", () -> texts(fields).contains("Pick hobbies"));

        StandIns.tap(fields.findViewById(R.id.value_date_txt));
        // Idling commits the fragment transaction, so the dialog tagged Date_picker can be found.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("Date_picker")).getDialog();
        // DatePicker months are zero-based, so the month argument 2 selects the third month.
        picker.updateDate(2031, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StandIns.tapText(fields, "Pick hobbies");
        shadowOf(Looper.getMainLooper()).idle();
        // Choice lists open in a PopupWindow, which is reached through the application shadow's
        // latest popup.
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StandIns.tapText(choices, "Chess");
        // Done closes the multi-choice list, and the chosen option then shows in
        // selected_option_item.
        StandIns.tapText(choices, edit.getString(R.string.done));
        assertTrue(texts(fields.findViewById(R.id.selected_option_item)).contains("Chess"));
        // The single-choice field shows its current option, Red from value 8. Tapping it opens the
        // list, where Blue replaces it.
        StandIns.tapText(fields, "Red");
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Blue");
        assertTrue(texts(fields).contains("Blue\n"));

        // saved, the profile shows the date and the choices
        StandIns.tapText(edit.findViewById(R.id.edit_profile_toolbar), edit.getString(R.string.save));
        // Finishing shows that the save went through; a freshly opened profile then reads the
        // stored values back.
        waitFor("the profile saved", edit::isFinishing);
        View again = openProfile("1001").getWindow().getDecorView();
        waitFor("the date and choices on the profile", () -> texts(again).contains("2031") && texts(again).contains("Chess") && texts(again).contains("Blue"));
    }

    @Test
    public void birthdayListShowsWhoseBirthdayAndSendsAWish() throws Exception {
        // Storing today's month and day as MM-dd in the US locale makes user 1002's birthday fall
        // on whatever day the test runs.
        server.getStore().users.get("1002").put("birthday", new SimpleDateFormat("MM-dd", Locale.US).format(new Date()));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        shadowOf(home).clickMenuItem(R.id.widgets_menu);
        // The widgets screen is built from the intent that the menu click started.
        WidgetsActivity widgets = Robolectric.buildActivity(WidgetsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the birthday card", () -> widgets.findViewById(R.id.bday_recview) != null && texts(widgets.findViewById(R.id.bday_recview)).contains("Sam Roe"));
        StandIns.tapText(widgets.findViewById(R.id.bday_recview), "Sam Roe");
        BdayPeopleListActivity list = Robolectric.buildActivity(BdayPeopleListActivity.class, shadowOf(widgets).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.bday_recview);
        waitFor("the birthday row", () -> texts(rows).contains("Sam Roe"));
        StandIns.tapText(rows, "Sam Roe");
        shadowOf(Looper.getMainLooper()).idle();
        // The wish popup must show the person tapped, and it closes once the wish has been sent.
        PopupWindow popup = list.getPopupWindow();
        assertTrue(popup.isShowing() && texts(popup.getContentView()).contains("Sam Roe"));
        StandIns.tapText(popup.getContentView(), list.getString(R.string.send_your_wish));
        waitFor("the wish sent", () -> !popup.isShowing());
    }

    @Test
    public void searchFindsPeopleAndPostsNarrowsByFilterShowsBlankStateAndOpensResults() throws Exception {
        // Two of the three posts contain the letter a and one does not, so the query "a" later
        // finds those two and leaves out Hello.
        post("1002", "Trains at dawn");
        post("1001", "Lunch plans");
        post("1001", "Hello");
        Intent home = StandIns.signInToHome("1001");
        BaseActivity shown = Robolectric.buildActivity(BaseActivity.class, home).setup().get();
        // The search screen matches people from MultiContentText's list, so the test waits until
        // the home screen has filled it.
        waitFor("the people list", () -> MultiContentText.getPeopleListData().length() > 0);
        shadowOf(shown).clickMenuItem(R.id.search_menu);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.search_editText);
        RecyclerView people = search.findViewById(R.id.user_list_view);
        // the screen reads its people off the main thread; typing lists them once they are in
        waitFor("the matching person", () -> {
            query.setText("sam");
            return texts(people).contains("Sam Roe") && !texts(people).contains("Alex Doe");
        });
        StandIns.tapText(people, "Sam Roe");
        // Tapping a person starts their profile with that person's id as user_id.
        assertEquals("1002", shadowOf(search).getNextStartedActivity().getStringExtra("user_id"));
        // A query that matches no one shows the search_lay view.
        query.setText("zzz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_lay).getVisibility());

        query.setText("a");
        // IME_ACTION_SEARCH submits the query. The started intent is kept so the no-results case
        // at the end can reuse it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView posts = found.findViewById(R.id.liked_member_list);
        waitFor("the matching posts", () -> texts(posts).contains("Trains at dawn") && texts(posts).contains("Lunch plans"));
        assertFalse(texts(posts).contains("Hello"));
        // Tapping the first result's time opens its conversation, as it does in the feed.
        StandIns.tap(posts.getChildAt(0).findViewById(R.id.time_txt));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConversationActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());

        shadowOf(found).clickMenuItem(R.id.filter_menu);
        shadowOf(Looper.getMainLooper()).idle();
        // The filter shows as a fragment in the content container once the looper has run the menu
        // click's transaction.
        View filter = found.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        StandIns.tapText(filter, found.getString(R.string.search_by));
        RecyclerView authors = filter.findViewById(R.id.filter_recycler_view);
        // the picker's people are read off the main thread; typing lists them once they are in
        EditText who = filter.findViewById(R.id.search_filter_mct);
        // Same retyping pattern as above, since the author picker's people also arrive off the
        // main thread.
        waitFor("the authors", () -> {
            who.setText("Alex");
            return texts(authors).contains("Alex Doe");
        });
        StandIns.tapText(authors, "Alex Doe");
        // Done applies the author filter. Of the two "a" matches, only 1001's post, Lunch plans,
        // remains.
        StandIns.tap(filter.findViewById(R.id.done_btn));
        RecyclerView narrowed = found.findViewById(R.id.liked_member_list);
        waitFor("the filtered posts", () -> texts(narrowed).contains("Lunch plans"));
        assertFalse(texts(narrowed).contains("Trains at dawn"));

        // The same results intent is reused with searchedString set to zzz, which matches no post.
        found = Robolectric.buildActivity(SearchResultActivity.class, results.putExtra("searchedString", "zzz")).setup().get();
        View blank = found.findViewById(R.id.blank_slate_lay);
        waitFor("the blank state", () -> blank.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFilterNarrowsToTasksByStatusAndDatesAndClearsTheRange() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        // the filter offers the network's modules once the home screen has fetched them
        waitFor("the network's modules", () -> CommonUtils.checkIsTabAvailable("TASKS"));
        shadowOf(home).clickMenuItem(R.id.search_menu);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.search_editText);
        query.setText("a");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        shadowOf(found).clickMenuItem(R.id.filter_menu);
        shadowOf(Looper.getMainLooper()).idle();
        View filter = found.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        // The status row and the date range stay hidden until tasks are chosen and a custom range
        // is picked.
        assertFalse(filter.findViewById(R.id.search_status_ll).isShown() || filter.findViewById(R.id.calender_lay).isShown());

        StandIns.tapText(filter, found.getString(R.string.where));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(shadowOf(found.getApplication()).getLatestPopupWindow().getContentView(), found.getString(R.string.tasks));
        assertEquals(found.getString(R.string.tasks), ((TextView) filter.findViewById(R.id.search_where_textview)).getText().toString());
        // Advancing the clock by 100 ms runs delayed UI work posted by the last choice before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIns.tapText(filter, found.getString(R.string.status));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(shadowOf(found.getApplication()).getLatestPopupWindow().getContentView(), found.getString(R.string.completed));
        assertTrue(filter.findViewById(R.id.search_status_textview).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIns.tapText(filter, found.getString(R.string.when));
        shadowOf(Looper.getMainLooper()).idle();
        // Picking Custom range reveals the calendar layout with its from and to dates.
        StandIns.tapText(shadowOf(found.getApplication()).getLatestPopupWindow().getContentView(), found.getString(R.string.custom_range));
        View range = filter.findViewById(R.id.calender_lay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(range.isShown());
        StandIns.tap(filter.findViewById(R.id.from_date_text));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found.getSupportFragmentManager().findFragmentByTag("Date_picker") instanceof DialogFragment);
        ((DialogFragment) found.getSupportFragmentManager().findFragmentByTag("Date_picker")).dismissNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIns.tapText(filter, found.getString(R.string.clear));
        assertFalse(range.isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIns.tapText(filter, found.getString(R.string.assignee));
        // Assignee opens the outer filter layout used for picking people.
        assertTrue(filter.findViewById(R.id.filter_outer_layout).isShown());
    }

    @Test
    public void givingABadgeShowsItInTheUsersBadgesPointsHistoryAndBadgeFeed() throws Exception {
        // Badge 301 is worth 10 points. Group 201 has 1001 as member and admin, so it can be
        // picked as the reward's group.
        server.getStore().badges.put("301", new JSONObject().put("id", "301").put("name", "Star").put("points", 10));
        server.getStore().groups.put("201", new JSONObject().put("id", "201").put("name", "Design").put("isPrivate", false)
                .put("members", new JSONArray().put("1001")).put("admins", new JSONArray().put("1001")).put("requests", new JSONArray()));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        // The group list comes from what CommonUtils has stored, so the test waits until the home
        // screen has stored it.
        waitFor("one's groups", () -> CommonUtils.getUserGroupsFromPrefs(false).length() > 0);
        ProfileDetailActivity profile = openProfile("1002");
        View reward = profile.findViewById(R.id.reward_badge_img);
        // The reward button is tapped only once it has a click listener, which it lacks until the
        // profile has loaded.
        waitFor("the reward button", () -> reward.hasOnClickListeners());
        StandIns.tap(reward);
        View content = profile.findViewById(R.id.content);
        waitFor("the badges to give", () -> texts(content).contains("Star"));
        StandIns.tap(content.findViewById(R.id.badge_given_users_txt));
        shadowOf(Looper.getMainLooper()).idle();
        // The give-reward sheet is a DialogFragment, looked up by its tag after the looper has
        // committed it.
        View sheet = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("give_reward_dialog_fragment")).requireView();
        ((EditText) sheet.findViewById(R.id.add_badge_reward_msg)).setText("Well done");
        StandIns.tapText(sheet, profile.getString(R.string.select_group));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(sheet.findViewById(R.id.group_list), "Design");
        assertEquals("Design", ((TextView) sheet.findViewById(R.id.select_group_text)).getText().toString());
        StandIns.tap(sheet.findViewById(R.id.give_reward_btn));
        JSONObject sam = server.getStore().users.get("1002");
        // read once the server has stored the whole reward, its post too
        waitFor("the badge given", () -> {
            // Reading under the store's lock keeps this check from interleaving with other code
            // that locks the same store.
            synchronized (server.getStore()) {
                return sam.optJSONArray("rewards") != null && sam.optJSONArray("rewards").length() == 1;
            }
        });
        // The reward's id is also the key of its post, whose partition must be the chosen group
        // 201.
        String given = sam.getJSONArray("rewards").getJSONObject(0).getString("id");
        assertEquals("201", server.getStore().posts.get(given).getJSONObject("partition").getString("id"));

        ProfileDetailActivity again = openProfile("1002");
        View badges = again.findViewById(R.id.profile_badge_layout);
        // One badge worth 10 points has been given, so the points text must read 10.
        waitFor("the badge strip and points", () -> badges.getVisibility() == View.VISIBLE
                && "10".equals(((TextView) again.findViewById(R.id.badge_point_txt)).getText().toString()));
        StandIns.tap(((ViewGroup) again.findViewById(R.id.badge_view_lay)).getChildAt(0).findViewById(R.id.badge_img));
        View list = again.findViewById(R.id.content);
        waitFor("the user's badges", () -> texts(list).contains("Star"));
        StandIns.tap(list.findViewById(R.id.badge_given_users_txt));
        // The history fragment replaces the badge list in content, and its count reflects the
        // single reward given.
        waitFor("the badge's history", () -> again.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UserBadgesHistoryListFragment
                && texts(again.getSupportFragmentManager().findFragmentById(R.id.content).requireView()).contains("1 user awarded"));

        // the badge feed opens from the More tab's Gamification row
        openMoreTab(home);
        RecyclerView modules = home.findViewById(R.id.more_nav_apps_recyclerview);
        // The Gamification row is found by its label in the modules list.
        StandIns.tapTextInList(modules, profile.getString(R.string.gamification));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BadgeFeedListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<BadgeFeedListActivity> feedShown = Robolectric.buildActivity(BadgeFeedListActivity.class, opened).setup();
        BadgeFeedListActivity feed = feedShown.get();
        View rewardsShown = feed.getWindow().getDecorView();
        waitFor("the reward in the badge feed", () -> texts(rewardsShown).contains("Well done"));
        // a tap on the reward's words opens it
        StandIns.tapText(rewardsShown, "Well done");
        assertEquals(ConversationActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // when the screen turns, its pages come back, each with its own badges: none received yet
        feedShown.recreate();
        ViewPager pager = StandIns.find(feedShown.get().getWindow().getDecorView(), view -> view instanceof ViewPager);
        View received = feedShown.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").requireView();
        waitFor("the badges received page again", () -> texts(received).contains(feed.getString(R.string.badges_received_blank_slate_msg)));
    }

    @Test
    public void anEmptySearchIsRefusedWithTheAppsMessage() {
        StandIns.signInToHome("1001");
        // An empty Intent opens search directly with nothing typed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.search_editText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query shows the app's toast and starts no activity.
        assertEquals(search.getString(R.string.write_something_for_search), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void peopleListShowsOnlyWhomTheToolbarsSearchNames() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        waitFor("the people list", () -> MultiContentText.getPeopleListData().length() > 0);
        openMoreTab(home);
        SettingsTest.openFromMoreTab(home, "People");
        View people = home.findViewById(R.id.people_list_container);
        RecyclerView rows = people.findViewById(R.id.liked_member_list);
        waitFor("everyone", () -> texts(rows).contains("Alex Doe") && texts(rows).contains("Sam Roe"));
        StandIns.tap(home.findViewById(R.id.search));
        // The toolbar search opens a SearchView, found as the one currently shown. setQuery with
        // submit false filters as typing would.
        SearchView search = StandIns.find(home.getWindow().getDecorView(), view -> view instanceof SearchView && view.isShown());
        search.setQuery("sam", false);
        waitFor("only Sam", () -> texts(rows).contains("Sam Roe") && !texts(rows).contains("Alex Doe"));
        search.setQuery("zzz", false);
        // zzz matches no one, so the blank slate shows and the list no longer holds user 1002.
        waitFor("the no-results message", () -> people.findViewById(R.id.blank_slate_lay).isShown() && !texts(rows).contains("Sam Roe"));
    }

    @Test
    public void aProfileRetriedWhileStillOfflineOffersTheRetryAgain() {
        StandIns.signInToHome("1001");
        // With no active network, the app sees itself as offline before the profile opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ProfileDetailActivity profile = openProfile("1002");
        View root = profile.getWindow().getDecorView();
        // StandIns.shown gives the visible error layout, or null while none is visible.
        waitFor("the retry", () -> StandIns.shown(root, R.id.network_error_layout) != null);
        View retry = StandIns.shown(root, R.id.network_error_layout);
        StandIns.tap(retry);
        shadowOf(Looper.getMainLooper()).idle();
        // Still offline after the tap, the retry stays on screen with no progress bar left
        // showing.
        assertTrue(retry.isShown());
        assertFalse(((View) retry.getParent()).findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void theBadgeFeedLeftBeforeItsPagesComeDoesNotCrash() throws Exception {
        // The latch holds the badgeFeed answers until after the screen has been destroyed.
        CountDownLatch left = new CountDownLatch(1);
        holdAnswers("badgeFeed", left);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on other threads are collected here instead of reaching the default handler. The
        // previous handler is restored in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
            openMoreTab(home);
            StandIns.tapTextInList(home.findViewById(R.id.more_nav_apps_recyclerview), home.getString(R.string.gamification));
            ActivityController<BadgeFeedListActivity> feed = Robolectric.buildActivity(BadgeFeedListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            // the user leaves while the pages are on their way; their answers are then read
            feed.get().onBackPressed();
            // Takes the controller through pause, stop and destroy before the held answers are
            // released.
            feed.pause().stop().destroy();
            left.countDown();
            // Waits up to two seconds for the late answers. A crash ends the wait early; otherwise
            // the deadline does.
            long end = System.currentTimeMillis() + 2_000;
            waitFor("the pages read", () -> !crashes.isEmpty() || System.currentTimeMillis() > end);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no late answer threw on any thread.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aFilePickedForOnesProfileIsUploadedAndSavedAsTheField() throws Exception {
        // One editable FILE field, whose saved value must become the id of the uploaded file.
        server.getStore().users.get("1001").put("profileFields", new JSONArray()
                .put(new JSONObject().put("id", "RESUME").put("name", "Resume").put("type", "FILE").put("isEditable", true)));
        CountDownLatch received = new CountDownLatch(1);
        // Holding uploadFiles keeps the file in flight while Save is pressed.
        holdAnswers("uploadFiles", received);
        EditProfile edit = editOwnProfile();
        View fields = edit.findViewById(R.id.edit_profile_fields);
        StandIns.tapText(fields, edit.getString(R.string.select_a_file_upload));
        File resume = new File(edit.getCacheDir(), "resume.txt");
        Files.write(resume.toPath(), "My resume".getBytes(StandardCharsets.UTF_8));
        // Answers the chooser the app started with a file URI, as a real picker would.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(resume)));
        // Save waits while the file is on its way; the file's ring turns until the server has it
        StandIns.tapText(edit.findViewById(R.id.edit_profile_toolbar), edit.getString(R.string.save));
        // While the upload is pending, Save shows the progress toast and leaves the screen open.
        assertEquals(edit.getString(R.string.file_upload_progress), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        received.countDown();
        // The progress ring hides once the released upload has been answered.
        waitFor("the file uploaded", () -> fields.findViewById(R.id.circle_progress) != null && !fields.findViewById(R.id.circle_progress).isShown());
        StandIns.tapText(edit.findViewById(R.id.edit_profile_toolbar), edit.getString(R.string.save));
        waitFor("the profile saved", edit::isFinishing);
        String value = server.getStore().users.get("1001").getJSONArray("profileFields").getJSONObject(0).getString("value");
        // The field stores the file's id, and the store's files map gives back the original name
        // for that id.
        assertEquals("resume.txt", server.getStore().files.get(value).getString("name"));
    }

    /** The server answers the api only once the latch is let go (or after ten seconds). */
    private void holdAnswers(String api, CountDownLatch latch) {
        // The existing handler is captured before it is replaced, so the wrapper can delegate to
        // it.
        RestServer.Route answers = server.routeOf(api);
        server.route(api, (user, params, body) -> {
            try {
                // If countDown never comes, await returns after ten seconds and the request is
                // answered anyway, so the delay is at most ten seconds.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException stopped) {
                // Restores the interrupt flag that await clears before throwing.
                Thread.currentThread().interrupt();
            }
            return answers.handle(user, params, body);
        });
    }

    /** One's own profile's edit screen, opened from its edit button. */
    private EditProfile editOwnProfile() {
        StandIns.signInToHome("1001");
        ProfileDetailActivity profile = openProfile("1001");
        // The edit button shows only once one's own profile has loaded, so it is tapped after
        // that.
        waitFor("one's profile", () -> profile.findViewById(R.id.edit_prof).isShown());
        StandIns.tap(profile.findViewById(R.id.edit_prof));
        // The edit screen is built from the intent the edit button started.
        return Robolectric.buildActivity(EditProfile.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }
}
