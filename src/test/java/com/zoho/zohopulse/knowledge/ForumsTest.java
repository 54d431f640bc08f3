/*
 * Drives the forum screens under Robolectric against a local RestServer whose store holds two
 * topics, one of them with a single reply. Each test reaches a topic through openTopic. It signs
 * in, opens the forum list either straight from an intent extra or through the More tab, checks
 * the list, taps a topic and builds its detail activity once the replies load. The tests then work
 * that detail screen: posting a reply, liking and listing likers, liking again after a failed
 * offline tap, the share form, and adding a task.
 */
package com.zoho.zohopulse.knowledge;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static com.zoho.zohopulse.knowledge.ManualsTest.row;
import static com.zoho.zohopulse.knowledge.ManualsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.fragment.SharePostFragment;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.BlogListActivity;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.more.SettingsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** Forums: the topics listed, a topic with its replies. */
@RunWith(RobolectricTestRunner.class)
public class ForumsTest {
    /**
     * A fresh server is made for each test; tests change its store before calling openTopic so
     * that the screens load the changed data.
     */
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        // Both topics share one author object; topic 601 gets one reply whose content is an array
        // of text parts, and topic 602 gets none.
        JSONObject author = new JSONObject().put("id", "1002").put("name", "Sam Roe");
        server.getStore().blogs.put("601", new JSONObject().put("id", "601").put("title", "Parking rules").put("content", "Where to park")
                .put("userDetails", author).put("comments", new JSONArray()
                        .put(new JSONObject().put("id", "611").put("content", new JSONArray().put(new JSONObject().put("text", "Level two is free"))).put("userDetails", author))));
        server.getStore().blogs.put("602", new JSONObject().put("id", "602").put("title", "Lunch ideas").put("content", "Any?")
                .put("userDetails", author));
    }

    @After
    public void stopServer() {
        StandIns.stopServer(server);
        // Clears the signin.user property so a value left from this test does not carry into the
        // next one.
        System.clearProperty("signin.user");
    }

    private static ForumDetailActivity openTopic() {
        // The default route skips the More tab and opens the forums through the intent extra.
        return openTopic(false);
    }

    /**
     * Opens the forums from the home screen (fromMoreTab: from the More tab's list of modules), checks the topics listed,
     * and taps "Parking rules" there; returns its screen with its replies.
     */
    private static ForumDetailActivity openTopic(boolean fromMoreTab) {
        Intent intent = signInToHome("1001");
        // Without the More tab, fragmentToOpen names BlogListActivity so home shows it at once;
        // with it, the extra is left off and the test reaches the forums by tapping through the
        // More tab.
        if (!fromMoreTab) {
            intent.putExtra("fragmentToOpen", BlogListActivity.class.getName());
        }
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        if (fromMoreTab) {
            SettingsTest.tapMoreTab(home);
            SettingsTest.openFromMoreTab(home, "Forums");
        }
        // The fragment may be placed after setup returns, so the test waits until the container
        // holds a BlogListActivity before the cast below.
        waitFor("the forums", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BlogListActivity);
        BlogListActivity forums = (BlogListActivity) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = forums.requireView().findViewById(R.id.feed_list_recycler_view);
        // A count of 2 matches the two stored topics; row 0 shows "Lunch ideas", so "Parking
        // rules" is expected at row 1.
        waitFor("the topics", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(forums.requireView(), R.id.feed_list_recycler_view, 0), "Lunch ideas"));

        StandIns.tapText(row(forums.requireView(), R.id.feed_list_recycler_view, 1), "Parking rules");
        // The tap only records the started intent, so the test checks that blogId is 601 and
        // builds ForumDetailActivity itself from that intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("601", opened.getStringExtra("blogId"));
        ForumDetailActivity topic = Robolectric.buildActivity(ForumDetailActivity.class, opened).setup().get();
        RecyclerView replies = topic.findViewById(R.id.feed_conversation_recycler_view);
        // At least two items means the topic itself at row 0 plus its one stored reply at row 1.
        waitFor("the replies", () -> replies.getAdapter() != null && replies.getAdapter().getItemCount() >= 2);
        return topic;
    }

    @Test
    public void forumsListTopicsAndATopicShowsItsReplies() throws Exception {
        ForumDetailActivity topic = openTopic();
        RecyclerView replies = topic.findViewById(R.id.feed_conversation_recycler_view);
        // Row 1 is the reply already in the store, whose single text part is shown.
        assertTrue(shows(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 1), "Level two is free"));

        StandIns.tap(topic.findViewById(R.id.comment_send_btn));
        // The send button starts the composer as a recorded intent; the composer is built from it
        // and then sent.
        Intent reply = shadowOf(topic).getNextStartedActivity();
        StatusActivity composer = StandIns.openComposer(reply);
        StandIns.send(composer, "Level three too", "");
        assertTrue(composer.isFinishing());
        // The stored comments grow from one to two, which shows the reply reached the server.
        assertEquals(2, server.getStore().blogs.get("601").getJSONArray("comments").length());
        // Hands the composer's result back to the topic screen by hand; after that the list grows
        // from 2 to 3 items.
        shadowOf(topic).receiveResult(reply, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        waitFor("the reply shown", () -> replies.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aTopicIsLikedAndItsLikesListWhoLikedIt() throws Exception {
        ForumDetailActivity topic = openTopic();
        // Row 0 is the topic itself, which holds the like button and the like count.
        StandIns.tap(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.like_img));
        waitFor("the like", () -> shows(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.like_count_text), "1"));
        StandIns.tap(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.like_count_text));
        Intent likers = shadowOf(topic).getNextStartedActivity();
        // Tapping the count opens the likers screen for stream 601; the test then waits until the
        // pager shows the expected liker's name.
        assertEquals("601", likers.getStringExtra("streamId"));
        ReactionLikedListActivity liked = Robolectric.buildActivity(ReactionLikedListActivity.class, likers).setup().get();
        waitFor("who liked it", () -> StandIns.texts(liked.findViewById(R.id.pager)).contains("Alex Doe"));
    }

    @Test
    public void aLikeTappedOfflineCanBeTappedAgainOnline() throws Exception {
        ForumDetailActivity topic = openTopic();
        // Keeps the current network info so it can be put back; setting it to null makes the
        // device look offline, so the tap only raises the network_not_available toast.
        ShadowConnectivityManager network = shadowOf(topic.getSystemService(ConnectivityManager.class));
        NetworkInfo online = topic.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        StandIns.tap(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.like_img));
        assertEquals(topic.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());

        network.setActiveNetworkInfo(online);
        View like = row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.like_img);
        // The failed offline tap must leave the button enabled; the second tap, now online, raises
        // the count to 1.
        assertTrue("the like button takes a tap", like.isEnabled());
        StandIns.tap(like);
        waitFor("the like", () -> shows(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.like_count_text), "1"));
    }

    @Test
    public void aTopicThatMayOnlyBeSharedOpensTheShareFormWhichBackCloses() throws Exception {
        // canShare is set before the topic opens so the detail data carries it.
        server.getStore().blogs.get("601").put("canShare", true);
        ForumDetailActivity topic = openTopic();
        StandIns.tap(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.more_img));
        // Runs pending main-thread work so the fragment transaction is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = topic.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(form instanceof SharePostFragment);
        // The form gets the whole topic as a JSON string in selectedObj; its id must be 601.
        assertEquals("601", new JSONObject(form.requireArguments().getString("selectedObj")).getString("id"));
        // opened from the forums, it is not the first screen of its task
        shadowOf(topic).setIsTaskRoot(false);
        // Back should remove the share form but leave the topic screen open.
        topic.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(topic.getSupportFragmentManager().findFragmentById(R.id.content));
        assertFalse(topic.isFinishing());
    }

    @Test
    public void aTaskIsAddedToATopicFromItsMenu() throws Exception {
        // Sharing and task flags are set before opening; this test reaches the forums through the
        // More tab.
        server.getStore().blogs.get("601").put("canShare", true).put("canAddTask", true).put("copy_url", "https://example.com/forum/601");
        ForumDetailActivity topic = openTopic(true);
        StandIns.chooseFromMenu(row(topic.getWindow().getDecorView(), R.id.feed_conversation_recycler_view, 0).findViewById(R.id.more_img), topic.getString(R.string.add_task));
        Intent task = shadowOf(topic).getNextStartedActivity();
        // Class name and streamBaseId are joined into one string, so a failure shows both values
        // together.
        assertEquals(ConnectSingleTaskActivity.class.getName() + " 601", task.getComponent().getClassName() + " " + task.getStringExtra("streamBaseId"));
    }
}
