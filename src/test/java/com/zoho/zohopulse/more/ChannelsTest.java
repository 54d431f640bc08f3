/*
 * Robolectric tests that drive the channel screens against an in-process RestServer, whose store
 * each test seeds before the home activity is built. Each test signs user 1001 in to the home
 * screen and opens the channels list through SettingsTest's More tab helpers. It then moves from
 * screen to screen by taking the next started intent off a shadow activity and building the target
 * activity from that intent. Assertions check both what the screens show and what the server store
 * holds afterwards. One test swaps a server route mid-test to force a failure, then restores it.
 */
package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.channels.ChannelChatActivity;
import com.zoho.zohopulse.main.channels.ChannelViewActivity;
import com.zoho.zohopulse.main.channels.CreateChannelActivity;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restserver.RestServer;

/** Channels listed, created from the list's create button (an empty name refused, members picked) and opened in the chat app; a channel's info. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server and
     * store, and seeded or created channels never carry over between tests.
     */
    private final RestServer server = new RestServer();

    /**
     * Wraps every test in the rule that StandIns.serving builds for this instance's server.
     */
    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Idling the main looper first runs posted layout and bind work. Without it,
     * findViewHolderForAdapterPosition can return null for a row that is not laid out yet, and the
     * chained calls throw.
     */
    private static String rowName(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.channel_name)).getText().toString();
    }

    /** The channels list, opened as the More tab opens it, once it shows the one channel. */
    private static RecyclerView channels(BaseActivity home) {
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Channels");
        RecyclerView list = home.findViewById(R.id.channels_recycler_view);
        // Only a count of exactly one ends the wait, so every caller seeds a single channel before
        // building the home screen.
        waitFor("the channels", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void channelsListedCreatedAndOpened() throws Exception {
        // The channel is seeded before the home activity is built, so the first load of the list
        // already contains it.
        server.getStore().more.channels.put("7001", new JSONObject().put("id", "7001").put("chatId", "CT_7001").put("name", "Designers")
                .put("logo", "D").put("bgColor", "#3F7FBF").put("role", "admin").put("members", new JSONArray()));
        // setup() drives the activity through create, start and resume, so its views and first
        // loads are in place when get() returns.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView list = channels(home);
        assertEquals("Designers", rowName(list, 0));

        // The intent is kept, not just consumed, because the list is only told to reload when a
        // result for this same intent is delivered to home further down.
        StandIns.tap(home.getCreateFab());
        Intent createIntent = shadowOf(home).getNextStartedActivity();
        CreateChannelActivity create = Robolectric.buildActivity(CreateChannelActivity.class, createIntent).setup().get();
        // members picked from the people list, shown on the form and sent with the new channel
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 1);
        // Tapping the members label on the form starts the user picker, whose intent is captured
        // to build the picker and later to match its result.
        StandIns.tapText(create.findViewById(R.id.create_grp_scrollview), create.getString(R.string.members));
        Intent pick = shadowOf(create).getNextStartedActivity();
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        StandIns.tapText(picker.findViewById(R.id.user_partition_list), "Sam Roe");
        StandIns.tapText(picker.findViewById(android.R.id.content), picker.getString(R.string.done));
        // The picker's result intent is handed to the form as the result of the pick request; that
        // is how the chosen member reaches the form.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(((ViewGroup) create.findViewById(R.id.channel_mem_ll)).getChildAt(0).isShown());
        // The first save is made with the name still empty. After idling, the store still holds
        // only the seeded channel, which shows the empty name was refused before any create call.
        shadowOf(create).clickMenuItem(R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getStore().more.channels.size());
        ((EditText) create.findViewById(R.id.partition_name)).setText("Marketing");
        // The second save, now with a name, must reach the server and then start the new channel's
        // chat screen.
        shadowOf(create).clickMenuItem(R.id.completed_action);
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still receives it once the wait ends.
        waitFor("the created channel's chat", () -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(ChannelChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Marketing", new JSONObject(chat.getStringExtra("channelObj")).getString("name"));
        // Index 1 of values() relies on the store map keeping insertion order: the seeded channel
        // is first and the created one second. Within its members, the picked user 1002 is
        // expected at index 1.
        assertEquals("1002", server.getStore().more.channels.values().toArray(new JSONObject[0])[1].getJSONArray("members").getJSONObject(1).getString("zuid"));

        // Delivering RESULT_OK for the create intent is what makes home reload the list, which is
        // then awaited to grow from 1 row to 2.
        shadowOf(home).receiveResult(createIntent, Activity.RESULT_OK, null);
        waitFor("the new channel listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Marketing", rowName(list, 1));

        // Registering the chat app's package and a launcher activity for it lets the package
        // manager resolve the app. The chat screen then forwards to the app instead of showing the
        // install prompt that the next test meets.
        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.zoho.chat";
        shadowOf(home.getPackageManager()).installPackage(chatApp);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.zoho.chat";
        launcher.activityInfo.name = "com.zoho.chat.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zoho.chat"), launcher);
        StandIns.tapText(list.findViewHolderForAdapterPosition(1).itemView, "Marketing");
        // The row tap starts the chat screen, which is built from that intent. On setup it starts
        // the chat app's conversation as its own next activity.
        ChannelChatActivity open = Robolectric.buildActivity(ChannelChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent conversation = shadowOf(open).getNextStartedActivity();
        assertEquals("com.zoho.chat", conversation.getComponent().getPackageName());
        // The conversation intent carries, as pushchid, the chatId that the server stored for the
        // created channel.
        assertEquals(server.getStore().more.channels.values().toArray(new JSONObject[0])[1].getString("chatId"), conversation.getStringExtra("pushchid"));
    }

    @Test
    public void aChannelsInfoShowsItsPeopleAndStartsItsChat() throws Exception {
        // This channel has three members, two of them ADMIN, one of those being the signed-in user
        // 1001, and a description that the info screen must show.
        server.getStore().more.channels.put("7001", new JSONObject().put("id", "7001").put("chatId", "CT_7001").put("name", "Designers")
                .put("desc", "Mockups and reviews").put("logo", "D").put("bgColor", "#3F7FBF").put("role", "ADMIN")
                .put("members", new JSONArray().put(new JSONObject().put("zuid", "1001").put("name", "Alex Doe").put("role", "ADMIN"))
                        .put(new JSONObject().put("zuid", "1002").put("name", "Sam Roe").put("role", "ADMIN"))
                        .put(new JSONObject().put("zuid", "1003").put("name", "Kim Poe").put("role", "MEMBER"))));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView list = channels(home);
        // the row's info icon opens the channel's settings
        StandIns.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_info_icon));
        // getNextStartedActivity consumes the settings intent, so the following read sees only the
        // intent started by the logo tap.
        assertEquals(ModuleSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Tapping the row's logo letter, rather than the info icon, opens the channel's info
        // screen.
        StandIns.tapText(list.findViewHolderForAdapterPosition(0).itemView, "D");
        ChannelViewActivity info = Robolectric.buildActivity(ChannelViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = info.findViewById(android.R.id.content);
        // The count covers all three members, the signed-in user included.
        waitFor("the channel's info", () -> StandIns.texts(screen).contains("3 Members"));
        assertTrue(StandIns.texts(screen).contains("Mockups and reviews"));

        // the admins' and the members' pictures (the user's own left out) open the channel's people
        ViewGroup admins = info.findViewById(R.id.admin_images);
        ViewGroup members = info.findViewById(R.id.member_images);
        // With user 1001 left out, one admin picture (1002) and one member picture (1003) remain.
        assertEquals(1, admins.getChildCount());
        assertEquals(1, members.getChildCount());
        StandIns.tap(admins.getChildAt(0).findViewById(R.id.member_image));
        Intent people = shadowOf(info).getNextStartedActivity();
        assertEquals(UserPartitionActivity.class.getName(), people.getComponent().getClassName());
        // The people screen still receives all three users, so only the pictures exclude the
        // signed-in user.
        assertEquals(3, new JSONObject(people.getStringExtra("countObject")).getJSONArray("userDetails").length());

        StandIns.tapText(screen, info.getString(R.string.start_chat));
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChannelChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("CT_7001", new JSONObject(chat.getStringExtra("channelObj")).getString("chatId"));
        // without the chat app, the chat screen offers to install it from the store
        ChannelChatActivity install = Robolectric.buildActivity(ChannelChatActivity.class, chat).setup().get();
        // No chat app is registered in this test, so the chat screen shows its install layout;
        // tapping a text inside it starts the store intent whose URI is checked.
        StandIns.tapText(install.findViewById(R.id.chat_install_layout), "Alex Doe ,");
        assertEquals("market://details?id=com.zoho.chat", shadowOf(install).getNextStartedActivity().getData().toString());
    }

    /** The home screen of a user who is the admin of one channel, with no other member. */
    private BaseActivity homeWithOneChannel() throws Exception {
        // With an empty members array, the info screen shows "0 Members", the text the tests below
        // wait for.
        server.getStore().more.channels.put("7001", new JSONObject().put("id", "7001").put("chatId", "CT_7001").put("name", "Designers")
                .put("logo", "D").put("bgColor", "#3F7FBF").put("role", "ADMIN").put("members", new JSONArray()));
        return Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
    }

    /** The info screen of the list's one channel, opened with a tap on its logo. */
    private static ChannelViewActivity openInfo(BaseActivity home, RecyclerView list) {
        // The logo letter "D" comes from the channel's logo field seeded in homeWithOneChannel.
        StandIns.tapText(list.findViewHolderForAdapterPosition(0).itemView, "D");
        return Robolectric.buildActivity(ChannelViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aChannelsInfoThatFailsToLoadOffersRetry() throws Exception {
        BaseActivity home = homeWithOneChannel();
        RecyclerView list = channels(home);
        // The original route is kept so it can be put back before the retry.
        RestServer.Route channel = server.routeOf("channel");
        // Every request to the channel route now throws, so the info screen's first load fails.
        server.route("channel", (user, params, body) -> {
            throw new JSONException("the server fails");
        });
        ChannelViewActivity info = openInfo(home, list);
        View screen = info.findViewById(android.R.id.content);
        // A hidden progress layout shows that the failed load has finished and the screen has left
        // its loading state.
        waitFor("the loading hidden", () -> !info.findViewById(R.id.progress_layout).isShown());
        // Restoring the route before tapping Retry lets the second load succeed and show "0
        // Members".
        server.route("channel", channel);
        StandIns.tapText(screen, "Retry");
        waitFor("the channel's info", () -> StandIns.texts(screen).contains("0 Members"));
    }

    @Test
    public void editingAChannelThatIsGoneKeepsTheForm() throws Exception {
        BaseActivity home = homeWithOneChannel();
        ChannelViewActivity info = openInfo(home, channels(home));
        waitFor("the channel's info", () -> StandIns.texts(info.findViewById(android.R.id.content)).contains("0 Members"));
        // The settings menu item opens a popup window; idling lets it show, so
        // getLatestPopupWindow returns it.
        shadowOf(info).clickMenuItem(R.id.channel_menu_settings);
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Edit");
        CreateChannelActivity edit = Robolectric.buildActivity(CreateChannelActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.partition_name);
        // Waiting for both the prefilled name and the hidden progress layout keeps the edit from
        // racing the form's own load.
        waitFor("the form filled", () -> name.getText().toString().equals("Designers") && !edit.findViewById(R.id.progress_layout).isShown());
        // another admin deletes the channel meanwhile
        server.getStore().more.channels.remove("7001");
        // The name is changed only after the channel is removed from the store, so the update
        // request targets a channel that no longer exists.
        name.setText("Design team");
        shadowOf(edit).clickMenuItem(R.id.completed_action);
        View form = edit.findViewById(android.R.id.content);
        // The wait ends on either outcome, finishing or showing the error text, so the assertions
        // below can tell which one happened: the form stays open with its progress hidden.
        waitFor("the answer", () -> edit.isFinishing() || StandIns.findShownText(form, edit.getString(R.string.something_went_wrong)) != null);
        assertFalse(edit.isFinishing());
        assertFalse(edit.findViewById(R.id.progress_layout).isShown());
    }
}
