/*
 * Drives the signed-in home screen under Robolectric against a RestServer that each test seeds,
 * and checks what arrives from outside the app. Real-time messages delivered to user 1001 after
 * connectToWMS must update the open feed or the drawer. Firebase push messages handed to
 * FirebaseMsgService.onMessageReceived must post notifications, read back through the shadow
 * NotificationManager. A notification's content intent is replayed by building a LoginActivity
 * from it, which must go on to start ConversationActivity for the post, and its delete intent must
 * drop the post from the stored notification list. Each test waits with waitFor, polling until the
 * asynchronous answers land.
 */
package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import com.toyota.mithra.R;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.zohopulse.FirebaseMsgService;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import restserver.RestServer;

/**
 * Real-time messages reach the screen shown; push messages give notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * server and store; tests add networks and posts to that store before the screens load them.
     */
    private final RestServer server = new RestServer();

    /**
     * Wraps this server as a JUnit rule, so its setup and teardown bracket every test method.
     */
    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    @Test
    public void newPostMessageShowsThePostInTheFeed() throws Exception {
        // setup() takes the activity through create, start and resume, so the feed's first request
        // is already sent when this returns.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // The adapter is kept so the last wait can read its pulseJsonArray, the posts it lists.
        FeedListAdapter adapter = (FeedListAdapter) ((RecyclerView) home.findViewById(R.id.feed_list_recycler_view)).getAdapter();
        // Waiting for the blank slate means the first feed load has finished empty, so a post
        // listed later can only come from the real-time message.
        waitFor("the empty feed", () -> home.findViewById(R.id.blank_slate_lay).isShown());
        // as the sign-in does where the user id is known (LoginFragment, LoginActivity)
        new FirebaseMsgService().connectToWMS(CommonUtils.getUserId());

        // The post exists on the server before the message names it, so the feed can fetch it by
        // the streamId the message carries.
        String id = HomeFeedTest.addPost(server, "STATUS", "Posted by Sam", 5).getString("id");
        // The assertion fails at once if deliver reports the message was not delivered to user
        // 1001.
        assertTrue(ZohoMessenger.deliver("1001", new JSONObject().put("activityType", "NEW_STREAM")
                .put("scopeId", "105000000000001").put("streamId", id).toString()));
        // Exactly one post, and it is the new one; a duplicate or a different post fails the wait.
        waitFor("the new post", () -> adapter.pulseJsonArray.length() == 1 && adapter.pulseJsonArray.optJSONObject(0).optString("id").equals(id));
    }

    @Test
    public void pushMessageGivesANotificationThatOpensThePost() throws Exception {
        // The home screen is set up only for its sign-in; the activity is not kept.
        Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup();
        String id = HomeFeedTest.addPost(server, "STATUS", "Hello all", 5).getString("id");
        // rfid packs the post as sid/<post id>/<network id>, and addInfo is a JSON string whose
        // nfId is the notification's id, as the last test's getNotification(77) shows.
        RemoteMessage push = new RemoteMessage.Builder("app").addData("msg", "Sam Roe posted")
                .addData("rfid", "sid/" + id + "/105000000000001")
                .addData("addInfo", new JSONObject().put("sc", "Hello all").put("nfId", 77).put("nfGroupId", "105000000000001")
                        .put("st", "STATUS").toString()).build();
        // setupService runs the service through its creation before the message is handed to it
        // directly, as the messaging library would.
        Robolectric.setupService(FirebaseMsgService.class).onMessageReceived(push);

        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is this push's notification, as it is the only one posted in this test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sam Roe posted", shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent inside the PendingIntent, so a tap on the notification
        // is replayed by building that activity from it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // Building LoginActivity from the intent plays the user opening the notification.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so the assertion below can still
        // take it once the wait sees ConversationActivity.
        waitFor("the post's screen", () -> shadowOf(login).peekNextStartedActivity() != null
                && shadowOf(login).peekNextStartedActivity().getComponent().getClassName().equals(ConversationActivity.class.getName()));
        // The post id from rfid arrives as the streamId extra.
        assertEquals(id, shadowOf(login).getNextStartedActivity().getStringExtra("streamId"));
    }

    @Test
    public void notificationOfAnotherNetworksPostOpensItInThatNetwork() throws Exception {
        // A second network, 105000000000002, with user 1001 among its members, so its post can be
        // opened after the switch.
        server.getStore().networks.put("105000000000002", new JSONObject().put("id", "105000000000002").put("name", "Design Team")
                .put("url", "https://connect." + server.getStore().host + "/design").put("isDefault", false)
                .put("clientPortalId", "205000000000002").put("members", new JSONArray().put("1001")));
        Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup();
        // The post's scopeId is set to the second network, matching the network part of rfid
        // below.
        String id = HomeFeedTest.addPost(server, "STATUS", "In Design Team", 5).put("scopeId", "105000000000002").getString("id");
        RemoteMessage push = new RemoteMessage.Builder("app").addData("msg", "Sam Roe posted").addData("rfid", "sid/" + id + "/105000000000002")
                .addData("addInfo", new JSONObject().put("nfId", 78).put("nfGroupId", "105000000000002").put("st", "STATUS").toString()).build();
        Robolectric.setupService(FirebaseMsgService.class).onMessageReceived(push);

        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is posted in this test, so index 0 is this push's.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        waitFor("the post's screen", () -> shadowOf(login).peekNextStartedActivity() != null
                && shadowOf(login).peekNextStartedActivity().getComponent().getClassName().equals(ConversationActivity.class.getName()));
        // Opening the post switches the app-wide currentScopeId, not just the extra handed to the
        // post's screen.
        assertEquals("105000000000002", AppController.getInstance().currentScopeId);
        assertEquals("105000000000002", shadowOf(login).getNextStartedActivity().getStringExtra("scopeID"));
    }

    @Test
    public void aMessageThatComesWhileTheHomeScreenOpensIsHandled() throws Exception {
        // created, its first screen not yet in its container
        ActivityController<BaseActivity> opening = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).create();
        // The connection is made after create() alone, before start or resume.
        new FirebaseMsgService().connectToWMS(CommonUtils.getUserId());
        // A moderation message carrying 7 as the count of items awaiting moderation.
        assertTrue(ZohoMessenger.deliver("1001", new JSONObject().put("activityType", "MODERATION_STREAM").put("moderationCount", 7).toString()));
        // requireView throws if the drawer fragment has no view yet, so the lookup also checks the
        // drawer was built during create.
        TextView awaiting = opening.get().drawerFragment.requireView().findViewById(R.id.awaiting_moderation_count);
        // The badge must be visible and carry the count as its text.
        assertEquals(View.VISIBLE, awaiting.getVisibility());
        assertEquals("7", awaiting.getText().toString());
    }

    @Test
    public void dismissingTheEarlierOfTwoNotificationsForgetsItsPost() throws Exception {
        Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup();
        // Both pushes go to the same service instance.
        FirebaseMsgService service = Robolectric.setupService(FirebaseMsgService.class);
        // Posts S1 and S2 get notification ids 77 and 78, both in network 105000000000001.
        for (String post : new String[] {"S1", "S2"}) {
            service.onMessageReceived(new RemoteMessage.Builder("app").addData("msg", "Sam Roe posted").addData("rfid", "sid/" + post + "/105000000000001")
                    .addData("addInfo", new JSONObject().put("nfId", post.equals("S1") ? 77 : 78).put("nfGroupId", "105000000000001").put("st", "STATUS").toString()).build());
        }
        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the delete intent of notification 77 acts as the user swiping it away.
        shadowOf(manager).getNotification(77).deleteIntent.send();
        // The broadcast the intent sends is handled on the main looper, so the looper is idled
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The notification list is one string in the static preferences file; with an empty
        // default, a missing list fails the S2 check below.
        String stored = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)
                .getString(PreferenceConstants.NOTIFICATION_LIST, "");
        // contains is a substring test on that stored string: S1 must be gone while S2 stays.
        assertFalse(stored.contains("S1"));
        assertTrue(stored.contains("S2"));
    }
}
