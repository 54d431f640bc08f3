/*
 * Robolectric tests of the notifications list and the notification settings screen against an
 * in-process RestServer. Notifications are seeded per user in the store before the home screen is
 * built. The list is opened from the bottom bar, and each row is tapped to check which screen its
 * intent starts and with which extras. The settings test flips the enabled switch, checks the
 * saved value in the store, then opens the screen again to see the value read back.
 */
package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.NotificationSettingsActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/** One's notifications, opening each (post, group, task, event), and the notification settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * A placeholder token put at the start of each message; the row shows the name from the
     * notification's usersDetails entry for this token in its place.
     */
    private static final String ALEX = "*^$@_USERNAME_*^$@_1002";
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    private void addNotification(String id, String message, String streamType, String partitionId) throws Exception {
        // Seeds a notification for the signed-in user 1001.
        addNotification("1001", id, message, streamType, partitionId);
    }

    private void addNotification(String user, String id, String message, String streamType, String partitionId) throws Exception {
        // computeIfAbsent creates a user's map on first use; LinkedHashMap keeps notifications in
        // insertion order. Each one gets id and stream_Id "S" plus its id (801 gives S801), is
        // unread, and names user 1002 as its actor.
        server.getStore().more.notifications.computeIfAbsent(user, key -> new LinkedHashMap<>()).put(id, new JSONObject().put("notificationId", id).put("id", "S" + id).put("stream_Id", "S" + id)
                .put("type", "COMMENT_ADDED").put("msg", ALEX + " " + message).put("ptype", "DEFAULT").put("streamType", streamType)
                .put("partitionId", partitionId).put("formatedTime", "10:30").put("isUnread", true).put("content", "")
                .put("usersDetails", new JSONObject().put(ALEX, new JSONObject().put("zuid", "1002").put("id", "1002").put("name", "Sam Roe"))));
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling and then idling makes RecyclerView bind the row; otherwise
        // findViewHolderForAdapterPosition can return null for a row that is off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the notifications with the bottom bar's button and waits for both of the test's rows. */
    private static RecyclerView notifications(BaseActivity home) {
        // The bottom bar's buttons are built from the bottom menu array, so the notifications
        // button exists only once that array has loaded.
        waitFor("the network's bar", () -> CommonUtils.getBottomMenuArray() != null);
        StandIns.tapText(home.findViewById(R.id.navigation), home.getString(R.string.notification));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.feed_list_recycler_view);
        // At least two rows end the wait; both tests seed exactly two notifications for user 1001.
        waitFor("the notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        return list;
    }

    /** Taps a row and returns the intent of the screen that it opens, which must be the given one. */
    private static Intent open(BaseActivity home, RecyclerView list, int position, Class<?> screen) {
        // The message text is the tap target, and the assertion below fails the test when the tap
        // opens some other screen.
        StandIns.tap(row(list, position).itemView.findViewById(R.id.notftn_msg));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void notificationsListedOpenedAndMarkedRead() throws Exception {
        addNotification("801", "commented on your post", "STATUS", null);
        addNotification("802", "added you to a group", "", "G1");
        // Sam's own notification is neither listed to Alex nor read by Alex's tap
        addNotification("1002", "801", "mentioned you", "STATUS", null);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView list = notifications(home);
        // Three notifications are stored, but only user 1001's two are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // 802, seeded second, shows at row 0, and 801 at row 1; the token is replaced by the
        // actor's name.
        assertEquals("Sam Roe added you to a group", ((TextView) row(list, 0).itemView.findViewById(R.id.notftn_msg)).getText().toString());

        assertEquals("S801", open(home, list, 1, ConversationActivity.class).getStringExtra("streamId"));
        // Opening the notification marks user 1001's copy of 801 read on the server, while user
        // 1002's notification with the same id 801 stays unread.
        waitFor("the notification marked read", () -> !server.getStore().more.notifications.get("1001").get("801").optBoolean("isUnread"));
        assertTrue(server.getStore().more.notifications.get("1002").get("801").optBoolean("isUnread"));
        // A notification with an empty streamType and a partitionId opens the group, passing the
        // partitionId as partitionstreamId.
        assertEquals("G1", open(home, list, 0, GroupDetailTabActivity.class).getStringExtra("partitionstreamId"));
    }

    @Test
    public void notificationsOpenTheirTaskAndEvent() throws Exception {
        addNotification("803", "commented on your task", "TASK", "B1");
        // A TASK notification with ptype PROJECT opens the single-task screen below.
        server.getStore().more.notifications.get("1001").get("803").put("ptype", "PROJECT");
        addNotification("804", "invited you to an event", "EVENT", null);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView list = notifications(home);
        // As in the other test, the notification seeded second (804) is at row 0.
        assertEquals("S804", open(home, list, 0, ConnectEventSingleViewActivity.class).getStringExtra("streamId"));
        assertEquals("S803", open(home, list, 1, ConnectSingleTaskActivity.class).getStringExtra("streamId"));
    }

    /** Opens the notification settings from the More tab's row. */
    private static NotificationSettingsActivity openSettings(BaseActivity home) {
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, home.getString(R.string.push_notification));
        return Robolectric.buildActivity(NotificationSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void notificationSettingsSavedAndShownAgain() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        CompoundButton enabled = openSettings(home).findViewById(R.id.notification_switch);
        // A checked switch shows that the saved settings have loaded with notifications enabled.
        waitFor("the settings", () -> enabled.isChecked());
        StandIns.tap(enabled);
        // getOrDefault covers the time before the store has any entry for user 1001.
        waitFor("the setting saved", () -> server.getStore().more.notificationSettings.getOrDefault("1001", Map.of()).containsKey("NO_MORE_EMAILS"));
        // Switching notifications off stores NO_MORE_EMAILS as true for user 1001.
        assertTrue(server.getStore().more.notificationSettings.get("1001").get("NO_MORE_EMAILS"));
        NotificationSettingsActivity again = openSettings(home);
        // the switch's row shows the server's words once the saved settings have come
        waitFor("the settings shown again", () -> StandIns.texts(again.findViewById(R.id.notification_enable_lay)).contains("Notifications"));
        // The reopened screen reads the saved value back and shows the switch off.
        assertFalse(((CompoundButton) again.findViewById(R.id.notification_switch)).isChecked());
    }
}
