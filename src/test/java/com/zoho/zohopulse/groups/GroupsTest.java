/*
 * Exercises the app's group screens under Robolectric against an in-process RestServer, whose
 * store the tests seed and then inspect for the changes each screen should make. A @Before method
 * seeds four groups. Each test signs a user in through StandIns, builds activities by hand from
 * the intents the shadows record, taps views, and polls with waitFor until either the store's JSON
 * or the shown texts change. The helpers work together along that path: openGroups reaches the
 * Groups tab, shown waits for a fragment in a container, and click and row locate views inside one
 * list row. The has helper reads a group's id lists while holding the store's lock, and
 * openSettings and chooseOption reach ModuleSettingsActivity through the group screen's options
 * popup.
 */
package com.zoho.zohopulse.groups;

import static com.zoho.zohopulse.StandIns.texts;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.OpenFragmentActivity;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.fragment.AdvancedFragment;
import com.zoho.zohopulse.fragment.GroupModerationFragment;
import com.zoho.zohopulse.fragment.MembersFragment;
import com.zoho.zohopulse.fragment.PermissionFragment;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.GroupDetailActivity;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.GroupListActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.DiscoverGroupsFragment;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.groups.GroupListFragment;
import com.zoho.zohopulse.main.groups.PrivateGroupJoinRequestFragment;
import com.zoho.zohopulse.main.groups.create.CreateGroupActivity;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.MemberModerationFragment;
import com.zoho.zohopulse.moderation.ModerationActivity;
import com.zoho.zohopulse.moderation.ModerationFragment;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/**
 * Groups: the list of one's groups, discover, joining and leaving, a group's screen,
 * creating a group and its settings, with the REST stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * JUnit makes a fresh test instance for every test method, so each test gets its own server
     * and store, and seeded or changed groups never carry over between tests.
     */
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Seeds four groups. User 1001 creates only 201, so Design is the one group 1001 belongs to at
     * the start. User 1002 creates 202, 203 and 204. Group 204 is private, which makes it closed
     * to joining.
     */
    @Before
    public void seedGroups() throws Exception {
        group("201", "Design", "1001", false, false);
        group("202", "Open Club", "1002", false, false);
        // put returns the same JSONObject that group() stored, so these chained puts change the
        // stored group in place. Group 203 stays public but is no longer open to join, and
        // isRequestPublic lets non-members ask to join it.
        group("203", "Closed Club", "1002", false, false).put("isOpenMembership", false).put("isRequestPublic", true);
        group("204", "Secret", "1002", true, false);
    }

    /** A group in the stand-in's store, with its creator as its one member and admin. */
    private JSONObject group(String id, String name, String creator, boolean isPrivate, boolean requests) throws Exception {
        // isOpenMembership is always the opposite of isPrivate, so every public group starts open
        // to join. requests only fills isRequestPrivate. An empty requests array is always
        // present, so has(group, "requests", ...) never meets a missing list.
        JSONObject group = new JSONObject().put("id", id).put("name", name).put("desc", name + " group")
                .put("isPrivate", isPrivate).put("isOpenMembership", !isPrivate).put("isRequestPrivate", requests)
                .put("members", new JSONArray().put(creator)).put("admins", new JSONArray().put(creator))
                .put("requests", new JSONArray());
        // The store is keyed by group id, so a second call with the same id replaces the earlier
        // group rather than adding one.
        server.getStore().groups.put(id, group);
        return group;
    }

    private static TextView textView(View root, String text) {
        // Matches a view's whole text exactly. For example, "Design" matches the group name but
        // not the description "Design group".
        return StandIns.find(root, view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }

    /** Taps the shown text of a list row, or (id given) the shown view with the id in the row that shows the text. */
    private static void click(View root, String text, int id) {
        // An id of 0 means there is no inner view to aim at, and the text itself is tapped.
        if (id == 0) {
            StandIns.tapText(root, text);
        } else {
            // Climbs from the text view through its parents until an ancestor contains the id.
            // This makes the tapped view the one in the same row as the text, not the copy of that
            // id in another row.
            View row = textView(root, text);
            while (row.findViewById(id) == null) {
                row = (View) row.getParent();
            }
            StandIns.tap(row.findViewById(id));
        }
        // Runs the main looper's pending work, so anything the tap posted has run before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View row = textView(root, text);
        // Stops at the child directly under the RecyclerView, which is the row's item view. A
        // later search inside it then sees only that row's buttons.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private boolean has(JSONObject group, String list, String userId) {
        // Locks the store because the server changes these arrays on its own threads. The quotes
        // make the match exact. For example, the list ["1001","1002"] contains "\"1002\"", while a
        // search for id 100 would look for "\"100\"" and find nothing.
        synchronized (server.getStore()) {
            return group.optJSONArray(list).toString().contains("\"" + userId + "\"");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(BaseActivity base, int container, Class<T> type) {
        // Fragment transactions and data loads finish asynchronously, so this polls until the
        // container holds an instance of the type. The unchecked cast just below relies on that
        // isInstance check having passed.
        waitFor(type.getSimpleName(), () -> type.isInstance(base.getSupportFragmentManager().findFragmentById(container)));
        T fragment = (T) base.getSupportFragmentManager().findFragmentById(container);
        return fragment;
    }

    private BaseActivity openGroups(Intent home) {
        // setup() takes the activity through create, start, resume and visible. The home intent
        // comes from the caller's sign-in.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, home).setup().get();
        View bar = base.findViewById(R.id.navigation);
        // The bottom navigation is filled in after setup, so the test waits for the Groups label
        // before tapping it. The method returns without waiting for the groups fragment, and
        // callers use shown for that.
        waitFor("the network's bar", () -> StandIns.texts(bar).contains(base.getString(R.string.groups_small)));
        StandIns.tapText(bar, base.getString(R.string.groups_small));
        return base;
    }

    @Test
    public void groupListDiscoverJoinRequestCancelAndLeave() throws Exception {
        BaseActivity base = openGroups(StandIns.signInToHome("1001"));
        // The Groups tab puts GroupListActivity, which is a Fragment despite its name, into
        // fragment_container.
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("one's groups", () -> texts(list.requireView()).contains("Design"));
        // User 1001 belongs only to Design, so a group created by 1002 must not be in the user's
        // own list.
        assertFalse(texts(list.requireView()).contains("Open Club"));

        click(list.requireView(), "Discover Groups", 0);
        // Discover opens in the content container, a different container from the list.
        DiscoverGroupsFragment discover = shown(base, R.id.content, DiscoverGroupsFragment.class);
        waitFor("the other groups", () -> texts(discover.requireView()).contains("Closed Club"));
        // Discover shows only groups the user is not already in, so Design must be absent.
        assertFalse(texts(discover.requireView()).contains("Design"));
        JSONObject openClub = server.getStore().groups.get("202");
        // The Join text is searched for only inside Open Club's row, because every row shows the
        // same label.
        StandIns.tapText(row(discover.requireView(), "Open Club"), discover.getString(R.string.join));
        waitFor("Open Club joined", () -> has(openClub, "members", "1001"));

        // Pops the discover fragment synchronously, so the list is back before its Public Groups
        // entry is tapped.
        base.getSupportFragmentManager().popBackStackImmediate();
        click(list.requireView(), "Public Groups", 0);
        GroupListFragment publicGroups = shown(base, R.id.content, GroupListFragment.class);
        waitFor("the public groups", () -> texts(publicGroups.requireView()).contains("Closed Club"));
        JSONObject closedClub = server.getStore().groups.get("203");
        // Group 203 is not open to join, so this tap should store a join request rather than add a
        // member. The same button then reads cancel_request, and a second tap removes the request.
        click(publicGroups.requireView(), "Closed Club", R.id.join_group_text);
        waitFor("a request to join", () -> has(closedClub, "requests", "1001"));
        waitFor("the request shown", () -> texts(publicGroups.requireView()).contains(base.getString(R.string.cancel_request)));
        click(publicGroups.requireView(), "Closed Club", R.id.join_group_text);
        waitFor("the request cancelled", () -> !has(closedClub, "requests", "1001"));
        // By now 1001 is a member of Open Club after joining it in Discover, so the same button in
        // that row leaves the group instead.
        click(publicGroups.requireView(), "Open Club", R.id.join_group_text);
        waitFor("Open Club left", () -> !has(openClub, "members", "1001"));
    }

    @Test
    public void discoverListsASectionWhollyUnderItsMore() throws Exception {
        // Together with the seeded public groups, the public groups 1001 is not in become 202,
        // 203, 205, 206 and 207, which makes five. The test expects them newest first, so Maps
        // comes first and Open Club comes fifth.
        group("205", "Chess", "1002", false, false);
        group("206", "Tea", "1002", false, false);
        group("207", "Maps", "1002", false, false);
        BaseActivity base = openGroups(StandIns.signInToHome("1001"));
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("one's groups", () -> texts(list.requireView()).contains("Design"));
        click(list.requireView(), "Discover Groups", 0);
        DiscoverGroupsFragment discover = shown(base, R.id.content, DiscoverGroupsFragment.class);
        waitFor("the other groups", () -> texts(discover.requireView()).contains("Maps"));
        // The section's more_ link opens the whole section as a GroupListFragment in the content
        // container.
        StandIns.tapText(discover.requireView(), discover.getString(R.string.more_));
        RecyclerView section = shown(base, R.id.content, GroupListFragment.class).requireView().findViewById(R.id.list_recyclerview);
        waitFor("the section's newest group", () -> texts(section).contains("Maps"));
        // its oldest, the fifth, is further down the list
        section.scrollToPosition(4);
        waitFor("the section's oldest group", () -> texts(section).contains("Open Club"));
    }

    @Test
    public void aGroupIsJoinedFromItsPage() throws Exception {
        JSONObject openClub = server.getStore().groups.get("202");
        StandIns.signInToHome("1001");
        // The partitionstreamId extra carries the group id that the screen loads.
        GroupDetailTabActivity club = Robolectric.buildActivity(GroupDetailTabActivity.class, new Intent().putExtra("partitionstreamId", "202")).setup().get();
        // The join button appears only after the group's details arrive, so the test waits for it
        // to be shown before tapping.
        waitFor("the join button", () -> club.findViewById(R.id.group_detail_join).isShown());
        StandIns.tapText(club.getWindow().getDecorView(), club.getString(R.string.join));
        waitFor("Open Club joined", () -> has(openClub, "members", "1001"));
    }

    /** A status post of user 1002 in the group, in Store.posts' shape. */
    private JSONObject post(String groupId, String text) throws Exception {
        // nextId gives the post a fresh store id. The partition id ties the post to a group or a
        // manual, and that is how the feeds and the moderation lists filter it.
        String id = server.getStore().nextId();
        JSONObject post = new JSONObject().put("id", id).put("type", "STATUS").put("scopeId", "105000000000001")
                .put("content", new JSONArray().put(new JSONObject().put("text", text)))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("partition", new JSONObject().put("id", groupId)).put("createdTime", "100").put("modifiedTime", "100");
        // The post is stored under its id. Tests later count or empty Store.posts to confirm
        // deletions.
        server.getStore().posts.put(id, post);
        return post;
    }

    /** The group's page, opened from the Groups tab by a tap on its name. */
    private GroupDetailTabActivity openDesign(String user) {
        BaseActivity base = openGroups(StandIns.signInToHome(user));
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("one's groups", () -> texts(list.requireView()).contains("Design"));
        // Tapping a group's name starts GroupDetailTabActivity. Robolectric only records the
        // started intent, so the next line builds the activity from it.
        click(list.requireView(), "Design", 0);
        return Robolectric.buildActivity(GroupDetailTabActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
    }

    @Test
    public void groupDetailShowsItsFeedMembersAndInfo() throws Exception {
        // Adding 1002 gives Design two members, and the screen should show that as "2 Members".
        server.getStore().groups.get("201").getJSONArray("members").put("1002");
        post("201", "Design review at noon");
        // This post belongs to group 202, so Design's feed must leave it out.
        post("202", "Club night");
        GroupDetailTabActivity detail = openDesign("1001");
        View screen = detail.getWindow().getDecorView();
        // the feed and the group's own details come in separate answers
        waitFor("the group's feed, members and description", () -> texts(screen).contains("Design review at noon")
                && texts(screen).contains("2 Members") && texts(screen).contains("Design group"));
        assertFalse(texts(screen).contains("Club night"));
        // a tap on the post's author line opens the post
        StandIns.tap(row(screen, "Design review at noon").findViewById(R.id.user_name_text));
        assertEquals(ConversationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        View info = detail.findViewById(R.id.group_info_layout);
        // The info panel starts hidden. The show_info item is clicked, and then the test expects a
        // tap on the description to leave the panel hidden.
        assertFalse(info.isShown());
        shadowOf(detail).clickMenuItem(R.id.show_info);
        StandIns.tapText(info, "Design group");
        assertFalse(info.isShown());
    }

    @Test
    public void theGroupsAddButtonOpensTheComposerInTheGroup() throws Exception {
        GroupDetailTabActivity detail = openDesign("1001");
        // main_fab is the floating menu's container, and its labelled items live inside it.
        ViewGroup menu = detail.findViewById(R.id.main_fab);
        waitFor("the add button", menu::isShown);
        // the "+" is the menu's own button
        StandIns.tap(StandIns.find(menu, view -> view instanceof FloatingActionButton && view.getId() == View.NO_ID));
        // Advances the main looper's clock by a second, so timed work started by opening the menu
        // has run before its Status item is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.tapText(menu, detail.getString(R.string.status));
        Intent status = shadowOf(detail).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        // The composer is told which group to post in through the partitionId extra.
        assertEquals("201", status.getStringExtra("partitionId"));
    }

    @Test
    public void aPostInTheGroupsFeedIsCommentedOn() throws Exception {
        JSONObject post = post("201", "Design review at noon");
        GroupDetailTabActivity detail = openDesign("1001");
        View screen = detail.getWindow().getDecorView();
        waitFor("the group's feed", () -> texts(screen).contains("Design review at noon"));
        // The comment icon in the post's row starts StatusActivity in comment mode.
        StandIns.tap(row(screen, "Design review at noon").findViewById(R.id.comment_img));
        StatusActivity comment = Robolectric.buildActivity(StatusActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // the composer's editor is a web page, played here: it answers send with its text
        WebView editor = comment.findViewById(R.id.web_view_editor);
        // Reports the editor page as finished loading with an empty URL, so the composer treats
        // the editor as ready.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "");
        StandIns.tap(comment.findViewById(R.id.send_post));
        // Plays the page's callback that hands back the typed text. Send was tapped just before
        // this, so the composer is waiting for that callback to post the comment.
        comment.new JavasciptIf().addStream("Looks good", "");
        // The server counts the comment on the stored post, so the count going to 1 proves the
        // comment was sent.
        waitFor("the comment stored", () -> post.optInt("commentCount") == 1);
    }

    @Test
    public void aManualsActivityPageOpenedOfflineIsLoadedByATapOnItsMessage() throws Exception {
        // The manual has an empty chapter list. Its id, 301, is also the partition id of the post
        // below, so that post is the manual's activity.
        JSONObject travel = new JSONObject().put("id", "301").put("name", "Travel policy").put("chapter", new JSONArray());
        server.getStore().manuals.put("301", travel);
        post("301", "Chapter one updated");
        StandIns.signInToHome("1001");
        // the manual as a feed row's manual tag opens it
        ManualDetailActivity manual = Robolectric.buildActivity(ManualDetailActivity.class, new Intent().putExtra("manualObject", travel.toString())).setup().get();
        // the device goes offline before the manual's activity page opens
        ShadowConnectivityManager network = shadowOf(manual.getSystemService(ConnectivityManager.class));
        // The current network info is kept so it can be restored after the offline part of the
        // test.
        NetworkInfo online = manual.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network, the app sees the device as offline.
        network.setActiveNetworkInfo(null);
        // The more-options item opens a popup window. Idling lets it be drawn before its Manual
        // activity entry is tapped.
        shadowOf(manual).clickMenuItem(R.id.manual_more_options);
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(shadowOf(manual.getApplication()).getLatestPopupWindow().getContentView(), manual.getString(R.string.manual_activity));
        GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(manual).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        // Opened while offline, the activity page shows only the network_not_available message and
        // does not load.
        waitFor("the offline message", () -> texts(screen).contains(page.getString(R.string.network_not_available)));
        // The network is restored before the tap, so the reload that the message's tap triggers
        // can succeed.
        network.setActiveNetworkInfo(online);
        StandIns.tapText(screen, page.getString(R.string.network_not_available));
        waitFor("the manual's activity", () -> texts(screen).contains("Chapter one updated"));
    }

    @Test
    public void aGroupsTabsAreListedAndOpenTheirApp() throws Exception {
        // The group is given two tabs. Each tab has an appname and a shown name.
        server.getStore().groups.get("201").put("tabs", new JSONArray().put(new JSONObject().put("appname", "MANUALS").put("name", "Manuals"))
                .put(new JSONObject().put("appname", "EVENTS").put("name", "Events")));
        GroupDetailTabActivity detail = openDesign("1001");
        // The test expects three tabs in the view model: the two stored tabs and one the screen
        // adds of its own.
        waitFor("the group's tabs", () -> detail.getGroupDetailViewModel().getGroupTabsModel().getValue().getTabs().size() == 3);
        // The more_ tab opens a popup whose options_list lists the group's tabs.
        StandIns.tapText(detail.findViewById(R.id.tabs), detail.getString(R.string.more_));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tabs = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.options_list);
        assertTrue(texts(tabs).contains("Events"));
        StandIns.tapText(tabs, "Manuals");
        Intent manuals = shadowOf(detail).getNextStartedActivity();
        // Choosing Manuals opens OpenFragmentActivity for this group, with the group id in
        // partitionId.
        assertEquals(OpenFragmentActivity.class.getName(), manuals.getComponent().getClassName());
        assertEquals("201", manuals.getStringExtra("partitionId"));
    }

    @Test
    public void createAGroupThenItIsListed() throws Exception {
        // Without canCreatePublicGroup on the network's entry, the create button stays hidden.
        server.getStore().networks.get("105000000000001").put("permissions", new JSONObject().put("canCreatePublicGroup", true));
        Intent home = StandIns.signInToHome("1001");
        BaseActivity groups = openGroups(home);
        // only a user whom the network lets create groups has the create button
        waitFor("the create button", () -> groups.getCreateFab().getVisibility() == View.VISIBLE);
        // Clears intents started earlier, so the next one read is the create screen's.
        shadowOf(groups).clearNextStartedActivities();
        StandIns.tap(groups.getCreateFab());
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        StandIns.tap(create.findViewById(R.id.create_action_text));
        // Creating with an empty title only shows the title_needed toast and sends nothing.
        assertEquals(create.getString(R.string.title_needed), ShadowToast.getTextOfLatestToast());

        ((TextView) create.findViewById(R.id.title_edit_text)).setText("Research");
        ((TextView) create.findViewById(R.id.desc_edit_text)).setText("Papers and reviews");
        // Public shows its options; asking to join is the one picked
        StandIns.tap(create.findViewById(R.id.public_access));
        // Advances the clock by 100 ms, so the public options that appear after tapping Public are
        // shown before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(create.findViewById(R.id.public_request_button).isShown());
        StandIns.tap(create.findViewById(R.id.public_request_button));
        // Add members, below the access choices, opens the people picker; who is picked joins the group
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 1);
        StandIns.tapText(create.findViewById(R.id.scrollview), create.getString(R.string.add_members));
        // The started intent is kept, because receiveResult must be given the same intent to pair
        // the picker's result with this request.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        StandIns.tapText(picker.findViewById(R.id.user_partition_list), "Sam Roe");
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        // Robolectric does not deliver results between activities itself, so the picker's result
        // intent is handed to the create screen here.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // the picker's intent is let go: the new group's screen opens once the server has made the group
        shadowOf(create).clearNextStartedActivities();
        StandIns.tap(create.findViewById(R.id.create_action_text));
        // peek leaves the intent in the queue, so the next line can still take it and read the new
        // group's id.
        waitFor("the new group's screen", () -> shadowOf(create).peekNextStartedActivity() != null);
        String id = shadowOf(create).getNextStartedActivity().getStringExtra("partitionstreamId");
        JSONObject group = server.getStore().groups.get(id);
        assertEquals("Research", group.getString("name"));
        assertEquals("Papers and reviews", group.getString("desc"));
        assertFalse(group.getBoolean("isPrivate"));
        // Picking the ask-to-join option should store isRequestPublic as true.
        assertTrue(group.getBoolean("isRequestPublic"));
        assertTrue(has(group, "admins", "1001"));
        assertTrue(has(group, "members", "1002"));

        // A new home screen built from the same sign-in intent lists groups fetched again, which
        // shows the server returns the new group.
        BaseActivity base = openGroups(home);
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("the new group listed", () -> texts(list.requireView()).contains("Research"));
    }

    /** The network lets its users create public and private groups, so the settings offer each privacy. */
    private void letCreateGroups() throws Exception {
        // Both flags are set on the network's entry in the store. Without them, the settings do
        // not offer the privacy choice.
        server.getStore().networks.get("105000000000001").put("permissions", new JSONObject().put("canCreatePublicGroup", true).put("canCreatePrivateGroup", true));
    }

    private static ModuleSettingsActivity openSettings(String id) {
        // Settings is the option the group screen gives an admin.
        return openSettings(id, R.string.settings);
    }

    /** The group's settings as the group screen's option (Settings, or Group info for a member) opens them. */
    private static ModuleSettingsActivity openSettings(String id, int option) {
        // The group screen is opened directly by id, not from the list.
        GroupDetailTabActivity group = Robolectric.buildActivity(GroupDetailTabActivity.class, new Intent().putExtra("partitionstreamId", id)).setup().get();
        chooseOption(group, option);
        ModuleSettingsActivity settings = Robolectric.buildActivity(ModuleSettingsActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        // The settings load from the server, so the test waits until the name field exists and
        // holds text.
        waitFor("the general settings", () -> settings.findViewById(R.id.partition_name) != null
                && ((TextView) settings.findViewById(R.id.partition_name)).length() > 0);
        return settings;
    }

    /** Taps the option in the menu that the group screen's options button opens, once it is offered. */
    private static void chooseOption(GroupDetailTabActivity group, int option) {
        // The options menu is clicked again on each poll, because its popup may not offer the
        // option until the group's details have loaded. A poll succeeds only when the latest
        // popup's list is shown and has the option's exact text.
        waitFor("the group's option", () -> {
            shadowOf(group).clickMenuItem(R.id.group_menu_settings);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView options = shadowOf(group.getApplication()).getLatestPopupWindow() == null ? null
                    : shadowOf(group.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.options_list);
            return options != null && options.isShown() && textView(options, group.getString(option)) != null;
        });
        // The option is tapped in the same latest popup that the poll found offering it.
        StandIns.tapText(shadowOf(group.getApplication()).getLatestPopupWindow().getContentView(), group.getString(option));
    }

    @Test
    public void aMemberLeavesTheGroupFromItsOptions() throws Exception {
        JSONObject design = server.getStore().groups.get("201");
        // 1002 becomes a member, so the options offer leave_group to that user.
        design.getJSONArray("members").put("1002");
        chooseOption(openDesign("1002"), R.string.leave_group);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the group left", () -> !has(design, "members", "1002"));
    }

    @Test
    public void groupNameSettingIsSavedAndShownAgain() throws Exception {
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        assertEquals("Design", ((TextView) settings.findViewById(R.id.partition_name)).getText().toString());
        ((TextView) settings.findViewById(R.id.partition_name)).setText("Design Team");
        // The test clicks the settings menu item whose id is Menu.FIRST to save the edited name.
        shadowOf(settings).clickMenuItem(Menu.FIRST);
        JSONObject group = server.getStore().groups.get("201");
        waitFor("the name saved", () -> "Design Team".equals(group.optString("name")));

        // A new settings screen reads the name again from the store, so this checks that it was
        // saved and not only shown.
        ModuleSettingsActivity again = openSettings("201");
        assertEquals("Design Team", ((TextView) again.findViewById(R.id.partition_name)).getText().toString());
    }

    @Test
    public void groupPrivacySettingIsSavedAndShownAgain() throws Exception {
        letCreateGroups();
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        // Tapping Private sends the change at once. The store's isPrivate turning true confirms
        // it.
        StandIns.tap(settings.findViewById(R.id.private_group));
        JSONObject group = server.getStore().groups.get("201");
        waitFor("the group made private", () -> group.optBoolean("isPrivate"));

        ModuleSettingsActivity again = openSettings("201");
        assertTrue(((RadioButton) again.findViewById(R.id.private_group)).isChecked());
    }

    @Test
    public void aMemberIsMadeAdminThenRemoved() throws Exception {
        JSONObject group = server.getStore().groups.get("201");
        group.getJSONArray("members").put("1002");
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        // Tab 1 of the settings is the members tab.
        View members = tab(settings, 1, MembersFragment.class);
        waitFor("the members", () -> texts(members).contains("Sam Roe"));
        StandIns.tapText(members, "Sam Roe");
        // Tapping a member's name starts a screen with that member's id in user_id.
        assertEquals("1002", shadowOf(settings).getNextStartedActivity().getStringExtra("user_id"));

        // The options button is found inside that member's row, so it acts on that member alone.
        click(members, "Sam Roe", R.id.member_options);
        StandIns.tapText(shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView(), settings.getString(R.string.admin_text));
        // The texts helper puts views on separate lines, so "\nAdmin" following the name means the
        // admin label now shows in that row.
        waitFor("Sam made admin", () -> has(group, "admins", "1002") && texts(members).contains("Sam Roe\nAdmin"));

        click(members, "Sam Roe", R.id.member_options);
        StandIns.tapText(shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView(), settings.getString(R.string.remove_from_group));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("Sam removed", () -> !has(group, "members", "1002") && !texts(members).contains("Sam Roe"));
    }

    @Test
    public void aMemberSeesTheGroupInfoReadOnly() throws Exception {
        server.getStore().groups.get("201").getJSONArray("members").put("1002");
        StandIns.signInToHome("1002");
        ModuleSettingsActivity info = openSettings("201", R.string.group_info);
        // A plain member sees the name field disabled and the privacy shown as a title. The
        // privacy radio buttons are hidden.
        assertFalse(info.findViewById(R.id.partition_name).isEnabled());
        assertEquals(info.getString(R.string.open), ((TextView) info.findViewById(R.id.privacy_title)).getText().toString());
        assertFalse(info.findViewById(R.id.privacy_radio_group).isShown());
    }

    @Test
    public void aPrivacyChangeThatTheServerRefusesIsUndone() throws Exception {
        letCreateGroups();
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        JSONObject group = server.getStore().groups.get("201");
        // The admins list is emptied under the store's lock, because the server may be reading it.
        // With no admins, the privacy change is expected to be refused.
        synchronized (server.getStore()) {
            group.put("admins", new JSONArray());
        }
        StandIns.tap(settings.findViewById(R.id.private_group));
        // The screen should put the radio back to Open. The store must still show the group as not
        // private.
        waitFor("the privacy set back", () -> ((RadioButton) settings.findViewById(R.id.open_group)).isChecked());
        assertFalse(group.optBoolean("isPrivate"));
    }

    /** The settings' tab of the type, shown. */
    private static View tab(ModuleSettingsActivity settings, int position, Class<?> type) {
        // Settings tabs are picked by position. This file uses 1 for members, 2 for moderation, 3
        // for permissions and 4 for advanced.
        TabLayout tabs = settings.findViewById(R.id.settings_tabs);
        StandIns.tapText(tabs, tabs.getTabAt(position).getText().toString());
        // settle lets the tab switch and the fragment's view creation finish before the fragments
        // are searched.
        StandIns.settle(settings);
        // Takes the first fragment of the type. The settings' fragment manager holds several tabs'
        // fragments at once.
        return settings.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().requireView();
    }

    @Test
    public void whoMayPostIsSavedAndShownAgain() throws Exception {
        StandIns.signInToHome("1001");
        View permissions = tab(openSettings("201"), 3, PermissionFragment.class);
        // Permission radios are found by tag. This one is the first permission's option for level
        // 1, and the test waits for it to be built.
        waitFor("the permissions", () -> permissions.findViewWithTag("accessLevel_0_1") != null);
        StandIns.tap(permissions.findViewWithTag("accessLevel_0_1"));
        // The first entry of the group's permissions array is the one the tag's leading 0 points
        // at. Its accessLevel should become the tag's trailing 1.
        JSONObject posts = server.getStore().groups.get("201").getJSONArray("permissions").getJSONObject(0);
        waitFor("only admins may post", () -> posts.optInt("accessLevel") == 1);

        View again = tab(openSettings("201"), 3, PermissionFragment.class);
        // A new settings screen must show the same radio checked after loading the permission from
        // the store.
        waitFor("the permission shown again", () -> again.findViewWithTag("accessLevel_0_1") != null
                && ((RadioButton) again.findViewWithTag("accessLevel_0_1")).isChecked());
    }

    @Test
    public void aGroupIsLockedThenDeleted() throws Exception {
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        View advanced = tab(settings, 4, AdvancedFragment.class);
        TextView lock = advanced.findViewById(R.id.lock_partition_button);
        // The lock button's tag is set only after the advanced settings load, so a non-null tag
        // means the button is ready to tap.
        waitFor("the advanced settings", () -> lock.getTag() != null);
        StandIns.tap(lock);
        JSONObject group = server.getStore().groups.get("201");
        waitFor("the group locked", () -> group.optBoolean("isLocked"));

        View again = tab(openSettings("201"), 4, AdvancedFragment.class);
        TextView unlock = again.findViewById(R.id.lock_partition_button);
        // After the reload, the button reading unlock shows the stored lock was read back.
        waitFor("the lock shown again", () -> settings.getString(R.string.unlock).equals(unlock.getText().toString()));
        StandIns.tap(again.findViewById(R.id.delete_partition_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion removes the group's key from the store, so the group is gone entirely rather
        // than marked in some way.
        waitFor("the group deleted", () -> !server.getStore().groups.containsKey("201"));
    }

    @Test
    public void aMemberIsAddedFromThePeopleList() throws Exception {
        // Building the home screen loads the people list into preferences, which the picker needs.
        // The activity itself is not used again.
        Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup();
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 1);
        ModuleSettingsActivity settings = openSettings("201");
        View members = tab(settings, 1, MembersFragment.class);
        waitFor("the members", () -> texts(members).contains("Alex Doe"));
        StandIns.tap(members.findViewById(R.id.add_members));
        // The picker is started for a result, and its intent is kept to pair with the result
        // later.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        StandIns.tapText(picker.findViewById(R.id.user_partition_list), "Sam Roe");
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        // The picker finishing is taken as the point after which the new member must be in the
        // store.
        waitFor("Sam added", () -> picker.isFinishing());
        assertTrue(has(server.getStore().groups.get("201"), "members", "1002"));

        // Handing the picker's result to the settings screen makes the members tab show the new
        // member next to the admin.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor("both members shown", () -> texts(members).contains("Alex Doe\nAdmin") && texts(members).contains("Sam Roe"));
    }

    /** The members tab of the moderation screen, as the side menu's Awaiting moderation opens it, with its requests counted. */
    private static View joinRequests(int count) {
        // The moderation screen is built straight from an explicit intent, in the same way the
        // side menu's Awaiting moderation entry opens it.
        AllModerationActivity moderation = Robolectric.buildActivity(AllModerationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllModerationActivity.class)).setup().get();
        TabLayout tabs = moderation.findViewById(R.id.moderation_tabs);
        // Tab 1 is the members tab, which holds the join requests.
        StandIns.tapText(tabs, tabs.getTabAt(1).getText().toString());
        StandIns.settle(moderation);
        View members = moderation.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof MemberModerationFragment).findFirst().get().requireView();
        // The count must match join_requests_count formatted with the expected number. This
        // doubles as the wait for the tab's data.
        waitFor("the join requests", () -> texts(members).contains(moderation.getString(R.string.join_requests_count, count)));
        return members;
    }

    @Test
    public void aRequestToJoinAPrivateGroupIsAccepted() throws Exception {
        // Turning on isRequestPrivate lets non-members ask to join the private group.
        JSONObject secret = server.getStore().groups.get("204").put("isRequestPrivate", true);
        StandIns.signInToHome("1001");
        GroupDetailTabActivity detail = Robolectric.buildActivity(GroupDetailTabActivity.class,
                new Intent().putExtra("partitionstreamId", "204")).setup().get();
        // Opening a private group as a non-member shows the request dialog, which is found by its
        // fragment tag.
        waitFor("the request dialog", () -> detail.getSupportFragmentManager().findFragmentByTag("request_fragment") != null);
        StandIns.tap(((PrivateGroupJoinRequestFragment) detail.getSupportFragmentManager().findFragmentByTag("request_fragment")).binding.positiveBtn);
        waitFor("the request sent", () -> has(secret, "requests", "1001"));

        // The admin 1002 signs in without building screens, so the moderation screen below can be
        // built directly.
        StandIns.signInWithoutScreens("1002");
        // The one pending request belongs to 1001, so accepting all should move 1001 into members
        // and clear the request.
        StandIns.tap(joinRequests(1).findViewById(R.id.accept_all_button));
        waitFor("the request accepted", () -> has(secret, "members", "1001") && !has(secret, "requests", "1001"));
    }

    @Test
    public void allJoinRequestsAreRejected() throws Exception {
        JSONObject closedClub = server.getStore().groups.get("203");
        // The request is seeded directly in the store rather than sent from the app.
        closedClub.getJSONArray("requests").put("1001");
        StandIns.signInToHome("1002");
        View members = joinRequests(1);
        StandIns.tap(members.findViewById(R.id.reject_all_button));
        waitFor("the requests rejected", () -> !has(closedClub, "requests", "1001")
                && texts(members).contains(members.getContext().getString(R.string.join_requests_count, 0)));
        // Rejecting clears the request without making 1001 a member.
        assertFalse(has(closedClub, "members", "1001"));
    }

    @Test
    public void postsAwaitingModerationAreApprovedOrDeleted() throws Exception {
        // Three posts await approval. The two in 201, where 1001 is admin, should be listed, and
        // the one in 202 should not.
        JSONObject approved = post("201", "Design review at noon").put("isApproved", false);
        post("201", "Cheap watches here").put("isApproved", false);
        post("202", "Club night").put("isApproved", false);
        // the side menu's Awaiting moderation shows to a user whom the network lets moderate
        server.getStore().users.get("1001").put("canShowModerationTab", true);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        // the side menu opens from the toolbar's menu icon
        Toolbar bar = home.findViewById(R.id.tool_bar);
        // The navigation button has no id of its own, so it is found as the toolbar's ImageButton
        // whose drawable is the navigation icon.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton && ((ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon()) {
                StandIns.tap(bar.getChildAt(i));
            }
        }
        // the drawer slides open as frames are drawn
        StandIns.settle(home);
        // The Awaiting moderation entry is found in the drawer fragment's view.
        View awaiting = home.drawerFragment.requireView().findViewById(R.id.awaiting_text);
        // The entry's click listener is attached only after the menu's data loads, so the test
        // waits for it before tapping.
        waitFor("the side menu's moderation entries", awaiting::hasOnClickListeners);
        StandIns.tap(awaiting);
        AllModerationActivity moderation = Robolectric.buildActivity(AllModerationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View posts = moderation.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof ModerationFragment).findFirst().get().requireView();
        waitFor("the posts awaiting approval", () -> texts(posts).contains("Design review at noon") && texts(posts).contains("Cheap watches here"));
        assertFalse(texts(posts).contains("Club night"));

        StandIns.tapText(row(posts, "Design review at noon"), moderation.getString(R.string.approve));
        // An approved post leaves the awaiting list. The store must also mark it approved.
        waitFor("the post approved", () -> approved.optBoolean("isApproved") && !texts(posts).contains("Design review at noon"));
        StandIns.tapText(row(posts, "Cheap watches here"), moderation.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Of the three seeded posts, deleting one leaves two in the store.
        waitFor("the post deleted", () -> server.getStore().posts.size() == 2 && !texts(posts).contains("Cheap watches here"));
    }

    /** The moderation tab of group 201's settings, once its switch has turned moderation on. */
    private View moderationTurnedOn(ModuleSettingsActivity settings) {
        View moderation = tab(settings, 2, GroupModerationFragment.class);
        CompoundButton moderate = moderation.findViewById(R.id.moderation_switch);
        // A hidden moderators row is taken as the moderation tab being loaded with moderation off
        // and no moderators.
        waitFor("the moderation settings", () -> moderation.findViewById(R.id.member_images_parent).getVisibility() == View.GONE);
        // A single ACTION_DOWN touch is what this test sends to flip the switch.
        moderate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        JSONObject group = server.getStore().groups.get("201");
        // Both the store and the switch must show moderation on before the tab is returned.
        waitFor("moderation turned on", () -> group.optBoolean("isModerated") && moderate.isChecked());
        return moderation;
    }

    @Test
    public void postModerationIsTurnedOnAndAModeratorPicked() throws Exception {
        server.getStore().groups.get("201").getJSONArray("members").put("1002");
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        View moderation = moderationTurnedOn(settings);
        JSONObject group = server.getStore().groups.get("201");

        // Add moderators opens the people picker for a result.
        StandIns.tapText(moderation.findViewById(R.id.add_moderators_parent), moderation.getContext().getString(R.string.add_moderators));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        StandIns.tapText(picker.findViewById(R.id.user_partition_list), "Sam Roe");
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        // Here the moderator is checked in the store only, without handing the picker's result
        // back to the screen.
        waitFor("Sam made moderator", () -> picker.isFinishing() && has(group, "moderators", "1002"));

        View again = tab(openSettings("201"), 2, GroupModerationFragment.class);
        // A reloaded tab must show the switch on and the moderators row visible, which means the
        // picked moderator was stored.
        waitFor("moderation and its moderator shown again", () -> ((CompoundButton) again.findViewById(R.id.moderation_switch)).isChecked()
                && again.findViewById(R.id.member_images_parent).isShown());
    }

    @Test
    public void onesOwnPostAwaitingModerationIsListedAndDeleted() throws Exception {
        // post() always writes 1002 as the author, so this unapproved post belongs to the user who
        // signs in next.
        post("201", "Design review at noon").put("isApproved", false);
        StandIns.signInToHome("1002");
        ModerationActivity mine = Robolectric.buildActivity(ModerationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModerationActivity.class).putExtra("moderation type", "userModerationItems")).setup().get();
        View posts = mine.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        waitFor("one's post awaiting approval", () -> texts(posts).contains("Design review at noon"));

        StandIns.tapText(row(posts, "Design review at noon"), mine.getString(R.string.edit));
        // Edit on one's own awaiting post opens the composer.
        assertEquals(StatusActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        StandIns.tapText(row(posts, "Design review at noon"), mine.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This was the only post, so the store must be empty after the delete.
        waitFor("the post deleted", () -> server.getStore().posts.isEmpty() && !texts(posts).contains("Design review at noon"));
    }

    @Test
    public void aGroupMadePrivateAfterAnyoneMayJoinWasPickedIsNotOpenToJoin() throws Exception {
        letCreateGroups();
        BaseActivity groups = openGroups(StandIns.signInToHome("1001"));
        waitFor("the create button", () -> groups.getCreateFab().getVisibility() == View.VISIBLE);
        shadowOf(groups).clearNextStartedActivities();
        StandIns.tap(groups.getCreateFab());
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        ((TextView) create.findViewById(R.id.title_edit_text)).setText("Research");
        // public with anyone may join is picked, then private
        for (int choice : new int[] {R.id.public_access, R.id.public_request_button, R.id.public_anyone_button, R.id.private_access}) {
            StandIns.tap(create.findViewById(choice));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(create).clearNextStartedActivities();
        StandIns.tap(create.findViewById(R.id.create_action_text));
        waitFor("the new group's screen", () -> shadowOf(create).peekNextStartedActivity() != null);
        JSONObject group = server.getStore().groups.get(shadowOf(create).getNextStartedActivity().getStringExtra("partitionstreamId"));
        // The final Private choice must win, so the earlier anyone-may-join pick must not leave
        // the group open to join.
        assertTrue(group.getBoolean("isPrivate"));
        assertFalse(group.getBoolean("isOpenMembership"));
    }

    @Test
    public void aPickedModeratorStaysShownWhenModerationIsTurnedOffAndOnAgain() throws Exception {
        server.getStore().groups.get("201").getJSONArray("members").put("1002");
        StandIns.signInToHome("1001");
        ModuleSettingsActivity settings = openSettings("201");
        View moderation = moderationTurnedOn(settings);
        CompoundButton moderate = moderation.findViewById(R.id.moderation_switch);
        View moderators = moderation.findViewById(R.id.member_images_parent);
        StandIns.tapText(moderation.findViewById(R.id.add_moderators_parent), moderation.getContext().getString(R.string.add_moderators));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        StandIns.tapText(picker.findViewById(R.id.user_partition_list), "Sam Roe");
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        waitFor("the picker closed", picker::isFinishing);
        // The result is handed back so the moderation tab shows the picked moderator.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor("the moderator shown", moderators::isShown);

        // Each ACTION_DOWN flips the switch once, so two of them turn moderation off and then on
        // again.
        moderate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor("moderation turned off", () -> !moderate.isChecked());
        moderate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor("moderation turned on again", moderate::isChecked);
        // The row must still show after moderation is turned back on.
        assertTrue(moderators.isShown());
    }

    @Test
    public void theComposersGroupPickerShowsEachGroupsPicture() throws Exception {
        GroupDetailTabActivity detail = openDesign("1001");
        // The composer's group picker reads the groups stored in preferences, so the test waits
        // for Design to be stored there.
        waitFor("the stored groups", () -> CommonUtils.getUserGroupsFromPrefs(false).toString().contains("Design"));
        ViewGroup menu = detail.findViewById(R.id.main_fab);
        waitFor("the add button", menu::isShown);
        StandIns.tap(StandIns.find(menu, view -> view instanceof FloatingActionButton && view.getId() == View.NO_ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.tapText(menu, detail.getString(R.string.status));
        StatusActivity status = StandIns.openComposer(shadowOf(detail).getNextStartedActivity());
        RecyclerView groups = status.findViewById(R.id.user_group_list);
        // Tapping the selected group's name opens the picker list.
        StandIns.tap(status.findViewById(R.id.selected_group_name));
        // The trailing newline matches the group's name as a whole line, not a longer text that
        // starts with it.
        waitFor("Design in the group picker", () -> texts(groups).contains("Design\n"));
        // The row's picture view must be shown for the group.
        assertTrue(row(groups, "Design").findViewById(R.id.userImage).isShown());
    }

    @Test
    public void discoverStopsLoadingWhenItsRequestFails() throws Exception {
        BaseActivity base = openGroups(StandIns.signInToHome("1001"));
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("one's groups", () -> texts(list.requireView()).contains("Design"));
        // the server can no longer be reached
        server.stop();
        click(list.requireView(), "Discover Groups", 0);
        DiscoverGroupsFragment discover = shown(base, R.id.content, DiscoverGroupsFragment.class);
        // The loading view must be hidden after the failure, not left spinning.
        waitFor("the loading to end", () -> !discover.requireView().findViewById(R.id.loading_layout).isShown());
    }

    @Test
    public void twoGroupsJoinedOneAfterTheOtherBothLeaveDiscover() throws Exception {
        // Two more public groups give Discover two groups to join one after the other.
        group("205", "Chess", "1002", false, false);
        group("206", "Tea", "1002", false, false);
        BaseActivity base = openGroups(StandIns.signInToHome("1001"));
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("one's groups", () -> texts(list.requireView()).contains("Design"));
        click(list.requireView(), "Discover Groups", 0);
        DiscoverGroupsFragment discover = shown(base, R.id.content, DiscoverGroupsFragment.class);
        waitFor("the other groups", () -> texts(discover.requireView()).contains("Chess"));
        StandIns.tapText(row(discover.requireView(), "Tea"), discover.getString(R.string.join));
        waitFor("Tea joined", () -> has(server.getStore().groups.get("206"), "members", "1001"));
        StandIns.tapText(row(discover.requireView(), "Chess"), discover.getString(R.string.join));
        waitFor("Chess joined", () -> has(server.getStore().groups.get("205"), "members", "1001"));
        // each joined group leaves the list a moment after the app has its join
        waitFor("both joined groups to leave", () -> {
            // Each poll advances the clock by 100 ms, so delayed removals from the list get to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = texts(discover.requireView());
            // The newline makes each name match only a whole line.
            return !shown.contains("Tea\n") && !shown.contains("Chess\n");
        });
        String shown = texts(discover.requireView());
        // The shown text is given as the message, so a failure prints what was on screen. The two
        // groups that were not joined must remain.
        assertTrue(shown, shown.contains("Closed Club\n") && shown.contains("Open Club\n"));
    }

    @Test
    public void discoverLeftBeforeTheServersErrorComesDoesNotCrash() throws Exception {
        // The latch holds the server's discoverGroups answer until the fragment has been left.
        CountDownLatch left = new CountDownLatch(1);
        // This route replaces the normal discoverGroups answer for this test only.
        server.route("discoverGroups", (user, params, body) -> {
            try {
                // The wait is capped at ten seconds, so a test that never releases the latch still
                // finishes.
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException stopped) {
                // Sets the interrupt flag again, so the thread's interruption is not lost.
                Thread.currentThread().interrupt();
            }
            // A failure result is sent as the answer, in the same shape that the discoverGroups
            // key is read in.
            return new JSONObject().put("discoverGroups", new JSONObject().put("result", "failure"));
        });
        BaseActivity base = openGroups(StandIns.signInToHome("1001"));
        GroupListActivity list = shown(base, R.id.fragment_container, GroupListActivity.class);
        waitFor("one's groups", () -> texts(list.requireView()).contains("Design"));
        click(list.requireView(), "Discover Groups", 0);
        DiscoverGroupsFragment discover = shown(base, R.id.content, DiscoverGroupsFragment.class);
        View loading = discover.requireView().findViewById(R.id.loading_layout);
        // the user goes back while the request is on its way, then the server's error comes
        StandIns.tap(discover.requireView().findViewById(R.id.back_btn));
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment must already be detached before the error is released.
        assertFalse(discover.isAdded());
        // Releases the held answer, so the error arrives at a fragment that is no longer added.
        left.countDown();
        // The loading view, kept from before detaching, must end up GONE, which shows the error
        // was handled without a crash.
        waitFor("the error read", () -> loading.getVisibility() == View.GONE);
    }
}
